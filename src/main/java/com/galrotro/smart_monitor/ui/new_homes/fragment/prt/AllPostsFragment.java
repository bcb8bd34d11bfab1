/*
 * Shows a paged list of posts for the tag id taken from the hosting PetSpeciesDetailActivityNew,
 * ten per request from the listInvitationInfo endpoint. Loading is lazy: onCreateView marks the
 * view ready, setUserVisibleHint marks it visible, and isCanLoadData fetches the first page once
 * both hold. getAllPostData asks for the page in currPagerNum; its callback runs on the UI thread,
 * replaces the list on page 1 or appends otherwise, advances currPagerNum and refreshes the
 * adapter. EventBus events either restart from page 1 or patch the post last opened, whose index
 * is kept in my_position.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.prt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailTEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityNew;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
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

public class AllPostsFragment extends Fragment {
    /**
     * These three views are assigned by AllPostsFragment$$ViewBinder, so they stay
     * package-visible.
     */
    RecyclerView                  mRecyclerView;
    SmartRefreshLayout            springview;
    TextView                      tv_prompt;
    /**
     * The 1-based page to request next. It is reset to 1 to reload from the start and incremented
     * only after a reply's rows are applied.
     */
    int                           currPagerNum    = 1;
    NewestFragmentAdapter         ordinaryAdapter;
    /**
     * This list backs ordinaryAdapter and is only changed in place (clear, addAll), so the adapter
     * keeps seeing the same instance.
     */
    ArrayList<PostInfo>           ordinaryList    = new ArrayList<>();
    private View                  pageView;
    /**
     * Filled in onAttach, before onCreateView, so the first request already carries the host's tag
     * id.
     */
    private String                tagId           = "";
    private Context               mContext;
    String visible = "";
    private EventBus mEventBus;
    /**
     * Index in ordinaryList of the post the user last tapped, or -1 when none; a
     * NotifyPostStatusEvent updates that row.
     */
    private int my_position = -1;
    private MessagePicturesLayout l_pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.frament_all_post, null);
        ButterKnife.bind(this, pageView);
        // onDestroyView unregisters, but a recreated view on the same instance does not run
        // onCreate again, so registration is restored here. The check avoids registering twice on
        // the first pass.
        if (!mEventBus.isRegistered(this)) mEventBus.register(this);
        mContext = getActivity();
        initOrdinaryAdapter();
        // Pull-to-refresh is off. Only the load-more gesture fetches, always the page now in
        // currPagerNum; reloads from the top come from events that reset it.
        springview.setEnableRefresh(false);
        springview.setOnLoadMoreListener(refreshlayout -> getAllPostData());
        currPagerNum = 1;
        // Marks the view ready and tries the lazy first load. If the fragment is not visible yet,
        // a later setUserVisibleHint(true) triggers it.
        isInitView = true;
        isCanLoadData();

        return pageView;
    }

    public void onEvent(LazyFragmentRefreshEvent event) {
        // Only the visible fragment reloads, so hidden pages ignore this broadcast.
        if (isVisible) {
            currPagerNum = 1;
            getAllPostData();
        }
    }

    public void getAllPostData() {
        try {
            JSONObject PetObject = new JSONObject();
            PetObject.put("currentPage", currPagerNum);
            PetObject.put("pageSize", 10);
            PetObject.put("type", 3);
            PetObject.put("tagId", tagId);
            PetObject.put("userId",  AccountManager.getInstance().getUserId());
            Log.e("==tagId===>>", "" + tagId);
            final JSONObject param = new JSONObject();
            param.put("listInvitationInfo", PetObject);
            String ApiStr = param.toString();
            // Captured so the callback can tell whether currPagerNum moved while the request was
            // in flight. For example, page 3 is requested, then an event resets to 1; the page-3
            // reply sees 3 ≠ 1 and is dropped.
            final int requestPage = currPagerNum;
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", ApiStr, new RequestListener() {
                @Override
                public void onComplete(JSONObject obj) {
                    // Skips the reply if the fragment is no longer attached to an activity.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        // Both indicators are stopped before the stale check, so their spinners
                        // end even for dropped replies.
                        if (PetSpeciesDetailActivityNew.refreshLayout != null)
                            PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                        if (springview != null) springview.finishLoadMore();
                        // A reply for a page other than the one now expected is stale.
                        if (requestPage != currPagerNum) return;
                        try {
                            String data = obj.getJSONArray("rows").toString();
                            String total = obj.getString("total");
                            Type type = new TypeToken<ArrayList<PostInfo>>() {
                            }.getType();
                            ArrayList<PostInfo> addList = (ArrayList<PostInfo>) new Gson().fromJson(data, type);
                            // The post count is read from the first row and stays "0" for an empty
                            // page. It is sent with the total to listeners of
                            // RefreshPetSpeciesDetailTEvent.
                            String postTotal = "0";
                            if (addList != null && addList.size() > 0) {
                                postTotal = addList.get(0).getPostCount();
                            }
                            EventBus.getDefault().post(new RefreshPetSpeciesDetailTEvent(total, postTotal));
                            // Page 1 replaces the list. Old indices no longer apply, so
                            // my_position is cleared, and load-more is re-enabled after an earlier
                            // no-more-data state.
                            if (currPagerNum == 1) {
                                ordinaryList.clear();
                                my_position = -1;
                                if (springview != null) springview.setNoMoreData(false);
                            }
                            ordinaryList.addAll(addList);
                            // Fewer rows than the page size of 10 marks the last page. For
                            // example, a reply with 7 rows stops further load-more calls.
                            if (addList.size() < 10) {
                                springview.finishLoadMoreWithNoMoreData();
                            }
                            currPagerNum++;
                            // The empty-state prompt shows only when no posts are held at all.
                            tv_prompt.setVisibility(ordinaryList.size() > 0 ? View.GONE : View.VISIBLE);
                            ordinaryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        if (PetSpeciesDetailActivityNew.refreshLayout != null)
                            PetSpeciesDetailActivityNew.refreshLayout.finishRefresh(false);
                        if (springview != null) springview.finishLoadMore(false);
                    });

                }
            });

        } catch (Exception e) {
            // Reached when building the request JSON fails. The indicators are still closed so
            // they do not spin forever.
            e.printStackTrace();
            getActivity().runOnUiThread(() -> {
                if (PetSpeciesDetailActivityNew.refreshLayout != null)
                    PetSpeciesDetailActivityNew.refreshLayout.finishRefresh();
                if (springview != null) springview.finishLoadMore(false);
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to PetSpeciesDetailActivityNew; attaching to any other
        // activity throws ClassCastException.
        tagId = ((PetSpeciesDetailActivityNew) activity).getTagId();
    }

    private void initOrdinaryAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Prefetches four rows, keeps up to 100 off-screen item views and fixes the list size,
        // trading memory for smoother scrolling.
        manager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        ordinaryAdapter = new NewestFragmentAdapter(R.layout.item_newest, ordinaryList);
        mRecyclerView.setAdapter(ordinaryAdapter);
        ordinaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index is stored before the post screen opens, so the status event
                // that follows updates the right row.
                my_position = position;
                PostInfo element = (PostInfo) adapter.getData().get(position);
                UILuancher.startThemePostActivity(mContext, element.getInvitationId());
            }
        });
        ordinaryAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so the item click does not also fire.
                PublicMethod.showReportDialog(mContext);
                return true;
            }
        });
    }

    public void onEvent(NotifyPostStatusEvent event) {
        LogUtils.e("来了啊啊啊啊啊啊啊");
        if (event != null) {
            // Acts only while a tapped row is pending and copies the post's new state onto it.
            if (my_position != -1) {
                ordinaryList.get(my_position).setCream(event.getCream());
                ordinaryList.get(my_position).setPushTop(event.getPushTop());
                ordinaryList.get(my_position).setReplyCount(event.getIcomment_number());
                ordinaryList.get(my_position).setIsLikes(event.getIsLikes());
                ordinaryList.get(my_position).setLikesCount(event.getTitle3());

                String pageViewNum = ordinaryList.get(my_position).getPageView();
                // Counts the visit locally, for example "41" becomes "42"; an empty count is left
                // as is.
                if (!TextUtils.isEmpty(pageViewNum)) {
                    int num = Integer.parseInt(pageViewNum);
                    ordinaryList.get(my_position).setPageView("" + (num + 1));
                }
                ordinaryAdapter.notifyDataSetChanged();
                // Cleared so that later status events do not overwrite this row.
                my_position = -1;
            }
        }
    }

    public void onEvent(RefreshPostEvent event) {
        // Like the next handler, this restarts paging from page 1 only when the event's flag is
        // set.
        if (event != null && event.isRefreshPost()) {
            currPagerNum = 1;
            getAllPostData();
        }
    }

    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        if (event != null && event.isRefresh()) {
            currPagerNum = 1;
            getAllPostData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        pageView.destroyDrawingCache();
        // Views are nulled by unbind and the page view is dropped. Unregistering here pairs with
        // the re-registration in onCreateView.
        pageView = null;
        if (mEventBus != null) mEventBus.unregister(this);
    }

    /************************** Lazy fragment ************************************/

    /** 视图是否已经初初始化 */
    protected boolean isInitView = false;
    /**
     * Mirrors the latest user-visible hint; it gates both the lazy load and the
     * LazyFragmentRefreshEvent reload.
     */
    protected boolean isVisible  = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may run before onCreateView. Then isInitView is still false and the load waits
        // until the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初初始化
     * 2.视图对用户可见
     */

    private void isCanLoadData() {
        // isInitView is cleared after the first load, so later visibility changes only update
        // isVisible and do not fetch again.
        if (!isInitView) {
            return;
        }

        if (isVisible) {
            getAllPostData();
            isInitView = false;
        }
    }
}
