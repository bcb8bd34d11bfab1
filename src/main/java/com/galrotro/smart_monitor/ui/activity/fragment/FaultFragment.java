/*
 * Displays an error text. The text can be set before or after the view exists. errorText keeps the
 * latest value, so a view built later still shows it.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;

/**
 * Shown in place of the record list when loading the records failed: the error's text.
 */
public class FaultFragment extends Fragment {
    private String errorText = "";
    private TextView tv_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        tv_error = view.findViewById(R.id.tv_error);
        tv_error.setText(errorText);
        return view;
    }

    public void setErrorText(String text) {
        errorText = text;
        // tv_error stays null until onCreateView has run. Until then the text only waits in
        // errorText, and onCreateView applies it.
        if (tv_error != null) {
            tv_error.setText(text);
        }
    }
}
