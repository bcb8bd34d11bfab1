/*
 * Shows a paged list of electronic case records, either for one pet or for the signed-in account.
 * initView reads the launch extras, wires the refresh layout and builds the adapter before
 * starting an automatic refresh. Refresh and load-more both go through getCaseBookData, which
 * posts a page request and, on the UI thread, merges the returned rows into caseArrayList, the
 * list the adapter draws. pagerNum and isNoData carry paging state between requests, and tapping a
 * row opens that record's detail screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CaseInfo;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.AlignTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @类描述：个人中心 -- 电子病历列表
 */
public class CaseActivity extends BaseActivity {
    public static final String PAGE_TYPE = "pageType";//1，宠物界面进入
    public static final String PET_ID = "pet_id";
    /**
     * These three views are package-visible so the generated ViewBinder can assign them and null
     * them on unbind.
     */
    SmartRefreshLayout springview;
    ListView mListView;
    LinearLayout llyt_prompt;

    private ArrayList<CaseInfo> caseArrayList = new ArrayList<CaseInfo>();
    /**
     * 1 once the last page came back with fewer than 10 rows; load-more then only stops the
     * animations.
     */
    private int isNoData = 0;
    /**
     * Next page to request; reset to 1 on refresh and advanced after each parsed response.
     */
    private int pagerNum = 1;
    private int page_type = 0;
    private String petId = "";
    private LazyAdapter mAdapter;

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If extras exist but hold no pageType, getInt falls back to 1, so petId is read too.
            page_type = bundle.getInt(PAGE_TYPE, 1);
            if (1 == page_type) {
                petId = bundle.getString(PET_ID);
            }
        }
        setTitleAndBack(getStrForResources(R.string.case_text), true);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with 25 records: pages 1 and 2 return 10 rows each, page 3 returns 5,
                // which sets isNoData to 1 and stops further requests.
                if (0 == isNoData) {
                    getCaseBookData(false);
                } else {
                    // Both finish calls are made because this callback serves pulls from either
                    // end.
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagerNum = 1;
                getCaseBookData(true);
            }
        });
        // The adapter must exist before the refresh starts, because the response handler calls
        // notifyDataSetChanged on it.
        initAdapter();
        // Starts the refresh animation, which fires onRefresh and so loads page 1.
        springview.autoRefresh();
    }

    /**
     * 获取电子病历列表
     */
    private void getCaseBookData(final boolean isRefresh) {
        try {
            JSONObject listPetDiagnoseInfo = new JSONObject();
            // petId is sent only when the screen was opened for a pet; without it the request is
            // scoped by the access token alone.
            if (1 == page_type) {
                listPetDiagnoseInfo.put("petId", petId);
            }
            listPetDiagnoseInfo.put("accessToken", AccountManager.getInstance().getToken());
            listPetDiagnoseInfo.put("currentPage", pagerNum);
            listPetDiagnoseInfo.put("pageSize", 10);

            JSONObject json = new JSONObject();
            // The parameters are nested under the same name as the method passed to postData.
            json.put("listPetDiagnoseInfo", listPetDiagnoseInfo);


            CallHttpManager.initInstance(mContext).postData(mContext, "listPetDiagnoseInfo", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Views are touched only on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<CaseInfo> dataList = null;
                            try {
                                dataList = (ArrayList<CaseInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), CaseInfo.class);
                                // A response for page 1 replaces the list, so a refresh does not
                                // duplicate rows.
                                if (1 == pagerNum) {
                                    caseArrayList.clear();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    caseArrayList.addAll(dataList);
                                }
                                // Incremented only after a successful parse, so a failed request
                                // retries the same page.
                                pagerNum++;
                                isNoData = dataList.size() >= 10 ? 0 : 1;
                                // The empty-state prompt shows only when no rows are held at all.
                                llyt_prompt.setVisibility(caseArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            } catch (Exception e1) {
                                // Parsing errors still end both animations so the list does not
                                // stay stuck in a loading state.
                                e1.printStackTrace();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });



                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request leaves pagerNum and the current rows unchanged.
                            springview.finishRefresh();
                            springview.finishLoadMore();
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        try {
            mAdapter = new LazyAdapter<CaseInfo>(CaseActivity.this, caseArrayList) {
                @Override
                public View layoutView(ArrayList mPager, int position, View convertView, ArrayList mList) {
                    if (convertView == null) {
                        // Rows are inflated only when no recycled view is passed in; views from
                        // ViewHolderUtils are then refreshed for each position.
                        convertView = getLayoutInflater().inflate(R.layout.item_case, null);
                    }

                    LinearLayout llay_item = ViewHolderUtils.get(convertView, R.id.llay_item);
                    TextView tv_line_space = ViewHolderUtils.get(convertView, R.id.tv_line_space);
                    TextView tv_visit_time = ViewHolderUtils.get(convertView, R.id.tv_visit_time);
                    TextView tv_doctor_name = ViewHolderUtils.get(convertView, R.id.tv_doctor_name);
                    AlignTextView tv_symptom_descript = ViewHolderUtils.get(convertView, R.id.tv_symptom_descript);
                    AlignTextView tv_treatment_result = ViewHolderUtils.get(convertView, R.id.tv_treatment_result);
                    LinearLayout llyt_result = ViewHolderUtils.get(convertView, R.id.llyt_result);

                    // Rows are read from caseArrayList rather than from the lists handed to
                    // layoutView.
                    final CaseInfo info = caseArrayList.get(position);

                    // The spacer above the row is shown only for the first item.
                    tv_line_space.setVisibility(0 == position ? View.VISIBLE : View.GONE);
                    String visitTime = info.getStartTime();
                    if (!TextUtils.isEmpty(visitTime)) {
                        tv_visit_time.setText(DataUtils.formatDateAndTime(visitTime));
                    } else {
                        tv_visit_time.setText("");
                    }
                    tv_doctor_name.setText(info.getNickName());
                    tv_symptom_descript.setText(info.getSymptom());

                    // The result block is hidden when the record has no diagnosis text.
                    if (!TextUtils.isEmpty(info.getDiagnoseResult())) {
                        llyt_result.setVisibility(View.VISIBLE);
                        tv_treatment_result.setText(info.getDiagnoseResult());
                    } else {
                        llyt_result.setVisibility(View.GONE);
                    }

                    llay_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                             // Opens the detail screen by the record's diagnose history id
                             // captured for this row.
                             UILuancher.startCaseDetailsActivity(mContext, info.getDiagnoseHistId());

                        }
                    });


                    return convertView;
                }
            };

            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-null FinishEvent closes this screen.
     */
    public void onEvent(FinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case;
    }
}
