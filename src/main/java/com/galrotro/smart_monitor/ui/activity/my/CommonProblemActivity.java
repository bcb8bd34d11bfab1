/*
 * Screen that shows the common_problems string array in a ListView, one row per element. Its title
 * is set with a back control.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

/**
 * Common questions about the app, each with its answer.
 */
public class CommonProblemActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.common_problem_title), true);
        ListView listView = findViewById(R.id.lv_common_problem);
        // This ArrayAdapter constructor takes no field id, so the root of item_common_problem must
        // itself be a TextView. An empty array shows an empty list.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_common_problem,
                getResources().getStringArray(R.array.common_problems)));
    }
}
