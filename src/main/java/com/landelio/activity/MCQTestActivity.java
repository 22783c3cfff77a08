/*
 * The activity binds views and forwards input: onCreate hands the intent, the "test_property" key
 * and the layout root to MCQTestPresenter. Clicks, the back key and the start and stop lifecycle
 * steps all go to that presenter. The MCQTest.View methods below only copy values they are given
 * into the bound views, so initUI must have run before any of them. isSolution, set by
 * handleViewVisible, decides whether the close button and the back key ask for the CLOSE dialog or
 * the PAUSE dialog.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQTest;
import com.landelio.presenter.MCQTestPresenter;
import com.landelio.util.AnimationUtil;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * The test screen: one question at a time (drawn by MCQQueAdapter through the presenter), the
 * timer, previous / next / submit, pause, bookmark, bug report, rough work and a side bar with
 * every question's state. The presenter reads the "test_property" extra and drives the views.
 */
public class MCQTestActivity extends PageAdsAppCompactActivity implements MCQTest.View, View.OnClickListener, MCQCountAdapter.OnItemClick {

    private MCQTestPresenter presenter;
    private MCQTemplate mcqTheme;
    private TextView tvTitle, tvTimer, tvNegativeMarks, tvQueMarks, tvCorrect, tvWrong, tvSkipped;
    private ImageView ivBookmark, ivPause;
    private View llSeeAnswer, llSideBar;
    private RecyclerView rvQueCount;
    /**
     * False until handleViewVisible sets it. While false, both the close button and the back key
     * open the PAUSE dialog.
     */
    private boolean isSolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTheme = MCQTemplate.get();
        setContentView(mcqTheme.getActivityLayoutTest());
        mcqTheme.setStatusBarColor(this);
        presenter = ViewModelProviders.of(this).get(MCQTestPresenter.class);
        // The first child of android.R.id.content is the root of the layout set above, so
        // setContentView must run before this line.
        View questionView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        presenter.init(this, getIntent(), "test_property", questionView);
    }

    @Override
    public void initUI() {
        tvTitle = findViewById(R.id.tv_question_title);
        tvTimer = findViewById(R.id.tv_timer);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        tvQueMarks = findViewById(R.id.tv_que_marks);
        tvCorrect = findViewById(R.id.tv_correct);
        tvWrong = findViewById(R.id.tv_wrong);
        tvSkipped = findViewById(R.id.tv_skipped);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivPause = findViewById(R.id.iv_pause);
        llSeeAnswer = findViewById(R.id.ll_see_answer);
        llSideBar = findViewById(R.id.ll_side_bar);
        rvQueCount = findViewById(R.id.rv_que_count);
        // The side bar lays out the question numbers five per row.
        rvQueCount.setLayoutManager(new GridLayoutManager(this, 5));
        // All ten controls share this activity as their click listener, and onClick tells them
        // apart by id.
        for (int id : new int[]{R.id.iv_close, R.id.iv_bookmark, R.id.iv_pause,
                R.id.iv_bug_report, R.id.iv_rough, R.id.iv_que_list,
                R.id.ll_pre, R.id.ll_next, R.id.bt_submit, R.id.tv_clear}) {
            findViewById(id).setOnClickListener(this);
        }
        // The rough-work button shows only when the presenter's mock bean allows it, so that bean
        // must already be loaded when initUI runs.
        findViewById(R.id.iv_rough).setVisibility(presenter.getMockBean().isRoughOption() ? View.VISIBLE : View.GONE);
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_attempt");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button and the back key behave alike: in solution mode they open the CLOSE
        // dialog, otherwise the PAUSE dialog.
        if (id == R.id.iv_close) {
            presenter.openDialog(isSolution ? MCQTestPresenter.TestState.CLOSE : MCQTestPresenter.TestState.PAUSE);
        } else if (id == R.id.iv_bookmark) {
            presenter.updateQuestionBookmarkStatus();
        } else if (id == R.id.iv_pause) {
            presenter.openDialog(MCQTestPresenter.TestState.PAUSE);
        } else if (id == R.id.iv_bug_report) {
            presenter.openBugReportActivity();
        } else if (id == R.id.iv_rough) {
            startActivity(new Intent(this, MCQRoughEditorActivity.class));
        } else if (id == R.id.iv_que_list) {
            // The question-list button opens or closes the side bar depending on whether it is
            // visible now.
            if (llSideBar.getVisibility() == View.VISIBLE) {
                AnimationUtil.closeSideDrawer(llSideBar, null);
            } else {
                AnimationUtil.openSideDrawer(llSideBar);
            }
        } else if (id == R.id.ll_pre) {
            presenter.onPreviousClicked();
        } else if (id == R.id.ll_next) {
            presenter.onNextClicked();
        } else if (id == R.id.bt_submit) {
            presenter.onSubmitClicked();
        } else if (id == R.id.tv_clear) {
            presenter.clearAnswerSelection();
        }
    }

    /**
     * A question picked in the side bar becomes the current one.
     */
    @Override
    public void onItemClick(int pos) {
        // pos comes from MCQCountAdapter, which received this activity as its click handler. It is
        // written straight into the presenter's current index before setData redraws that
        // question.
        presenter.count = pos;
        presenter.setData();
        AnimationUtil.closeSideDrawer(llSideBar, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not finish here; the dialog
        // decides what happens next.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.openDialog(isSolution ? MCQTestPresenter.TestState.CLOSE : MCQTestPresenter.TestState.PAUSE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter's stop runs before the activity's own onStop, the reverse of onStart,
        // where it runs after.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void setDataOneTime(String negativeMarks, String queMarks) {
        tvNegativeMarks.setText(negativeMarks);
        tvQueMarks.setText(queMarks);
    }

    @Override
    public void updateTime(String finalString) {
        tvTimer.setText(finalString);
    }

    @Override
    public void handleViewVisible(boolean isSolution, boolean isPlay, boolean isEnablePause) {
        this.isSolution = isSolution;
        // In solution mode the timer and the clear button are hidden and the submit button reads
        // "Close". The pause button shows only during a test and only when isEnablePause is true.
        tvTimer.setVisibility(isSolution ? View.GONE : View.VISIBLE);
        ivPause.setVisibility(!isSolution && isEnablePause ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_clear).setVisibility(isSolution ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.bt_submit)).setText(isSolution ? "Close" : "Submit");
    }

    @Override
    public void isSeeAnswer(boolean isSeeAnswer, boolean isSolution) {
        llSeeAnswer.setVisibility(isSeeAnswer ? View.VISIBLE : View.GONE);
        // After the see-answer bar changes, the presenter is asked to recompute the totals.
        presenter.updateTotalCount();
    }

    @Override
    public void updateBookmarkIcon(boolean isBookMark) {
        ivBookmark.setImageResource(isBookMark ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark);
    }

    @Override
    public void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> data, int count, int totalQue,
                                  ArrayList<Integer> dataAns, boolean isSeeAnswer) {
        // Each call builds a new MCQCountAdapter rather than updating the current one, so the grid
        // always shows the latest data, current index and answers.
        rvQueCount.setAdapter(new MCQCountAdapter(this, true, data, count, totalQue, this, dataAns, isSeeAnswer, false));
    }

    @Override
    public void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> data, int count, int totalQue,
                                      ArrayList<Integer> dataAns, boolean isSeeAnswer) {
        // Unlike setSidebarAdapter, a refresh also has the presenter recompute the totals after
        // rebuilding the grid.
        setSidebarAdapter(data, count, totalQue, dataAns, isSeeAnswer);
        presenter.updateTotalCount();
    }

    @Override
    public void setupToolbar(String testTitle) {
        tvTitle.setText(testTitle);
    }

    @Override
    public void updateCountViews(String correctCount, String inCorrectCount, String notAttemptedCount) {
        // The three counts arrive already formatted as text and are shown as they are.
        tvCorrect.setText(correctCount);
        tvWrong.setText(inCorrectCount);
        tvSkipped.setText(notAttemptedCount);
    }
}
