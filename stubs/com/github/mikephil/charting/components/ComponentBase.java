// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): what every chart component has.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    protected float textSize = 10f;
    protected float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Stored as given; MPAndroidChart clamps it to 6–24 dp and converts it to pixels.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setXOffset(float offset) {
        this.xOffset = offset;
    }
}
