/*
 * Shows one user's evaluation list as a paged RecyclerView fed by the getEvaluateInfoList request.
 * initView reads type and userId from the arguments that getInstance stored and sends the first
 * page request. setListener wires the adapter and its load-more callback, which asks for the next
 * page until a short page arrives. currPagerNum and isNoData are shared by the response callback
 * and the load-more listener: each full page of 10 advances the page number, and a page shorter
 * than 10 sets isNoData so later load-more calls only close the footer. Responses are applied on
 * the UI thread and appended to the adapter, and page 1 replaces the current data.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.EvaluateInfoListAdapter;
import com.galrotro.smart_monitor.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：评价列表
 */

public class EvaluateInfoListFragment extends BaseFragment {
    private ArrayList<MessageInquisitionBean> doctorList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private EvaluateInfoListAdapter mAdapter;
    private int userId;//根据用户id 查询评价列表
    private int type;//传递的参数
    /**
     * 1-based page number sent as currentPage. It only advances after a full page arrives, so a
     * failed request retries the same page on the next load-more.
     */
    private int currPagerNum = 1;
    private int isNoData = 0;//0代表有数据 ，1代表没有数据
    private TextView tv_prompt;

    /**
     * Factory that stores type and userId in the arguments bundle. initView reads them back, using
     * 1 and 0 when a key is absent.
     */
    public static EvaluateInfoListFragment getInstance(int type, int userId) {
        EvaluateInfoListFragment fragment = new EvaluateInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        type = bundle.getInt("type", 1);
        userId = bundle.getInt("userId", 0);
        setContentView(R.layout.item_recyclerview);
        tv_prompt = mContentView.findViewById(R.id.tv_prompt);
        mRecyclerView = mContentView.findViewById(R.id.rv_evaluateInfoList);
        // Resetting to page 1 makes the first response clear any existing adapter rows and decide
        // whether the empty prompt shows.
        currPagerNum = 1;
        getEvaluateInfoLis();
    }

    @Override
    protected void setListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaluateInfoListAdapter(R.layout.item_message_inquisiton, doctorList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setTagType(type);
        // Library call that turns load-more off when the current items do not fill the
        // RecyclerView, so a short first list does not trigger another request.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The spinner stays on while the request is out. The response then settles the
                // final load-more state.
                if (isNoData == 0) {
                    getEvaluateInfoLis();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
    }

    /*
     *    评价tab 列表
     * */
    private void getEvaluateInfoLis() {
        // The parameters are wrapped in an object keyed by the method name, for example
        // {"getEvaluateInfoList":{"userId":..,"currentPage":1,"pageSize":10,...}}. The access
        // token is read from stored preferences, with an empty string when none is saved.
        JSONObject reqTypeBody = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("type", type);
            body.put("accessToken", SPUtils.get(getActivity(), "token", ""));
            body.put("currentPage", currPagerNum);
            body.put("pageSize", 10);
            reqTypeBody.put("getEvaluateInfoList", body);
            String requestText = reqTypeBody.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getEvaluateInfoList", requestText, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The callback can arrive after the fragment has left its activity. Returning
                    // then avoids touching views that have no host.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = result.getJSONArray("rows").toString();
                                Log.e("评价列表的数据", "" + rows.toString());
                                // Inside this block the local Type hides the int field named type;
                                // the request body above already used the field.
                                Type type = new TypeToken<ArrayList<MessageInquisitionBean>>() {
                                }.getType();
                                ArrayList<MessageInquisitionBean> addList = new Gson().fromJson(rows, type);
                                // Only the first page clears old rows and toggles the empty
                                // prompt; later pages just append.
                                if (currPagerNum == 1) {
                                    mAdapter.getData().clear();
                                    tv_prompt.setVisibility(addList.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                                // For example, pages of 10, 10, then 4 rows move currPagerNum from
                                // 1 to 2 to 3. The third page sets isNoData, so the next scroll
                                // calls loadMoreEnd without sending a request.
                                if (addList.size() < 10) {//当前也没有10条数据默认就是最后一页了
                                    isNoData = 1;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    isNoData = 0;
                                    currPagerNum++;
                                    mAdapter.loadMoreComplete();
                                }
                                mAdapter.addData(addList);
                            } catch (JSONException e) {
                                // A response without a rows array is reported to the adapter as a
                                // failed load, so the same page can be retried.
                                mAdapter.loadMoreFail();
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String err) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loadMoreFail();
                }
            });

        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
