// Stand-in for MPAndroidChart 3.1 (not served): the description label; the app's charts switch it off, so none is
// drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
