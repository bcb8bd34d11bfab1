/*
 * Shows a paged list of pets for the user whose id arrives in the "userId" intent extra. initView
 * sets up the adapter and listeners, then starts loading page 1. Pull-to-refresh resets to page 1,
 * and the adapter's load-more callback fetches the next page after a short delay unless the last
 * page came back short. getData sends the page held in currPagerNum; on the UI thread it appends
 * the parsed rows, advances the page and records in isNoData whether more pages exist.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.HerPetsAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HerPetsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_prompt;

    private HerPetsAdapter mAdapter;
    /**
     * Scratch buffer, cleared on each response so that it holds only that page's rows before they
     * are appended to the adapter.
     */
    private ArrayList<PetInfo> hotspotList = new ArrayList<>();
    /**
     * Next 1-based page to request. Only a handled response advances it, and refresh resets it to
     * 1.
     */
    private int currPagerNum = 1;
    private String userId ;
    /**
     * Set to 1 when a page returns fewer than 10 rows, which makes onLoadMoreRequested end loading
     * instead of fetching.
     */
    private int isNoData = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_her_pets;
    }

    @Override
    public void initView() {
        setTitleAndBack("他的宠物",true);
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
        initRecylerView();
        initListener();
        // Posted so that the spinner and first request start from the UI thread's queue after
        // initView has finished setting up the views.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                currPagerNum = 1;
                getData();
            }
        });
    }

    private void initRecylerView() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_blue_dark);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HerPetsAdapter(R.layout.item_her_pets, null);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Ties load-more to this recycler view, so the adapter calls onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onRefresh() {
        currPagerNum = 1;
        getData();
    }

    /**
     * 上拉加载
     * */
    @Override
    public void onLoadMoreRequested() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNoData == 0) {
                    getData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, 500);
    }

    private void getData() {
        final int requestedPage = currPagerNum;
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("userId", userId);
            jsonData.put("accessToken", AccountManager.getInstance().getToken());
            // Sent wrapped as {"listPetInfo": {...}}; pageSize 10 must match the short-page
            // threshold checked in the response.
            jsonData.put("currentPage", currPagerNum);
            jsonData.put("otherUserId", AccountManager.getInstance().getUserId());
            jsonData.put("pageSize", 10);

            JSONObject roomObject = new JSONObject();
            roomObject.put("listPetInfo", jsonData);
            String reqData = roomObject.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "listPetInfo", reqData, new RequestListener() {

                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops a response whose page is no longer current: a load-more for
                            // page 3 answered after a refresh reset currPagerNum to 1 compares 3
                            // with 1 and is ignored.
                            if (requestedPage != currPagerNum) {
                                return;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            try {
                                String listOrdeStr = result.getJSONArray("rows").toString();
                                ArrayList<PetInfo> infoList = (ArrayList<PetInfo>) JSON.parseArray(listOrdeStr, PetInfo.class);
                                hotspotList.clear();
                                // Page 1 replaces the list: the adapter is emptied, and the prompt
                                // shows only when the response has no rows.
                                if (currPagerNum == 1) {
                                    mAdapter.setNewData(null);
                                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    mAdapter.getData().clear();
                                    tv_prompt.setVisibility(infoList.size() > 0 ? View.GONE : View.VISIBLE);

                                }
                                // A page shorter than pageSize is the last one. 7 rows sets
                                // isNoData and ends loading, while 10 rows allows another request.
                                // A final full page is followed by one more request, which returns
                                // fewer rows and then ends loading.
                                if (infoList.size() < 10) {
                                    isNoData = 1;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    isNoData = 0;
                                    mAdapter.loadMoreComplete();
                                }
                                // Advanced only here, so a failed or malformed response leaves the
                                // same page to be requested again.
                                currPagerNum++;
                                hotspotList.addAll(infoList);
                                mAdapter.addData(hotspotList);

                            } catch (JSONException e) {
                                mAdapter.loadMoreFail();
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.loadMoreFail();
                }
            });
        }
    }
}
