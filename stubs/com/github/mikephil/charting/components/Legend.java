// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
