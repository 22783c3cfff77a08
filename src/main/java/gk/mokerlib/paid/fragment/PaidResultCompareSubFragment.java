/*
 * Shows how the signed-in user compares with the topper and the average on one metric of a paid
 * mock result, as a three-bar chart and three lines of text. The fragment arguments supply the
 * result, the metric type and its title. A fetch runs from onRefreshFragment only while no
 * CompareBean is held and a paper id is known, and at creation only when the "Category" flag is
 * set. The network callback parses the reply into compareBean, which showData, createChart and
 * setTextData then read. A failure while parsing or formatting clears it and shows the no-data
 * view.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.config.config.ConfigManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.components.YAxis;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;



import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.CompareBean;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaidResultCompareSubFragment extends BaseFragment {

    private View view;
    private Activity activity;
    String type, paperId;
    /**
     * Holds the parsed reply. Null means nothing is loaded yet, which is what lets
     * onRefreshFragment start a fetch, and a failed parse or display resets it to null.
     */
    CompareBean compareBean;
    private BarChart chart;
    private ImageView ivRankUser, ivRankTopper;
    private TextView tvMe, tvTopper, tvAverage;
    private View llNoData;

    /**
     * These %.2f patterns use the device's default locale, while the average is preformatted with
     * Locale.ENGLISH and passed in as %s, so the decimal separator can differ between the lines.
     */
    private String mine = "Your %s : %.2f";
    private String topper = "Topper %s : %.2f";
    private String average = "Average %s : %s";

    /**
     * These patterns are used for the time type, where the value slot gets the minutes-and-seconds
     * text from getFormatTime.
     */
    private String mine_time = "%s by you : %s";
    private String topper_time = "%s by Topper : %s";
    RelativeLayout rlNativeAd;
    /**
     * Holds the metric title from the "Title" argument, which fills the first %s of every text
     * line.
     */
    String key;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_chart_no_data, container, false);
        activity = getActivity();
        // Views must be bound before initDataFromArgs, because that call may start a fetch whose
        // callbacks write to llNoData, the chart and the text views.
        initViews();
        initDataFromArgs();
        return view;
    }

    private void loadNativeAds() {
    }

    private void initDataFromArgs() {
        // The arguments bundle is read without a null check. Without a "data" result no paper id
        // is set, so onRefreshFragment never fetches.
        PaidResult paidResult = (PaidResult) getArguments().getSerializable("data");
        type = getArguments().getString("type");
        key = getArguments().getString("Title");
        if (paidResult != null) {
            paperId = paidResult.getMockId() + "";
            // The fetch starts at creation only when "Category" is true; otherwise it waits for an
            // outside onRefreshFragment call.
            if (getArguments().getBoolean("Category", false)) {
                onRefreshFragment();
            }
        }
    }

    private void initViews() {
        chart = (BarChart) view.findViewById(R.id.bar_chart);
        chart.setNoDataText("");
        llNoData = view.findViewById(R.id.ll_no_data);
        ivRankUser = (ImageView) view.findViewById(R.id.iv_rank_user);
        ivRankTopper = (ImageView) view.findViewById(R.id.iv_rank_topper);
        tvMe = (TextView) view.findViewById(R.id.tv_you);
        tvTopper = (TextView) view.findViewById(R.id.tv_topper);
        tvAverage = (TextView) view.findViewById(R.id.tv_average);

        rlNativeAd = (RelativeLayout) view.findViewById(R.id.rl_native_ad_1);

        try {
            // If the user has an image it is loaded; otherwise the view_profile drawable is used.
            // Any exception from the login SDK or the loader is printed and does not stop view
            // setup.
            if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserImage())) {
                SupportUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivRankUser);
            } else {
                SupportUtil.loadUserImage(activity, "", ivRankUser, R.drawable.view_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshFragment() {
        // This guard stops a loaded result from being fetched again and skips calls made before a
        // paper id exists.
        if (compareBean == null && !SupportUtil.isEmptyOrNull(paperId)) {
            fetchData();
        }
    }

    private void fetchData() {
        // Without valid login details no request is sent and initOperations is called instead, so
        // the comparison stays unloaded until a later refresh.
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> map = new HashMap<>(4);
            map.put("application_id", activity.getPackageName());
            map.put("paper_id", paperId);
            map.put("type", type);
            map.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(activity).getConfigManager()
                    .getData(0, "gk_paid", "get-leaderboard-compare-v2", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {
                            if (success && !SupportUtil.isEmptyOrNull(data)) {
                                try {
                                    // A null result, such as for a JSON "null" body, falls through
                                    // to the no-data view, and malformed JSON is caught below, as
                                    // is an average string that Float.parseFloat cannot read.
                                    compareBean = ConfigManager.getGson().fromJson(data, CompareBean.class);
                                    if (compareBean != null) {
                                        showData();
                                    } else {
                                        showNoData();
                                    }
                                } catch (JsonSyntaxException | NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                    // The bean is cleared so a reply that failed to display is not
                                    // kept. onRetry can then show its prompt, and a later
                                    // onRefreshFragment fetches again.
                                    compareBean = null;
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            // The retry prompt is shown only while nothing has loaded, so it never
                            // covers a chart that is already drawn.
                            if (compareBean == null) {
                                BaseUtil.showNoDataRetry(llNoData, retry);
                            }
                        }
                    });
        } else if (!MockerPaidSdk.isValidLoginDetails()) {
            MockerPaidSdk.getInstance(activity).initOperations();
        }
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        SupportUtil.loadUserImage(getContext(), compareBean.getTopperImage(), ivRankTopper,
                R.drawable.view_profile);
        createChart();
        setTextData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAds();
            }
        }, 1500);
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
        if (chart != null) {
            // This replaces the empty text set in initViews, so an empty chart shows this message.
            chart.setNoDataText("No chart data available.");
        }
    }

    private void setTextData() {
        //set time fromate while in time type
        if (isTime()) {
            // Time values are read as milliseconds and shown as minutes and seconds.
            tvMe.setText(String.format(mine_time, key, getFormatTime(compareBean.getUserVal())));
            tvTopper.setText(String.format(topper_time, key, getFormatTime(compareBean.getMaxVal())));
            // The average arrives as a string and is parsed here. Float.parseFloat throws on null
            // or non-numeric text, and the fetch callback catches both cases.
            tvAverage.setText(String.format(average, key,
                    getFormatTime(Float.parseFloat(compareBean.getAvgVal()))));
        } else {

            tvMe.setText(String.format(mine, key, compareBean.getUserVal()));
            tvTopper.setText(String.format(topper, key, compareBean.getMaxVal()));
            tvAverage.setText(String.format(average, key, String.format(Locale.ENGLISH, "%.2f",
                    Float.parseFloat(compareBean.getAvgVal())) + ""));
        }
    }

    private boolean isTime() {
        return type.equalsIgnoreCase("time");
    }

    /**
     * The int cast applies before the division, so fractions are dropped. For example, 125000
     * gives sec = 125, printed as " 2 min  5 sec", because %2d pads single digits with a space.
     */
    private String getFormatTime(float userVal) {
        int sec = (int) userVal / 1000;
        return String.format("%2d min %2d sec", sec / 60, sec % 60);
    }

    /**
     * Returns whole minutes for the bar heights. For example, 125000 gives 2, and any value under
     * 60000 gives 0.
     */
    private int getFormatTimeInSeconds(float userVal) {
        return (int) userVal / 60000;
    }

    private void createChart() {
        chart.setVisibility(View.VISIBLE);

        // clear() removes data left from an earlier showData before the new entries are added.
        chart.clear();
        chart.setTouchEnabled(false);
        // The x positions 0, 1 and 2 hold the user, topper and average values in that order. The
        // three colours set below are applied to the bars in the same order.
        List<BarEntry> values = new ArrayList<BarEntry>();
        if (isTime()) {
            values.add(new BarEntry(0, getFormatTimeInSeconds(compareBean.getUserVal())));
            values.add(new BarEntry(1, getFormatTimeInSeconds(compareBean.getMaxVal())));
            values.add(new BarEntry(2, getFormatTimeInSeconds(Float.parseFloat(compareBean.getAvgVal()))));

        } else {
            values.add(new BarEntry(0, compareBean.getUserVal()));
            values.add(new BarEntry(1, compareBean.getMaxVal()));
            values.add(new BarEntry(2, Float.parseFloat(compareBean.getAvgVal())));
        }

        chart.getLegend().setEnabled(false);
        BarDataSet d1 = new BarDataSet(values, type.toUpperCase());
        d1.setValueTextSize(12.0f);
        d1.setValueTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
        d1.setColors(SupportUtil.getColor(R.color.mcq_paid_color_app, activity), SupportUtil.getColor(R.color.mcq_paid_color_green, activity),
                SupportUtil.getColor(R.color.mcq_paid_color_orange, activity));

        BarData dataSets = new BarData(d1);
        chart.setData(dataSets);
        chart.setFitBars(false);
        chart.invalidate();

        Description d = new Description();
        d.setText(type.toUpperCase());
        // The second setText overwrites the first, so the description has empty text.
        d.setText("");
        chart.setDescription(d);

        // The formatter maps x index 0 to 2 to empty labels, and axis labels are also turned off
        // below. An index outside 0 to 2 would throw.
        final String[] quarters = new String[]{"", "", ""};
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return quarters[(int) value];
            }
        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        xAxis.setXOffset(50f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawAxisLine(false);

        YAxis yAxis = chart.getAxisRight();
        YAxis leftyAxis = chart.getAxisLeft();
        yAxis.setEnabled(false);
        leftyAxis.setDrawAxisLine(false);
        // Fixes the axis floor at zero so bar heights compare from zero.
        leftyAxis.setAxisMinimum(0f);
        leftyAxis.setTextColor(SupportUtil.getColor(R.color.themeTextColor,activity));

        chart.animateY(1000);
    }
}
