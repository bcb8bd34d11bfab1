/*
 * Shows one user's consumption records as a paged pull-to-refresh list, filtered by a date and a
 * type passed in as arguments. getInstance stores both values in the arguments Bundle.
 * onCreateView reads them back after binding the views, links the refresh and load-more gestures
 * to getConsumeData, builds the adapter and then starts an automatic refresh. Each
 * "getConsumption" response is applied on the UI thread: page 1 replaces the list, later pages
 * append to it, pageNum moves forward and isNoData marks the last page. recordList, pageNum and
 * isNoData are shared by the gesture listener, the response handler and the adapter.
 */
package com.galrotro.smart_monitor.ui.activity.my.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.ConsumeRecordInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsumeFragment extends Fragment {
    SmartRefreshLayout springview;
    ListView mListView;
    LinearLayout llyt_prompt;
    TextView tv_prompt;

    private View mPagerView;
    private Context mContext;
    private LazyAdapter mAdapter;
    private String data;
    private String type;
    /**
     * Changed only inside the UI-thread response handler, and row views read it directly by
     * position.
     */
    private ArrayList<ConsumeRecordInfo> recordList = new ArrayList<ConsumeRecordInfo>();//消费记录数据集合
    /**
     * 0 lets load-more request another page. 1 is set when a response returns fewer than 10 rows;
     * after that, load-more only closes the indicators.
     */
    private int isNoData = 0;//是否还有下一页
    /**
     * Holds the next page to request, not the last page shown. It is reset to 1 on refresh and
     * advanced after each parsed response.
     */
    private int pageNum = 1;//默认页数为1


    /**
     * Use this instead of the plain constructor, because onCreateView reads "data" and "type" from
     * getArguments() and expects both to be present.
     */
    public static ConsumeFragment getInstance(String data, String type) {
        ConsumeFragment sf = new ConsumeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("type", type);
        sf.setArguments(bundle);
        return sf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        mContext = activity;
        // Runs before the layout is inflated, passing the "language_code" setting with "ZH" as the
        // default argument.
        PublicMethod.setLanguage(activity, SPUtils.get(activity, "language_code", "ZH").toString()); //设置语言

        mPagerView = inflater.inflate(R.layout.fragment_history_list, null);
        // Fills springview, mListView, llyt_prompt and tv_prompt through the generated binder, so
        // every view use below depends on this running first.
        ButterKnife.bind(this, mPagerView);
        data = getArguments().getString("data");
        type = getArguments().getString("type");

        tv_prompt.setText(R.string.no_consume_record);

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Each load-more gesture requests page pageNum. Once the last page is reached it
                // only finishes both indicators, so the footer does not stay busy.
                if (isNoData == 0) {
                    getConsumeData(false);
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                pageNum = 1;
                // Because pageNum was reset first, the response handler clears recordList before
                // adding the new rows.
                getConsumeData(true);
            }
        });

        // The adapter must exist before autoRefresh, because the refresh it starts leads to a
        // response handler that calls mAdapter.notifyDataSetChanged.
        initAdapter();
        springview.autoRefresh();
        return mPagerView;
    }

    /**
     * 查看消费记录
     */
    private void getConsumeData(boolean isRefresh) {
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            // The page number and the fixed size of 10 choose the window; the 10 must match the
            // threshold that sets isNoData.
            params.put("currentPage", pageNum);
            params.put("pageSize", 10);//条数
            params.put("stateTime", data);
            Log.e("传过去的日期",""+data.toString());
            params.put("type", type);
            JSONObject reqObj = new JSONObject();
            // The params are wrapped under the same key that is passed to postData as the method
            // name.
            reqObj.put("getConsumption", params);
            CallHttpManager.initInstance(mContext).postData(mContext, "getConsumption", reqObj.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // A response can arrive after the fragment has left its activity; with no
                    // activity there is nothing to post to, so the result is dropped.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // springview becomes null once onDestroyView unbinds the views, so a
                            // late response is ignored.
                            if (springview == null) return;
                            try {
                                Log.e("账单返回的数据",""+result.toString());
                                //获取rows里面数据
                                JSONArray rowsArray = result.getJSONArray("rows");
                                List<ConsumeRecordInfo> accountRecordInfoList = (List<ConsumeRecordInfo>) JSON.parseArray(rowsArray.toString(), ConsumeRecordInfo.class);
                                if (accountRecordInfoList != null && !accountRecordInfoList.isEmpty()) {
                                    Log.e("?????????????????",""+accountRecordInfoList.get(0).getTypeName());
                                }
                                // Works with onRefresh: pageNum is 1 only before the first page of
                                // a refresh is applied, so a refresh replaces the list while
                                // load-more appends to it.
                                if (pageNum == 1) {//刷新 清除原先数据
                                    recordList.clear();
                                }
                                if (accountRecordInfoList != null && accountRecordInfoList.size() > 0) {
                                    recordList.addAll(accountRecordInfoList);
                                }
                                pageNum += 1;  //页数++
                                // Example: a full first page of 10 rows gives 10 records, pageNum
                                // 2 and isNoData 0. A second page of 4 rows then gives 14 records,
                                // pageNum 3 and isNoData 1, and later load-more gestures send no
                                // request.
                                isNoData = (accountRecordInfoList.size() >= 10 ? 0 : 1);
                                // The empty prompt shows only when no records are held at all, not
                                // merely when the latest page came back empty.
                                llyt_prompt.setVisibility(recordList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            } catch (Exception e) {
                                // On a response that cannot be parsed, both indicators are still
                                // finished so the gesture ends.
                                e.printStackTrace();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String failuerMsg) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview == null) return;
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
            mAdapter = new LazyAdapter<ConsumeRecordInfo>(getActivity(), recordList) {
                @Override
                public View layoutView(final ArrayList datas, int position, View convertView, ArrayList mArrayData) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, null);
                    }
                    TextView tv_firstLine = ViewHolderUtils.get(convertView, R.id.tv_firstLine);
                    TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
                    TextView tv_time = ViewHolderUtils.get(convertView, R.id.tv_time);//时间
                    TextView tv_rmb = ViewHolderUtils.get(convertView, R.id.tv_rmb);
                    TextView tv_money = ViewHolderUtils.get(convertView, R.id.tv_money);//金额
                    // Only the row at position 0 shows the tv_firstLine view.
                    tv_firstLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    tv_rmb.setVisibility(View.GONE);
                    ConsumeRecordInfo accountRecordInfo = recordList.get(position);
                    tv_name.setText(accountRecordInfo.getTypeName());
                    //格式化创建时间后显示
                    String time = accountRecordInfo.getCreateTime() + "";
                    if (!TextUtils.isEmpty(time)) {
                        String createTime = DataUtils.formatDateAndTime3(time);
                        tv_time.setText(createTime);
                    }
                    //moneyType 为 1 时为收入，否则为支出
                    String userMoney = accountRecordInfo.getUserMoney();
                    // Example: moneyType "1" with userMoney "5" shows "+5" followed by the
                    // pet_money string, and any other moneyType shows "-5". An empty amount shows
                    // "0" with no sign.
                    if (accountRecordInfo.getMoneyType().equals("1")) {
                        tv_money.setText((TextUtils.isEmpty(userMoney) ? "0" : "+" + userMoney) + getResources().getString(R.string.pet_money));

                    } else {
                        tv_money.setText((TextUtils.isEmpty(userMoney) ? "0" : "-" + userMoney) + getResources().getString(R.string.pet_money));

                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the pending callbacks check springview for null and then
        // stop touching the destroyed views.
        ButterKnife.unbind(this);
    }

}
