/*
 * Shows a paged feed of posts under an image banner and loads it the first time the fragment is
 * both laid out and visible. onCreateView reads three ad lists from AdvertisingDB, builds the
 * RecyclerView with the banner as its header, and wires pull-to-refresh and load-more to
 * getHotsportPostData. That method posts a page request and, on the UI thread, replaces or extends
 * hotspotList before notifying the adapter. The request callback, the scroll listeners and the
 * EventBus handlers share currPagerNum, isNoData and my_position; the handlers either patch the
 * tapped post or restart from page one.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.adapter.ImageHolderView;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landalia.data.AdvertisingDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页 最新
 */
public class HotspotFragment extends Fragment {

    private Context mContext;
    private NewestFragmentAdapter mAdapter;
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();
    ConvenientBanner convenientBanner;
    private View pageView, headView;
    /**
     * The page the next request will ask for: a reply that is applied advances it, and a refresh
     * or a refresh event puts it back to 1.
     */
    private int currPagerNum = 1; // 当前页，从1开始
    RecyclerView mRecyclerView;
    SmartRefreshLayout springview;
    AdvertisingDB db;
    /**
     * Set only from the size of the last page applied; while it is 1, load-more requests nothing.
     */
    private int isNoData = 0; // 0代表有数据,1代表没数据
    TextView tv_prompt;

    private ArrayList<AdverInfo> adverInfoArrayList = new ArrayList<>();
    List<ListXtpBean> listImage;
    List<ListXtpBean> listImageHf;
    List<ListXtpBean> listImageLb;
    CircleImageView post_btn;

    int one = 0;
    int hf_state = 0;

    private EventBus mEventBus;

