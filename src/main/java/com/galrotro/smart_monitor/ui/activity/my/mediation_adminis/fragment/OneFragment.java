/*
 * Shows a lazily loaded, paged list from the getRealNamePage endpoint through OneFragmentAdapter,
 * and opens the real-name intermediary screen for a tapped row. lazyLoad and onEvent call
 * autoRefresh. Its refresh callback resets currentPage to 1, and a load-more keeps the current
 * page; both then call getData. getData posts the user id, token, page and a page size of 10, and
 * its callback replaces or appends rows and advances currentPage. The fragment needs no arguments,
 * because everything it sends comes from AccountManager and currentPage.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.OneFragmentBean;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.fragment.LazyBaseFragment;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter.OneFragmentAdapter;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.lzy.okgo.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class OneFragment extends LazyBaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OneFragmentAdapter mAdapter;
    private TextView tv_prompt;

    /**
     * The next page to request. When it is 1, the response replaces the list. It advances only
     * when a page returned rows.
     */
    private int currentPage = 1;

    public static OneFragment getInstance() {
        return new OneFragment();
    }

    @Override
    protected void findViewById(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.sf_home);
        mRecyclerView = view.findViewById(R.id.rv_base_recyclerview_refresh);
        tv_prompt = view.findViewById(R.id.tv_prompt);
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh runs onRefresh, which resets the page to 1 before fetching.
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
                // Resetting the page here makes getData's response replace the list rather than
                // extend it.
                currentPage = 1;
                getData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        RecycleViewDivider itemDecoration = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(8), 0, 0, getResources().getColor(R.color.base_color));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new OneFragmentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 收到刷新通知时,当前可见则重新加载列表
     */
    public void onEvent(LazyFragmentRefreshEvent event) {
        // Hidden instances ignore the refresh event; only a visible one reloads.
        if (isVisibleToUser) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private void getData() {
        try {
            JSONObject sb = new JSONObject();
            // Unlike CurrentFragment, userId and accessToken are put on every request, even when
            // AccountManager returns empty values.
            sb.put("userId", AccountManager.getInstance().getUserId());
            sb.put("accessToken", AccountManager.getInstance().getToken());
            sb.put("currentPage", currentPage);
            sb.put("pageSize", 10);
            JSONObject body = new JSONObject();
            // The body nests the fields under the action name, for example
            // {"getRealNamePage":{"userId":"7","accessToken":"…","currentPage":1,"pageSize":10}}.
            body.put("getRealNamePage", sb);
            String params = body.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "getRealNamePage",
                    params, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject jsonObject) {
                            // View updates from the response are moved onto the main thread.
                            HttpUtils.runOnUiThread(() -> {
                                try {
                                    // The rows are parsed before the indicators are stopped. So a
                                    // missing "rows" key throws into the catch below, which has to
                                    // stop the indicators itself.
                                    ArrayList<OneFragmentBean> list = (ArrayList<OneFragmentBean>) JSON.parseArray(jsonObject.getString("rows"), OneFragmentBean.class);
                                    LogUtils.e(TAG, "list.size()==" + list.size());
                                    if (mSmartRefreshLayout != null) {
                                        mSmartRefreshLayout.finishRefresh();
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
                                    // On page 1 the list is replaced, and tv_prompt shows only
                                    // when it is empty. Later pages append rows or mark "no more
                                    // data". currentPage increases only inside the non-empty
                                    // branches; for example, 10 rows on page 1 make the next
                                    // load-more request page 2.
                                    if (currentPage == 1) {
                                        if (list.size() == 0) {
                                            tv_prompt.setVisibility(View.VISIBLE);
                                            mAdapter.setNewData(list);
                                        } else {
                                            tv_prompt.setVisibility(View.GONE);
                                            mAdapter.setNewData(list);
                                            currentPage++;
                                        }
                                    } else {
                                        if (list.size() == 0) {
                                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            mAdapter.addData(list);
                                            currentPage++;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The indicators are stopped here as well, because the parse
                                    // failure happened before the finish calls above.
                                    if (mSmartRefreshLayout != null) {
                                        mSmartRefreshLayout.finishRefresh();
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
                                }

                            });

                        }

                        @Override
                        public void onFailure(String result) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSmartRefreshLayout != null) {
                                        mSmartRefreshLayout.finishRefresh();
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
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
        OneFragmentBean onFragmentBean = (OneFragmentBean) adapter.getItem(position);
        if (onFragmentBean != null) {
            // A tapped row opens the real-name intermediary screen with the row's realId and mode
            // 1; if the row is null, nothing happens.
            UILuancher.startRealIntermediaryActivity(mContext, onFragmentBean.getRealId(), 1);
        }
    }
}
