/*
 * Shows a paginated list of the user's income and consumption records for one month, with summary
 * totals above the list. initView sets the month to the current one, registers the refresh and
 * load-more callbacks, builds the adapter and starts an automatic refresh, which issues the first
 * request. The type popup and the month dialog change the filter fields, reset pageNum to 1 and
 * fetch again. getConsumeData posts the current page, month and type, and its response handler
 * runs on the UI thread. That handler rewrites the summary lines, then replaces or extends
 * recordList and advances pageNum. requestSeq lets only the newest request's successful response
 * change this state.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.ConsumeRecordInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.SelectTimeDialog;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 历史记录
 */


public class HistoryRecordActivity extends BaseActivity {

    /**
     * These fields are filled by the ViewBinder's bind, so their names and types must stay in step
     * with it.
     */
    TextView text;
    TextView text2;
    SmartRefreshLayout springview;
    ListView mListView;
    LinearLayout llyt_prompt;
    TextView tv_prompt;
    RelativeLayout ll_popup1;
    ImageView iv_bg;
    LinearLayout llyt_choose_date;
    TextView tv_date;

    /**
     * Renders recordList, and that same list is what the response handler clears or appends to
     * before calling notifyDataSetChanged.
     */
    private LazyAdapter mAdapter;
    /**
     * Accumulates rows across pages and is cleared only when a page-1 response is applied.
     */
    private ArrayList<ConsumeRecordInfo> recordList = new ArrayList<>();
    /**
     * 0 lets load-more fetch the next page; 1 means the last applied page returned fewer than 10
     * rows, so load-more only stops the spinners.
     */
    private int isNoData = 0;
    /**
     * The page number sent next. Refresh, a type choice and a month choice reset it to 1, and each
     * applied response increments it.
     */
    private int pageNum = 1;
    /**
     * Counts issued requests. Only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * A new popup is built on every tap of the right title text, and query dismisses whichever one
     * is current.
     */
    private PopupWindow pop = null;

