package com.galrotro.smart_monitor.ui.activity.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.OnlineDoctorFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.OnlineLawyerFragment;

/**
 * The vet tab (type 1, the online vets) or the legal page (type 2, the online lawyers) under the tab title
 * bar. The title's record button opens the consultation records, or the service records when userType is not
 * 0 (the account is a vet or lawyer).
 */
public class DoctorFragment extends BaseTabFragment {
    private int type;
    private int userType;

    public static DoctorFragment initInstance(int type, int userType) {
        DoctorFragment fragment = new DoctorFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("userType", userType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_doctor);
        super.initView(savedInstanceState);
        type = getArguments().getInt("type", 1);
        userType = getArguments().getInt("userType", 0);
        showDoctorTabTitle();
        Fragment list = type == 2 ? OnlineLawyerFragment.getInstance(2) : OnlineDoctorFragment.getInstance(1);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_doctor_content, list).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tab_title_right) {
            UILuancher.startInterrogationRecordActivity(mContext, type, 0, userType != 0 ? 2 : 1, 0);
        }
    }
}
