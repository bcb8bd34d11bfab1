/*
 * Shows a paged list of online service records for either doctors or lawyers. Pull-to-refresh or a
 * RefundEvent reloads it, and load-more extends it. initView reads the arguments and fetches the
 * first page. setListener creates exactly one of the two adapters, depending on type, and routes
 * row taps to an order status screen chosen by clickPosition. queryRecord captures the page it
 * asked for; its UI-thread reply drops stale pages, replaces or appends rows, advances currentPage
 * and sets isNoData once a reply has fewer than 10 rows. pageSize is shared by both request
 * builders and grows on refresh.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.ServiceRecordAdapter;
import com.galrotro.smart_monitor.ui.adapter.LawyerServiceRecordAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged service record list. Type 1 loads doctor records through listDiagnoseHist and
 * ServiceRecordAdapter; any other type loads lawyer records through getLawyerServiceList and
 * LawyerServiceRecordAdapter.
 */
public class OnLineRecordFragment extends BaseFragment {

    /**
     * From the arguments with default 1. A value of 1 selects the doctor branch and any other
     * value the lawyer branch; it is also passed as a string to the order status screens.
     */
    private int type;
    private int otherUserId;
    /**
     * Defaults to 1 here and is sent with every query. When it is 1 or 2, it picks which order
     * status screen a tap opens.
     */
    private int clickPosition;


    private ListView mListView;
    /**
     * Created only when type is 1; otherwise it stays null and mRecordAdapterL is used.
     */
    private ServiceRecordAdapter mRecordAdapter;
    private LinearLayout llyt_prompt;
    private int isNoData = 0;//默认不是最后一页请求服务器是可以加载数据
    /**
     * Kept as a string because both request builders take strings. Refresh rewrites it from the
     * number of pages already loaded.
     */
    private String pageSize = "10"; // 问诊记录获取条数，默认一页10条记录
    private TextView tv_prompt;

    private SmartRefreshLayout springview;

    /**
     * Created only when type is not 1; otherwise it stays null.
     */
    private LawyerServiceRecordAdapter mRecordAdapterL;

    //-----------加载更多
    private int currentPage = 1; // 问诊记录获取页码，默认是第一页
    /**
     * Endpoint name of the latest request, set in queryRecord just before each post.
     */
    private String stateKey;

    /**
     * Stores the three ints in the argument bundle under the keys that initView reads back.
     */
    public static OnLineRecordFragment getInstance(int type, int id, int clickPosition) {
        OnLineRecordFragment myCollection = new OnLineRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("otherUserId", id);
        args.putInt("clickPosition", clickPosition);
        myCollection.setArguments(args);
        return myCollection;
    }

