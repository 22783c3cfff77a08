/*
 * Minimal chart queries: the data, the y range, the highlight distance and the maximum visible
 * count.
 */
package chart;

import chartdata.ChartData;

public interface BaseChartProvider {
    float getMaxHighlightDistance();

    int getMaxVisibleCount();

    float getYChartMax();

    float getYChartMin();

    ChartData getData();
}
