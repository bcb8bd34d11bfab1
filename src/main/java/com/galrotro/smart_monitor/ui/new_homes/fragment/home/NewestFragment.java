/*
 * Shows a paged list of the newest posts, with a banner of advertisement images from a local
 * AdvertisingDB as the list header. The view is built in onCreateView. The first request waits in
 * isCanLoadData until both the view exists and setUserVisibleHint has reported the fragment
 * visible. Pull-to-refresh resets to page 1, and load-more asks for the next page until a short
 * page comes back. Replies are moved onto the UI thread and dropped when their page no longer
 * matches currPagerNum. EventBus events either reload from page 1 or patch the post the user last
 * opened.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.home;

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
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.service.UpDateVersionUtil;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.adapter.ImageHolderView;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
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
 * 最新fragment
 */

public class NewestFragment extends Fragment {

    /**
     * The view binder fills these during ButterKnife.bind in onCreateView, and onDestroyView nulls
     * them again.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout springview;
    TextView tv_prompt;
    private View headView;
    private Context mContext;
    private View pageView;//主view
    private NewestFragmentAdapter mAdapter;
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter: a page-1 reply clears it and later pages append to it.
     */
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();
    protected boolean isVisible;
    /**
     * Next page to request, starting at 1. It is reset to 1 before each full reload and
     * incremented only after a reply is accepted.
     */
    private int currPagerNum = 1;
    /**
     * 0 while more pages may exist, 1 after a reply with fewer than 10 rows. While it is 1,
     * load-more only stops the indicators; a refresh that returns a full page sets it back to 0.
     */
    private int isNoData=0;
    private EventBus mEventBus;
    private static String key = "PLACEHOLDER";
    private ArrayList<AdverInfo> adverInfoArrayList = new ArrayList<>();
    /**
     * Adapter position of the last tapped post, or -1. The NotifyPostStatusEvent handler uses it
     * to patch that entry.
     */
    private int my_position = -1;
    ConvenientBanner convenientBanner;
    AdvertisingDB db;
    /**
     * listImageLb holds type 1 ads and feeds the banner; listImageHf (type 2) and listImage (type
     * 3) are handed to the adapter.
     */
    List<ListXtpBean> listImageLb;
    List<ListXtpBean> listImageHf;
    List<ListXtpBean> listImage;
    /**
     * These go to the adapter unchanged through setIndex; nothing in this class assigns them
     * again.
     */
    private int index = -1;
    private int index_hf = -1;
    /**
     * Created on the first banner click whose target contains luckDraw.do, then reused.
     */
    private UpDateVersionUtil upDateVersionUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onCreateView after onDestroyView has unregistered.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.e("NewFragment:", "NewFragment :onAttach ");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e("NewFragment:", "NewFragment :onSaveInstanceState ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e("NewFragment:", "NewFragment :onCreateView ");
        //根据本地选择初始化语言
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        // Inflation comes after setLanguage, so the layout is built with the stored language code
        // applied (ZH when none is stored).
        pageView = inflater.inflate(R.layout.fragment_newest, null);
        // Binding must come before initRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this, pageView);
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        mContext = getActivity();
        // initRecyclerView creates mAdapter, so it has to run before addHeaderView and
        // initAdapter.
        initRecyclerView();
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        mAdapter.addHeaderView(headView);
        db = new AdvertisingDB();//初始化db
        // The ad lists are read before initAdapter, because that method passes listImage and
        // listImageHf to the adapter.
        listImage = db.getAdvertisingList(3);
        listImageHf = db.getAdvertisingList(2);
        listImageLb = db.getAdvertisingList(1);
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only a full previous page leads to another request. Otherwise both indicators
                // are finished at once so the spinner does not keep running.
                if(isNoData==0) {
                    getHotsportPostData();
                }else{
                    springview.finishLoadMore();
                    springview.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and rebuilds the banner from the same list read in
                // onCreateView.
                currPagerNum=1;
                setAdver(listImageLb);
                getHotsportPostData();
            }
        });
        // The banner is set up now, but the first post request only happens in isCanLoadData once
        // the fragment has also been reported visible.
        currPagerNum=1;
        setAdver(listImageLb);
        isInitView = true;
        isCanLoadData();

        return pageView;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Lets the layout manager prefetch 4 rows ahead while scrolling.
        manager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(manager);
        // 设置缓存数量
        mRecyclerView.setItemViewCacheSize(100);
        //item 变化不影响 RecyclerView 自身大小
        mRecyclerView.setHasFixedSize(true);

        //绑定适配器和装载的数据
        mAdapter = new NewestFragmentAdapter(R.layout.item_newest, hotspotList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        // While resumed, the banner advances every 6000 ms; onPause stops it.
        super.onResume();
        //开始轮播
        convenientBanner.startTurning(6000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        convenientBanner.stopTurning();
    }

    /**
     * True from the end of onCreateView until the first load runs. Together with isVisible it
     * gates that one-time load.
     */
    protected boolean isInitView = false;

    /**
     * Reloads from page 1 when the event is non-null and asks for a refresh.
     */
    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        LogUtils.e("首页最新收到发帖了");
        if (event != null && event.isRefresh()) {
             currPagerNum = 1;
          getHotsportPostData();
        }
    }

    // 获取最新帖子数据
    private void getHotsportPostData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The verification number is sent only when the stored login flag is not "true".
            String isLogin = SPUtils.get(mContext, "isLogin", "false").toString();
            if (!"true".equals(isLogin)) {
                jsonObject.put("verification", "" + MyApp.getInstance().getVerificationNum());
                Log.e("===验证头===>>", "" + MyApp.getInstance().getVerificationNum());
            }
            jsonObject.put("currentPage", currPagerNum);
            jsonObject.put("pageSize", 10);
            jsonObject.put("type", 1); // 类型(1代表最新帖子列表)
            jsonObject.put("userId", AccountManager.getInstance().getUserId()); // 用户ID

            final JSONObject request = new JSONObject();
            request.put("listInvitationInfo", jsonObject);
            String requestString_p = request.toString();
            // Captured so the reply can be checked against currPagerNum. For example, a load-more
            // for page 3 is pending when a refresh sets currPagerNum to 1; the page-3 reply then
            // sees 1 and is discarded.
            final int requestPage = currPagerNum;
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", requestString_p,
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            // A reply that arrives after the fragment is detached is ignored.
                            // Otherwise its handling is posted to the main thread, since it
                            // touches views.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (springview != null) {
                                            // The indicators are finished before the stale check,
                                            // so they also stop for a reply that is dropped.
                                            springview.finishLoadMore();
                                            springview.finishRefresh();
                                        }
                                        // A reply for a page other than the one now expected is stale.
                                        if (requestPage != currPagerNum) return;
                                        // A reply without a rows array throws here and the
                                        // exception is only printed, leaving the list and the page
                                        // number unchanged.
                                        String rows = result.getJSONArray("rows").toString();
                                        Type listType = new TypeToken<ArrayList<PostInfo>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        ArrayList<PostInfo> tempList = gson.fromJson(rows, listType);
                                        // Page 1 replaces the list, so a recorded position from
                                        // the old list no longer applies and is cleared.
                                        if (currPagerNum == 1){
                                            hotspotList.clear();
                                            my_position = -1;
                                        }
                                        hotspotList.addAll(tempList);
                                        // For example, 10 rows leaves load-more enabled (0), while
                                        // 7 rows marks the end (1).
                                        isNoData=tempList.size()>=10?0:1;
                                        // After page n is accepted, the next load-more asks for
                                        // page n + 1.
                                        currPagerNum++;

                                        // The prompt shows only when the whole list is empty, not
                                        // when just one page is empty.
                                        tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String result) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (springview != null) {
                                        springview.finishLoadMore();
                                        springview.finishRefresh();
                                    }

                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // This covers errors while building the request JSON; the indicators are still
            // finished on the UI thread.
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (springview != null) {
                        springview.finishLoadMore();
                        springview.finishRefresh();
                    }
                }
            });
        }
    }
    /**
     * Rebuilds the banner pages from mList. A click dispatches on getEventKey: 20 opens a post, 10
     * opens the getEventValue link, 30 and 40 open startDoctorActivity with mode 1 or 2, and any
     * other key only logs.
     */
    private void setAdver(final List<ListXtpBean> mList){
        //初始化引导图管理类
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
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.hollow_dots, R.drawable.solid_dots})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                       // The click index refers to mList as captured when the banner was set up.
                       if( mList.get(i).getEventKey()==20){ // 帖子
                            UILuancher.startThemePostActivity(mContext, mList.get(i).getInvitationId() + "");
                        }else   if( mList.get(i).getEventKey()==10){ // 跳转地址
                           // Empty values do nothing. Non-empty values are tested by substring in
                           // the order written, and the first match picks the launcher.
                           if(!TextUtils.isEmpty(mList.get(i).getEventValue())){
                               if(mList.get(i).getEventValue().contains("taobao")){
                                   MyApp.getInstance().startTb(mList.get(i).getEventValue());
                               }else if(mList.get(i).getEventValue().contains("jd.com")){
                                   MyApp.getInstance().startJd(mList.get(i).getEventValue());
                               }else if(mList.get(i).getEventValue().contains("tmall")){
                                   MyApp.getInstance().startTm(mList.get(i).getEventValue());
                               }else if(mList.get(i).getEventValue().contains("luckDraw.do")){
                                   if (upDateVersionUtil == null) {
                                       upDateVersionUtil = new UpDateVersionUtil(mContext, null);
                                   }
                                   // The luckDraw link is sent to checkVersion with userId,
                                   // type=1, edition=1 and account added as query parameters after
                                   // '?'.
                                   upDateVersionUtil.checkVersion(mList.get(i).getEventValue()+"?userId="+ AccountManager.getInstance().getUserId()+"&type=1&edition=1&account="+AccountManager.getInstance().getAcount() ,false);

                               }else {
                                   MyApp.getInstance().startOthere(mList.get(i).getEventValue());
                               }
                           }
                        }else   if( mList.get(i).getEventKey()==30){  // 跳医生
                           LogUtils.e("跳医生=="+"useid="+ mList.get(i).getUserId());
                           UILuancher.startDoctorActivity(mContext,1,mList.get(i).getUserId());

                        }else   if( mList.get(i).getEventKey()==40){ // 跳律师
                           LogUtils.e("跳律师=="+"useid="+ mList.get(i).getUserId());
                           UILuancher.startDoctorActivity(mContext,2,mList.get(i).getUserId());

                       }else{
                           Log.e( "不做跳转处理" ,"不做跳转处理");
                       }
                    }
                });
    }
    /**
     * Gives the adapter the index values and the two ad lists. A tap records the position and
     * opens that post; a long press shows the report dialog.
     */
    public void initAdapter() {
        mAdapter.setIndex(index, index_hf);
        mAdapter.setImageList(listImage, listImageHf);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so that a later NotifyPostStatusEvent can update this row.
                my_position = position;
             PostInfo   mHotPostInfo = (PostInfo)adapter.getData().get(position);
                UILuancher.startThemePostActivity(mContext, mHotPostInfo.getInvitationId());
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                PublicMethod.showReportDialog(mContext);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Copies the flags and counts from the event onto the post at my_position. When its page-view
     * text is non-empty it adds one, so "41" becomes "42". It then resets my_position to -1, so
     * each tap is patched at most once.
     */
    public void onEvent(NotifyPostStatusEvent event) {

        if (event != null && my_position != -1) {
            hotspotList.get(my_position).setCream(event.getCream());
            hotspotList.get(my_position).setPushTop(event.getPushTop());
            hotspotList.get(my_position).setReplyCount(event.getIcomment_number());
            hotspotList.get(my_position).setIsLikes(event.getIsLikes());
            hotspotList.get(my_position).setLikesCount(event.getTitle3());
            String pageview = hotspotList.get(my_position).getPageView();
            if (!TextUtils.isEmpty(pageview)) {
                int pageViewInt = Integer.parseInt(pageview) + 1;
                hotspotList.get(my_position).setPageView(pageViewInt + "");
            }
            mAdapter.notifyDataSetChanged();
            my_position = -1;
        }
    }
    //帖子刷新
    public void onEvent(RefreshPostEvent event) {
        // Same reload-from-page-1 path as RefreshPetSpeciesDetailEvent, gated on isRefreshPost.
        if (event != null && event.isRefreshPost()) {
            currPagerNum=1;
            getHotsportPostData();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("NewFragment:", "NewFragment :onDestroyView ");
        // Unbinding nulls the bound views and unregistering stops events from reaching them.
        // onCreateView registers again if the view is rebuilt.
        ButterKnife.unbind(this);
        if (null != mEventBus) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("NewFragment:", "NewFragment :setUserVisibleHint ");
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }

    /**
     * Runs the first load only once both flags are set, then clears both, so later visibility
     * changes do not reload. For example, if the hint comes before the view the load is deferred,
     * and if the view is built while visible it loads immediately.
     */
    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }
        if (isVisible) {
            getHotsportPostData();
            isInitView = false;
            isVisible = false;
        }
    }
}
