/*
 * Lists firmware .BIN files from the AP download directory whose names contain a type prefix taken
 * from the connected device's version, lets the user pick one, and returns its path and name to
 * the caller through setResult. getDatas rebuilds fileList on start and on each swipe refresh. The
 * adapter shows that same list, so selection changes made in onItemClick appear after
 * notifyDataSetChanged. The title's right button offers to delete every file in the directory and
 * then returns an empty path and name.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.APFileInfo;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.SelectAPfiledapter;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择AP固件
 */
public class SelectAPfileActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_prompt;

    private SelectAPfiledapter mAdapter;
    private ArrayList<APFileInfo> fileList = new ArrayList<>();
    private File myfile;
    private String type;//当前设备的大类，用于筛选固件文件名
    private Dialog show;

    @Override
    public int getLayoutId() {
        return R.layout.ac_select_ap_file;
    }

    @Override
    public void initView() {
        setTitleAndRightImage(getString(R.string.PDGJ0672), R.drawable.delete_photo, true);

        initRecylerView();

        String str = AppUtils.analyzeData2(ControlManager.getmInstance().getVer());

        LogUtils.e(TAG, "str==" + str);
        if (str != null) {
            String[] split = str.split("\\.");
            LogUtils.e(TAG, "split==" + split.length);
            if (split.length > 0 && split[0].length() > 0) {
                // type is the first dot-separated segment minus its last character, e.g. a version
                // of "AB3.1.0" gives "AB"; with no version string type stays null and no file
                // passes the filter.
                type = split[0].substring(0, split[0].length() - 1);

                LogUtils.e(TAG, "type==" + type);
            }
        }

        // Posted so the refresh spinner is set and the first scan runs on the UI thread after the
        // layout is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                getDatas();
            }
        });
    }

    private void initRecylerView() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(1), 0, 0, getResources().getColor(R.color.base_color)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; getDatas hands it fileList later.
        mAdapter = new SelectAPfiledapter(R.layout.item_ac_select_ap_file, null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void getDatas() {
        fileList.clear();

        myfile = new File(Constants.PPCW_AP_Download);
        if (!myfile.exists()) {
            // mkdir creates only the last directory level; if that fails, listFiles returns null
            // and the list stays empty.
            myfile.mkdir();
        }

        LogUtils.e("myfile.getAbsolutePath()" + myfile.getAbsolutePath());
        LogUtils.e("myfile.getPath()" + myfile.getPath());
        File[] files = myfile.listFiles();

        if (files != null) {
            for (File f : files) {
                LogUtils.e("file.getName()==" + f.getName());
                LogUtils.e("file.getPath()==" + f.getPath());
                LogUtils.e("file.getAbsoultePath()==" + f.getAbsolutePath());
                // The suffix test is case-sensitive, so a name ending in lowercase .bin is
                // skipped.
                if (f.getName().endsWith(".BIN") && type != null && f.getName().contains(type)) {
                    APFileInfo info = new APFileInfo();
                    info.setName(f.getName());
                    info.setPath(f.getPath());
                    fileList.add(info);
                }
            }
        }
        if (fileList.size() > 0) {
            // Reverses the order listFiles returned and preselects the first entry, so confirming
            // without a tap returns that file.
            Collections.reverse(fileList);
            fileList.get(0).setSelect(true);

        }
        // The prompt is visible only when no file matched.
        tv_prompt.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);

        mAdapter.setNewData(fileList);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        showDiaolg();
    }

    private void showDiaolg() {

        // The dialog is built once and reused on later taps.
        if (show == null) {
            show = StyledDialog.buildIosAlert("", getString(R.string.PDGJ0694), new MyDialogListener() {
                @Override
                public void onFirst() {
                    // Clears the whole download directory, including files the type filter hid,
                    // then signals the caller with an empty path and name.
                    FileUtils.deleteAllInDir(myfile);
                    ToastUtil.showShort(mContext, getString(R.string.del_success));
                    Intent i = new Intent();
                    i.putExtra("path", "");
                    i.putExtra("name", "");
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }

                @Override
                public void onSecond() {
                    StyledDialog.dismiss(show);
                }
            }).setBtnText(getString(R.string.yes), getString(R.string.no))
                    .setMsgColor(R.color.theme_color)
                    .setBtnColor(R.color.color_242424, R.color.color_242424, 0)
                    .show();
        } else {
            show.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps exactly one entry selected: the tapped one.
        for (int i = 0; i < fileList.size(); i++) {
            if (i == position) {
                fileList.get(i).setSelect(true);
            } else {
                fileList.get(i).setSelect(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_ap_offline_update_file_now_update:
                // Returns the first selected entry; with an empty list nothing is selected, so the
                // tap does nothing and the screen stays open.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {

                        LogUtils.e(TAG, "选择的固件路径==" + fileList.get(i).getPath());

                        Intent intent = new Intent();
                        intent.putExtra("path", fileList.get(i).getPath());
                        intent.putExtra("name", fileList.get(i).getName());
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                        break;
                    }

                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A swipe rebuilds the list from disk, resetting the selection to the first entry.
        getDatas();
    }
}
