/*
 * Shows a comparison of the user, the topper and the average for a paid mock result, as a
 * three-bar chart with text lines and a native ad. The metric is picked by an index into the
 * parallel TYPE and TYPE_TITLE arrays. updateUI sets type and key from that index and then calls
 * onRefreshFragment, which fetches only while no CompareBean is loaded and a paper id exists. At
 * creation updateUI(0) runs as soon as a result argument is present, so the score comparison is
 * requested straight away. A successful reply is parsed into compareBean, and showData then draws
 * the chart, fills the text and loads the ad.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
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

public class PaidResultCompareSubFragment3 extends BaseFragment {

    /**
     * These are the request type values. TYPE[i] pairs with TYPE_TITLE[i], so both arrays must
     * keep the same order and length.
     */
    private final String TYPE[] = new String[]{"score", "accuracy",
            "correct", "attempt",
            "incorrect", "time"};
    /**
     * Display titles, used as key in the text lines.
     */
    private final String TYPE_TITLE[] = new String[]{"Score", "Accuracy", "Correct Answer",
            "Attempted Question", "Incorrect Answer", "Time Taken"};
    private View view;
    private Activity activity;
    String type, paperId;
    CompareBean compareBean;
    private TextView tvMe, tvTopper, tvAverage;
    private View llNoData;

    private String mine = "Your %s - %.2f.";
    private String topper = "Topper %s - %.2f.";
    /**
     * The average is passed in as text that is already formatted, so this pattern uses %s rather
     * than %.2f.
     */
    private String average = "Average %s - %s.";

    private String mine_time = "%s by you - %s.";
    private String topper_time = "%s by Topper - %s.";
    RelativeLayout rlNativeAd;
    String key;
    /**
     * Filled in initViews with three references to one decoded bitmap.
     */
    ArrayList<Bitmap> imageList = new ArrayList<>();
    private PaidResult paidResult;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_chart_no_data, container, false);
        activity = getActivity();
        // initViews must run before initDataFromArgs, because that call can start a fetch whose
        // callbacks write to these views.
        initViews();
        setRecyclerView();
        initDataFromArgs();
        return view;
    }

    private void loadNativeAds() {
        // Ads load only when the ad SDK has an instance and the layout contains the ad container.
        if (AdsSDK.getInstance() != null && rlNativeAd != null) {
            SupportUtil.loadNativeAds(activity, rlNativeAd, R.layout.ads_native_unified_card,
                    true);
        }
    }

    private void setRecyclerView() {
    }

    private void initDataFromArgs() {
        // The result is kept in a field because updateUI checks it before it switches metric.
        paidResult = (PaidResult) getArguments().getSerializable("data");
        if (paidResult != null) {
            paperId = paidResult.getMockId() + "";
            // Index 0 selects "score" with the title "Score" and starts the first fetch.
            updateUI(0);
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        tvMe = (TextView) view.findViewById(R.id.tv_you);
        tvTopper = (TextView) view.findViewById(R.id.tv_topper);
        tvAverage = (TextView) view.findViewById(R.id.tv_average);

        rlNativeAd = (RelativeLayout) view.findViewById(R.id.rl_native_ad_1);

        // The bitmap is decoded once, and the same Bitmap object is added three times.
        Bitmap ic_search = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mock_refresh);
        imageList.add(ic_search);
        imageList.add(ic_search);
        imageList.add(ic_search);
    }

    @Override
    public void onRefreshFragment() {
        if (compareBean == null && !SupportUtil.isEmptyOrNull(paperId)) {
            fetchData();
        }
    }

    private void fetchData() {
        // Without valid login details no request is sent and initOperations is called instead, so
        // nothing loads until a later refresh.
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> map = new HashMap<>(4);
            map.put("application_id", activity.getPackageName());
            map.put("paper_id", paperId);
            map.put("type", type);
            map.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(activity).getConfigManager()
                    .getData(0, "gk_paid", "get-leaderboard-compare", map, new
                            ConfigManager
                                    .OnNetworkCall() {
                                @Override
                                public void onComplete(boolean success, String data) {
                                    if (success && !SupportUtil.isEmptyOrNull(data)) {
                                        try {
                                            // A null result from Gson leads to the no-data view.
                                            compareBean = ConfigManager.getGson().fromJson(data, CompareBean
                                                    .class);
                                            if (compareBean != null) {
                                                showData();
                                            } else {
                                                showNoData();
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                            showNoData();
                                        }
                                    } else {
                                        showNoData();
                                    }
                                }

                                @Override
                                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                                    // The retry prompt is shown only while nothing has loaded.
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
        createChart();
        setTextData();
        // The ad loads straight after the chart and the text, with no delay.
        loadNativeAds();
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);

    }

    private void setTextData() {
        //set time fromate while in time type
        if (isTime()) {
            // Time values are read as milliseconds and shown as minutes and seconds by
            // getFormatTime.
            tvMe.setText(String.format(mine_time, key, getFormatTime(compareBean.getUserVal())));
            tvTopper.setText(String.format(topper_time, key, getFormatTime(compareBean.getMaxVal())));
            // The average arrives as a string. Float.parseFloat throws on null or non-numeric
            // text.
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

    private String getFormatTime(float userVal) {
        // The int cast applies before the division. For example, 90500.7 becomes 90500, which
        // gives sec = 90 and the text " 1 min 30 sec".
        int sec = (int) userVal / 1000;
        return String.format("%2d min %2d sec", sec / 60, sec % 60);
    }

    private int getFormatTimeInSeconds(float userVal) {
        // Returns whole seconds for the time bars. For example, 125000 gives 125 and 999 gives 0.
        return (int) userVal / 1000;
    }
//for chart

    private void createChart() {
        // The chart is looked up from the view on every call, not kept in a field.
        BarChart chart = (BarChart) view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);
        // clear() drops data from an earlier draw before the new entries are added.
        chart.clear();
        // The x positions 0, 1 and 2 hold the user, topper and average values, and they take the
        // three colours below in the same order.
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
        // The bar value labels are always drawn in white.
        d1.setValueTextColor(Color.WHITE);
        d1.setColors(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity), SupportUtil.getColor(R.color.colorPrimary, activity),
                SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));
        BarData dataSets = new BarData(d1);
        chart.setData(dataSets);
        chart.setFitBars(false);
        chart.invalidate();
        // The formatter maps x index 0 to 2 to empty labels, and labels are also switched off
        // below. An index outside 0 to 2 would throw.
        final String[] quarters = new String[]{"", "", ""};
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return quarters[(int) value];
            }
        };
        Description d = new Description();
        d.setText(type.toUpperCase());
        // The second setText overwrites the first, so the description has empty text.
        d.setText("");
        chart.setDescription(d);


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
        AxisBase leftyAxis = chart.getAxisLeft();
        yAxis.setEnabled(false);
        leftyAxis.setDrawAxisLine(false);
        // The left axis starts at zero. The right axis is disabled, so the left one is the only
        // scale shown.
        leftyAxis.setAxisMinimum(0f);
    }

    /**
     * Builds a data set of two entries, with the topper and average values as the x positions and
     * 1 and 2 as the heights, and sets it on the same chart.
     */
    private void showRankChart() {
        BarChart chart = (BarChart) view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(compareBean.getMaxVal(), 1);
        valueSet1.add(v1e1);

        BarEntry v1e3 = new BarEntry(Float.parseFloat(compareBean.getAvgVal()), 2);
        valueSet1.add(v1e3);

        BarDataSet barDataSet2 = new BarDataSet(valueSet1, "");

        barDataSet2.setColors(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity), SupportUtil.getColor(R.color.colorPrimary, activity),
                SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));

        List<String> list = new ArrayList<>();
        list.add("Me");
        list.add("Topper");
        list.add("Average");


        BarData dataSets = new BarData(barDataSet2);
        chart.setData(dataSets);
    }

    private void updateUI(int position) {
        // Does nothing before a result argument is present, and the position must be 0 to 5 or the
        // array lookups throw. onRefreshFragment fetches only while compareBean is null, so a
        // switch after a load changes type and key but starts no request.
        if (paidResult != null) {
            type = TYPE[position];
            key = TYPE_TITLE[position];
            onRefreshFragment();
        }
    }

}
