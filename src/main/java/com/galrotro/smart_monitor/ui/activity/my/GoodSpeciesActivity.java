/*
 * Shows a pull-to-refresh list of selectable species tags, lets the user toggle entries, and posts
 * the chosen ids and names over EventBus when the title's right action is pressed. initView reads
 * preset ids from the intent, hooks the refresh listener, builds the adapter and then calls
 * autoRefresh, which starts the first fetch. Each fetch refills goodSpeciesArr in place and marks
 * entries whose tag id was preset. The adapter draws its rows from that same list, so
 * notifyDataSetChanged shows the new content. Selection state lives on the GoodSpeciesInfo items
 * themselves and is read back when the right action is pressed.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.GoodSpeciesInfo;
import com.galrotro.smart_monitor.event.SelectorGoodSpeciesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 好成绩适用品种
 */

public class GoodSpeciesActivity extends BaseActivity {

    // Bound by GoodSpeciesActivity$$ViewBinder
    SmartRefreshLayout springview;
    ListView mListView;
    TextView tv_prompt;

    private LazyAdapter mAdapter;
    public static final String INTENT_KEY = "good_species_ids";

    /**
     * Cleared and refilled on each load rather than reassigned, so the adapter and click handler
     * keep working on the same object.
     */
    private ArrayList<GoodSpeciesInfo> goodSpeciesArr = new ArrayList<>();

    private int isNoData = 0;
    private int currPager = 1;//当前页
    /**
     * Tag ids to show as already selected; stays empty, so nothing starts selected, unless the
     * intent supplies a list.
     */
    private ArrayList<String> goodSpeciesIdList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_species;
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.good_species), getStrForResources(R.string.confirm), true);

        try {

            // A missing bundle or key keeps the empty default list, and any exception here is only
            // logged, so the screen still loads.
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                ArrayList<String> presetIds = bundle.getStringArrayList(INTENT_KEY);
                if (null != presetIds) {
                    goodSpeciesIdList = presetIds;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only refresh fetches data; load-more just closes both indicators, since the whole list
        // comes back in one response.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListTagInfo(true);
            }
        });

        initAdapter();

        // Must come after initAdapter, because the refresh it triggers ends in a handler that
        // calls mAdapter.notifyDataSetChanged.
        springview.autoRefresh();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // An empty string means no item is selected, so a hint toast is shown and the screen stays
        // open; otherwise ids and names are posted together and the activity closes.
        String result = getSelectResult();
        if (!TextUtils.isEmpty(result)) {
            EventBus.getDefault().post(new SelectorGoodSpeciesEvent(getSelectResultId(), result));
            finish();
        } else {
            ToastUtil.showShort(mContext, R.string.good_species_hint);
        }

    }


    /**
     * 获取好成绩适用品种列表
     */
    private void getListTagInfo(boolean isRefresh) {


        try {

            // Request body is {"listTagInfo":{"parentId":-1,"queryType":2}}.
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("parentId", -1);
            jsonObjectData.put("queryType", 2);

            JSONObject jsonObjectRoot = new JSONObject();
            jsonObjectRoot.put("listTagInfo", jsonObjectData);

            String requestParams = jsonObjectRoot.toString();

            CallHttpManager
                    .initInstance(mContext)
                    .postData(mContext,
                            "listTagInfo",
                            requestParams, new RequestListener() {
                                @Override
                                public void onComplete(final JSONObject result) {

                                    // List and view changes are posted to the UI thread, as the
                                    // listener is not assumed to call back on it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                // If rows is missing this throws before the clear,
                                                // so the previous items stay and the catch only
                                                // closes the indicators.
                                                String data = result.getJSONArray("rows").toString();
                                                goodSpeciesArr.clear();

                                                List<GoodSpeciesInfo> resultFromJson = JSON.parseArray(data, GoodSpeciesInfo.class);
                                                goodSpeciesArr.addAll((ArrayList) resultFromJson);


                                                // Marks each item whose tag id appears in
                                                // goodSpeciesIdList, stopping at the first match;
                                                // preset ids ["3","7"] mark the items with tag ids 3
                                                // and 7. Toggles made earlier lived on the items
                                                // dropped by the clear, so a refresh does not carry
                                                // them over.
                                                for (int i = 0; i < goodSpeciesArr.size(); i++) {
                                                    for (int j = 0; j < goodSpeciesIdList.size(); j++) {
                                                        if (goodSpeciesIdList.get(j).equals(goodSpeciesArr.get(i).getTagId())) {
                                                            goodSpeciesArr.get(i).setSelect(true);
                                                            break;
                                                        }

                                                    }

                                                }

                                                // The prompt is shown only when the response held no
                                                // rows.
                                                tv_prompt.setVisibility(goodSpeciesArr.size() > 0 ? View.GONE : View.VISIBLE);
                                                mAdapter.notifyDataSetChanged();

                                                springview.finishRefresh();
                                                springview.finishLoadMore();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                springview.finishRefresh();
                                                springview.finishLoadMore();

                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String error) {
                                    // On failure the list keeps its previous content; only the
                                    // refresh and load-more indicators are stopped.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            springview.finishRefresh();
                                            springview.finishLoadMore();
                                        }
                                    });
                                }

                            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initAdapter() {
        try {

            //初始化
            mAdapter = new LazyAdapter<GoodSpeciesInfo>(this, goodSpeciesArr) {
                @Override
                public View layoutView(ArrayList dataArr, int position, View convertView, ArrayList agrs) {
                    if (convertView == null) {
                        // A recycled row is reused as is; only a new row is inflated, and the
                        // child lookups below run for both.
                        convertView = getLayoutInflater().inflate(R.layout.item_good_species, null);
                    }
                    TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
                    ImageView iv_check = ViewHolderUtils.get(convertView, R.id.iv_check);

                    GoodSpeciesInfo goodSpeciesInfo = goodSpeciesArr.get(position);
                    tv_name.setText(goodSpeciesInfo.getTagName());
                    // Visibility is set in both cases so a recycled row never keeps the check mark
                    // of the item it showed before.
                    iv_check.setVisibility(goodSpeciesInfo.isSelect() ? View.VISIBLE : View.GONE);

                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flips the item's select flag in place and redraws the list; nothing else
                    // records the choice.
                    GoodSpeciesInfo goodSpeciesInfo = goodSpeciesArr.get(position);
                    if (goodSpeciesInfo.isSelect()) {
                        goodSpeciesInfo.setSelect(false);
                    } else {
                        goodSpeciesInfo.setSelect(true);
                    }
                    mAdapter.notifyDataSetChanged();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins names of selected items with "、" and removes the trailing separator, so A and C
     * selected gives "A、C"; with nothing selected the result is an empty string.
     */
    private String getSelectResult() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < goodSpeciesArr.size(); i++) {
            GoodSpeciesInfo goodSpeciesInfo = goodSpeciesArr.get(i);
            if (goodSpeciesInfo.isSelect()) {
                stringBuilder.append(goodSpeciesInfo.getTagName() + "、");

            }

        }

        if (stringBuilder.toString().length() > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            return stringBuilder.toString();
        }

    }


    /**
     * Collects tag ids of selected items in list order, matching the name order built by
     * getSelectResult.
     */
    private ArrayList<String> getSelectResultId() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < goodSpeciesArr.size(); i++) {
            GoodSpeciesInfo goodSpeciesInfo = goodSpeciesArr.get(i);
            if (goodSpeciesInfo.isSelect()) {
                list.add(goodSpeciesInfo.getTagId());
            }
        }
        return list;
    }


}
