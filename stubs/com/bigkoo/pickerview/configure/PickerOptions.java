// Stand-in for Android-PickerView 4.x (not served): the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public boolean isDialog, cyclic, outSideCancelable = true;
    /**
     * textColorCenter starts at 0, which style() treats as unset; the library defaults it to a
     * dark grey.
     */
    public int textSizeContent = 18, textColorCenter, bgColorWheel = 0xFFFFFFFF, outSideColor = 0x60000000;
    public int submitColor, cancelColor, option1;
    public String titleText;
    // time picker
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date, startDate, endDate;
}
