// Stand-in for Android-PickerView 4.x (not served): up to three linked wheels of options (the second and third
// follow the item picked on the wheel before).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(options.context);
            wheels[i].setWrapSelectorWheel(options.cyclic);
            style(wheels[i]);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, o, n) -> fill(1));
        wheels[1].setOnValueChangedListener((p, o, n) -> fill(2));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0);
        if (options.option1 < wheels[0].getMaxValue() + 1) {
            wheels[0].setValue(Math.max(0, options.option1));
            fill(1);
        }
    }

    /** Refills the wheel at index and the ones after it from the items picked before. */
    private void fill(int index) {
        for (int i = index; i < 3; i++) {
            List<T> list = i == 0 ? items1
                    : i == 1 ? (items2 == null ? null : get(items2, wheels[0].getValue()))
                    : (items3 == null ? null : get(get(items3, wheels[0].getValue()), wheels[1].getValue()));
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            if (list == null || list.isEmpty()) {
                wheel.setMaxValue(0);
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[list.size()];
            for (int k = 0; k < texts.length; k++) {
                T item = list.get(k);
                texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item);
            }
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(0);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Hands the positions of the three wheels to the listener. */
    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // The view passed is always null in this stub, whereas the library passes the view
            // that was clicked.
            options.optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                    wheels[2].getValue(), null);
        }
    }
}
