/*
 * Shows a paged list of message inquiries under a banner of advertisements, and lets the user
 * refresh, load more, open an inquiry's detail or follow a banner link. When the view is created
 * it reads the type and other-user arguments, builds the RecyclerView with a banner header filled
 * from the local advertising store, and requests page one. getData posts a JSON request for
 * currPagerNum, and its reply is handled on the UI thread: it replaces or extends doctorList, sets
 * isNoData when a page is short, and advances the page counter. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, lets a MessageRefreshPostEvent reload the list
 * from page one.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.event.DoctorFragmentEvent;
import com.galrotro.smart_monitor.event.MessageRefreshPostEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.adapter.ImageHolderView;
import com.galrotro.smart_monitor.ui.adapter.MessageInquisitionFragmentAdapter;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInquisitionFragment extends Fragment {
    private Context mContext;
    private EventBus mEventBus;

    private RecyclerView mRecyclerView;
    private MessageInquisitionFragmentAdapter mAdapter;
    private ArrayList<MessageInquisitionBean> doctorList = new ArrayList<>();
    private TextView tv_prompt;
    private View pageView;
    /**
     * Next page to request; it is reset to 1 for a refresh and incremented only after a reply is
     * accepted.
     */
    private int currPagerNum = 1;
    /**
     * Recomputed from the size of every accepted page, so a refresh's page-one reply can set it
     * back to 0.
     */
    private int isNoData = 0;//0代表有数据 1代表没有数据
    private SmartRefreshLayout springview;
    /**
     * Replaced in onCreateView by the argument, which defaults to 0 there, not -1.
     */
    private int otherUserId = -1;
    MessagePicturesLayout pictures;
    ConvenientBanner convenientBanner;
    private View headView;
    List<ListXtpBean> listImageLb;
    AdvertisingDB db;
    /**
     * Read from the arguments with a default of 1; it picks the advertising list, goes into every
     * request and is passed to the detail screen.
     */
    private int type;
    /**
     * Debug or release image base URL, chosen by MyApp.isLocal().
     */
    String postUrl;

    /**
     * Puts both values in the arguments bundle, where onCreateView reads them back.
     */
    public static MessageInquisitionFragment getInstance(int type, int otherUserId) {
        MessageInquisitionFragment sf = new MessageInquisitionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("otherUserId", otherUserId);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so onEvent can be called for
        // as long as the fragment exists, even without a view.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        pageView = inflater.inflate(R.layout.fragment_hotspot, null);
        mContext = getActivity();
        postUrl= MyApp.getInstance().isLocal()? HttpUrl.DEBUG_IMAGE_URL: HttpUrl.RELEASE_IMAGE_URL;

        // Arguments are read before initBanner, because initBanner uses type to choose the
        // advertising list.
        type = getArguments().getInt("type", 1);
        otherUserId = getArguments().getInt("otherUserId", 0);

        springview = pageView.findViewById(R.id.springview);
        mRecyclerView = pageView.findViewById(R.id.rv_list);
        tv_prompt = pageView.findViewById(R.id.tv_prompt);

        // Must run before setAdver and initAdapter: it creates mAdapter, the banner and
        // listImageLb, and it needs mRecyclerView, which is looked up just above.
        initBanner();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                // After a short page, load-more only closes the spinners until a refresh resets
                // the page.
                if (isNoData == 0) {
                    getData();
                } else {
                    springview.finishLoadMore();
                    springview.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                // Page 1 makes the reply clear the list, and the banner is rebound to the list
                // cached at creation, not reread from the store.
                currPagerNum = 1;
                setAdver(listImageLb);
                getData();
            }
        });

        initAdapter();
        currPagerNum = 1;
        setAdver(listImageLb);
        getData();

        return pageView;
    }

    private void initBanner() {
        initRecyclerView();
        // The header is added to the adapter, so the banner scrolls above the inquiry rows.
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        mAdapter.addHeaderView(headView);
        db = new AdvertisingDB();
        // A type of 1 reads advertising list 5, and any other type reads list 6.
        listImageLb = db.getAdvertisingList(type == 1 ? 5 : 6);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Up to 100 off-screen rows are kept bound, so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is given doctorList itself, so changing that list and calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new MessageInquisitionFragmentAdapter(R.layout.item_message_inquisiton, doctorList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Binds the banner pages and sends a click by eventKey: 20 opens a theme post by invitation
     * id, 10 opens eventValue as a link, 30 and 40 open the doctor screen in mode 1 or 2, and any
     * other key only logs.
     */
    private void setAdver(final List<ListXtpBean> mList) {
        convenientBanner.setPages(new CBViewHolderCreator() {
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
                                // The substrings are checked in order, so a link with both
                                // "taobao" and "tmall" goes to startTb, while one with only
                                // "jd.com" goes to startJd.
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

    private void initAdapter() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used as an index into doctorList.
                UILuancher.startMessageConsultationDetails(mContext, type, doctorList.get(position).getLeaveOrderId());
            }
        });
    }

    /**
     * For page 2, type 1 and otherUserId 0 the body is
     * {"getMessageInquisition":{"otherUserId":0,"userId":...,"currentPage":2,"pageSize":10,"type":1}},
     * with no flag.
     */
    private void getData() {
        try {
            JSONObject o = new JSONObject();

            o.put("otherUserId", otherUserId);
            o.put("userId", SPUtils.get(getActivity(), "userId", ""));
            o.put("currentPage", currPagerNum);
            o.put("pageSize", 10);
            o.put("type", type);
            // The flag of 4 is sent only when a nonzero other user id was passed in.
            if (otherUserId != 0) {
                o.put("flag", 4);
            }

            JSONObject object = new JSONObject();
            object.put("getMessageInquisition", o);
            String jsonString = object.toString();
            // If a refresh resets currPagerNum to 1 while a page-3 request is still out, the
            // page-3 reply sees 3 ≠ 1 and is discarded.
            final int requestPage = currPagerNum;

            CallHttpManager.initInstance(mContext).postData(mContext, "getMessageInquisition", jsonString, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The reply can arrive after the fragment is detached, when getActivity() is
                    // null, and is then ignored.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (springview != null) {
                                    // The spinners are closed before the staleness check, so even
                                    // a discarded reply ends the refresh animation.
                                    springview.finishLoadMore();
                                    springview.finishRefresh();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currPagerNum) {
                                    return;
                                }
                                String mList = result.getJSONArray("rows").toString();
                                // This local Type hides the int field type inside run; Gson uses
                                // it to parse the rows array into beans.
                                Type type = new TypeToken<ArrayList<MessageInquisitionBean>>() {
                                }.getType();
                                ArrayList<MessageInquisitionBean> postBeanList = new Gson().fromJson(mList, type);
                                // A page-one reply replaces the list, and later pages are appended
                                // to it.
                                if (currPagerNum == 1) {
                                    doctorList.clear();
                                }
                                doctorList.addAll(postBeanList);
                                // With a page size of 10, a reply of 7 rows sets isNoData to 1,
                                // and exactly 10 rows keeps loading enabled.
                                if (postBeanList.size() < 10) {//没有数据
                                    isNoData = 1;
                                } else {
                                    isNoData = 0;
                                }

                                // Advanced only here, so after a failure the next load asks for
                                // the same page again.
                                currPagerNum++;
                                mAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String Error) {
                    if (getActivity() == null) {
                        return;
                    }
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
            // Reached if building the JSON or starting the request throws; the spinners are closed
            // on the UI thread.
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
     * EventBus calls this by its onEvent name; a true isRefreshPost reloads from page one without
     * rebinding the banner.
     */
    public void onEvent(MessageRefreshPostEvent event) {
        if (event != null) {
            if (event.isRefreshPost()) {//刷新话题列表
                currPagerNum = 1;
                getData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreate assigned mEventBus.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }
}
