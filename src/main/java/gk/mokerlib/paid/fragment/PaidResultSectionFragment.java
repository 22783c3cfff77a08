/*
 * Shows one section of a paid test result: time, score, answer timings and counts, and for global
 * results the percentile and the overall and state ranks. All data comes from the fragment
 * arguments, which onCreateView reads before it builds the view holder and fills it.
 * onRefreshFragment repeats that fill once. A tap anywhere on the page sends this section's
 * position to the click listener held by the PaidResultScrollHandler singleton, if one is set.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidResultScrollHandler;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionResultBean;

public class PaidResultSectionFragment extends BaseFragment {
    private Activity activity;
    private SectionViewHolder sectionViewHolder;
    private View view;
    private PaidSectionResult result;
    private boolean isLoaded = false;
    /**
     * From the "type" argument, defaulting to true when the key is absent; it turns the rank and
     * percentile views on.
     */
    private boolean isGlobal;

    private SectionResultBean sectionResultBean;
    /**
     * Index of this section, sent back on tap; 0 if the argument is missing.
     */
    private int position;

    /**
     * Needs view, so it does work only after onCreateView; a null result leaves the inflated
     * layout's own text.
     */
    private void init() {
        if (view != null) {
            sectionViewHolder = new SectionViewHolder(view);
            if (result != null) {
                setSectionData(result, sectionResultBean);
            }
        }
    }

    /**
     * With no arguments every field keeps its default, so result stays null and nothing is filled.
     */
    private void initDataFromArgs() {
        if (getArguments() != null) {
            result = (PaidSectionResult) getArguments().getSerializable("data");
            if (result != null) {
                // Clears the pie data on the deserialized result; setSectionData never reads it.
                result.setPieData(null);
            }
            sectionResultBean = (SectionResultBean) getArguments().getSerializable("cat_data");
            isGlobal = getArguments().getBoolean("type", true);
            position = getArguments().getInt("position", 0);
        }
    }

    private void setSectionData(PaidSectionResult result, SectionResultBean sectionResultBean) {

        sectionViewHolder.tvTime.setText(result.getTime());
        sectionViewHolder.tvScore.setText(result.getScore());
        sectionViewHolder.correctAnsTime.setText(result.getCorrectAnsTime());
        sectionViewHolder.wrongAnsTime.setText(result.getWrongAnsTime());
        // The counts are ints, so they are turned into strings first; TextView.setText(int) would
        // treat the number as a string resource id.
        sectionViewHolder.tvCorrect.setText("" + result.getCorrect());
        sectionViewHolder.tvWrong.setText("" + result.getWrong());
        sectionViewHolder.tvUnAttended.setText("" + result.getUnattended());
        // The ll_rank block follows isGlobal both ways, but vPercent is only ever made visible, so
        // when isGlobal is false it keeps its layout visibility.
        sectionViewHolder.vDivider.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
        if (isGlobal) {
            sectionViewHolder.vPercent.setVisibility(View.VISIBLE);
            // An empty percentile leaves the existing text in place rather than blanking it.
            if (!TextUtils.isEmpty(result.getPercentile())) {
                sectionViewHolder.tvPercentile.setText(result.getPercentile());
            }
            // Ranks are filled only when cat_data was passed; for example, a section rank of 12
            // shows as "12".
            if (sectionResultBean != null) {
                sectionViewHolder.tvRank.setText("" + sectionResultBean.getSectionRank());
                sectionViewHolder.tvStateRank.setText("" + sectionResultBean.getSectionStateRank());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_adapter_paid_result_section, container, false);
        activity = getActivity();
        initDataFromArgs();
        init();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        // Runs init once more, which builds a new holder and fills it again from the same data.
        if (!isLoaded) {
            isLoaded = true;
            init();
        }
    }


    /**
     * Holds the section's views and acts as the click listener for the whole page.
     */
    class SectionViewHolder implements View.OnClickListener {
        TextView tvRank;
        TextView tvStateRank;
        TextView correctAnsTime;
        TextView wrongAnsTime;
        TextView tvTime;
        TextView tvCorrect;
        TextView tvWrong;
        TextView tvUnAttended;
        TextView tvScore;
        TextView tvPercentile;
        View vDivider;
        View vPercent;

        public SectionViewHolder(View view) {
            tvRank = view.findViewById(R.id.adapter_tv_rank);
            tvStateRank = view.findViewById(R.id.adapter_tv_state_rank);
            correctAnsTime = view.findViewById(R.id.tv_correct_ans_time);
            wrongAnsTime = view.findViewById(R.id.tv_wrong_ans_time);
            tvTime = view.findViewById(R.id.tv_time);
            tvCorrect = view.findViewById(R.id.tv_correct);
            tvWrong = view.findViewById(R.id.tv_wrong);
            tvUnAttended = view.findViewById(R.id.tv_unattended);
            tvScore = view.findViewById(R.id.tv_score);
            tvPercentile = view.findViewById(R.id.tv_percentile);
            vDivider = view.findViewById(R.id.ll_rank);
            vPercent = view.findViewById(R.id.ll_percent);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the singleton and its listener can be null, and in that case the tap is
            // dropped.
            if (PaidResultScrollHandler.getInstance() != null && PaidResultScrollHandler.getInstance().onCustomClick!=null) {
                PaidResultScrollHandler.getInstance().onCustomClick.onCustomClick(position);
            }
        }
    }
}
