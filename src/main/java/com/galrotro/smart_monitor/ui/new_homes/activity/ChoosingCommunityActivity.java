/*
 * Shows the server's tag groups as a list in which each row holds a group name and a grid of child
 * tags with an icon, a name and a post count. getListTagInfo posts a listTagInfo request and, on
 * success, replaces the contents of petLabelInfoArrayList in place and notifies the outer adapter.
 * Pull-to-refresh and the two onEvent handlers call the same query again, while load-more only
 * ends the indicators. Tapping a child tag returns that child to the calling activity as a
 * Serializable extra with RESULT_OK and finishes this screen.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择社区
 */
public class ChoosingCommunityActivity extends BaseActivity implements View.OnTouchListener {
    ConvenientBanner convenientBanner;
    private Context mContext;
    private EventBus mEventBus;
    private SmartRefreshLayout springview;
    private ListView mListView;
    private LazyAdapter mAdapter;
    private ArrayList<AdverInfo> adverInfoArrayList = new ArrayList<>();// 广告列表
    TextView tv_prompt;
    /**
     * This is the same list object that is handed to the outer adapter, so responses must change
     * it in place with clear and addAll rather than assign a new list.
     */
    private ArrayList<PetLabelInfo> petLabelInfoArrayList = new ArrayList<>();
    /**
     * Divisor for the grid divider rule: with 2, child items at odd positions (1, 3, 5) hide
     * tv_s_line and items at even positions show it.
     */
    private int CHOOSING_NUBER = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activty_choosing_community;
    }

    @Override
    public void initView() {
        mListView = findViewById(R.id.mListView);
        springview = findViewById(R.id.springview);
        tv_prompt = findViewById(R.id.tv_prompt);

        // mContext must be set before getListTagInfo runs below, because the query reads it right
        // away for SPUtils and CallHttpManager; the adapters read it later, when rows inflate.
        mContext = ChoosingCommunityActivity.this;
        initAdapter();// 初始化适配器
        // There is no paging, so load-more only ends both indicators; refresh runs the full query
        // again.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListTagInfo();
            }
        });
        getListTagInfo();//查询数据

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    // 初始化适配器
    public void initAdapter() {
        // If creating or attaching the adapter throws, the trace is printed and the list stays
        // without an adapter.
        try {
            mAdapter = new LazyAdapter<PetLabelInfo>(ChoosingCommunityActivity.this, petLabelInfoArrayList) {

                @Override
                public View layoutView(ArrayList al, final int position, View convertView, final ArrayList alFriends) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(ChoosingCommunityActivity.this.mContext).inflate(R.layout.item_community, null);
                    }
                    TextView tv_tag_name = ViewHolderUtils.get(convertView, R.id.tv_tag_name);
                    CustomGridView mGridView = ViewHolderUtils.get(convertView, R.id.mGridView);

                    // The row data comes from the activity's list field, not from the al argument.
                    PetLabelInfo petLabelInfo = petLabelInfoArrayList.get(position);
                    tv_tag_name.setText(petLabelInfo.getTagName());//标签名
                    ArrayList<PetLabelInfoChildren> tagList = petLabelInfo.getTagList();
                    // Only rows that have a child list get a grid adapter and a click handler; a
                    // new child adapter is created each time the row is bound.
                    if (tagList != null) {
                        mGridView.setAdapter(new LazyAdapter<PetLabelInfoChildren>(ChoosingCommunityActivity.this, tagList) {

                            @Override
                            public View layoutView(ArrayList<?> alChild, int position, View convertView, final ArrayList<PetLabelInfoChildren> datas) {
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(ChoosingCommunityActivity.this.mContext).inflate(R.layout.item_community_child, null);
                                }
                                RoundedImageView iv_head = ViewHolderUtils.get(convertView, R.id.iv_head);
                                TextView tv_pet_name = ViewHolderUtils.get(convertView, R.id.tv_pet_name);
                                TextView tv_total_posts = ViewHolderUtils.get(convertView, R.id.tv_total_posts);
                                TextView tv_s_line = ViewHolderUtils.get(convertView, R.id.tv_s_line);

                                // Here position is the grid position, which shadows the outer row
                                // position. For example, 0 shows the divider, 1 hides it, and 2
                                // shows it again.
                                if (position % CHOOSING_NUBER == 1) {
                                    tv_s_line.setVisibility(View.GONE);
                                } else {
                                    tv_s_line.setVisibility(View.VISIBLE);
                                }

                                // tagList is the enclosing row's child list, captured by this
                                // adapter and by the click handler below.
                                PetLabelInfoChildren petLabelInfoChildren = tagList.get(position);
                                //加载头像
                                ImageManager.getInstance().loadAvatarImage(ChoosingCommunityActivity.this.mContext, petLabelInfoChildren.getIcon(), iv_head, R.drawable.morentouxiang);
                                String tagName = petLabelInfoChildren.getTagName();//标签名称
                                if (!TextUtils.isEmpty(tagName)) {
                                    tv_pet_name.setText(tagName);
                                }
                                // A missing or empty post count is shown as "0".
                                String invitationCount = petLabelInfoChildren.getInvitationCount();//帖子数量
                                tv_total_posts.setText(TextUtils.isEmpty(invitationCount) ? "0" : invitationCount);
                                return convertView;
                            }
                        });

                        // The tapped child is put in a Bundle under the key "PetLabelInfoChildren"
                        // and set as the result with RESULT_OK. After finish(), the activity that
                        // started this one for a result receives it in onActivityResult.
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("---------->", "点击了");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PetLabelInfoChildren", (Serializable) tagList.get(position));
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                Log.e("---------->", "到这里了");
                            }
                        });
                    }
                    return convertView;
                }
            };


            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    //移动 获取用户感兴趣的标签信息
    private void getListTagInfo() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryType", 1);
            jsonObject.put("flag", 1);
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("LOCAL", SPUtils.get(mContext, "language_code", "ZH").toString());
            JSONObject request = new JSONObject();
            request.put("listTagInfo", jsonObject);
            String jsonStr = request.toString();
            // Both callbacks switch to the UI thread with runOnUiThread before touching the
            // refresh layout or the adapter, whatever thread the HTTP layer calls them on.
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listTagInfo", jsonStr, new RequestListener() {
                @Override
                public void onComplete(final JSONObject data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The indicators are stopped before parsing, so they end even when
                                // the parsing below throws.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }

                                // If the response has no rows array, getJSONArray throws; the
                                // catch prints it and leaves the current list unchanged.
                                String rows = data.getJSONArray("rows").toString();
                                // fastjson maps each row to a PetLabelInfo. A null result keeps
                                // the old list, while an empty array clears it and shows an empty
                                // screen.
                                ArrayList<PetLabelInfo> petLabelInfoList = (ArrayList<PetLabelInfo>) JSON.parseArray(rows, PetLabelInfo.class);
                                if (petLabelInfoList != null) {
                                    petLabelInfoArrayList.clear();
                                    petLabelInfoArrayList.addAll(petLabelInfoList);
                                    mAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            // If building the JSON or sending the request throws, the refresh indicators are still
            // ended on the UI thread so they do not spin forever.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            });
        }

    }

    /**
     * A null event, or one whose isRefresh is false, does nothing; otherwise the whole tag list is
     * queried again and replaced.
     */
    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        if (event != null) {
            if (event.isRefresh()) {
                getListTagInfo();//查询数据
            }
        }
    }

    /**
     * Same rule as the handler above, but keyed on isRefreshPost, so a post change also refreshes
     * the counts shown in the grid.
     */
    public void onEvent(RefreshPostEvent event) {
        if (event != null) {
            if (event.isRefreshPost()) {
                getListTagInfo();//查询数据
            }
        }
    }

}
