// Stand-in for Android-PickerView 4.x (not served): the year, month, day, hour, minute and second wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WheelTime {
    /** How getTime() is read back into a Date (it writes "yyyy-MM-dd HH:mm:ss"). */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final NumberPicker[] wheels = new NumberPicker[6];

    WheelTime(Context context, LinearLayout row, boolean[] type, String[] labels, Calendar date, Calendar start,
              Calendar end, boolean cyclic) {
        // Outside the range's years, these bounds are fixed: 1 to 12 for months, 1 to the month's
        // length for days, and full ranges for time.
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                Calendar.SECOND};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            int value = date.get(fields[i]) + (i == 1 ? 1 : 0);
            wheel.setValue(Math.max(min[i], Math.min(max[i], value)));
            wheel.setWrapSelectorWheel(cyclic);
            String label = labels[i];
            boolean pad = i > 0;
            wheel.setFormatter(v -> (v < 10 && pad ? "0" + v : String.valueOf(v)) + label);
            wheels[i] = wheel;
            if (type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> updateDays();
        wheels[0].setOnValueChangedListener(days);
        wheels[1].setOnValueChangedListener(days);
        updateDays();
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    NumberPicker[] getWheels() {
        return wheels;
    }

    /** The picked time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", wheels[0].getValue(), wheels[1].getValue(),
                wheels[2].getValue(), wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
    }
}
