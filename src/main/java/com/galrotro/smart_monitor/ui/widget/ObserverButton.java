package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that is enabled only while every field it observes holds text and the screen has said (by
 * {@link #setTags}) that its own condition is met. It starts disabled.
 */
public class ObserverButton extends AppCompatButton {

    private final List<EditText> fields = new ArrayList<>();
    private boolean tags = true;

    public ObserverButton(Context context) {
        this(context, null);
    }

    public ObserverButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    /** Watches these fields: the button is enabled once none of them is empty. */
    public void observer(EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };
        for (EditText editText : editTexts) {
            fields.add(editText);
            editText.addTextChangedListener(watcher);
        }
        update();
    }

    /** The screen's own condition, as last set. */
    public boolean getTags() {
        return tags;
    }

    /** The screen's own condition (an address chosen, a format picked). */
    public void setTags(boolean tags) {
        this.tags = tags;
        update();
    }

    private void update() {
        boolean filled = true;
        for (EditText field : fields) {
            filled &= field.length() > 0;
        }
        setEnabled(tags && filled);
    }
}
