/*
 * Shows a paged list of refund-status messages for the signed-in account, with pull-to-refresh,
 * load-more and a clear-all action. initView wires both gestures to queryMessageData, which posts
 * a page request and, on the UI thread, adds the parsed rows to messageEntityArrayList, the list
 * the adapter renders. pagerNum and isNodata carry paging state between requests: a refresh resets
 * pagerNum to 1 so the next success replaces the rows, and a short page sets isNodata so later
 * load-more gestures only close the indicator. The title bar's right button asks for confirmation,
 * then deleteAllMessage posts a delete request and empties the list on success. Tapping a row's
 * title opens one of two order-status screens depending on whether the account is a doctor.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MessageEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @describe  :退款中心
 */
public class RefundsCenterMessageActivity extends BaseActivity {
    /**
     * Adapter over messageEntityArrayList. It is notified after each change to that list, so it
     * must exist before any response arrives; initView builds it before starting the first
     * refresh.
     */
    private LazyAdapter mApapter;

    /**
     * Opens this screen with no extras, since everything it shows is fetched after it starts.
     */
    public static void startRefundsCenterMessageActivity(Context context) {
        Intent intent = new Intent(context, RefundsCenterMessageActivity.class);
        context.startActivity(intent);
    }

    // bound in RefundsCenterMessageActivity$$ViewBinder
    SmartRefreshLayout springview;
    ListView mListView;
    /**
     * Becomes 1 when the last page had fewer than 10 rows and 0 otherwise, and is recomputed on
     * every parsed page.
     */
    private int isNodata = 0;
    /**
     * Number of the next page to request, starting at 1. It advances only after a non-null page is
     * parsed, and pull-to-refresh sets it back to 1.
     */
    private int pagerNum = 1;
    /**
     * Backing rows for the adapter. The response callbacks change it only on the UI thread.
     */
    private ArrayList<MessageEntity> messageEntityArrayList = new ArrayList<MessageEntity>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refunds_center_message;
    }

    @Override
    public void initView() {
        // The right image in the title bar is the clear-all button, handled by rightOnClick.
        setTitleAndRightImage(mContext.getString(R.string.refunds_center), R.drawable.btn_delete_click, true);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no more pages, both indicators are finished here, because no request will
                // run to finish them.
                if (isNodata == 1) {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                } else {
                    queryMessageData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request lets the success handler see page 1 and clear the
                // old rows instead of appending to them.
                pagerNum = 1;
                queryMessageData(true);
            }
        });
        // The adapter is set before autoRefresh, which fires onRefresh and loads page 1 into the
        // list.
        initAdapter();
        springview.autoRefresh();
    }

    private void initAdapter() {
        try {
            mApapter = new LazyAdapter<MessageEntity>(this, messageEntityArrayList) {
                @Override
                public View layoutView(ArrayList datas, final int position, View convertView, ArrayList parentList) {
                    // Recycled rows are reused, so every field below is overwritten for the
                    // current entry.
                    if (convertView == null)
                        convertView = RefundsCenterMessageActivity.this.getLayoutInflater().inflate(R.layout.item_message_refunds_center, null);
                    CircleImageView iv_head = ViewHolderUtils.get(convertView, R.id.iv_head);
                    TextView tv_nick_name = ViewHolderUtils.get(convertView, R.id.tv_nick_name);
                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    EmojiconTextView tv_comment_title = ViewHolderUtils.get(convertView, R.id.tv_comment_title);
                    EmojiconTextView tv_reply_content = ViewHolderUtils.get(convertView, R.id.tv_reply_content);
                    final MessageEntity entity = messageEntityArrayList.get(position);
                    ImageManager.getInstance().loadAvatarImage(RefundsCenterMessageActivity.this.mContext, entity.getHeadImage(), iv_head, R.drawable.default_avatar);
                    tv_nick_name.setText(entity.getNickname());
                    tv_dateAndTime.setText(DataUtils.formatDateAndTime(entity.getCreateTime()));
                    // For a status other than these three, no branch sets the title, so a reused
                    // row keeps the title text it last had.
                    String refundStatus = entity.getRefundStatus(); // 退款状态（1：申请、2：同意、3：拒绝）
                    if ("2".equals(refundStatus)) {
                        // Title is the status text followed directly by the diagnosis id; for
                        // example, an id of "42" is appended right after the agree string.
                        tv_comment_title.setText(RefundsCenterMessageActivity.this.mContext.getString(R.string.agree_doctor_number) + entity.getDiagnoseHistId());
                    } else if ("3".equals(refundStatus)) {
                        tv_comment_title.setText(RefundsCenterMessageActivity.this.mContext.getString(R.string.refuse_doctor_number) + entity.getDiagnoseHistId());
                    } else if ("1".equals(refundStatus)) {
                        tv_comment_title.setText(RefundsCenterMessageActivity.this.mContext.getString(R.string.apply_doctor_number) + entity.getDiagnoseHistId());
                    }
                    tv_comment_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty diagnosis id makes the tap do nothing. Otherwise the id
                            // string must parse as an integer for the order entity.
                            if (!TextUtils.isEmpty(entity.getDiagnoseHistId())) {
                                ServiceRecordEntity serviceRecordEntity = new ServiceRecordEntity();
                                serviceRecordEntity.setDiagnoseHistId(Integer.parseInt(entity.getDiagnoseHistId()));
                                // Doctor accounts pass the message's user id to the order status
                                // screen. Other accounts pass the doctor id to the medical order
                                // status screen.
                                if(AccountManager.getInstance().isDoctor()){
                                    serviceRecordEntity.setUserId(entity.getUserId());
                                    UILuancher.startOrderStatusActivity(RefundsCenterMessageActivity.this.mContext, serviceRecordEntity);
                                }else{
                                    // 医生id
                                    serviceRecordEntity.setDoctorId(entity.getDoctorId());
                                    UILuancher.startMedicalOrderStatusActivity(RefundsCenterMessageActivity.this.mContext, serviceRecordEntity);
                                }

                            }
                        }
                    });
                    tv_reply_content.setText(entity.getRefundDesc());
                    return convertView;
                }
            };
            mListView.setAdapter(mApapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests page pagerNum with a page size of 10; the same 10 is the threshold used for
     * isNodata. The isClear argument does not change the request, because clearing is decided by
     * pagerNum in the response handler.
     */
    private void queryMessageData(boolean isClear) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("type", 3);
            jsonObject.put("currentPage", pagerNum);
            jsonObject.put("pageSize", 10);
            JSONObject json = new JSONObject();
            // The parameters are nested under a key equal to the action name passed to postData,
            // giving
            // {"my_invi_reply":{"userId":…,"accessToken":…,"type":3,"currentPage":1,"pageSize":10}}.
            json.put("my_invi_reply", jsonObject);
            final String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "my_invi_reply", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject object) {
                    // The handler moves to the UI thread because it changes views and the
                    // adapter's list.
                    RefundsCenterMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The indicators are stopped before parsing, so they close even
                                // when parsing throws.
                                springview.finishRefresh();
                                springview.finishLoadMore();
                                // A response without "rows" throws here and is caught below, which
                                // leaves the list and pagerNum unchanged.
                                String da = object.get("rows").toString();
                                Type type = new TypeToken<ArrayList<MessageEntity>>() {
                                }.getType();
                                ArrayList<MessageEntity> pageEntities = new Gson().fromJson(da, type);
                                if (pageEntities != null) {
                                    // A page number of 1 means this response answers a refresh or
                                    // the first load, so the old rows are replaced; later pages
                                    // are appended.
                                    if (pagerNum == 1) {
                                        messageEntityArrayList.clear();
                                    }
                                    messageEntityArrayList.addAll(pageEntities);
                                    pagerNum++;
                                    // A page of 7 rows sets isNodata to 1 and stops further
                                    // requests. A full page of 10 sets it to 0.
                                    isNodata = pageEntities.size() < 10 ? 1 : 0;
                                    mApapter.notifyDataSetChanged();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                // A failure only closes the indicators. pagerNum is kept, so the next load-more
                // asks for the same page again.
                @Override
                public void onFailure(String error) {
                    RefundsCenterMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
     * Posts a delete with informType 3, the same number the query sends as type, and shows a
     * progress dialog that either callback dismisses.
     */
    private void deleteAllMessage() {
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("informType", 3);
            JSONObject json = new JSONObject();
            json.put("del_informlist", jsonObject);
            final String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "del_informlist", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject object) {
                    RefundsCenterMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // Only the local rows are emptied; no new query is made, and
                                // pagerNum and isNodata keep their values.
                                messageEntityArrayList.clear();
                                mApapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    // On failure the list is left as it was and only the dialog closes.
                    RefundsCenterMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm dialog's onComplete runs deleteAllMessage, and its empty onFail leaves the list
     * untouched when the user cancels.
     */
    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm),
                mContext.getString(R.string.cancel), mContext.getString(R.string.confirm_cancel_clean),
                "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        deleteAllMessage();
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }
}
