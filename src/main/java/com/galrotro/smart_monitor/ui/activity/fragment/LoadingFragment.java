/*
 * A plain fragment that applies the saved language (default "ZH") before inflating the loading
 * layout into its container, without attaching it, so the text in that layout uses the chosen
 * language.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;

public class LoadingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());//添加多语言支持

        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
