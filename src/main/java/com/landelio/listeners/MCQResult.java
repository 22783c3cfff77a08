/*
 * Contracts for the result screen. The presenter hears when a result row is updated and whether a
 * resume is available. The view receives score texts, question markers, pie-chart slices, ranking,
 * shimmer start and stop, and the entries for the reform effect.
 */
package com.landelio.listeners;

import com.landelio.bean.MCQTestEntity;
import com.landelio.util.piechart.PieHelper;

import java.util.ArrayList;
import java.util.List;

public interface MCQResult {
    interface Presenter {


        void onUpdateResult(long resultId, String query);

        void isResumeAvailable(boolean isResumeAvailable);

    }

    interface View {
        void isResumeAvailable(boolean isResumeAvailable);

         void onHideBottomButtons();

         void setTime(String day);

         void onStartShimmerAnimation();

         void onHandleRanking(String rank, String userPercentage);

         void onStopShimmerAnimation();

         /**
          * Every figure arrives already formatted as a String, so the view only places text.
          */
         void setDataInViews(String totalQue, String totalCorrectQue, String inCorrectQue,
                                    String score, String outOfScore, String percentage);

         void handleQueData(ArrayList<Integer> tempList);

         void setChartAccuracy(ArrayList<PieHelper> pieHelpers, String accuracyTotalCount);

         void setChartBrief(ArrayList<PieHelper> pieHelpers);

         /**
          * isChartVisible tells the view whether to show the score chart along with its slices and
          * rank text.
          */
         void setChartScore(boolean isChartVisible, ArrayList<PieHelper> pieHelpers, String rankPercentage);

          void onPlayingMode();

         void setReformEffect(List<MCQTestEntity> list);
    }

}
