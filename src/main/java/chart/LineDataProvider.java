/*
 * Viewport provider that also hands out the chart's line data.
 */
package chart;

import chartdata.LineData;

public interface LineDataProvider extends ChartViewportProvider {
    LineData getLineData();
}
