// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a bar chart view (keeps its data;
// no renderer).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is only stored here; in MPAndroidChart it pads the x range by half a bar width.
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }
}
