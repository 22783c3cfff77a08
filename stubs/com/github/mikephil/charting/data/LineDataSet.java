// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a line's points.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
