/*
 * Shows a test's result screen as one scrolling list: four fixed header rows followed by one row
 * per entry of sectionResults. Positions 0 to 3 are the overall result header, a native ad slot,
 * the marks header and the time-distribution header, and every later position maps to a list entry
 * by subtracting HEADER_COUNT. Rows are filled from both the section list and the server result
 * bean, and the isGlobal flag decides whether rank and percentile views are built and filled. The
 * adapter registers for ad-cache callbacks when constructed; when ads are cached it refreshes the
 * list if no ad was bound yet, then unregisters.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.BaseAdModelClass;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsCallBack;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionResultBean;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TestResultBean;
import gk.mokerlib.paid.model.TimeDistributionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdsCallBack {

    /**
     * Number of fixed rows before the first section row; a section index is the adapter position
     * minus this value, e.g. position 6 reads sectionResults index 2.
     */
    public static int HEADER_COUNT = 4;
    /**
     * Kept apart from the values 0 to 3 used by the header and section view types.
     */
    public static final int ITEM_NATIVE_AD = 10;
    /**
     * Key used to unregister the ad callback in onNativeAdsCache; it must stay equal to the
     * literal passed when registering in the constructor, or the removal will not match.
     */
    private final String classTitle = "PaidResultAdapter";
    Handler handler = new Handler();
    private LayoutInflater inflater;
    private List<PaidSectionResult> sectionResults;
    private Activity context;
    private OnCustomClick onCustomClick;
    private int VIEW_TYPE_HEADER_RESULT = 0, VIEW_TYPE_HEADER_MARKS = 1, VIEW_TYPE_HEADER_TIME = 2,
            VIEW_TYPE_SECTION = 3;
    /**
     * isStateRank is written while the result header is bound (true when no positive state rank
     * exists) and read later by that header's state-rank click listener.
     */
    private boolean isGlobal = false, isStateRank = false;
    private ServerTestResultBean serverTestResultBean;
    private String[] titleString = new String[]{"OVERALL RESULT", "OVERALL SCORE", "PERCENTILE", "NATIONAL RANK", "STATE RANK"};
    /**
     * Passed to the ad binder to pick the compact native layout.
     */
    private boolean isSmallNative = true;
    /**
     * Records whether the last delayed ad bind reported a loaded ad; onNativeAdsCache only
     * refreshes the list while this is false.
     */
    private boolean isNativeLoaded = false;

    public PaidResultAdapter(Activity context, List<PaidSectionResult> sectionResultList,
                             ServerTestResultBean serverTestResultBean, OnCustomClick onCustomClick) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.serverTestResultBean = serverTestResultBean;
        this.sectionResults = sectionResultList;
        this.onCustomClick = onCustomClick;
        // When the SDK has no instance, the adapter is not registered here and gets no cache
        // callback from this call.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdsCallBack("PaidResultAdapter", this);
        }
    }

    @Override
    public int getItemCount() {
        // The four header rows are always counted, so an empty section list still yields four
        // rows.
        return sectionResults.size() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Positions 0 to 3 are fixed; position 1 is always the ad slot regardless of the list
        // contents.
        switch (position) {
            case 0:
                return VIEW_TYPE_HEADER_RESULT;
            case 1:
                return ITEM_NATIVE_AD;
            case 2:
                return VIEW_TYPE_HEADER_MARKS;
            case 3:
                return VIEW_TYPE_HEADER_TIME;
            default:
                // model id 1 marks a unified native ad entry in the list
                if (sectionResults != null && sectionResults.size() > position - HEADER_COUNT &&
                        sectionResults.get(position - HEADER_COUNT) instanceof BaseAdModelClass) {
                    // For position 5, list index 1 is checked: an ad model with id 1 becomes an ad
                    // row, any other entry a section row.
                    return ((BaseAdModelClass) sectionResults.get(position - HEADER_COUNT))
                                    .getModelId() == 1
                            ? ITEM_NATIVE_AD : VIEW_TYPE_SECTION;
                } else {
                    return VIEW_TYPE_SECTION;
                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof NativeUnifiedAdsViewHolder) {
            final NativeUnifiedAdsFullViewHolder viewHolderAd = (NativeUnifiedAdsFullViewHolder) viewHolder;
            // Ad binding runs 100 ms later on this thread's looper instead of inline, so
            // isNativeLoaded changes only when that delayed run finishes.
            new Handler().postDelayed(() -> {
                NativeAdsUIUtil.bindUnifiedNativeAd(context, viewHolderAd, isSmallNative);
                isNativeLoaded = viewHolderAd.isNativeLoaded;
            }, 100);
        } else if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Saved so the section row's click handler can find its list entry later.
            holder.position = position;
            if (holder instanceof SectionViewHolder) {
                final int sectionPosition = position - HEADER_COUNT;
                // Rows after the first section read the server bean one index lower: positions 4
                // and 5 both read index 0, position 6 reads index 1.
                int pos = position - HEADER_COUNT;
                if (pos > 0)
                    pos -= 1;
                PaidSectionResult sectionResult = sectionResults.get(sectionPosition);
                // When the server bean has no test result, null is passed and setSectionData
                // leaves the rank texts as they were.
                final SectionResultBean sectionResultBeans = serverTestResultBean.getTestResultBean() != null
                        ? serverTestResultBean.getTestResultBean().getSectionResultBeen().get(pos) : null;
                setSectionData((SectionViewHolder) holder, sectionResult, sectionResultBeans);
            } else if (holder instanceof HeaderResultViewHolder && isGlobal) {
                setResultHeader((HeaderResultViewHolder) holder);
            } else if (holder instanceof HeaderMarksViewHolder) {
                // The marks header is filled only when the server string list exists; otherwise
                // the layout's own texts stay.
                if (serverTestResultBean != null && serverTestResultBean.baseResultBean() != null
                        && serverTestResultBean.baseResultBean().getStringList() != null) {
                    setTextInView(((HeaderMarksViewHolder) holder).tvOption,
                            serverTestResultBean.baseResultBean().getStringList());
                }
            } else if (holder instanceof HeaderTimeViewHolder) {
                setDataTimeDistribution((HeaderTimeViewHolder) holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            //show ad of that position
            ViewGroup frameLayout = new RelativeLayout(parent.getContext());
            // The ad card is inflated into a fresh RelativeLayout wrapper, and that wrapper
            // becomes the holder's item view.
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ads_native_unified_card, parent, false);
            frameLayout.removeAllViews();
            frameLayout.addView(itemView);
            NativeUnifiedAdsFullViewHolder unifiedNativeAdsViewHolder1 =
                    new NativeUnifiedAdsFullViewHolder(frameLayout);
            return unifiedNativeAdsViewHolder1;
        } else if (viewType == VIEW_TYPE_HEADER_RESULT) {
            // The choice is made at creation, so isGlobal should hold its final value before the
            // list first lays out; a header created in non-global mode is an empty View without
            // text fields.
            View view = isGlobal ? LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_result_header_result, parent, false) :
                    new View(parent.getContext());
            return new HeaderResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER_MARKS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_result_header_marks, parent, false);
            return new HeaderMarksViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER_TIME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_result_header_time, parent, false);
            return new HeaderTimeViewHolder(view);
        }
        // Any view type not matched above becomes a section row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_result_section, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * Fills the four time totals, then adds one row per section time under ll_body.
     */
    private void setDataTimeDistribution(HeaderTimeViewHolder holder) {
        TimeDistributionBean timeDistributionBean = serverTestResultBean.getTimeDistributionBean();
        if (timeDistributionBean != null) {
            holder.tvOption[0].setText(timeDistributionBean.getTotalTime());
            holder.tvOption[1].setText(timeDistributionBean.getCorrectAnsTime());
            holder.tvOption[2].setText(timeDistributionBean.getWrongAnsTime());
            holder.tvOption[3].setText(timeDistributionBean.getSkippedAnsTime());
            // A child count of 5 marks a body that has no section rows yet; once rows are added
            // the count exceeds 5, so binding the same holder again does not add them twice.
            if (holder.linearLayout.getChildCount() == 5 &&
                    timeDistributionBean.getSectionTimeBeen() != null) {
                for (SectionTimeBean sectionTimeBean : timeDistributionBean.getSectionTimeBeen()) {
                    View itemView = inflater.inflate((R.layout.paid_item_header_section_time),
                            holder.linearLayout, false);
                    ((TextView) itemView.findViewById(R.id.tv_section)).setText(sectionTimeBean.getTitle());
                    ((TextView) itemView.findViewById(R.id.tv_time)).setText(sectionTimeBean.getTime());
                    holder.linearLayout.addView(itemView);
                }
            }
        }
    }

    /**
     * Fills the global header from the test result: total marks, percentile, national rank, state
     * rank, maximum and average, with percentile and average shown to two decimals (e.g. "87.456"
     * becomes "87.46").
     */
    private void setResultHeader(HeaderResultViewHolder holder) {
        TestResultBean testResultBean = serverTestResultBean.getTestResultBean();
        holder.tvOption[0].setText(testResultBean.getTotalMarks());
        holder.tvOption[1].setText(String.format("%.2f", SupportUtil.stringToFloat(testResultBean.getPercentile())));
        holder.tvOption[2].setText("" + SupportUtil.stringToInt(testResultBean.getUserRank()));
        int stateRank = SupportUtil.stringToInt(testResultBean.getStateRank());
        // A state rank of 0 or less (including a value stringToInt turns into 0) shows "?" and
        // enables the state-rank dialog on tap.
        if (stateRank > 0) {
            holder.tvOption[3].setText("" + stateRank);
            isStateRank = false;
        } else {
            holder.tvOption[3].setText("?");
            isStateRank = true;
        }
        holder.tvOption[4].setText(testResultBean.getMaxValue());
        holder.tvOption[5].setText(String.format("%.2f", SupportUtil.stringToFloat(testResultBean.getAvgValue())));
    }

    /**
     * Fills one section row from its PaidSectionResult; the server section bean only supplies the
     * section and state ranks.
     */
    private void setSectionData(SectionViewHolder holder, PaidSectionResult sectionResult, SectionResultBean sectionResultBean) {
        holder.tvTitle.setText(sectionResult.getTitle());
        holder.tvTime.setText(sectionResult.getTime());
        holder.tvScore.setText(sectionResult.getScore());
        holder.correctAnsTime.setText(sectionResult.getCorrectAnsTime());
        holder.wrongAnsTime.setText(sectionResult.getWrongAnsTime());
        // Counts get a fixed suffix, e.g. 7 correct answers read "7 CORRECT".
        holder.tvCorrect.setText(sectionResult.getCorrect() + " CORRECT");
        holder.tvWrong.setText(sectionResult.getWrong() + " WRONG");
        holder.tvUnAttended.setText(sectionResult.getUnattended() + " UN_ATTEMPTED");
        holder.pieChart.setData(sectionResult.getPieData());
        Description description = new Description();
        description.setText(sectionResult.getTitle() + " Chart");
        holder.pieChart.setDescription(description);
        // The rank block is shown only in global mode; percentile and rank texts are also written
        // only then.
        holder.vDivider.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
        if (isGlobal) {
            holder.vPercent.setVisibility(View.VISIBLE);
            holder.tvPercentile.setText(sectionResult.getPercentile());
            // Without a server section bean the rank texts keep what the recycled holder last
            // showed.
            if (sectionResultBean != null) {
                holder.tvRank.setText("" + sectionResultBean.getSectionRank());
                holder.tvStateRank.setText("" + sectionResultBean.getSectionStateRank());
            }
        }
    }

    /**
     * Writes stringList entries into the views by index, so the list needs at least as many
     * entries as there are views (six for the marks header).
     */
    private void setTextInView(TextView[] textView, ArrayList<String> stringList) {
        for (int i = 0; i < textView.length; i++) {
            textView[i].setText(stringList.get(i));
        }
    }

    /**
     * Called by the ad SDK when native ads are cached; refreshing all rows lets the ad slot bind
     * again, and the callback is then removed so this happens at most once per registration.
     */
    @Override
    public void onNativeAdsCache() {
        Log.e(classTitle, "onNativeAdsCache");
        if (!isNativeLoaded)
            notifyDataSetChanged();
        AdsSDK.getInstance().removeAdsCallBack(classTitle);
    }

    /**
     * Base holder for all non-ad rows; position is set on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Global result header; view lookups and the click listener are set up only in global mode,
     * otherwise the arrays stay null.
     */
    class HeaderResultViewHolder extends ViewHolder {

        private int[] tvOptionId = new int[]{
                R.id.tv_opt_1, R.id.tv_opt_2, R.id.tv_opt_3, R.id.tv_opt_4, R.id.tv_opt_5, R.id.tv_opt_6
        };
        private int tvTitleId[] = new int[]{
                R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3, R.id.tv_title_5, R.id.tv_title_4
        };
        TextView[] tvOption, tvTitle;

        public HeaderResultViewHolder(View itemView) {
            super(itemView);

            if (isGlobal) {
                tvTitle = new TextView[5];
                tvOption = new TextView[6];

                // The tap opens the state-rank dialog only while isStateRank is true, i.e. after a
                // header bind found no state rank.
                itemView.findViewById(R.id.ll_state_rank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStateRank) {
                            SupportUtil.openDialogStateRank(context);
                        }
                    }
                });

                for (int i = 0; i < tvTitleId.length; i++) {
                    this.tvTitle[i] = itemView.findViewById(tvTitleId[i]);
                }

                for (int i = 0; i < tvOptionId.length; i++) {
                    this.tvOption[i] = itemView.findViewById(tvOptionId[i]);
                }
            }
        }
    }

    /**
     * Marks header with six option texts, filled from the server string list by setTextInView.
     */
    class HeaderMarksViewHolder extends ViewHolder {

        private int[] tvOptionId = new int[]{
                R.id.tv_opt_1, R.id.tv_opt_2, R.id.tv_opt_3, R.id.tv_opt_4, R.id.tv_opt_5, R.id.tv_opt_6
        };
        TextView[] tvOption;

        public HeaderMarksViewHolder(View itemView) {
            super(itemView);

            tvOption = new TextView[6];

            for (int i = 0; i < tvOptionId.length; i++) {
                this.tvOption[i] = itemView.findViewById(tvOptionId[i]);
            }
        }
    }

    /**
     * Time header; setDataTimeDistribution writes only the first four option texts and appends
     * section rows to ll_body.
     */
    class HeaderTimeViewHolder extends ViewHolder {

        private int[] tvOptionId = new int[]{
                R.id.tv_opt_1, R.id.tv_opt_2, R.id.tv_opt_3, R.id.tv_opt_4, R.id.tv_opt_5, R.id.tv_opt_6
        };
        TextView[] tvOption;
        LinearLayout linearLayout;

        public HeaderTimeViewHolder(View itemView) {
            super(itemView);

            tvOption = new TextView[6];

            for (int i = 0; i < tvOptionId.length; i++) {
                this.tvOption[i] = itemView.findViewById(tvOptionId[i]);
            }
            linearLayout = itemView.findViewById(R.id.ll_body);
        }
    }

    /**
     * Section row holding counts, times, a pie chart and the optional rank block; tapping the row
     * reports the section.
     */
    class SectionViewHolder extends ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvTime, tvRank, tvStateRank;
        TextView tvCorrect, tvWrong, tvUnAttended, tvScore, tvPercentile, correctAnsTime, wrongAnsTime;
        View vDivider, vPercent;
        PieChart pieChart;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.adapter_tv_rank);
            tvStateRank = (TextView) itemView.findViewById(R.id.adapter_tv_state_rank);
            correctAnsTime = (TextView) itemView.findViewById(R.id.tv_correct_ans_time);
            wrongAnsTime = (TextView) itemView.findViewById(R.id.tv_wrong_ans_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCorrect = (TextView) itemView.findViewById(R.id.tv_correct);
            tvWrong = (TextView) itemView.findViewById(R.id.tv_wrong);
            tvUnAttended = (TextView) itemView.findViewById(R.id.tv_unattended);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvPercentile = (TextView) itemView.findViewById(R.id.tv_percentile);
            pieChart = (PieChart) itemView.findViewById(R.id.pc_sec);
            // The hole is turned off so the pie is drawn as a full disc.
            pieChart.setDrawHoleEnabled(false);
            vDivider = itemView.findViewById(R.id.ll_rank);
            vPercent = itemView.findViewById(R.id.ll_percent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the entry's own stored position, not the adapter position; e.g. a tap on
            // adapter position 5 reports sectionResults.get(1).getPosition().
            onCustomClick.onCustomClick(sectionResults.get(position - HEADER_COUNT).getPosition());
        }
    }

    /**
     * Affects views created and bound afterwards; see onCreateViewHolder for why it should be set
     * before the first layout.
     */
    public void setGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    /**
     * Replaces the source of header and rank data; rows already bound keep their old texts until
     * they are bound again.
     */
    public void setServerTestResultBean(ServerTestResultBean serverTestResultBean) {
        this.serverTestResultBean = serverTestResultBean;
    }

    /**
     * Receives the stored position of a tapped section entry.
     */
    public interface OnCustomClick {
        void onCustomClick(int position);
    }
}
