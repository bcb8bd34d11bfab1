/*
 * Keeps a clear button's visibility in step with an EditText's text: visible while it holds text,
 * gone when it is empty.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows a search field's clear button only while the field holds text.
 */
public class InputWatcher implements TextWatcher {

    private final ImageView clear;

    public InputWatcher(ImageView clear, EditText editText) {
        this.clear = clear;
        // Sets the starting state from the field's current text, since the watcher only hears
        // later changes; the caller still registers this watcher on the field.
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the button gives up its space when the field is emptied.
        clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
