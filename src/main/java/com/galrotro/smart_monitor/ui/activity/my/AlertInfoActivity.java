/*
 * Shows a paged list of alarm messages, optionally for one equipment, with pull-to-refresh,
 * load-more and a delete-all action. SmartRefreshLayout callbacks call queryWarningInfo, which
 * requests pages of 10 from getWarningList and appends them to alertInfoArr. The shared fields
 * pagerNum and isNodata track the next page and whether more pages remain. delWarningInfo empties
 * the list after the server replies, and llyt_prompt is shown whenever the list is empty.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.WarningInfo;
import com.galrotro.smart_monitor.event.NewMessageEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertInfoActivity extends BaseActivity {
    private ListView mListView;
    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;

    private ArrayList<WarningInfo> alertInfoArr = new ArrayList<>();
    private LazyAdapter mApapter;
    private String equipmentId;
    /**
     * Set to 1 when the last page returned fewer than 10 rows; load-more then stops the spinners
     * without sending a request.
     */
    private int isNodata = 0;
    /**
     * One-based number of the next page to request; incremented after each successful response.
     */
    private int pagerNum = 1;
    @Override
    public void initView() {
        // May be null, in which case the request carries no equipmentId and no equipment filter is
        // applied.
        equipmentId = getIntent().getStringExtra("equipmentId");
        //更新消息角标
        EventBus.getDefault().post(new NewMessageEvent(false));
        setTitleAndRightImage(getStrForResources(R.string.alarm_information), R.drawable.btn_delete_click,true);
        springview = findViewById(R.id.refresh_view);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isNodata == 1) {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                } else {
                    queryWarningInfo(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again at page 1; the old rows are cleared only when the reply
                // arrives, so they stay visible until then.
                pagerNum = 1;
                queryWarningInfo(true);
            }
        });


        mListView = this.findViewById(R.id.mListView);
        llyt_prompt = findViewById(R.id.llyt_prompt);
        // The adapter must exist before autoRefresh, because the response handler calls
        // notifyDataSetChanged on it.
        initAdapter();
        // Starts the first load through onRefresh, so page 1 is requested without a separate call.
        springview.autoRefresh();

    }

    private void initAdapter(){
        try {
            // Rows are read from alertInfoArr by position, not from the list argument.
            mApapter = new LazyAdapter<WarningInfo>(AlertInfoActivity.this, alertInfoArr) {
                @Override
                public View layoutView(ArrayList list, final int pos, View convertView, ArrayList parent) {
                    // A recycled row view is reused, and only an empty slot gets a newly inflated
                    // item_alert_info.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_alert_info, null);
                    }

                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    TextView tv_alert_msg = ViewHolderUtils.get(convertView, R.id.tv_alert_msg);

                    WarningInfo bean = alertInfoArr.get(pos);
                    String time = bean.getTime();
                    // The time is formatted with DataUtils.formatDateAndTime only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(time)){
                        tv_dateAndTime.setText(DataUtils.formatDateAndTime(time));
                    }

                    tv_alert_msg.setText(bean.getWarningContent());

                    return convertView;
                }
            };
            mListView.setAdapter(mApapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // The confirm dialog appears only when rows are loaded; an empty list only shows a toast.
        if (alertInfoArr.size() > 0) {
            DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.yes), getStrForResources(R.string.no), getStrForResources(R.string.del_all_alert_info), "", new DialogListener() {
                @Override
                public void onComplete() {
                    delWarningInfo();
                }

                @Override
                public void onFail() {

                }
            });
        }else {
            ToastUtil.showShort(mContext, getStrForResources(R.string.no_alert_message_tip));
        }

    }

    /**
     * 查询告警信息
     */
    private void queryWarningInfo(final boolean isRefrush){
        // Requests page pagerNum with pageSize 10 from getWarningList; isRefrush is not read
        // inside, since page 1 alone decides whether the list is cleared.
        try {

            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());
            obj.put("pageSize", 10);
            obj.put("currentPage", pagerNum);
            if (!TextUtils.isEmpty(equipmentId)){
                obj.put("equipmentId", equipmentId);
            }

            JSONObject objEntity = new JSONObject();
            objEntity.put("getWarningList", obj);


            CallHttpManager.initInstance(mContext).postData(mContext, "getWarningList", objEntity.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                JSONArray jsonArray = result.getJSONArray("rows");
                                int size = jsonArray.length();
                                // Page 1 replaces the list; any later page is appended.
                                if (pagerNum==1){
                                    alertInfoArr.clear();
                                }
                                for (int i = 0; i <size ; i++) {
                                    WarningInfo bean = JSON.parseObject(result.getJSONArray("rows").getJSONObject(i).toString(), WarningInfo.class);
                                    alertInfoArr.add(bean);
                                }
                                // Example: with 23 alarms, pages return 10, 10 and 3 rows; after
                                // the third page isNodata becomes 1 and pagerNum is 4.
                                isNodata = (size >= 10) ? 0 : 1;
                                pagerNum++;
                                llyt_prompt.setVisibility(alertInfoArr.size()>0?View.GONE:View.VISIBLE);
                                mApapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }catch (Exception e){
                                e.printStackTrace();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            springview.finishRefresh();
                            springview.finishLoadMore();
                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除告警信息
     */
    private void delWarningInfo(){
        // Sends delWarningInfo with only the user's id and token, with no equipmentId.
        try {

            showProgressDialog();
            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject objEntity = new JSONObject();
            objEntity.put("delWarningInfo", obj);


            CallHttpManager.initInstance(mContext).postData(mContext, "delWarningInfo", objEntity.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any completed response clears the local list, whatever it contains,
                            // and shows the empty prompt.
                            dismissProgressDialog();
                            alertInfoArr.clear();
                            mApapter.notifyDataSetChanged();
                            llyt_prompt.setVisibility(alertInfoArr.size() > 0 ? View.GONE : View.VISIBLE);
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }catch (Exception e){
            // A failure while building the request only closes the dialog that was opened above.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            e.printStackTrace();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_alert_info;
    }
}