    @Override
    protected void initView(Bundle bundle) {
        setEvent();
        type = getArguments().getInt("type", 1);
        otherUserId = getArguments().getInt("otherUserId", 0);
        clickPosition = getArguments().getInt("clickPosition", 1);

        setContentView(R.layout.fragment_online_record);
        springview = mContentView.findViewById(R.id.springview);
        mListView = mContentView.findViewById(R.id.mListView);
        llyt_prompt = mContentView.findViewById(R.id.llyt_prompt);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh asks for everything loaded so far as one page 1. For example, after
                // three pages of 10 currentPage is 4, so pageSize becomes "30" and stays at that value
                // for later requests.
                pageSize = String.valueOf(Math.max(currentPage - 1, 1) * Integer.parseInt(pageSize));
                // The reset follows the pageSize calculation, because that calculation needs the
                // old currentPage.
                currentPage = 1;
                queryRecord();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for currentPage, which already points past the last accepted
                // page.
                if (isNoData == 0) {
                    queryRecord();
                } else {
                    // With no more pages the indicators must still be finished, or the load-more
                    // spinner keeps running.
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }
        });
        // Initial load of the first page once the views are bound.
        currentPage = 1;
        queryRecord();
    }

    @Override
    protected void setListener() {
        // Only one adapter exists per fragment. Every later access must match this type check, or
        // it would reach the null adapter.
        if (type == 1) {
            mRecordAdapter = new ServiceRecordAdapter(mContext, type);
            mListView.setAdapter(mRecordAdapter);
        } else {
            mRecordAdapterL = new LawyerServiceRecordAdapter(mContext, type);
            mListView.setAdapter(mRecordAdapterL);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each type and clickPosition pair from 1 to 2 opens a screen with the tapped
                // row's item. Any other pair, such as type 3, ignores the tap.
                if (type == 1 && clickPosition == 1) {
                    UILuancher.startMedicalOrderStatusActivity(mContext, mRecordAdapter.getItem(position), type + "", 2, true);
                    Log.e("列表中的type------>>", type + "");
                }
                if (type == 2 && clickPosition == 1) {
                    UILuancher.startMedicalOrderStatusActivity(mContext, mRecordAdapterL.getItem(position), type + "", 2, true);
                    Log.e("订单的Id==========>>", mRecordAdapterL.getItem(position).getLawyerHistId() + "");
                }
                if (type == 1 && clickPosition == 2) {
                    UILuancher.startOrderStatusActivity(mContext, mRecordAdapter.getItem(position), type + "", 2, true);
                }
                if (type == 2 && clickPosition == 2) {
                    UILuancher.startOrderStatusActivity(mContext, mRecordAdapterL.getItem(position), type + "", 2, true);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle arguments) {

    }

    private void queryRecord() {
        // Captured so each reply can be compared with currentPage, since a refresh may have reset
        // the page while the request was in flight.
        final int requestPage = currentPage;

        if (type == 1) {
            stateKey = "listDiagnoseHist";
            // pageSize, page and clickPosition are sent as strings; for example, the second page
            // with clickPosition 1 sends "10", "2" and "1".
            CallHttpManager.getInstance(mContext).postData(mContext, stateKey, JsonUtils.parseQueryRecord(pageSize, "" + currentPage, "" + clickPosition), new RequestListener() {
                @Override
                public void onComplete(final JSONObject data) {
                    // Reply handling touches views, so it is moved onto the UI thread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A reply without rows throws JSONException; the catch below only
                                // finishes the indicators.
                                String result = data.getString("rows");
                                Log.e("医生在线咨询数据===>>", result.toString() + "");
                                // The indicators stop before the stale check, so even a discarded
                                // reply ends the animation.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currentPage) {
                                    return;
                                }
                                Type listType = new TypeToken<List<ServiceRecordEntity>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<ServiceRecordEntity> list = gson.fromJson(result, listType);
                                if (list != null && list.size() > 0) {
                                    // The threshold is the literal 10, not pageSize. After a
                                    // refresh sets pageSize to "30", a reply of 25 rows still
                                    // keeps isNoData at 0.
                                    isNoData = list.size() < 10 ? 1 : 0;
                                    llyt_prompt.setVisibility(View.GONE);
                                    // Page 1 replaces the adapter contents, and later pages append
                                    // to them.
                                    if (currentPage == 1) {
                                        mRecordAdapter.updateList(list);
                                    } else {
                                        mRecordAdapter.addList(list);
                                    }
                                    // Advanced only when rows arrived, so an empty later page
                                    // leaves currentPage and isNoData unchanged, and the next
                                    // load-more asks for the same page again.
                                    currentPage++;
                                } else {
                                    // An empty first page shows the prompt and clears the adapter
                                    // contents.
                                    if (currentPage == 1) {
                                        mRecordAdapter.updateList(new ArrayList<ServiceRecordEntity>());
                                        // In this branch the list is null or empty, so the
                                        // condition yields VISIBLE.
                                        llyt_prompt.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    mContext.runOnUiThread(new Runnable() {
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
        } else {
            // Lawyer branch, with the same paging, stale check and prompt handling as the doctor
            // branch, but using getLawyerServiceList, parseQueryRecord2 and mRecordAdapterL.
            stateKey = "getLawyerServiceList";
            CallHttpManager.getInstance(mContext).postData(mContext, stateKey, JsonUtils.parseQueryRecord2(pageSize, "" + currentPage, "" + clickPosition), new RequestListener() {
                @Override
                public void onComplete(final JSONObject data) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result = data.getString("rows");
                                Log.e("律师在线咨询数据===>>", "" + data.toString());
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currentPage) {
                                    return;
                                }
                                Type listType = new TypeToken<List<ServiceRecordLawyerEntity>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<ServiceRecordLawyerEntity> list = gson.fromJson(result, listType);
                                if (list != null && list.size() > 0) {
                                    // A page of 10 rows keeps load-more on, and 7 rows turn it
                                    // off.
                                    isNoData = list.size() < 10 ? 1 : 0;
                                    Log.e("走到律师", "" + isNoData);
                                    llyt_prompt.setVisibility(View.GONE);
                                    if (currentPage == 1) {
                                        mRecordAdapterL.updateList(list);
                                    } else {
                                        mRecordAdapterL.addList(list);
                                    }
                                    currentPage++;
                                } else {
                                    // An empty first page clears the lawyer adapter and shows the
                                    // prompt; an empty later page changes nothing.
                                    if (currentPage == 1) {
                                        mRecordAdapterL.updateList(new ArrayList<ServiceRecordLawyerEntity>());
                                        llyt_prompt.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    // On failure only the indicators are finished; the page and rows stay as they
                    // were, so a retry requests the same page.
                    mContext.runOnUiThread(new Runnable() {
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
        }

    }

    /**
     * Each RefundEvent reloads from page 1 using the current pageSize.
     */
    public void onEvent(RefundEvent event) {
        if (event != null) {
            Log.e("接收到评价的信号了", "接收到评价的信号了");
            currentPage = 1;
            queryRecord();
        }
    }
}
