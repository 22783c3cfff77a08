// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a limit line drawn across an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }
}
