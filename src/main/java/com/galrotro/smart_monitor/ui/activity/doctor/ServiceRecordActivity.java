/*
 * Lists the diagnosis history in pages. The intent extra selects the kind of record to show,
 * either service records or medical records. Refreshing resets the page counter to 1. Loading more
 * requests the page currentPage already points at. A successful non-empty page 1 replaces the
 * list, later pages are appended, and then the counter moves forward. Tapping a row opens the
 * matching order-status screen, and a delivered RefundEvent starts a fresh refresh.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.ServiceRecordAdapter;
import com.galrotro.smart_monitor.ui.widget.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务记录
 */
public class ServiceRecordActivity extends BaseActivity {
    private MultipleStatusView root_view;
    private SmartRefreshLayout springview;
    private ListView mListView;
    private ServiceRecordAdapter mRecordAdapter;
    /**
     * This value is sent as-is as the page-size request field.
     */
    private String pageSize = "20";
    /**
     * The next page to request. It advances only after a non-empty successful response. For
     * example, a refresh requests "1", and after getting rows the counter becomes 2, so the next
     * load-more requests "2".
     */
    private int currentPage = 1;
    public static final String RECORD_TYPE = "record_type";
    public static final int MEDICAL_RECORD = 1;
    public static final int SERVICE_RECORD = 2;
    /**
     * This defaults to SERVICE_RECORD (2). It must be set before initView runs, because the title,
     * the adapter and the row-click target all read it.
     */
    private int mType = 2;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(RECORD_TYPE, 2);
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(mType == 2 ? R.string.service_record : R.string.medical_records), true);
        root_view = findViewById(R.id.msg_main_view);
        springview = findViewById(R.id.service_record_list);
        mListView = findViewById(R.id.mListView);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                queryRecord();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryRecord();
            }
        });
        mRecordAdapter = new ServiceRecordAdapter(this, mType);
        mListView.setAdapter(mRecordAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the value 2 opens the order-status screen, and any other type opens the
                // medical order-status screen.
                if (mType == 2) {
                    UILuancher.startOrderStatusActivity(mContext, (ServiceRecordEntity) mRecordAdapter.getItem(position));
                } else {
                    UILuancher.startMedicalOrderStatusActivity(mContext, (ServiceRecordEntity) mRecordAdapter.getItem(position));
                }
            }
        });
        // The first page is loaded by triggering a refresh, which goes through onRefresh, resets
        // currentPage and queries.
        springview.autoRefresh();
    }

    private void queryRecord() {
        // The request sends the page size, the current page and the record type, all as strings.
        CallHttpManager.getInstance(mContext).postData(mContext, "listDiagnoseHist", JsonUtils.parseQueryRecord(pageSize, currentPage + "", mType + ""), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are stopped before parsing, so they end even if "rows" is
                        // missing and parsing throws.
                        closeRefresh(true);
                        try {
                            String rows = result.getString("rows");
                            Type type = new TypeToken<List<ServiceRecordEntity>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<ServiceRecordEntity> entities = gson.fromJson(rows, type);
                            // An empty result on page 1 shows the empty view. An empty result on a
                            // later page leaves the content and currentPage as they are, so a
                            // second load-more asks for the same page again.
                            if (entities == null || entities.size() <= 0) {
                                if (currentPage == 1) showEmpty(true);
                                return;
                            }
                            if (currentPage == 1) {
                                mRecordAdapter.updateList(entities);
                            } else {
                                mRecordAdapter.addList(entities);
                            }
                            showEmpty(false);
                            currentPage++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only swaps in the empty view on page 1. A failed load-more
                        // keeps the rows already shown.
                        if (currentPage == 1) showEmpty(true);
                        closeRefresh(false);
                    }
                });
            }
        });
    }

    /**
     * Both refresh and load-more are finished each time, whichever one started the request, so the
     * caller does not need to track which gesture was active.
     */
    private void closeRefresh(boolean isSuccess) {
        springview.finishRefresh();
        springview.finishLoadMore();
    }

    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            root_view.showEmpty();
        } else {
            root_view.showContent();
        }
    }

    /**
     * When a RefundEvent arrives, a refresh runs, which reloads the list from page 1.
     */
    public void onEvent(RefundEvent event) {
        if (event != null) {
            springview.autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record;
    }
}
