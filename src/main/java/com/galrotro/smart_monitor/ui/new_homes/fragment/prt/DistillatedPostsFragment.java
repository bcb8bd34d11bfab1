/*
 * Shows one paged list of posts for the tag supplied by the host PetSpeciesDetailActivityNew,
 * requesting listInvitationInfo with type 2 and ten rows per page. Loading is lazy: onCreateView
 * and setUserVisibleHint both call isCanLoadData, and the first request goes out only once the
 * view exists and the page is visible. Load-more and the refresh events call
 * getDistillatedPostData, which sends currPagerNum and, for a current reply, replaces or extends
 * ordinaryList. A clicked row's index is kept so that a later NotifyPostStatusEvent can patch that
 * post in place.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.prt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityNew;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.scroll.AutoHeightViewPager;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 精华帖子的Fragment
 */
public class DistillatedPostsFragment extends Fragment {
    /**
     * Filled by the ViewBinder during ButterKnife.bind and set back to null in onDestroyView, so
     * these views are usable only between onCreateView and onDestroyView.
     */
    RecyclerView mRecyclerView;
    TextView tv_prompt;
    SmartRefreshLayout springview;
    NewestFragmentAdapter ordinaryAdapter;
    private MessagePicturesLayout l_pictures;
    private AutoHeightViewPager avp;
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onCreateView after onDestroyView, so the onEvent methods
        // below receive refresh and post-status events.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    private EventBus mEventBus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes the stored language_code preference, or ZH when none is saved, to
        // PublicMethod.setLanguage before the layout is inflated.
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.frament_distillated_post, null);
        ButterKnife.bind(DistillatedPostsFragment.this, pageView);
        // On the first onCreateView, onCreate has already registered; registration is repeated
        // only after onDestroyView has unregistered, so the fragment is never registered twice.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        mContext = getActivity();
        initOrdinaryAdapter();
        // Pull-to-refresh is off on this view; each request callback finishes the host activity's
        // static refreshLayout instead.
        springview.setEnableRefresh(false);
        springview.setOnLoadMoreListener(refreshLayout -> {//加载更多
            getDistillatedPostData();
        });
        // Reset before the lazy-load check so a view recreated after onDestroyView starts again
        // from page one.
        currPagerNum = 1;
        isInitView = true;
        isCanLoadData();
        return pageView;
    }

    /**
     * 懒加载刷新帖子列表
     */
    public void onEvent(LazyFragmentRefreshEvent event) {
        // Unlike the two refresh events further down, this one reloads only while the page is
        // visible.
        if (isVisible) {
            //刷新
            currPagerNum = 1;
            getDistillatedPostData();
        }
    }

    /**
     * Next page to request, starting at 1. It advances only after a reply is applied, so after a
     * failed or dropped request the next load-more asks for the same page again.
     */
    int currPagerNum = 1;
    ArrayList<PostInfo> ordinaryList = new ArrayList<>();


    /**
     * 精华帖子的接口请求
     */
    public void getDistillatedPostData() {
        try {
            JSONObject object = new JSONObject();
            object.put("currentPage", currPagerNum);
            object.put("pageSize", 10);
            // Type 2 is the only field that differs from LatestPostsFragment's request, which
            // sends type 1.
            object.put("type", 2);
            object.put("tagId", tagId);
            object.put("userId", AccountManager.getInstance().getUserId());

            JSONObject dataObject = new JSONObject();
            dataObject.put("listInvitationInfo", object);
            String data = dataObject.toString();
            final int requestPage = currPagerNum;
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    // A null activity means the fragment is detached, so the reply is dropped
                    // without touching views.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        // Both spinners are finished before the stale check, so even an ignored
                        // reply ends the refresh and load-more animations.
                        if (PetSpeciesDetailActivityNew.refreshLayout != null) {
                            PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                        }
                        if (springview != null) {
                            springview.finishLoadMore();
                        }
                        // A reply for a page other than the one now expected is stale.
                        if (requestPage != currPagerNum) return;

                        // Example: with pages 1 and 2 loaded, currPagerNum is 3 and a load-more
                        // for page 3 is in flight; a refresh event resets currPagerNum to 1, so
                        // when page 3 returns its requestPage 3 no longer matches and the reply is
                        // ignored.
                        try {
                            // Only the rows array is read; it is turned back into text so Gson can
                            // map it to a list of PostInfo.
                            String list = response.getJSONArray("rows").toString();

                            Type listType = new TypeToken<ArrayList<PostInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<PostInfo> res = gson.fromJson(list, listType);
                            // Page 1 replaces the list: old rows are dropped, the remembered click
                            // index is cleared because it would point into the old rows, and an
                            // earlier no-more-data state is lifted.
                            if (currPagerNum == 1) {
                                ordinaryList.clear();
                                my_position = -1;
                                if (springview != null) {
                                    springview.setNoMoreData(false);
                                }
                            }
                            ordinaryList.addAll(res);
                            // Fewer than the 10 requested rows marks the last page; a reply of 4
                            // rows leaves load-more showing no more data until the next page-1
                            // load.
                            if (res.size() < 10) {
                                springview.finishLoadMoreWithNoMoreData();
                            }

                            currPagerNum++;
                            // The empty prompt appears only when the list is still empty after the
                            // merge.
                            tv_prompt.setVisibility(ordinaryList.size() > 0 ? View.GONE : View.VISIBLE);
                            ordinaryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String err) {
                    // On failure only the spinners are stopped, and the page number stays as it
                    // was.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        if (PetSpeciesDetailActivityNew.refreshLayout != null) {
                            PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                        }
                        if (springview != null) {
                            springview.finishLoadMore();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building the request body fails; the spinners are stopped so the screen
            // does not stay in a loading state.
            e.printStackTrace();
            getActivity().runOnUiThread(() -> {
                if (PetSpeciesDetailActivityNew.refreshLayout != null) {
                    PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                }
                if (springview != null) {
                    springview.finishLoadMore();
                }
            });
        }

    }

    /**
     * Tag sent with every request; it stays empty until onAttach reads it from the host.
     */
    private String tagId = "";

    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PetSpeciesDetailActivityNew, or this cast throws ClassCastException
        // when the fragment attaches.
        tagId = ((PetSpeciesDetailActivityNew) activity).getTagId();
    }

    /**
     * 初始化帖子RecyclerView
     */
    private void initOrdinaryAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Prefetches 4 items when nested, caches up to 100 off-screen item views, and declares
        // that adapter changes do not resize the RecyclerView.
        layoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        ordinaryAdapter = new NewestFragmentAdapter(R.layout.item_newest, ordinaryList);
        mRecyclerView.setAdapter(ordinaryAdapter);
        ordinaryAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // The clicked index is kept so the next NotifyPostStatusEvent updates this row.
            my_position = position;
            PostInfo listBean = (PostInfo) adapter.getData().get(position);
            UILuancher.startThemePostActivity(mContext, listBean.getInvitationId());
        });
        ordinaryAdapter.setOnItemLongClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            PublicMethod.showReportDialog(mContext);//显示举报的弹窗
            // Returning true consumes the long press.
            return true;
        });
    }

    private int my_position = -1;

    /**
     * 通知帖子状态事件
     */
    public void onEvent(NotifyPostStatusEvent notifyPostStatusEvent) {
        // Nothing happens unless a row was clicked since the last update or page-1 reload.
        if (notifyPostStatusEvent != null && my_position != -1) {
            ordinaryList.get(my_position).setCream(notifyPostStatusEvent.getCream());
            ordinaryList.get(my_position).setPushTop(notifyPostStatusEvent.getPushTop());
            ordinaryList.get(my_position).setReplyCount(notifyPostStatusEvent.getIcomment_number());
            ordinaryList.get(my_position).setIsLikes(notifyPostStatusEvent.getIsLikes());
            ordinaryList.get(my_position).setLikesCount(notifyPostStatusEvent.getTitle3());
            String oldPageView = ordinaryList.get(my_position).getPageView();
            if (!TextUtils.isEmpty(oldPageView)) {
                // The view count is raised by one on the client, for example "12" becomes "13";
                // the value must be a decimal integer, since parseInt throws otherwise, and an
                // empty value is left unchanged.
                int newPageView = Integer.parseInt(oldPageView) + 1;
                ordinaryList.get(my_position).setPageView(newPageView + "");
            }
            ordinaryAdapter.notifyDataSetChanged();
            // Cleared so a second event is not applied to the same row again.
            my_position = -1;
        }
    }


    /**
     * 刷新物种详情界面和帖子界面的列表
     */
    public void onEvent(RefreshPetSpeciesDetailEvent refreshPetSpeciesDetailEvent) {
        // Restarts from page 1 whether or not the page is visible.
        if (refreshPetSpeciesDetailEvent != null && refreshPetSpeciesDetailEvent.isRefresh()) {
            currPagerNum = 1;
            getDistillatedPostData();
        }
    }

    /**
     * 这个比较万能的刷新帖子数据
     */
    public void onEvent(RefreshPostEvent refreshPostEvent) {
        if (refreshPostEvent != null && refreshPostEvent.isRefreshPost()) {
            currPagerNum = 1;
            getDistillatedPostData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and stops event delivery while no view exists; onCreateView
        // binds and registers again.
        ButterKnife.unbind(this);
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    private View pageView;

    /**
     * ViewPager切换回调onPageSelected（）之后调用，
     * 当当前fragment视图对用户可见/不可见 的时候系统会回调这个函数告诉你是否可见。切换viewpager时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //当前fragment可见
            isVisible = true;
            isCanLoadData();
        } else {
            //当前fragment不可见
            isVisible = false;
        }
    }

    /**
     * True from onCreateView until the first load starts, so each new view triggers at most one
     * lazy load.
     */
    protected boolean isInitView = false;
    protected boolean isVisible = false;
    /**
     * 判断数据能否加载
     */
    private void isCanLoadData() {
        // Example: if the page becomes visible before its view exists, this returns; onCreateView
        // later sets isInitView and calls here again, and the load starts then.
        if (!isInitView) {
            return;
        }
        if (isVisible) {
            getDistillatedPostData();
            //防止重复加载数据
            isInitView = false;
        }
    }


}
