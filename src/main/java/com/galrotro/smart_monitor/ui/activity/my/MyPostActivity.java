/*
 * Shows the signed-in user's own posts, ten per page, in a pull-to-refresh RecyclerView with a
 * full-screen image viewer. initView finds the views, builds the adapter over postList and lets
 * autoRefresh load page 1. getMyPostData then replaces or extends postList, advances pagerNum and
 * sets isNoData on the UI thread. Opening a post records its row so that a later
 * NotifyPostStatusEvent can patch it, and a RefreshPostEvent reloads from page 1.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.TextUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyPostActivity extends BaseActivity {

    private ImageWatcher imageWatcher;
    private SmartRefreshLayout springview;
    private RecyclerView mRecyclerView;
    private LinearLayout llyt_prompt;

    private NewestFragmentAdapter mAdapter;
    private ArrayList<PostInfo> postList = new ArrayList<>();
    /**
     * Next page to request; it is incremented after each reply that is accepted.
     */
    private int pagerNum = 1;
    /**
     * 0 while more pages may exist, and 1 after a page of fewer than 10 posts.
     */
    private int isNoData = 0;
    /**
     * Row of the post last opened from the list, or -1 when no status update is pending.
     */
    private int my_position = -1;


    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.my_post), true);
        // The image watcher is set up before initAdapter, which hands it to the adapter.
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());
        springview = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.rv_list);
        llyt_prompt = findViewById(R.id.llyt_prompt);
        initAdapter();

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isNoData == 0) {
                    getMyPostData(false);
                } else {
                    springview.finishRefresh(); //加载完成
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagerNum = 1;
                getMyPostData(true);
            }
        });
        springview.autoRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: the image watcher gets it first, and the activity finishes only
        // when handleBackPressed returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截处理
            if (!imageWatcher.handleBackPressed()) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getMyPostData(boolean isRefresh) {
        // Captured before sending so the reply can be checked against pagerNum. For example, if a
        // RefreshPostEvent resets pagerNum to 1 while page 3 is loading, the page-3 reply is
        // dropped.
        final int requestPage = pagerNum;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("currentPage", pagerNum);
            jsonObject.put("pageSize", 10);

            JSONObject body = new JSONObject();
            body.put("listUserInvitationInfo", jsonObject);

            CallHttpManager.initInstance(mContext).postData(mContext, "listUserInvitationInfo", body.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply for a page other than the one now expected is stale.
                            if (requestPage != pagerNum) return;
                            try {
                                ArrayList<PostInfo> mList = (ArrayList<PostInfo>) JSON.parseArray(
                                        result.getJSONArray("rows").toString(), PostInfo.class);
                                // Clearing depends on pagerNum rather than isRefresh, so any
                                // accepted page-1 reply replaces the list.
                                if (pagerNum == 1) {
                                    postList.clear();
                                }
                                postList.addAll(mList);
                                // With 10 rows on page 1, isNoData stays 0 and pagerNum moves to
                                // 2; with 4 rows, isNoData becomes 1 and later pull-ups only stop
                                // the spinner.
                                isNoData = mList.size() >= 10 ? 0 : 1;
                                pagerNum++;
                                llyt_prompt.setVisibility(postList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh(); //加载完成
                                springview.finishLoadMore();
                            } catch (Exception e) {
                                e.printStackTrace();
                                springview.finishRefresh(); //加载完成
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pagerNum is left unchanged, so the next gesture retries the same
                            // page.
                            springview.finishRefresh(); //加载完成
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Up to 100 off-screen rows stay cached, and the fixed-size flag keeps content changes
        // from resizing the RecyclerView.
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);

        // The adapter is given postList itself, which the handlers here change in place before
        // calling notifyDataSetChanged.
        mAdapter = new NewestFragmentAdapter(R.layout.item_newest, postList);
        mAdapter.setImageWatcher(imageWatcher);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that a later NotifyPostStatusEvent patches this row.
                my_position = position;
                UILuancher.startThemePostActivity(mContext, postList.get(position).getInvitationId());
            }
        });
    }

    public void onEvent(NotifyPostStatusEvent event) {
        LogUtils.e("来了啊啊啊啊啊啊啊");
        // Copies the opened post's new state onto its row and adds one to a non-empty page-view
        // count, so "41" becomes "42". Resetting my_position to -1 makes further events ignored
        // until another post is opened.
        if (null != event && my_position != -1) {
            postList.get(my_position).setCream(event.getCream());
            postList.get(my_position).setPushTop(event.getPushTop());
            postList.get(my_position).setReplyCount(event.getIcomment_number());
            postList.get(my_position).setIsLikes(event.getIsLikes());
            postList.get(my_position).setLikesCount(event.getTitle3());
            String pageView = postList.get(my_position).getPageView();
            if (!TextUtils.isEmpty(pageView)) {
                int i = Integer.parseInt(pageView) + 1;
                postList.get(my_position).setPageView("" + i);
            }
            mAdapter.notifyDataSetChanged();
            my_position = -1;
        }
    }

    /**
     * Reloads page 1 directly, without the refresh animation; the stale check in getMyPostData
     * drops any reply still pending for a later page.
     */
    public void onEvent(RefreshPostEvent event) {
        if (null != event && event.isRefreshPost()) {
            pagerNum = 1;
            getMyPostData(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_post;
    }
}
