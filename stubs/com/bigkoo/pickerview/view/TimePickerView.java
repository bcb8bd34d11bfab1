// Stand-in for Android-PickerView 4.x (not served): a date and time picker.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        wheelTime = new WheelTime(options.context, wheelRow, options.type, options.labels, date, options.startDate,
                options.endDate, options.cyclic);
        for (android.widget.NumberPicker wheel : wheelTime.getWheels()) {
            style(wheel);
        }
    }

    /** Reads the wheels back through WheelTime.dateFormat, keeps the time within the range and hands it over. */
    @Override
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        try {
            Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
            if (options.startDate != null && date.before(options.startDate.getTime())) {
                date = options.startDate.getTime();
            }
            if (options.endDate != null && date.after(options.endDate.getTime())) {
                date = options.endDate.getTime();
            }
            // The view passed is always null in this stub, whereas the library passes the view
            // that was clicked.
            options.timeSelectListener.onTimeSelect(date, null);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
