/*
 * Binds a mixed list of MCQTestEntity rows to a RecyclerView, where each entity's own item type
 * picks one of four row kinds: a test result row, a header, a percentage summary or a line chart.
 * onCreateViewHolder inflates the layout for a type code, and onBindViewHolder fills the matching
 * holder, choosing its branch by the holder's class. Summary and chart titles go through
 * spannableText, which bolds and tints given substrings with the theme color resolved once in the
 * constructor. Taps on result rows reach the supplied OnItemClickListener with the entity under
 * the tapped row.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQTestEntity;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.PerformanceHelper;
import com.landelio.util.linechart.LineChartView;

import java.util.List;

public class MCQPerformanceTestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Theme title color, resolved once at construction and reused for every highlighted substring.
     */
    private final int colorPrimary;
    private final Context context;

    /**
     * May be null, in which case getItemCount reports 0, so RecyclerView never asks for a type or
     * a bind that would index it; the reference is kept as given, so the caller must notify the
     * adapter after changing it.
     */
    private final List<MCQTestEntity> mList;
    private final MCQCallback.OnItemClickListener<MCQTestEntity> clickListener;
    /**
     * Supplies the layout for result rows (type 0); the other types use fixed layouts.
     */
    private final MCQTemplate mcqTemplate;

    public MCQPerformanceTestListAdapter(Context context, List<MCQTestEntity> mList, MCQCallback.OnItemClickListener<MCQTestEntity> clickListener) {
        this.context = context;
        this.mList = mList;
        this.clickListener = clickListener;
        this.colorPrimary = ContextCompat.getColor(context, R.color.themeTitleColor);
        this.mcqTemplate = MCQTemplate.get();
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type code doubles as the RecyclerView view type, so codes 0, 2, 3 and 4 get
        // their own holders and any other value becomes a header.
        return mList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MCQTestEntity entity = mList.get(position);

        // The branch follows the holder class rather than the item type, so types 2 and 4 share
        // the chart branch.
        if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            if (!TextUtils.isEmpty(entity.getTestName())) {
                listViewHolder.tvName.setText(entity.getTestName());
            } else {
                // The fallback counts the adapter position from 1, including header, summary and
                // chart rows before it; a result row at position 3 reads Test 4.
                listViewHolder.tvName.setText("Test " + (position + 1));
            }
            String category = entity.getTestCategoryName();
            if (!TextUtils.isEmpty(category)) {
                listViewHolder.tvCategory.setText(category + " | " + entity.getCreatedAt());
            } else {
                listViewHolder.tvCategory.setText(entity.getCreatedAt());
            }
            // For 7 correct of 10 with 70 percent this reads 7/10 (70%).
            listViewHolder.tvScore.setText(entity.getCorrectQuestCount() + "/" + entity.getTotalQuestCount() + " (" + entity.getMarksPercent() + "%)");
            listViewHolder.tvTimeTaken.setText(entity.getTimeTakenFormatted());
            // Both bars take the same rating count; the boolean passed to PerformanceHelper is the
            // only difference between them.
            listViewHolder.rbRating1.setRating(PerformanceHelper.getValidRating(entity.getRatingCount(), true));
            listViewHolder.rbRating2.setRating(PerformanceHelper.getValidRating(entity.getRatingCount(), false));
            // Both outcomes set visibility, so a recycled row never keeps the retake state of the
            // entity it showed before.
            listViewHolder.btnRetake.setVisibility(entity.isDownloaded() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvHeader.setText(entity.getTestName());
        } else if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            summaryViewHolder.tvHeader.setText(entity.getTestName());
            // Each percentage is formatted into the string resource and then searched for again as
            // the number followed by a space and percent sign; the span lands only if the resource
            // text contains that exact form.
            summaryViewHolder.tvHighest.setText(spannableText(context.getString(R.string.mcq_summary_your_highest_percentage, entity.getPercentageHighest()), colorPrimary, entity.getPercentageHighest() + " %"));
            summaryViewHolder.tvAverage.setText(spannableText(context.getString(R.string.mcq_summary_your_average_percentage, entity.getPercentageAverage()), colorPrimary, entity.getPercentageAverage() + " %"));
            summaryViewHolder.tvLowest.setText(spannableText(context.getString(R.string.mcq_summary_your_lowest_percentage, entity.getPercentageLowest()), colorPrimary, entity.getPercentageLowest() + " %"));
            String crossedString = context.getString(R.string.mcq_summary_crossed_message, entity.getCrossedPercentageCount(), entity.getNumberOfTestCount());
            // Both counts are searched by first occurrence, so when they are equal, for example 5
            // of 5, both searches hit the same spot and only one place is styled.
            summaryViewHolder.tvCrossed.setText(spannableText(crossedString, colorPrimary, entity.getCrossedPercentageCount() + "", entity.getNumberOfTestCount() + ""));
        } else if (holder instanceof ChartViewHolder) {
            ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
            SpannableString title;
            // Type 2 gets a formatted title with the test name highlighted; other chart rows, such
            // as type 4, show the plain name.
            if (entity.getItemType() == 2) {
                title = spannableText(context.getString(R.string.mcq_performance_title_reform_effect, entity.getTestName()),
                        colorPrimary, entity.getTestName());
            } else {
                title = new SpannableString(entity.getTestName());
            }
            chartViewHolder.tvHeader.setText(title);
            if (entity.getList() != null) {
                // Clearing first keeps a recycled chart from showing points of the entity it
                // displayed before.
                chartViewHolder.lineChart.clearChart();
                // The footer carries the average percentage and the number of points plotted.
                String footer = context.getString(R.string.mcq_performance_title_reform_effect_bottom, entity.getPercentageAverage(), entity.getList().size());
                chartViewHolder.lineChart.setChartData(entity.getList(), footer);
                // The average percentage is passed as the chart's upper limit.
                chartViewHolder.lineChart.setUpperLimit(entity.getPercentageAverage());
                chartViewHolder.lineChart.getChart().setVisibility(View.VISIBLE);
            } else {
                // Without point data the chart view is hidden while the title still shows.
                chartViewHolder.lineChart.getChart().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types: 0 = list item, 4 and 2 = charts, 3 = summary, anything else = header
        if (viewType == 0) {
            // This layout comes from MCQTemplate, so every id ListViewHolder looks up, including
            // both buttons, must exist in whatever layout it returns.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterLayoutPerformanceList(), parent, false);
            return new ListViewHolder(itemView);
        } else if (viewType == 4) {
            // Types 4 and 2 both produce a ChartViewHolder but from different layouts; each must
            // contain tv_header and the views LineChartView uses.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_performance, parent, false);
            return new ChartViewHolder(itemView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_chart, parent, false);
            return new ChartViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_summary, parent, false);
            return new SummaryViewHolder(view);
        } else {
            // The header layout needs only tv_header, which is bound to the entity's test name.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    private String validValue(int val) {
        return val + "";
    }

    /**
     * For each substring, styles its first occurrence in masterString: a ForegroundColorSpan in
     * colr when it starts after index 0, and a bold StyleSpan at that position. With masterString
     * "Score 7 of 10" and substrings "7" and "10", indexes 6 to 7 and 11 to 13 are tinted and
     * bolded.
     */
    public SpannableString spannableText(String masterString, int colr, String... subStrings) {
        SpannableString spannableString = new SpannableString(masterString);
        try {
            for (String subStr : subStrings) {
                int startPos = masterString.indexOf(subStr);
                if (startPos > 0 && startPos < masterString.length()) {
                    spannableString.setSpan(new ForegroundColorSpan(colr), startPos, startPos + subStr.length(), 0);
                }
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + subStr.length(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;
        private final TextView tvHighest;
        private final TextView tvAverage;
        private final TextView tvLowest;
        private final TextView tvCrossed;

        SummaryViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
            tvHighest = itemView.findViewById(R.id.tv_percentage_highest);
            tvAverage = itemView.findViewById(R.id.tv_percentage_average);
            tvLowest = itemView.findViewById(R.id.tv_percentage_lowest);
            tvCrossed = itemView.findViewById(R.id.tv_percentage_crossed);
        }
    }

    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;
        private final LineChartView lineChart;

        ChartViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
            // LineChartView is built from the whole row view; the adapter later reaches its chart
            // view through getChart to show or hide it.
            lineChart = new LineChartView(itemView);
        }
    }

    /**
     * Non-static so onClick can read the adapter's mList and clickListener.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvName;
        private final TextView tvCategory;
        private final TextView tvScore;
        private final TextView tvTimeTaken;
        private final RatingBar rbRating1;
        private final RatingBar rbRating2;
        private final Button btnRetake;
        /**
         * Only the retake button's visibility is bound; the solution button keeps its layout
         * visibility.
         */
        private final Button btnSolution;

        @Override
        public void onClick(View view) {
            // getAbsoluteAdapterPosition returns NO_POSITION (-1) while the row is unbound or
            // being removed, so the range check drops such taps instead of indexing the list.
            if (getAbsoluteAdapterPosition() >= 0 && getAbsoluteAdapterPosition() < mList.size()) {
                // Buttons are told apart by view id; any other id means the row itself was tapped,
                // since only these three views register this listener.
                if (view.getId() == R.id.bt_retake) {
                    clickListener.onRetakeClicked(view, mList.get(getAbsoluteAdapterPosition()));
                } else if (view.getId() == R.id.bt_solution) {
                    clickListener.onSolutionClicked(view, mList.get(getAbsoluteAdapterPosition()));
                } else {
                    clickListener.onItemClicked(view, mList.get(getAbsoluteAdapterPosition()));
                }
            }
        }

        private ListViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_performance_name);
            tvCategory = itemView.findViewById(R.id.tv_performance_category);
            tvScore = itemView.findViewById(R.id.tv_performance_score);
            tvTimeTaken = itemView.findViewById(R.id.tv_performance_time);
            rbRating1 = itemView.findViewById(R.id.rating_bar_1);
            rbRating2 = itemView.findViewById(R.id.rating_bar_2);
            btnRetake = itemView.findViewById(R.id.bt_retake);
            btnSolution = itemView.findViewById(R.id.bt_solution);

            // One listener serves the row and both buttons; onClick sorts them by id.
            itemView.setOnClickListener(this);
            btnRetake.setOnClickListener(this);
            btnSolution.setOnClickListener(this);

        }
    }


}
