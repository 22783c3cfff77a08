/*
 * Sets up and fills MPAndroidChart pie charts from the caller's slice list. initPiChart applies
 * the hole setting and a title once. setPieData can then be called each time the slices change; it
 * replaces the chart's data and shows the chart.
 */
package com.landelio.util.piechart;

import android.text.SpannableString;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the result screen's pies: one slice per PieHelper in its colour, the title as the chart's
 * description; the hole is drawn as the active design asks.
 */
public class PieChartHelper {

    public void initPiChart(PieChart pieChart, SpannableString centerText) {
        if (pieChart == null) return;
        pieChart.setDrawHoleEnabled(MCQTemplate.get().isChartHoleEnable());
        setTitle(pieChart, centerText);
    }

    /**
     * A null title keeps the one set before.
     */
    public void setPieData(PieChart pieChart, ArrayList<PieHelper> pieData, SpannableString centerText) {
        if (pieChart == null || pieData == null) return;
        List<PieEntry> entries = new ArrayList<>();
        // Colours are kept in the same order as the entries, so slice i is drawn in the colour of
        // pieData element i.
        int[] colors = new int[pieData.size()];
        for (int i = 0; i < pieData.size(); i++) {
            // Slices carry an empty label, so only the colours tell them apart.
            entries.add(new PieEntry(pieData.get(i).getPercent(), ""));
            colors[i] = pieData.get(i).getColor();
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        pieChart.setData(new PieData(dataSet));
        if (centerText != null) {
            setTitle(pieChart, centerText);
        }
        pieChart.setVisibility(View.VISIBLE);
        pieChart.invalidate();
    }

    private void setTitle(PieChart pieChart, SpannableString title) {
        Description description = new Description();
        // A null title becomes an empty description rather than being skipped.
        description.setText(title == null ? "" : title.toString());
        pieChart.setDescription(description);
    }
}
