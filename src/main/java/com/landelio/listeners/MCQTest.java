/*
 * Contracts for taking a test. Two download callbacks open the test online or offline, and one of
 * them also passes a query. A presenter is told when questions are loaded from the database and
 * when a result is inserted or updated. A view is fed the title, timer text, bookmark and answer
 * state, the sidebar list and the counts.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;

import java.util.ArrayList;

public interface MCQTest {
    interface Download {

        void openMCQ(boolean isOffline);

         /**
          * Both download contracts default onRetry to doing nothing.
          */
         default void onRetry(NetworkListener.Retry retry) {

    }
    }

    interface DownloadWithQuery {
        void openMCQ(boolean isOffline, String query);

         default void onRetry(NetworkListener.Retry retry) {

    }
    }

    interface Presenter {
         void onDownloadDataFromDb(ArrayList<MCQBaseMockTestBean> list, MCQResultDataBean mcqResultDataBean);

         void onInsertResult(long resultId);

         void onUpdateResult();
    }

    interface View extends BaseListener.View {
   void setDataOneTime(String title, String attemptCount);

       void updateTime(String finalString);

       void handleViewVisible(boolean bookmarkChecked, boolean isSeeAnswershow, boolean isOpen);

       void isSeeAnswer(boolean isSeeAnswer, boolean isQueCorrectOrInCorrect);

       void updateBookmarkIcon(boolean isBookMark);

       /**
        * setSidebarAdapter and refreshSidebarAdapter take the same arguments: the question list,
        * correct count, current index, question numbers and the see-answer flag.
        */
       void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> tempList,
                                     int correctCount, int currentIndex,
                              ArrayList<Integer> queNumberList, boolean isSeeAnswer);

       void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> tempList,
                                         int correctCount, int currentIndex,
                                  ArrayList<Integer> queNumberList, boolean isSeeAnswer);

       void setupToolbar(String testTitle);

       void updateCountViews(String correctCount,
                             String inCorrectCount, String notAttemptedCount);
    }

}
