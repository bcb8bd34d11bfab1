/*
 * Shows the category list returned by AppUtils.getData and lets the user pick one to relate a
 * device to. The code passed in the launching intent decides which row carries the check mark.
 * Tapping a row posts a RelationTypeEvent with that entity and closes the screen, so the choice
 * goes back through EventBus and not through an activity result.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.RelationTypeEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 描述:关联类目
 */

public class CategoryTypeActivity extends BaseActivity {

    private ListView mListView;

    private LazyAdapter<TableEntity> adapter;

    public static final String TYPE_POSITION = "type_position";

    /**
     * Code of the chosen category. When it is null or empty, the first row is shown checked.
     */
    private String code;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra(TYPE_POSITION);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.device_relation), true);
        mListView = findViewById(R.id.list_select_type);
        initAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entity is sent whole in the event, so a listener gets both its name
                // and its code. Updating code and redrawing first moves the check mark before the
                // screen closes.
                code = adapter.getItem(position).getCode();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RelationTypeEvent(adapter.getItem(position)));
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new LazyAdapter<TableEntity>(this) {
            @Override
            public View layoutView(ArrayList<?> arrayList, int i, View view, ArrayList<TableEntity> arrayList2) {
                // Reuses a recycled row when the list supplies one and inflates a new one only
                // otherwise.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.select_type_item, null);
                }
                TableEntity entity = getItem(i);
                TextView tv_type_name = view.findViewById(R.id.tv_type_name);
                ImageView iv_type_check = view.findViewById(R.id.iv_type_check);
                tv_type_name.setText(entity.getName());
                // For example, with code empty only row 0 shows the check. With code equal to the
                // third entry's code only row 2 does. A code that matches no entry leaves every
                // row unchecked.
                if (TextUtils.isEmpty(code)) {
                    if (i == 0) {
                        iv_type_check.setVisibility(View.VISIBLE);
                    } else {
                        iv_type_check.setVisibility(View.GONE);
                    }
                } else {
                    if (code.equals(entity.getCode())) {
                        iv_type_check.setVisibility(View.VISIBLE);
                    } else {
                        iv_type_check.setVisibility(View.GONE);
                    }
                }
                return view;
            }
        };
        mListView.setAdapter(adapter);
        adapter.addList(AppUtils.getData(mContext));
    }

    /**
     * Closes this screen when a CloseBreakEvent is delivered; a null event is ignored.
     */
    public void onEvent(CloseBreakEvent event){
        if (event == null)return;
        finish();
    }
}
