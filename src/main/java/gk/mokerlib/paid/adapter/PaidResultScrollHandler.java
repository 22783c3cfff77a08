/*
 * Fills an already inflated test-result screen from a ServerTestResultBean. It fills the marks
 * header, and the time breakdown with one row per section. For global results only, it also fills
 * the score and rank header and a tabbed pager of per-section fragments. The caller constructs the
 * handler, then must supply the root view with setView (and the host fragment and global flag)
 * before init, because every loader looks up its widgets inside that view. The nested view holders
 * only bind widget ids from that view; the loader methods write the data into them, and the static
 * instance points to the last handler constructed.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PaidResultSectionFragment;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TestResultBean;
import gk.mokerlib.paid.model.TimeDistributionBean;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WrappingViewPager;

import java.util.ArrayList;
import java.util.List;

public class PaidResultScrollHandler {

    /**
     * Number of header rows that come before section rows in adapter positions; SectionViewHolder
     * subtracts it to turn a position into a section index.
     */
    public static int HEADER_COUNT = 4;

    private View view;
    private Activity context;
    private LayoutInflater inflater;
    private Fragment fragment;
    private List<PaidSectionResult> sectionResults;
    public OnCustomClick onCustomClick;
    private ServerTestResultBean serverTestResultBean;
    private boolean isGlobal = false;
    private RelativeLayout rlNativeAd;
    Handler handler = new Handler();
    /**
     * Set by setResultHeader: true when the state rank is rejected, so tapping the state-rank row
     * opens the state-rank dialog.
     */
    private boolean isStateRank = false;
    private String[] titleString = new String[]{
            "OVERALL RESULT",
            "OVERALL SCORE",
            "PERCENTILE",
            "NATIONAL RANK",
            "STATE RANK"
    };
    private static PaidResultScrollHandler paidResultScrollHandler;

    /**
     * Returns the handler constructed most recently, or null if none has been constructed yet.
     */
    public static PaidResultScrollHandler getInstance() {
        return paidResultScrollHandler;
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    public PaidResultScrollHandler(Activity context, List<PaidSectionResult> sectionResults, ServerTestResultBean serverTestResultBean, OnCustomClick onCustomClick) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.serverTestResultBean = serverTestResultBean;
        this.sectionResults = sectionResults;
        this.onCustomClick = onCustomClick;
        paidResultScrollHandler = this;
    }

    /**
     * view must be set before this runs, and serverTestResultBean must be non-null because
     * loadTimeAnalysis reads it without a check. In non-global mode the result header and subject
     * layouts are hidden instead of filled, while marks and time are filled in both modes.
     */
    public void init() {
        loadNative();
        if (isGlobal) {
            loadHeaderResult();
            loadSubjectAnalysis();
        } else {
            if (view.findViewById(R.id.ll_header_result) != null)
                view.findViewById(R.id.ll_header_result).setVisibility(View.GONE);
            if (view.findViewById(R.id.ll_subject_analysis) != null)
                view.findViewById(R.id.ll_subject_analysis).setVisibility(View.GONE);
        }
        loadHeaderMark();
        loadTimeAnalysis();
    }

    private String accuracyPercentage(TestResultBean testResultBean) {
        return accuracyPercentage(SupportUtil.stringToInt(testResultBean.getCorrectAnswer()), SupportUtil.stringToInt(testResultBean.getWrongAnswer()));
    }

    /**
     * Accuracy is correct over attempted, times 100, as a float string: 30 correct and 10 wrong
     * give 30/40*100 = "75.0". With both counts zero the float division gives NaN, so the string
     * is "NaN".
     */
    private String accuracyPercentage(int correctAnswer, int wrongAnswer) {
        return "" + (((float) correctAnswer / (correctAnswer + wrongAnswer)) * 100);
    }

    private void bindNativeAd(NativeUnifiedAdsViewHolder adsViewHolder) {
        NativeAdsUIUtil.bindUnifiedNativeAd(context, adsViewHolder, false);
    }

    private void loadNative() {
    }

    /**
     * The marks header is filled only when the base result and its string list exist; otherwise
     * the views keep their layout defaults.
     */
    private void loadHeaderMark() {
        if (serverTestResultBean != null && serverTestResultBean.baseResultBean() != null
                && serverTestResultBean.baseResultBean().getStringList() != null) {
            HeaderMarksViewHolder headerMarksViewHolder = new HeaderMarksViewHolder(view);
            setTextInView(headerMarksViewHolder.tvOption, serverTestResultBean.baseResultBean().getStringList());
        }
    }

    // Entries 0 and 2 are numeric values, the rest are shown as they are
    private void setTextInView(TextView[] tvOption, ArrayList<String> stringList) {
        // stringList must hold at least as many entries as there are text views (six here), or get
        // throws.
        for (int i = 0; i < tvOption.length; i++) {
            if (i == 0 || i == 2)
                tvOption[i].setText(SupportUtil.stringToValidFloat(stringList.get(i)));
            else
                tvOption[i].setText(stringList.get(i));
        }
    }

    private void loadHeaderResult() {
        HeaderResultViewHolder viewHolder = new HeaderResultViewHolder(view);
        setResultHeader(viewHolder);
    }

    private void loadSubjectAnalysis() {
        if (sectionResults != null)
            new SubjectWiseAnalysisViewHolder(view, sectionResults.size());
    }

    private void loadTimeAnalysis() {
        HeaderTimeViewHolder viewHolder = new HeaderTimeViewHolder(view);
        setDataTimeDistribution(viewHolder);
    }

    /**
     * Cells 0 to 3 take total, correct, wrong and skipped time; if the distribution is null the
     * whole section keeps its layout defaults.
     */
    private void setDataTimeDistribution(HeaderTimeViewHolder viewHolder) {
        TimeDistributionBean timeDistributionBean = serverTestResultBean.getTimeDistributionBean();
        if (timeDistributionBean != null) {
            viewHolder.tvOption[0].setText(timeDistributionBean.getTotalTime());
            viewHolder.tvOption[1].setText(timeDistributionBean.getCorrectAnsTime());
            viewHolder.tvOption[2].setText(timeDistributionBean.getWrongAnsTime());
            viewHolder.tvOption[3].setText(timeDistributionBean.getSkippedAnsTime());

            // The body starts with six children, and section rows are appended only while that
            // count is unchanged, so running init again does not add a second set of rows.
            if (viewHolder.linearLayout.getChildCount() == 6) {
                if (timeDistributionBean.getSectionTimeBeen() != null) {
                    for (SectionTimeBean sectionTimeBean : timeDistributionBean.getSectionTimeBeen()) {
                        // Inflating with attachToRoot false gives the row the body's layout params
                        // without adding it; addView below appends it at the end.
                        View view = inflater.inflate(R.layout.paid_item_header_section_time, viewHolder.linearLayout, false);
                        TextView textView = view.findViewById(R.id.tv_section);
                        textView.setText(sectionTimeBean.getTitle());
                        textView = view.findViewById(R.id.tv_time);
                        textView.setText(sectionTimeBean.getTime());
                        viewHolder.linearLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Cells are 0 total/max marks, 1 percentile, 2 user rank, 3 state rank, 4 max value, 5 average
     * value, 6 accuracy. Only runs in global mode, where the holder's arrays exist.
     */
    private void setResultHeader(HeaderResultViewHolder viewHolder) {
        TestResultBean testResultBean = serverTestResultBean.getTestResultBean();
        viewHolder.tvOption[0].setText(SupportUtil.stringToValidFloat(testResultBean.getTotalMarks()) + "/" + testResultBean.getMax_marks());
        viewHolder.tvOption[1].setText(SupportUtil.stringToValidFloat(testResultBean.getPercentile()));
        if (!TextUtils.isEmpty(testResultBean.getUserRank())) {
            viewHolder.tvOption[2].setText(testResultBean.getUserRank());
        } else {
            viewHolder.tvOption[2].setText("?");
        }
        // isValidRank yields "?" for a rank it rejects; that case shows "?" and sets isStateRank
        // so a tap opens the dialog.
        if (!SupportUtil.isValidRank(testResultBean.getStateRank()).equals("?")) {
            viewHolder.tvOption[3].setText(testResultBean.getStateRank());
            isStateRank = false;
        } else {
            viewHolder.tvOption[3].setText("?");
            isStateRank = true;
        }
        viewHolder.tvOption[4].setText(SupportUtil.stringToValidFloat(testResultBean.getMaxValue()));
        viewHolder.tvOption[5].setText(SupportUtil.stringToValidFloat(testResultBean.getAvgValue()));
        viewHolder.tvOption[6].setText(SupportUtil.stringToValidFloat(accuracyPercentage(testResultBean)));
    }

    public void setServerTestResultBean(ServerTestResultBean serverTestResultBean) {
        this.serverTestResultBean = serverTestResultBean;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }


    public void setView(View view) {
        this.view = view;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter position of this holder, read by SectionViewHolder's click handler.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SectionViewHolder extends ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvTime, tvCorrect, tvWrong, tvUnAttended, tvScore, tvPercentile, correctAnsTime, wrongAnsTime, tvRank, tvStateRank;
        PieChart pieChart;
        View vDivider, vPercent;

        public SectionViewHolder(View view) {
            super(view);
            tvRank = view.findViewById(R.id.adapter_tv_rank);
            tvStateRank = view.findViewById(R.id.adapter_tv_state_rank);
            correctAnsTime = view.findViewById(R.id.tv_correct_ans_time);
            wrongAnsTime = view.findViewById(R.id.tv_wrong_ans_time);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvCorrect = view.findViewById(R.id.tv_correct);
            tvWrong = view.findViewById(R.id.tv_wrong);
            tvUnAttended = view.findViewById(R.id.tv_unattended);
            tvScore = view.findViewById(R.id.tv_score);
            tvPercentile = view.findViewById(R.id.tv_percentile);
            pieChart = view.findViewById(R.id.pc_sec);
            pieChart.setDrawHoleEnabled(false);
            vDivider = view.findViewById(R.id.ll_rank);
            vPercent = view.findViewById(R.id.ll_percent);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (sectionResults != null) {
                    // Subtracting the header rows maps the adapter position to the section list:
                    // position 5 with four headers selects section 1, whose own getPosition is
                    // passed on. An out-of-range index or missing callback is caught and only
                    // logged.
                    onCustomClick.onCustomClick(sectionResults.get(position - HEADER_COUNT).getPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class HeaderMarksViewHolder extends ViewHolder {
        private int[] tvOptionId = new int[]{
                R.id.tv_op_1,
                R.id.tv_op_2,
                R.id.tv_op_3,
                R.id.tv_op_4,
                R.id.tv_op_5,
                R.id.tv_op_6
        };
        TextView[] tvOption;

        public HeaderMarksViewHolder(View view) {
            super(view);
            tvOption = new TextView[6];
            for (int i = 0; i < tvOptionId.length; i++) {
                tvOption[i] = view.findViewById(tvOptionId[i]);
            }
        }
    }

    class SubjectWiseAnalysisViewHolder extends ViewHolder {
        private WrappingViewPager viewPager;
        ViewPagerAdapter adapter;
        int child;

        /**
         * child is the number of sections; it sizes the pager and picks the tab mode, so more than
         * three tabs scroll instead of sharing the width.
         */
        public SubjectWiseAnalysisViewHolder(View view, int child) {
            super(view);
            this.child = child;
            this.viewPager = view.findViewById(R.id.viewpager);
            setupViewPager();
            TabLayout tabLayout = view.findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(child > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        }

        public void setupViewPager() {
            // Pages need the fragment's child fragment manager, so nothing is built unless the
            // fragment is attached; the tab layout is still linked to the pager afterwards.
            if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                return;
            }
            adapter = new ViewPagerAdapter(fragment.getChildFragmentManager(), child);
            for (int i = 0; i < child; i++) {
                // A page is added only when both the section list and the server's section results
                // have an entry at i, so the two lists are paired by index.
                if (sectionResults != null && sectionResults.size() > i) {
                    if (serverTestResultBean != null && serverTestResultBean.getTestResultBean() != null
                            && serverTestResultBean.getTestResultBean().getSectionResultBeen() != null
                            && serverTestResultBean.getTestResultBean().getSectionResultBeen().size() > i) {
                        Fragment fragment1 = new PaidResultSectionFragment();
                        Bundle bundle = new Bundle();
                        // Arguments carry the section summary, the matching server section result,
                        // the global flag and the index, under the keys shown.
                        bundle.putSerializable("data", sectionResults.get(i));
                        bundle.putSerializable("cat_data", serverTestResultBean.getTestResultBean().getSectionResultBeen().get(i));
                        bundle.putBoolean("type", isGlobal);
                        bundle.putInt("position", i);
                        fragment1.setArguments(bundle);
                        adapter.addFrag(fragment1, sectionResults.get(i).getTitle());
                    }
                }
            }
            if (viewPager != null && adapter != null && adapter.getCount() > 0) {
                viewPager.setAdapter(adapter);
                // An offscreen limit equal to the section count keeps every page's fragment alive
                // while swiping.
                viewPager.setOffscreenPageLimit(child);
            }
        }
    }

    class HeaderTimeViewHolder extends ViewHolder {
        private int[] tvOptionId = new int[]{
                R.id.tv_opt_t_1,
                R.id.tv_opt_t_2,
                R.id.tv_opt_t_3,
                R.id.tv_opt_t_4,
                R.id.tv_opt_5,
                R.id.tv_opt_6
        };
        TextView[] tvOption;
        LinearLayout linearLayout;

        public HeaderTimeViewHolder(View view) {
            super(view);
            tvOption = new TextView[6];
            for (int i = 0; i < tvOptionId.length; i++) {
                tvOption[i] = view.findViewById(tvOptionId[i]);
            }
            // Container that receives one inflated row per section time.
            linearLayout = view.findViewById(R.id.ll_body);
        }
    }

    class HeaderResultViewHolder extends ViewHolder {

        private int[] tvOptionId = new int[]{
                R.id.tv_opt_1,
                R.id.tv_opt_2,
                R.id.tv_opt_3,
                R.id.tv_opt_4,
                R.id.tv_opt_5,
                R.id.tv_opt_6,
                R.id.tv_opt_7
        };
        private int[] tvTitleId = new int[]{
                R.id.tv_title_1,
                R.id.tv_title_2,
                R.id.tv_title_3,
                R.id.tv_title_5,
                R.id.tv_title_4
        };

        TextView[] tvOption; // 7
        TextView[] tvTitle;

        public HeaderResultViewHolder(View view) {
            super(view);
            // The arrays are created only in global mode; otherwise tvOption and tvTitle stay
            // null, which is why setResultHeader runs only from the global branch of init.
            if (isGlobal) {
                tvTitle = new TextView[5];
                tvOption = new TextView[7];
                // The listener reads isStateRank at tap time, so the value set later by
                // setResultHeader decides whether the dialog opens.
                view.findViewById(R.id.ll_state_rank).setOnClickListener(v -> {
                    if (isStateRank) {
                        SupportUtil.openDialogStateRank(context);
                    }
                });
                for (int i = 0; i < tvTitleId.length; i++) {
                    tvTitle[i] = view.findViewById(tvTitleId[i]);
                }
                for (int i = 0; i < tvOptionId.length; i++) {
                    tvOption[i] = view.findViewById(tvOptionId[i]);
                }
            }
        }
    }
}