    /**
     * Index into hotspotList of the post opened last, so that a NotifyPostStatusEvent can patch
     * that row; -1 means there is nothing to patch.
     */
    private int my_position = -1;//我点击的是哪个列表item
    /**
     * Both index fields stay -1 and are only handed to the adapter through setIndex.
     */
    private int index_hf = -1;
    private int index = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        // Registering in onCreate lets events arrive before the view exists; onCreateView
        // registers again if onDestroyView has unregistered since.
        mEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the language code saved in preferences, defaulting to "ZH", before any view is
        // inflated.
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_hotspot, null);
        // Fills mRecyclerView, springview and tv_prompt through the generated binder, and every
        // later view access depends on it.
        ButterKnife.bind(this, pageView);
        if (!mEventBus.isRegistered(this)) mEventBus.register(this);
        mContext = getActivity();
        db = new AdvertisingDB();

        // listImage and listImageHf go to the list adapter, and listImageLb feeds the header
        // banner.
        listImage = db.getAdvertisingList(3);
        listImageHf = db.getAdvertisingList(2);
        listImageLb = db.getAdvertisingList(7);

        // initRecyclerView creates mAdapter, so it has to run before the header is added and
        // before initAdapter.
        initRecyclerView();
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        mAdapter.addHeaderView(headView);

        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A full last page means more rows may exist; otherwise only the spinners are
                // stopped, so the footer does not keep spinning.
                if (isNoData == 0) { // 有数据
                    getHotsportPostData();
                } else {
                    // 没数据
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes the reply clear the list, and
                // rebuilds the banner pages.
                currPagerNum = 1;
                setAdver(listImageLb);
                getHotsportPostData();
            }
        });
        currPagerNum = 1;
        setAdver(listImageLb);
        // Marks the view ready: the first load fires here if the fragment is already visible, or
        // later from setUserVisibleHint.
        isInitView = true;
        isCanLoadData();
        return pageView;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Prefetches 4 rows and caches up to 100 off-screen rows; the adapter wraps hotspotList
        // itself, so changing that list and calling notifyDataSetChanged is how the screen
        // updates.
        linearLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new NewestFragmentAdapter(R.layout.item_newest, hotspotList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        // After the super call, the banner advances every 6000 ms until onPause stops it.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(6000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Requests page currPagerNum with 10 rows per page, sent as
     * {"listInvitationInfo":{"currentPage":1,"type":2,"pageSize":10}} for the first page, and
     * applies the reply on the UI thread.
     */
    private void getHotsportPostData() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("currentPage", currPagerNum);
            jsonData.put("type", 2);
            jsonData.put("pageSize", 10);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("listInvitationInfo", jsonData);
            final String data = jsonObject.toString();
            // Captured so that the reply can be compared with currPagerNum when it arrives.
            final int requestPage = currPagerNum;

            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    final FragmentActivity activity = getActivity();
                    // A reply that comes after the fragment has left its activity is dropped,
                    // because there is no activity to post to.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // springview is null after unbind. The spinners stop before the
                                // page check, so a dropped reply still ends the animation. For
                                // example, while a load-more for page 3 is in flight, a refresh
                                // resets currPagerNum to 1; the page 3 reply then returns early
                                // and only the page 1 reply is applied.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currPagerNum) return;

                                // Gson parses the reply's "rows" array into PostInfo objects; if
                                // the array is missing, the exception is caught below and the list
                                // stays as it was.
                                String strValue = result.getJSONArray("rows").toString();
                                Type type = new TypeToken<ArrayList<PostInfo>>() {
                                }.getType();
                                ArrayList<PostInfo> listPost = new Gson().fromJson(strValue, type);
                                // Page 1 replaces the list and forgets the tapped index, because
                                // an index into the old list would no longer match.
                                if (currPagerNum == 1) {
                                    hotspotList.clear();
                                    my_position = -1;
                                }
                                hotspotList.addAll(listPost);
                                //判断数据是否为空
                                isNoData = listPost.size() >= 10 ? 0 : 1;
                                // A page of 10 keeps load-more active: 10 rows give isNoData 0 and
                                // 7 rows give 1. The counter then moves on, so after page 1 the
                                // next load-more asks for page 2.
                                currPagerNum++;
                                // The prompt shows only when no posts are held at all.
                                tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            });
        } catch (Exception e) {
            // Building the request failed, so no callback will come; the spinners are stopped here
            // instead.
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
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
     * Sets the banner pages from mList with ImageHolderView items and routes taps by event key. 20
     * opens the post by invitation id, 10 opens the event value as a link, 30 and 40 open the
     * doctor screen with type 1 or 2 for the item's user, and any other key only logs.
     */
    private void setAdver(final List<ListXtpBean> mList) {
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new ImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.ac_add_com_banner_item;
                    }
                }, mList)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.hollow_dots, R.drawable.solid_dots})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (mList.get(position).getEventKey() == 20) {
                            UILuancher.startThemePostActivity(mContext, mList.get(position).getInvitationId() + "");
                        } else if (mList.get(position).getEventKey() == 10) {
                            if (!TextUtils.isEmpty(mList.get(position).getEventValue())) {
                                // Links are sorted by substring, checked in order, into three
                                // dedicated launchers, and anything else goes to startOthere; an
                                // empty value does nothing.
                                if (mList.get(position).getEventValue().contains("taobao")) {
                                    MyApp.getInstance().startTb(mList.get(position).getEventValue());
                                } else if (mList.get(position).getEventValue().contains("jd.com")) {
                                    MyApp.getInstance().startJd(mList.get(position).getEventValue());
                                } else if (mList.get(position).getEventValue().contains("tmall")) {
                                    MyApp.getInstance().startTm(mList.get(position).getEventValue());

                                } else {
                                    MyApp.getInstance().startOthere(mList.get(position).getEventValue());
                                }
                            }
                        } else if (mList.get(position).getEventKey() == 30) {
                            UILuancher.startDoctorActivity(mContext, 1, mList.get(position).getUserId());
                        } else if (mList.get(position).getEventKey() == 40) {
                            UILuancher.startDoctorActivity(mContext, 2, mList.get(position).getUserId());
                        } else {
                            Log.e("不做跳转处理", "不做跳转处理");
                        }
                    }
                });
    }

    /**
     * Both flags must be true for the first load, and isCanLoadData clears them once it fires.
     */
    protected boolean isInitView = false;
    protected boolean isVisible = false;

    /**
     * 设置可见和不可见的回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }

    /**
     * 判断是否可以开始加载数据,首先要确认视图初始化完毕,其次确认是否可见.
     */
    private void isCanLoadData() {
        // Setup and visibility can arrive in either order, so both callers check here and
        // whichever comes second starts the load. Clearing both flags means later visibility
        // changes do not reload unless the view is created again.
        if (isInitView && isVisible) {
            getHotsportPostData();

            isInitView = false;
            isVisible = false;
        }
    }


    public void initAdapter() {
        // index and index_hf are still -1 here; they are passed along with the two ad lists read
        // in onCreateView.
        mAdapter.setIndex(index, index_hf);
        mAdapter.setImageList(listImage, listImageHf);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that a later NotifyPostStatusEvent updates this row.
                my_position = position;
                PostInfo postInfo = (PostInfo) adapter.getData().get(position);
                UILuancher.startThemePostActivity(mContext, postInfo.getInvitationId());
            }
        });

        //长按举报
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, final View view, int position) {
                // Returning true consumes the long press, so it does not also count as a click.
                PublicMethod.showReportDialog(mContext);
                return true;
            }
        });
    }

    /**
     * EventBus delivers NotifyPostStatusEvent here by parameter type. The handler copies the
     * event's flags and counts onto the remembered post, adds one to its view count ("41" becomes
     * "42"), and clears my_position so that one event updates one row once.
     */
    public void onEvent(NotifyPostStatusEvent notifyPostStatusEvent) {
        if (notifyPostStatusEvent != null) {
            if (my_position != -1) {
                hotspotList.get(my_position).setCream(notifyPostStatusEvent.getCream());
                hotspotList.get(my_position).setPushTop(notifyPostStatusEvent.getPushTop());
                hotspotList.get(my_position).setReplyCount(notifyPostStatusEvent.getIcomment_number());
                hotspotList.get(my_position).setIsLikes(notifyPostStatusEvent.getIsLikes());
                hotspotList.get(my_position).setLikesCount(notifyPostStatusEvent.getTitle3());
                // This local pageView hides the field of the same name and holds the post's view
                // count as text; an empty count is left untouched.
                String pageView = hotspotList.get(my_position).getPageView();
                if (!TextUtils.isEmpty(pageView)) {
                    int page = Integer.parseInt(pageView);
                    page += 1;
                    hotspotList.get(my_position).setPageView(page + "");
                }
                mAdapter.notifyDataSetChanged();
                my_position = -1;
            }
        }
    }

    /**
     * 刷新帖子——宠物种类页面资讯专用页面
     */
    public void onEvent(RefreshPetSpeciesDetailEvent refreshPetSpeciesDetailEvent) {
        LogUtils.e("首页最新收到发帖了");
        // Only a flag set to true restarts from page 1; a null event or a false flag is ignored.
        if (refreshPetSpeciesDetailEvent != null && refreshPetSpeciesDetailEvent.isRefresh()) {
            currPagerNum = 1;
            getHotsportPostData();
        }
    }

    /**
     * 刷新帖子
     */
    public void onEvent(RefreshPostEvent mRefreshPostEvent) {
        // Does the same restart as the other refresh event, keyed on isRefreshPost.
        if (mRefreshPostEvent != null && mRefreshPostEvent.isRefreshPost()) {
            currPagerNum = 1;
            getHotsportPostData();
        }
    }

    private void initImageAdapter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, which is why the request callbacks check
        // springview for null. The unregister here is undone by onCreateView if the view is
        // created again.
        ButterKnife.unbind(this);
        if (mEventBus != null) mEventBus.unregister(this);
    }

}
