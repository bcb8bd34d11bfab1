// Stand-in for Android-PickerView 4.x (not served): the positions picked on the three wheels, handed back by
// returnData().
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
