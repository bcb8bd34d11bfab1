/*
 * Shows a lazily loaded, paged list of intermediary orders from the IntermediaryOrderList
 * endpoint, through CurrentFragmentAdapter. getInstance stores type, orderType and, optionally,
 * evaluateStatu in the arguments; getBundle copies them into fields; setListener wires the refresh
 * layout, the list and the adapter. lazyLoad and onEvent call autoRefresh, whose refresh callback
 * resets currentPage to 1 before getData; a load-more calls getData with the current page. getData
 * sends only the non-zero filters. Its callback replaces or appends rows, moves currentPage
 * forward, and passes message counts to ImBuyerOrSellerActivity while that activity is open.
 * Tapping a row opens agency details or the initiate-intermediary screen.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.TwoFragmentBean;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.fragment.LazyBaseFragment;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ImBuyerOrSellerActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter.CurrentFragmentAdapter;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.lzy.okgo.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class CurrentFragment extends LazyBaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CurrentFragmentAdapter mAdapter;

    private TextView tv_prompt;
    /**
     * The next page to request. When it is 1, the response replaces the list instead of being
     * appended. It advances only after a non-empty page.
     */
    private int currentPage = 1;
    /**
     * All three filters default to 0 in getBundle, and getData leaves out any filter that is 0.
     */
    private int type;
    private int orderType;
    private int evaluateStatu;

    public static CurrentFragment getInstance(int type, int orderType) {
        CurrentFragment fragment = new CurrentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, which leaves out evaluateStatu; getBundle then reads that
     * value as 0, so it is not sent.
     */
    public static CurrentFragment getInstance(int type, int orderType, int evaluateStatu) {
        CurrentFragment fragment = new CurrentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("orderType", orderType);
        bundle.putInt("evaluateStatu", evaluateStatu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findViewById(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.sf_home);
        mRecyclerView = view.findViewById(R.id.rv_base_recyclerview_refresh);
        tv_prompt = view.findViewById(R.id.tv_prompt);
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The incoming parameter is replaced with getArguments(), so the fields always come from
        // the factory's bundle. If there are no arguments, the fields stay 0.
        bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            orderType = bundle.getInt("orderType", 0);
            evaluateStatu = bundle.getInt("evaluateStatu", 0);
        }
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh runs the onRefresh callback, so each lazy load starts again from page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_refresh;
    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response branch in getData replace the adapter's data
                // instead of appending to it.
                currentPage = 1;
                getData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        RecycleViewDivider itemDecoration = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(8), 0, 0, getResources().getColor(R.color.base_color));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CurrentFragmentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The adapter gets the same orderType that this fragment sends as a filter.
        mAdapter.setOrderType(orderType);
    }

    /**
     * 收到刷新通知时,当前可见则重新加载列表
     */
    public void onEvent(LazyFragmentRefreshEvent event) {
        LogUtils.e(TAG, "收到刷新通知");
        // Only the visible instance reloads; hidden instances skip this event.
        if (isVisibleToUser) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private void getData() {
        try {
            JSONObject sb = new JSONObject();
            // The token is added only when it is non-empty; an empty token sends no accessToken
            // key at all.
            if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                sb.put("accessToken", AccountManager.getInstance().getToken());
            }

            sb.put("currentPage", currentPage);
            sb.put("pageSize", 10);
            // type and userId are sent together, and only when type is non-zero.
            if (type != 0) {
                sb.put("type", type);
                sb.put("userId", AccountManager.getInstance().getUserId());
            }
            if (orderType != 0) {
                sb.put("orderType", orderType);
            }
            if (evaluateStatu != 0) {
                sb.put("evaluateStatu", evaluateStatu);
            }
            // The filters are nested under a key with the same name as the action passed to
            // postData. For example, the body is
            // {"IntermediaryOrderList":{"currentPage":1,"pageSize":10,"orderType":10}}.
            JSONObject body = new JSONObject();
            body.put("IntermediaryOrderList", sb);
            String params = body.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "IntermediaryOrderList",
                    params, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject jsonObject) {
                            // The result is handled on the main thread, because it touches the
                            // refresh layout, the list and the prompt view.
                            HttpUtils.runOnUiThread(() -> {
                                try {
                                    // Both indicators are stopped before parsing. Because of this,
                                    // an exception from getString or parseArray below still leaves
                                    // the spinner stopped.
                                    if (mSmartRefreshLayout != null) {
                                        mSmartRefreshLayout.finishRefresh();
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
                                    String rows = jsonObject.getString("rows");
                                    // The "count" object goes to ImBuyerOrSellerActivity's static
                                    // setMsgView, and only while AppManager lists that activity by
                                    // its simple name.
                                    if (AppManager.getInstance().containsName(ImBuyerOrSellerActivity.class.getSimpleName())) {
                                        ImBuyerOrSellerActivity.setMsgView(jsonObject.getJSONObject("count"));
                                    }
                                    ArrayList<TwoFragmentBean> list = (ArrayList<TwoFragmentBean>) JSON.parseArray(rows, TwoFragmentBean.class);
                                    LogUtils.e(TAG, "list.size()==" + list.size());
                                    // On page 1 the list is replaced, and tv_prompt shows only
                                    // when the result is empty. On later pages, an empty result
                                    // marks "no more data" and a non-empty one is appended.
                                    if (currentPage == 1) {
                                        if (list.size() == 0) {
                                            tv_prompt.setVisibility(View.VISIBLE);
                                            mAdapter.setNewData(list);
                                        } else {
                                            tv_prompt.setVisibility(View.GONE);
                                            mAdapter.setNewData(list);
                                        }
                                    } else {
                                        if (list.size() == 0) {
                                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            mAdapter.addData(list);
                                        }
                                    }
                                    // The page advances only when rows came back. For example, a
                                    // full page 1 moves it to 2. An empty page 3 leaves it at 3,
                                    // so a later load-more asks for page 3 again.
                                    if (list.size() != 0) {
                                        currentPage++;
                                    }
                                } catch (Exception e) {
                                    // A malformed response is only logged; the list and
                                    // currentPage stay as they were.
                                    e.printStackTrace();
                                }

                            });

                        }

                        @Override
                        public void onFailure(String result) {
                            HttpUtils.runOnUiThread(() -> {
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                    mSmartRefreshLayout.finishLoadMore();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TwoFragmentBean twoFragmentBean = (TwoFragmentBean) adapter.getItem(position);
        if (twoFragmentBean != null) {
            // With orderType 10, examineType 1 opens agency details and examineType 2 opens the
            // initiate-intermediary screen for the row's type and id. Any other examineType does
            // nothing. Every other orderType always opens agency details with the row's password
            // and mode 2.
            if (orderType == 10) {
                // 按审核状态分别进入详情或重新申请
                if (twoFragmentBean.getExamineType() == 1) {
                    UILuancher.startAgencyDetailsActivity(mContext, twoFragmentBean.getIntermediaryId(), twoFragmentBean.getPassword(), 2);
                } else if (twoFragmentBean.getExamineType() == 2) {
                    UILuancher.startInitiateIntermediaryActivity(mContext, twoFragmentBean.getType(), twoFragmentBean.getIntermediaryId());
                }
            } else {
                UILuancher.startAgencyDetailsActivity(mContext, twoFragmentBean.getIntermediaryId(), twoFragmentBean.getPassword(), 2);
            }
        }
    }
}
