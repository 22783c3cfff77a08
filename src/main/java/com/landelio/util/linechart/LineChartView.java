/*
 * Wraps a custom View that draws a line chart directly on a Canvas. The wrapper's methods only
 * change the inner view's points, footer and limit, then call invalidate. ChartView.onDraw later
 * reads that shared state and draws it, with 100 at the plot's top and 0 at its bottom.
 */
package com.landelio.util.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.landelio.bean.MCQTestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "Reform effect" chart: the marks percent of each test in the list as a line (0-100), the upper
 * limit (the average) as a dashed line, and the footer text under it. The chart view is added to
 * the container given to the constructor.
 */
public class LineChartView {

    private final ChartView chart;

    public LineChartView(View container) {
        // The view is added at a fixed height of 180dp. A container that is not a ViewGroup gets
        // nothing added, and getChart hands the view to the caller.
        chart = new ChartView(container.getContext());
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(chart, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * container.getResources().getDisplayMetrics().density)));
        }
    }

    public void clearChart() {
        chart.points.clear();
        chart.footer = null;
        // -1 means no limit line; onDraw draws it only for values of 0 or more.
        chart.upperLimit = -1;
        chart.invalidate();
    }

    public void setChartData(List<MCQTestEntity> list, String footer) {
        chart.points.clear();
        if (list != null) {
            for (MCQTestEntity entity : list) {
                // Clamping keeps each point inside the plot: a value of 120 is stored as 100, and
                // -5 as 0.
                chart.points.add(Math.max(0, Math.min(100, entity.getMarksPercent())));
            }
        }
        chart.footer = footer;
        chart.invalidate();
    }

    public void setUpperLimit(int upperLimit) {
        chart.upperLimit = upperLimit;
        chart.invalidate();
    }

    public View getChart() {
        return chart;
    }

    static class ChartView extends View {
        final List<Integer> points = new ArrayList<>();
        String footer;
        int upperLimit = -1;
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint limit = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        ChartView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            line.setColor(Color.rgb(33, 150, 243));
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(2 * density);
            limit.setColor(Color.rgb(244, 67, 54));
            limit.setStyle(Paint.Style.STROKE);
            limit.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
            text.setColor(Color.DKGRAY);
            text.setTextSize(12 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // One text line is reserved above the plot and two below it, the lower one holding the
            // footer.
            float left = getPaddingLeft(), top = getPaddingTop() + text.getTextSize();
            float width = getWidth() - getPaddingRight() - left;
            float height = getHeight() - getPaddingBottom() - 2 * text.getTextSize() - top;
            if (width <= 0 || height <= 0) return;
            if (upperLimit >= 0) {
                // Example: with a 200px plot height and a limit of 60, y is top + 200 * 0.4 = top
                // + 80.
                float y = top + height * (1 - upperLimit / 100f);
                canvas.drawLine(left, y, left + width, y, limit);
            }
            Path path = new Path();
            int size = points.size();
            for (int i = 0; i < size; i++) {
                // Points are spread evenly from edge to edge: 3 points on a width of 300 get x
                // offsets 0, 150 and 300. A single point is centred, which avoids a division by
                // zero.
                float x = left + (size == 1 ? width / 2 : width * i / (size - 1));
                float y = top + height * (1 - points.get(i) / 100f);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
                // Dots use the filled text paint, with a radius of 1.5 times the line's stroke
                // width.
                canvas.drawCircle(x, y, line.getStrokeWidth() * 1.5f, text);
            }
            canvas.drawPath(path, line);
            if (footer != null) {
                canvas.drawText(footer, left, getHeight() - getPaddingBottom() - text.getTextSize() / 2, text);
            }
        }
    }
}
