/*
 * Shows a paged list of posts for the host PetSpeciesDetailActivityNew's tag, requesting
 * listInvitationInfo with type 1 and ten rows per page. The first load is lazy and starts only
 * after both onCreateView and a visible setUserVisibleHint, whichever comes last. Load-more,
 * LazyFragmentRefreshEvent, RefreshPostEvent and RefreshPetSpeciesDetailEvent all go through
 * getLatePostData, which sends currPagerNum and applies a reply only if it is still for that page.
 * A click remembers the row so that a NotifyPostStatusEvent can update its counters without
 * reloading.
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
 * 最新帖子的Fragment
 */
public class LatestPostsFragment extends Fragment {
    /**
     * Filled by the ViewBinder during ButterKnife.bind and nulled in onDestroyView, so these views
     * exist only between onCreateView and onDestroyView.
     */
    RecyclerView mRecyclerView;
    TextView tv_prompt;
    SmartRefreshLayout springview;
    NewestFragmentAdapter ordinaryAdapter;
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onCreateView after onDestroyView, so the onEvent handlers
        // receive refresh and post-status events.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    private EventBus mEventBus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes the stored language_code preference, or ZH when none is saved, to
        // PublicMethod.setLanguage before inflating the layout.
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.frament_lates_post, null);
        ButterKnife.bind(LatestPostsFragment.this, pageView);
        // onCreate has already registered for the first view; this re-registers only after
        // onDestroyView has unregistered, so registration never happens twice.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        mContext = getActivity();
        initOrdinaryAdapter();
        // Pull-to-refresh is off on this view; each request callback finishes the host activity's
        // static refreshLayout instead.
        springview.setEnableRefresh(false);
        springview.setOnLoadMoreListener(refreshLayout -> {//加载更多
            getLatePostData();
        });
        // A recreated view starts again from page one.
        currPagerNum = 1;
        isInitView = true;
        isCanLoadData();
        return pageView;
    }

    /**
     * 懒加载刷新帖子列表
     */
    public void onEvent(LazyFragmentRefreshEvent event) {
        // Only the visible page reloads on this event, whereas the refresh events below reload
        // regardless.
        if(isVisible) {
            //刷新
            currPagerNum = 1;
            getLatePostData();
        }
    }

    /**
     * Next page to request; it advances only after a reply is applied, so a failed or ignored
     * request makes the next load-more ask for the same page.
     */
    int currPagerNum = 1;
    ArrayList<PostInfo> ordinaryList = new ArrayList<>();

    /**
     * 最新帖子的接口请求
     */
    public void getLatePostData() {
        try {
            JSONObject object = new JSONObject();
            object.put("currentPage", currPagerNum);
            object.put("pageSize", 10);
            // Type 1 is the only field that differs from DistillatedPostsFragment's request, which
            // sends type 2.
            object.put("type", 1);
            object.put("tagId", tagId);
            object.put("userId", AccountManager.getInstance().getUserId());

            JSONObject dataObject = new JSONObject();
            dataObject.put("listInvitationInfo", object);
            String data = dataObject.toString();
            // Captured so the reply can be checked against currPagerNum, which a refresh may reset
            // while the request is in flight.
            final int requestPage = currPagerNum;
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    // A null activity means the fragment is detached, so the reply is dropped.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        // Both spinners are finished before the stale check, so an ignored reply
                        // still ends the animations.
                        if (PetSpeciesDetailActivityNew.refreshLayout != null) {
                            PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                        }

                        if (springview != null) {
                            springview.finishLoadMore();
                        }
                        // A reply for a page other than the one now expected is stale.
                        if (requestPage != currPagerNum) return;
                        // Example: a refresh sets currPagerNum to 1 while a page-3 request is
                        // pending; its reply carries requestPage 3, fails the check above and is
                        // discarded.
                        try {
                            // Only the rows array is read, converted back to text so Gson can map
                            // it to PostInfo objects.
                            String list = response.getJSONArray("rows").toString();

                            Type listType = new TypeToken<ArrayList<PostInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<PostInfo> res = gson.fromJson(list, listType);
                            // Page 1 replaces the list, clears the remembered row because its
                            // index refers to the old rows, and lifts any earlier no-more-data
                            // state.
                            if (currPagerNum == 1) {
                                ordinaryList.clear();
                                my_position = -1;
                                if (springview != null) {
                                    springview.setNoMoreData(false);
                                }
                            }
                            ordinaryList.addAll(res);
                            // Fewer than 10 rows marks the last page; after a first page of 10 the
                            // next load-more asks for page 2, and a page of 3 rows then ends
                            // paging.
                            if (res.size() < 10) {
                                springview.finishLoadMoreWithNoMoreData();
                            }

                            currPagerNum++;
                            // The empty prompt appears only when no posts are held after the
                            // merge.
                            tv_prompt.setVisibility(ordinaryList.size() > 0 ? View.GONE : View.VISIBLE);
                            ordinaryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // A missing rows array or a parse error leaves the list and page
                            // number unchanged.
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String err) {
                    // On failure only the spinners stop; the page number is kept for a retry.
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
            // Reached when building the request body fails; the spinners are stopped so loading
            // does not hang.
            e.printStackTrace();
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

    }

    /**
     * Sent as tagId on every request; it stays empty until onAttach reads it from the host.
     */
    private String tagId = "";

    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity other than PetSpeciesDetailActivityNew makes this cast throw
        // ClassCastException.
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
            // Remembered so the next NotifyPostStatusEvent updates this row.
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

    /**
     * Index into ordinaryList of the last clicked post, or -1 when no update is pending.
     */
    private int my_position = -1;

    /**
     * 通知帖子状态事件
     */
    public void onEvent(NotifyPostStatusEvent notifyPostStatusEvent) {
        // Ignored unless a row was clicked since the last update or page-1 reload.
        if (notifyPostStatusEvent != null && my_position != -1) {
            ordinaryList.get(my_position).setCream(notifyPostStatusEvent.getCream());
            ordinaryList.get(my_position).setPushTop(notifyPostStatusEvent.getPushTop());
            ordinaryList.get(my_position).setReplyCount(notifyPostStatusEvent.getIcomment_number());
            ordinaryList.get(my_position).setIsLikes(notifyPostStatusEvent.getIsLikes());
            ordinaryList.get(my_position).setLikesCount(notifyPostStatusEvent.getTitle3());
            String oldPageView = ordinaryList.get(my_position).getPageView();
            if (!TextUtils.isEmpty(oldPageView)) {
                // Example: a view count of "7" becomes "8"; the value must be a decimal integer or
                // parseInt throws, and an empty value is left as it is.
                int newPageView = Integer.parseInt(oldPageView) + 1;
                ordinaryList.get(my_position).setPageView(newPageView + "");
            }
            ordinaryAdapter.notifyDataSetChanged();
            // Reset so a repeated event is not applied to the same row twice.
            my_position = -1;
        }
    }


    /**
     * 这个比较万能的刷新帖子数据
     */
    public void onEvent(RefreshPostEvent refreshPostEvent) {
        if (refreshPostEvent != null && refreshPostEvent.isRefreshPost()) {
            // Restarts from page 1 even when the page is not visible.
            currPagerNum = 1;
            getLatePostData();
        }
    }
    /**
     * 刷新物种详情界面和帖子界面的列表
     */
    public void onEvent(RefreshPetSpeciesDetailEvent refreshPetSpeciesDetailEvent) {
        if (refreshPetSpeciesDetailEvent != null && refreshPetSpeciesDetailEvent.isRefresh()) {
            currPagerNum = 1;
            getLatePostData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and stops event delivery until onCreateView binds and registers
        // again.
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
     * True from onCreateView until the first load starts, so each new view loads lazily at most
     * once.
     */
    protected boolean isInitView = false;
    protected boolean isVisible = false;

    /**
     * 判断数据能否加载
     */
    private void isCanLoadData() {
        // Example: a visible hint that arrives before the view exists returns here; onCreateView
        // later sets isInitView and calls again, and the load starts then.
        if (!isInitView) {
            return;
        }
        if (isVisible) {
            getLatePostData();
            //防止重复加载数据
            isInitView = false;
        }
    }

}
