/*
 * Shows the user's recharge records as a paged pull-to-refresh list loaded through the
 * "listTopUpListInfo" request. onCreateView binds the views, links the refresh and load-more
 * gestures to getRechargeData, builds the adapter and then starts an automatic refresh. Each
 * response is applied on the UI thread: page 1 replaces recordList, later pages append to it,
 * pageNum advances and isNoData flags a page shorter than 10 rows. No arguments are read, so the
 * plain constructor is enough to create it.
 */
package com.galrotro.smart_monitor.ui.activity.my.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.galrotro.smart_monitor.entity.RechargeRecordInfo;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class RechargeFragment extends Fragment {

    SmartRefreshLayout springview;
    ListView mListView;
    LinearLayout llyt_prompt;
    TextView tv_prompt;

    private View mPagerView;
    private Context mContext;
    private LazyAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh, not just the current one. It is changed only
     * in the UI-thread response handler.
     */
    private ArrayList<RechargeRecordInfo> recordList = new ArrayList<RechargeRecordInfo>();//当前页列表数据集合
    /**
     * 0 lets load-more request another page. 1 is set when a response returns fewer than 10 rows.
     */
    private int isNoData = 0;//是否还有下一页
    /**
     * Holds the next page to request. It is reset to 1 on refresh and advanced after each parsed
     * response.
     */
    private int pageNum = 1;//默认页数为1

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        mContext = activity;
        // Runs before the layout is inflated, passing the "language_code" setting with "ZH" as the
        // default argument.
        PublicMethod.setLanguage(activity, SPUtils.get(activity, "language_code", "ZH").toString()); //设置语言

        mPagerView = inflater.inflate(R.layout.fragment_history_list, null);
        // The bound fields must be set before tv_prompt and springview are used below.
        ButterKnife.bind(this, mPagerView);
        tv_prompt.setText(R.string.no_recharge_record);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // On the last page, load-more sends nothing and only finishes both indicators.
                if (isNoData == 0) {
                    getRechargeData(false);
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                pageNum = 1;
                // pageNum was reset just before this call, so the handler clears recordList before
                // appending.
                getRechargeData(true);
            }
        });
        // Must come before autoRefresh, because the refresh it starts leads to a handler that
        // calls mAdapter.notifyDataSetChanged.
        initAdapter();
        springview.autoRefresh();
        return mPagerView;
    }

    /**
     * 查看充值记录
     */
    private void getRechargeData(boolean isRefresh) {
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("currentPage", pageNum);
            // The page size of 10 must match the threshold that sets isNoData.
            params.put("pageSize", 10);//条数
            JSONObject reqObj = new JSONObject();
            reqObj.put("listTopUpListInfo", params);
            CallHttpManager.initInstance(mContext).postData(mContext, "listTopUpListInfo", reqObj.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // A response arriving after the fragment has left its activity is dropped,
                    // since there is no activity to post to.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // springview is null after onDestroyView unbinds the views, so a late
                            // response is ignored.
                            if (springview == null) return;
                            try {
                                ArrayList<RechargeRecordInfo> accountRecordInfoList = (ArrayList<RechargeRecordInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), RechargeRecordInfo.class);
                                // pageNum is 1 only before the first page of a refresh is applied,
                                // so a refresh replaces the list while load-more appends to it.
                                if (pageNum == 1) {//刷新 清除原先数据
                                    recordList.clear();
                                }
                                recordList.addAll(accountRecordInfoList);
                                pageNum += 1;  //页数++
                                // Example: 10 rows on page 1 leave pageNum 2 and isNoData 0. Then
                                // 3 rows on page 2 give 13 records, pageNum 3 and isNoData 1.
                                isNoData = (accountRecordInfoList.size() >= 10 ? 0 : 1);
                                // The prompt set to no_recharge_record shows only when no records
                                // are held at all.
                                llyt_prompt.setVisibility(recordList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            } catch (Exception e) {
                                // Even when parsing fails, both indicators are finished so the
                                // gesture ends.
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
            mAdapter = new LazyAdapter<RechargeRecordInfo>(getActivity(), recordList) {
                @Override
                public View layoutView(final ArrayList datas, int position, View convertView, ArrayList mArrayData) {
                    // Reuses convertView when given, and reads the record from recordList by
                    // position rather than from the datas argument.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, null);
                    }
                    TextView tv_firstLine = ViewHolderUtils.get(convertView, R.id.tv_firstLine);
                    TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
                    TextView tv_time = ViewHolderUtils.get(convertView, R.id.tv_time);//时间
                    TextView tv_money = ViewHolderUtils.get(convertView, R.id.tv_money);//金额
                    // Only the row at position 0 shows the tv_firstLine view.
                    tv_firstLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    RechargeRecordInfo accountRecordInfo = recordList.get(position);
                    if(! TextUtils.isEmpty(accountRecordInfo.getCurrency())){
                        // Type 60 appends the pet_money_refund string to the currency text, and
                        // any other type appends pet_money. A row without currency shows "0" plus
                        // pet_money.
                        tv_name.setText(accountRecordInfo.getType() == 60 ? (accountRecordInfo.getCurrency() + getResources().getString(R.string.pet_money_refund)) : (accountRecordInfo.getCurrency() + getResources().getString(R.string.pet_money)));
                    }else{
                        tv_name.setText("0" + getResources().getString(R.string.pet_money));
                    }
                    String time = accountRecordInfo.getCreateTime();
                    // An empty time explicitly clears tv_time so a reused row does not keep an
                    // older date.
                    if (!TextUtils.isEmpty(time)) {
                        String createTime = DataUtils.formatDateAndTime3(time);
                        tv_time.setText(createTime);
                    } else {
                        tv_time.setText("");
                    }
                    String money = accountRecordInfo.getMoney();
                    // Amounts are held in hundredths: "1234" shows as "12.34" and "5" as "0.05".
                    // An empty value shows "0.00".
                    if (!TextUtils.isEmpty(money))
                        tv_money.setText(new DecimalFormat("0.00").format(Double.parseDouble(money)/100));
                    else
                        tv_money.setText("0.00");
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
        // skip the destroyed views.
        ButterKnife.unbind(this);
    }

}
