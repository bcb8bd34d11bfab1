// Stand-in for MPAndroidChart 3.1 (not served): a vertical axis (the left one has its labels on the left, the right
// one on the right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
