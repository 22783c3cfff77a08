/*
 * Adds a per-axis transformer and inversion flag plus the visible x range. getData narrows the
 * inherited return type to AxisChartData.
 */
package chart;

import com.github.mikephil.charting.components.YAxis;

import chartdata.AxisChartData;
import chartutil.AxisTransformer;

public interface ChartViewportProvider extends BaseChartProvider {
    AxisTransformer getAxisTransformer(YAxis.AxisDependency d);

    boolean isInverted(YAxis.AxisDependency d);

    AxisChartData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
