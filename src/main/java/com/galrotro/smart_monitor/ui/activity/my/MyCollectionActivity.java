/*
 * Shows the signed-in user's favorited posts in a paged, pull-to-refresh list and lets them clear
 * all favorites at once. A refresh or load-more gesture calls getCollectData, which posts a paged
 * request and, on the UI thread, parses the returned rows into PostInfo and appends them to
 * collectionList, the same list the adapter displays. The fields currentPage, isNoData and
 * my_position carry paging and selection state between the refresh listener, the response handlers
 * and the event handlers. Opening a post records its row, so a later NotifyPostStatusEvent can
 * update that row in place.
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
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 我的收藏
 *
 */
public class MyCollectionActivity extends BaseActivity
{
    private RecyclerView mRecyclerView;

    private LinearLayout llyt_prompt;

    /**
     * Backing list passed by reference to mAdapter; every change to it must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private ArrayList<PostInfo> collectionList = new ArrayList<>() ;

    private ImageWatcher imageWatcher;

    private SmartRefreshLayout springview;

    /**
     * Next page to request, 1-based; set to 1 before a refresh and advanced by one after each
     * successful load.
     */
    private int currentPage = 1 ;

    private NewestFragmentAdapter mAdapter;

    /**
     * Set from the last response: 1 when it held fewer than 10 rows, after which load-more
     * gestures only close the footer.
     */
    private int isNoData = 0 ;//0有数据,1没有数据

    /**
     * Row of the post last opened from the list, or -1; used and then reset by the
     * NotifyPostStatusEvent handler.
     */
    private int my_position = -1 ;//点击的帖子位置

    @Override
    public void initView()
    {
        // The right-hand delete icon in the title bar sends its taps to rightOnClick.
        setTitleAndRightImage(getStrForResources(R.string.my_collection), R.drawable.btn_delete_click, true);

        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);    // 配置error图标
        imageWatcher.setLoader(new GlideSimpleLoader());

