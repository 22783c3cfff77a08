package com.landelio.util.piechart;

/**
 * One slice of a result pie: its share in percent and its colour.
 */
public class PieHelper {

    private final int percent;
    private final int color;

    /**
     * Neither value is checked; percent is used as a slice weight as given.
     */
    public PieHelper(int percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public int getPercent() {
        return percent;
    }

    public int getColor() {
        return color;
    }
}
