/*
 * Adds bar data and the bar-specific drawing flags a renderer reads, on top of viewport access.
 */
package chart;

import chartdata.BarData;

public interface BarDataProvider extends ChartViewportProvider {
    boolean isDrawBarShadowEnabled();

    boolean isHighlightFullBarEnabled();

    boolean isDrawValueAboveBarEnabled();

    BarData getBarData();
}