    /**
     * Month in yyyy-MM form, sent as stateTime in the request; curr_date_str holds the same month
     * in the display pattern shown in tv_date.
     */
    private String curr_date = "";
    private String curr_date_str = "";
    /**
     * Per the note in getConsumeData, "0" means all, "1" income and "2" consumption; it also picks
     * which summary text is shown.
     */
    private String type = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.bill), getStrForResources(R.string.screen), true);
        curr_date = DataUtils.getCurrentDate("yyyy-MM");
        curr_date_str = DataUtils.getCurrentDate("yyyy年MM月");
        tv_date.setText(curr_date_str);
        tv_prompt.setText(R.string.no_consume_record);
        // Both callbacks reach getConsumeData; they differ only in whether pageNum is reset first.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after a page of 7 rows isNoData is 1, so pulling up just ends the
                // loading animation without a request.
                if (isNoData == 0) {
                    getConsumeData();
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear recordList instead of appending
                // to it.
                pageNum = 1;
                getConsumeData();
            }
        });
        initAdapter();
        // autoRefresh triggers onRefresh above, which makes the first request; there is no
        // separate initial fetch.
        springview.autoRefresh();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        showPopuWindow();
    }

    /**
     * 选择类型
     */
    private void showPopuWindow() {
        // iv_bg stays visible while the popup is open and is hidden again by the dismiss listener
        // below.
        iv_bg.setVisibility(View.VISIBLE);
        pop = new PopupWindow(HistoryRecordActivity.this);
        View popupView = getLayoutInflater().inflate(R.layout.item_popupwindows2, null);
        final LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
        pop.setContentView(popupView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗外可点击
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // The row ids don't match what the rows do: item_popupwindows_camera selects type "0",
        // item_popupwindows_Photo selects "1", and item_popupwindows_cancel selects "2". Tapping
        // the parent area only closes the popup.
        LinearLayout parent = popupView.findViewById(R.id.parent);
        LinearLayout photo = popupView.findViewById(R.id.item_popupwindows_camera);
        LinearLayout cancel = popupView.findViewById(R.id.item_popupwindows_Photo);
        LinearLayout cencleType = popupView.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query(ll_popup, "0");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query(ll_popup, "1");
            }
        });
        cencleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query(ll_popup, "2");
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_bg.setVisibility(View.GONE);
            }
        });
        // Anchoring on ll_popup1 only supplies the window; Gravity.BOTTOM places the popup at the
        // screen bottom.
        pop.showAtLocation(ll_popup1, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 查询
     *
     * @param ll_popup 布局
     * @param type     类型
     */
    private void query(LinearLayout ll_popup, String type) {
        // Sets the field, not the parameter, before fetching, so both the request and the summary
        // formatting in the response use the new type.
        this.type = type;
        // Dismissing fires onDismiss, which hides iv_bg.
        pop.dismiss();
        ll_popup.clearAnimation();
        pageNum = 1;
        getConsumeData();
    }

    /**
     * 历史消费记录适配器
     */
    private void initAdapter() {
        try {
            // Rows are read from recordList by position, not from the list the adapter passes in,
            // so the two must stay the same instance.
            mAdapter = new LazyAdapter<ConsumeRecordInfo>(HistoryRecordActivity.this, recordList) {
                @Override
                public View layoutView(ArrayList arrayList, int position, View convertView, ArrayList list) {

                    if (null == convertView) {
                        convertView = LayoutInflater.from(HistoryRecordActivity.this.mContext).inflate(R.layout.item_history_record, null);
                    }
                    TextView tv_firstLine = ViewHolderUtils.get(convertView, R.id.tv_firstLine);
                    TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
                    TextView tv_time = ViewHolderUtils.get(convertView, R.id.tv_time);
                    TextView tv_rmb = ViewHolderUtils.get(convertView, R.id.tv_rmb);
                    TextView tv_money = ViewHolderUtils.get(convertView, R.id.tv_money);
                    // Only the first row shows the tv_firstLine header; recycled views must hide
                    // it again, which is why GONE is set explicitly.
                    tv_firstLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    tv_rmb.setVisibility(View.GONE);
                    ConsumeRecordInfo info = recordList.get(position);
                    tv_name.setText(info.getTypeName());
                    // Concatenating with "" turns createTime into a string before it is formatted.
                    String timeStr = "" + info.getCreateTime();
                    if (!TextUtils.isEmpty(timeStr)) {
                        tv_time.setText(DataUtils.formatDateAndTime3(timeStr));//格式转化

                    }
                    // Type -1 shows a numeric currency amount with the money_unit string; any
                    // other type shows the getUserMoney string with the pet_money string.
                    // moneyType "1" is income, shown in red with "+", and any other value is shown
                    // in black with "-". For example, income with mon 5.0 shows "+5.0" followed by
                    // the unit, while mon 0 shows "0" with no sign.
                    if (info.getType() == -1) {
                        double mon = info.getCurrency();//金额
                        String moneyType = info.getMoneyType();
                        if (moneyType.equals("1")) {//收入
                            tv_money.setTextColor(getResources().getColor(R.color.red_text));
                            tv_money.setText(mon == 0 ? "0" + getResources().getString(R.string.money_unit) :
                                    "+" + mon + getResources().getString(R.string.money_unit));
                        } else {
                            tv_money.setTextColor(getResources().getColor(R.color.black));
                            tv_money.setText(mon == 0 ? "0" + getResources().getString(R.string.money_unit) :
                                    "-" + mon + getResources().getString(R.string.money_unit));
                        }
                    } else {
                        // Here the amount is a string, so an empty value shows "0" instead of a
                        // signed amount.
                        String currency = info.getUserMoney();//宠物币
                        String moneyType = info.getMoneyType();
                        if (moneyType.equals("1")) {//收入
                            tv_money.setTextColor(getResources().getColor(R.color.red_text));
                            tv_money.setText(TextUtils.isEmpty(currency) ? "0" + getResources().getString(R.string.pet_money) :
                                    "+" + currency + getResources().getString(R.string.pet_money));
                        } else {
                            tv_money.setTextColor(getResources().getColor(R.color.black));
                            tv_money.setText(TextUtils.isEmpty(currency) ? "0" + getResources().getString(R.string.pet_money) :
                                    "-" + currency + getResources().getString(R.string.pet_money));
                        }
                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);

        } catch (Exception e) {
            // If building the adapter throws, the exception is only printed and the list is left
            // without an adapter.
            e.printStackTrace();
        }
    }

    /**
     * 获取消费记录
     */
    private void getConsumeData() {
        try {
            // Each call takes a new sequence number. The response handler compares it with
            // requestSeq so that only the latest call's reply is applied.
            final int seq = ++requestSeq;
            showProgressDialog();
            JSONObject jsono = new JSONObject();
            jsono.put("userId", AccountManager.getInstance().getUserId());
            jsono.put("accessToken", AccountManager.getInstance().getToken());
            // The page size of 10 is also the threshold used below to set isNoData, so the two
            // must change together.
            jsono.put("currentPage", pageNum);
            jsono.put("pageSize", 10);
            jsono.put("stateTime", curr_date);
            LogUtils.e("传过去的日期", "" + curr_date);
            jsono.put("type", type);                                //0全部， 1是收入 2是消费
            JSONObject params = new JSONObject();
            // The request body nests the fields under the key getConsumption, which matches the
            // action name passed to postData.
            params.put("getConsumption", jsono);
            CallHttpManager.initInstance(mContext).postData(mContext, "getConsumption", params.toString(),
                    new RequestListener() {

                        @Override
                        public void onComplete(final JSONObject result) {
                            // UI updates are posted with runOnUiThread so they run on the main
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, if a refresh is sent as seq 3 and a type choice
                                    // then sends seq 4, the reply to 3 finds 3 != 4 and is
                                    // dropped. This stops it from overwriting the newer list. The
                                    // spinners and dialog are then closed by the reply to 4.
                                    if (seq != requestSeq) {
                                        return;
                                    }
                                    if (springview != null) {
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    }
                                    try {
                                        dismissProgressDialog();
                                        // getJSONArray throws when rows is missing or is not an
                                        // array. The catch below then leaves the list, pageNum and
                                        // isNoData unchanged, although the dialog has already been
                                        // dismissed.
                                        String rows = result.getJSONArray("rows").toString(); // 数组类型
                                        String income = result.optString("income");//收入
                                        String consumer = result.optString("consumer");//消费
                                        String income_money = result.optString("incomeMoney");// 收入的人民币（充值）
                                        String consumer_money = result.optString("consumerMoney");// 消费的人民币

                                        LogUtils.e("收入=====》》", "" + income);
                                        LogUtils.e("消费=====》》", "" + consumer);
                                        LogUtils.e("收入人民币=====》》", "" + income_money);
                                        LogUtils.e("消费人民币=====》》", "" + consumer_money);
                                        // Only type values "0", "1" and "2" produce summary text;
                                        // for any other value, text and text2 keep their previous
                                        // content.
                                        if (type.equals("0")) {
                                            text.setText("收入" + income + "宠物蛋   消费" + consumer + "宠物蛋");
                                            text2.setText("收入" + income_money + "元   消费" + consumer_money + "元");
                                        }
                                        if (type.equals("1")) {
                                            text.setText("收入" + income + "宠物蛋");
                                            text2.setText("收入" + income_money + "元");
                                        }
                                        if (type.equals("2")) {
                                            text.setText("消费" + consumer + "宠物蛋");
                                            text2.setText("消费" + consumer_money + "元");
                                        }
                                        if (pageNum == 1) {
                                            //如果第一页的数据返回为空，列表显示没有数据
                                            if (TextUtils.isEmpty(rows)) {
                                                llyt_prompt.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                        }
                                        // Parses the rows JSON array into ConsumeRecordInfo
                                        // objects.
                                        List<ConsumeRecordInfo> infoList = JSON.parseArray(rows, ConsumeRecordInfo.class);

                                        if (pageNum == 1) {
                                            // Page 1 replaces the list, so a refresh or a filter
                                            // change never mixes old rows with new ones.
                                            recordList.clear();
                                        }
                                        if (null != infoList && infoList.size() > 0) {
                                            recordList.addAll(infoList);
                                        }
                                        // Advanced only after a reply is applied, so the next
                                        // load-more asks for the following page.
                                        pageNum++;
                                        Integer len = infoList.size();
                                        // A full page of 10 rows leaves load-more enabled (0); for
                                        // example, 4 rows sets 1 and ends paging.
                                        isNoData = len >= 10 ? 0 : 1;    //一页十条数据
                                        // The empty prompt follows the accumulated list, not just
                                        // this page.
                                        llyt_prompt.setVisibility(recordList.size() > 0 ? View.GONE : View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure only closes the dialog and the spinners; the list,
                                    // pageNum, isNoData and the summary stay as they were.
                                    dismissProgressDialog();
                                    if (null != springview) {
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired by the ViewBinder to llyt_choose_date, the only id handled here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_choose_date:
                SelectTimeDialog.getInstance().getDateTimeDialog2(mContext, getString(R.string.select_date), (date, v) -> {
                    // The picked date is reduced to its year and month, the same form as
                    // curr_date.
                    SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    String dateStr = TimeUtils.date2String(date, mFormatter);
                    long dateTimeLong = PublicMethod.dateAndTimeStrToTimeMillis(dateStr, "yyyy-MM-dd");
                    long curr_time = Calendar.getInstance().getTimeInMillis();
                    // If the millisecond value derived from dateStr is later than now, a toast is
                    // shown and the current month and list are kept.
                    if (dateTimeLong > curr_time) {
                        ToastUtil.showShort(mContext, R.string.select_date_tips);
                    } else {
                        // Stores both forms of the month and resets pageNum, so the fetch replaces
                        // the list with the chosen month's first page.
                        curr_date = dateStr;
                        LogUtils.e("====curr_date1===>>", "" + curr_date.toString());
                        curr_date_str = TimeUtils.date2String(date, new SimpleDateFormat("yyyy年MM月", Locale.getDefault()));
                        tv_date.setText(curr_date_str);
                        pageNum = 1;
                        //请求数据
                        getConsumeData();
                    }
                });
                break;
        }
    }


}
