// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): one pie slice.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
