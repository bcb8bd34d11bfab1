/*
 * Shows a three-entry list for picking a panel type (normal, fan, lamp), with a check mark on the
 * current choice. The incoming intent may carry the code of the current type under TYPE_POSITION.
 * The adapter compares that code with each row to place the check. Tapping a row stores its code,
 * posts a SelectTypeEvent carrying that entry, and closes the screen. A CloseBreakEvent also
 * closes it.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.SelectTypeEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectTypeActivity extends BaseActivity{

    private ArrayList<TableEntity> mList = new ArrayList<>();
    private ListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra, when present, replaces the "" default of code, so it decides which row
            // the adapter checks.
            code = intent.getStringExtra(TYPE_POSITION);
        }
        // Clearing first keeps the list at exactly three entries if this runs again. The codes "1"
        // to "3" are what code is compared against when rows are drawn.
        mList.clear();
        mList.add(new TableEntity("1",getString(R.string.panel_type_normal)));
        mList.add(new TableEntity("2",getString(R.string.panel_type_fan)));
        mList.add(new TableEntity("3",getString(R.string.panel_type_Lamp)));
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.select_type), true);
        mListView = findViewById(R.id.list_select_type);
        // The footer takes the list position just after the last data row.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.select_type_footerview, null);
        mListView.addFooterView(footer);

        initAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer's position equals adapter.getCount() (3 here), so tapping the footer
                // is ignored rather than looked up as an item.
                if (position >= adapter.getCount()) {
                    return;
                }
                code = adapter.getItem(position).getCode();
                adapter.notifyDataSetChanged();
                // The chosen TableEntity goes to subscribers through the default EventBus before
                // the screen finishes.
                EventBus.getDefault().post(new SelectTypeEvent(adapter.getItem(position)));
                finish();
            }
        });
    }

    private LazyAdapter<TableEntity> adapter;
    /**
     * Left empty when no type was passed in; the adapter then checks the first row.
     */
    private String code = "";

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        adapter = new LazyAdapter<TableEntity>(this) {

            @Override
            public View layoutView(ArrayList<?> listEntity, final int position,
                                   View convertView,ArrayList<TableEntity> list) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(
                            R.layout.select_type_item, null);
                }
                TableEntity tableEntity = getItem(position);
                TextView typeText = convertView.findViewById(R.id.tv_type_name);
                final ImageView isType = convertView.findViewById(R.id.iv_type_check);
                typeText.setText(tableEntity.getName());
                // Empty code: only row 0 shows the check. Otherwise the row whose code matches
                // shows it; for example, code "3" checks only the lamp row, and a code matching no
                // row checks none.
                if (TextUtils.isEmpty(code)) {
                    if (position == 0) {
                        isType.setVisibility(View.VISIBLE);
                    } else {
                        isType.setVisibility(View.GONE);
                    }
                } else {
                    if (code.equals(tableEntity.getCode())) {
                        isType.setVisibility(View.VISIBLE);
                    } else {
                        isType.setVisibility(View.GONE);
                    }
                }
                return convertView;
            }
        };
        mListView.setAdapter(adapter);
        // The three entries are handed over after the adapter is attached to the ListView.
        adapter.addList(mList);
    }

    /**
     * 收到关闭事件时关闭页面
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CloseBreakEvent event){
        if(event == null){
            return;
        }
        finish();
    }

    public static final String TYPE_POSITION = "type_position";
}