        this.springview = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.rc_view2);
        llyt_prompt= findViewById(R.id.llyt_prompt);

        initAdapter();

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response handler clear collectionList before adding the
                // first page.
                currentPage = 1;
                //调用网络请求方法，刷新数据
                getCollectData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isNoData == 0) {
                    getCollectData(false);
                } else {
                    //没有数据了，直接收起加载界面
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an image open in imageWatcher; only when it has nothing to close does
        // the screen finish, and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imageWatcher.handleBackPressed()) {
                finish() ;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        // Deletion is only offered when something is listed; the confirmation's yes path calls
        // delFavoriteInfo.
        if (collectionList.size()>0)
        {
            DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.yes),getStrForResources(R.string.no),
                    getStrForResources(R.string.del_all_collection), "", new DialogListener()
                    {

                        @Override
                        public void onComplete()
                        {
                            delFavoriteInfo() ;
                        }

                        @Override
                        public void onFail()
                        {

                        }
                    });
        }else{
            ToastUtil.showShort(mContext, getStrForResources(R.string.no_collect_record));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SmartRefreshLayout's autoRefresh runs the refresh listener, so page 1 is reloaded each
        // time the screen becomes visible again.
        springview.autoRefresh();
    }

    /**
     * 获取收藏数据
     */
    private void getCollectData(final boolean none)
    {
        try {
            // The body is {"listFavoriteInfo": {userId, accessToken, currentPage, pageSize}},
            // posted under the same method name.
            JSONObject data = new JSONObject() ;
            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());
            data.put("currentPage",currentPage) ;

            //每页默认10条
            data.put("pageSize",10) ;

            JSONObject map = new JSONObject();
            map.put("listFavoriteInfo", data) ;


            CallHttpManager.initInstance(mContext).postData(mContext,"listFavoriteInfo",map.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject mObject) {
                    // The callback is moved to the UI thread because it changes the list, views
                    // and adapter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ArrayList<PostInfo> data = (ArrayList<PostInfo>) JSON.parseArray(mObject.getJSONArray("rows").toString(), PostInfo.class);
                                // Page 1 replaces the list; later pages append to it.
                                if (currentPage == 1) {
                                    collectionList.clear();
                                }
                                collectionList.addAll(data) ;

                                // A short page marks the end: page 1 with 10 rows gives isNoData 0
                                // and currentPage 2; page 2 with 3 rows gives isNoData 1 and
                                // currentPage 3, so the next load-more just closes the footer.
                                isNoData = data.size() < 10 ? 1 : 0;
                                currentPage += 1;

                                // The empty-state prompt shows only when nothing is listed.
                                llyt_prompt.setVisibility(collectionList.size() > 0 ? View.GONE : View.VISIBLE);

                                mAdapter.notifyDataSetChanged();

                                // Both finish calls are made because one request serves either the
                                // refresh or the load-more gesture, whichever is running.
                                springview.finishRefresh();
                                springview.finishLoadMore();

                            } catch (Exception e) {
                                // A parse failure leaves the list and currentPage as they were but
                                // still closes the spinners.
                                e.printStackTrace();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request keeps currentPage, so the same page is asked for
                            // again on the next gesture.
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

    /**
     * 删除收藏的帖子
     * */
    private void delFavoriteInfo()
    {
        try {
            // The progress dialog is dismissed on every exit: success, failure, or an exception
            // while building the request.
            showProgressDialog();
            JSONObject data = new JSONObject() ;
            // Credentials are read from SPUtils with empty-string defaults, and the body names no
            // post, matching the delete-all confirmation.
            data.put("userId", SPUtils.get(mContext, "userId", ""));
            data.put("accessToken", SPUtils.get(mContext, "token", ""));

            JSONObject map = new JSONObject();
            map.put("delFavoriteInfo", data) ;


            CallHttpManager.initInstance(mContext).postData(mContext,"delFavoriteInfo",map.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject mObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // On success the local list is emptied without refetching and paging
                            // restarts at page 1.
                            collectionList.clear();
                            currentPage = 1 ;
                            llyt_prompt.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailure(String msg)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The dismissal is posted to the UI thread like the other two exit paths.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);

        // The adapter holds collectionList itself, so it sees every later change once notified.
        mAdapter = new NewestFragmentAdapter(R.layout.item_newest, collectionList);
        // Item images open full-screen in imageWatcher, which onKeyDown closes on back.
        mAdapter.setImageWatcher(imageWatcher);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that a NotifyPostStatusEvent arriving after the post screen can
                // update this row.
                my_position = position ;
                UILuancher.startThemePostActivity(mContext,collectionList.get(position).getInvitationId());
            }
        });
    }
    /**
     * 刷新帖子状态，置顶，精华，回复数，点赞
     * @param event 状态事件
     * */
    public void onEvent(NotifyPostStatusEvent event){
        LogUtils.e("来了啊啊啊啊啊啊啊");
        boolean isExist = event != null ;

        // Acts only after a click set my_position; it is reset to -1 below, so a second event
        // cannot patch the same row again.
        if (isExist && my_position!=-1)
        {
            collectionList.get(my_position).setCream(event.getCream());
            collectionList.get(my_position).setPushTop(event.getPushTop());
            collectionList.get(my_position).setReplyCount(event.getIcomment_number());
            collectionList.get(my_position).setIsLikes(event.getIsLikes());
            // The likes count is taken from the event's getTitle3 value.
            collectionList.get(my_position).setLikesCount(event.getTitle3());

            String pageView = collectionList.get(my_position).getPageView() ;

            // The page view count is a numeric string raised by one for this visit, e.g. "41"
            // becomes "42"; an empty value stays as it is.
            if (!TextUtils.isEmpty(pageView)){
                int page = Integer.parseInt(pageView)+1 ;
                collectionList.get(my_position).setPageView(page+"");
            }

            mAdapter.notifyDataSetChanged();
            my_position = -1 ;
        }
    }

    /*
     * 刷新数据
     * @param event 事件
     * */
    public void onEvent(RefreshPostEvent event)
    {
        // Reloads from page 1 only for a non-null event whose isRefreshPost is true.
        boolean isExist = event != null && event.isRefreshPost() ;
        if (isExist){
            currentPage = 1 ;
            //调用网络请求方法，刷新数据
            getCollectData(true);
        }
    }
}
