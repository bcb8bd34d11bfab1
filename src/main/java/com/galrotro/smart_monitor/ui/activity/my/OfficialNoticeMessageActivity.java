/*
 * Shows a paged list of official notices with pull-to-refresh and load-more. initView hooks both
 * gestures to queryMessageData, builds the adapter over messageList, and calls autoRefresh to load
 * the first page. Each query posts the user id, token, page number pagerNum and a page size of 10.
 * A successful reply is parsed with Gson on the UI thread; page 1 replaces the list and later
 * pages append to it, while pagerNum and isNodata track paging between calls. The title's right
 * button asks for confirmation, then deleteAllMessage posts a delete request and empties the local
 * list on success.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.entity.OfficialMessageEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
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
 * Description:官方通知消息列表
 */

public class OfficialNoticeMessageActivity extends BaseActivity {
    /**
     * Assigned by the generated view binder; initView uses springview directly, so binding must
     * have run before it.
     */
    SmartRefreshLayout springview;
    ListView mListView;

    /**
     * The list the adapter draws; layoutView reads rows from it by position, so it is changed in
     * place and followed by notifyDataSetChanged.
     */
    private ArrayList<OfficialMessageEntity> messageList = new ArrayList<>();
    private LazyAdapter mApapter;
    /**
     * Set after each parsed page: 1 when that page held fewer than 10 rows, which makes load-more
     * just close the spinner without a request.
     */
    private int isNodata = 0;//0有数据 1 没有
    /**
     * The next page to request, counting from 1. It is reset to 1 on refresh and raised after each
     * parsed page, so after pages 1 and 2 load it is 3.
     */
    private int pagerNum = 1;

    public static void startOfficialNoticeMessageActivity(Context context) {
        Intent intent = new Intent(context, OfficialNoticeMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_official_notice_message;
    }

    @Override
    public void initView() {
        // The right image is the delete button; taps on it go to rightOnClick.
        setTitleAndRightImage(mContext.getString(R.string.official_notice), R.drawable.btn_delete_click, true);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no more pages, both animations still have to be finished, or the layout
                // stays in its loading state.
                if (isNodata == 1) {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                } else {
                    queryMessageData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the query so the reply handler sees page 1 and clears the old rows
                // instead of appending to them.
                pagerNum = 1;
                queryMessageData(true);
            }
        });
        initAdapter();
        if (springview != null) {
            // autoRefresh fires onRefresh, so the first page loads through the same path as a
            // pull-to-refresh.
            springview.autoRefresh();
        }
    }

    /*****************************
     * 初始化适配器
     ************************/
    private void initAdapter() {
        try {
            mApapter = new LazyAdapter<OfficialMessageEntity>(OfficialNoticeMessageActivity.this, messageList) {
                @Override
                public View layoutView(ArrayList list, int position, View convertView, ArrayList arrayList) {
                    if (convertView == null) {
                        // Inflates a row only when the list has no recycled view to reuse.
                        convertView = getLayoutInflater().inflate(R.layout.item_message_offical_notice, null);
                    }

                    LinearLayout llyt_all = ViewHolderUtils.get(convertView, R.id.llyt_all);
                    ImageView iv_arrow = ViewHolderUtils.get(convertView, R.id.iv_arrow);
                    RoundedImageView mHeadIv = ViewHolderUtils.get(convertView, R.id.iv_head);
                    TextView tv_message_title = ViewHolderUtils.get(convertView, R.id.tv_message_title);
                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    EmojiconTextView tv_message_content = ViewHolderUtils.get(convertView, R.id.tv_message_content);
                    // entity and event are final so the click listener below can capture this
                    // row's values.
                    final OfficialMessageEntity entity = messageList.get(position);
                    final String event = entity.getEvent();
                    // Rows for events "2", "3" and "4" get a pressable background and an arrow,
                    // matching the rows that act on click. "1" and any other value get the plain
                    // frame with no arrow.
                    if ("1".equals(event)) {
                        llyt_all.setBackgroundResource(R.drawable.frame_white_message);
                        iv_arrow.setVisibility(View.GONE);

                    } else if ("2".equals(event) || "3".equals(event) || "4".equals(event)) {
                        llyt_all.setBackgroundResource(R.drawable.selector_white_to_gray);
                        iv_arrow.setVisibility(View.VISIBLE);

                    } else {
                        llyt_all.setBackgroundResource(R.drawable.frame_white_message);
                        iv_arrow.setVisibility(View.GONE);
                    }
                    tv_message_title.setText(entity.getMessageTitle());
                    tv_dateAndTime.setText(DataUtils.formatDateAndTime(entity.getPushTime()));
                    tv_message_content.setText(entity.getMessageContent());

                    // A new listener is set on every bind because recycled views would otherwise
                    // keep the previous row's listener.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdverInfo adverInfo = new AdverInfo();
                            adverInfo.setName(entity.getMessageTitle());
                            // "2" opens the web view with eventValue as its content, "3" opens it
                            // with eventValue as the advertisement id, and "4" opens the history
                            // record screen. Any other event does nothing on click.
                            if ("2".equals(event)) {
                                adverInfo.setType("1");
                                adverInfo.setFrom("2");
                                adverInfo.setContent(entity.getEventValue());
                                UILuancher.startWebViewActivity(mContext, adverInfo);
                            } else if ("3".equals(event)) {
                                adverInfo.setType("3");
                                adverInfo.setAdvertisementId(entity.getEventValue());
                                UILuancher.startWebViewActivity(mContext, adverInfo);
                            } else if ("4".equals(event)) {
                                UILuancher.startHistoryRecordActivity(mContext);
                            }
                        }
                    });

                    // Every row shows the same built-in icon as its head image.
                    mHeadIv.setImageResource(R.drawable.ic_launcher2);
                    return convertView;
                }
            };
            // Any exception while building the adapter is only printed, which would leave the list
            // without an adapter.
            mListView.setAdapter(mApapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************
     * 获取消息列表
     ************************/
    private void queryMessageData(final boolean isRefresh) {
        try {
            // The body is {"official_notice":{userId, accessToken, currentPage, pageSize}}, sent
            // under the same "official_notice" name passed to postData.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("currentPage", pagerNum);
            // This 10 must stay equal to the 10 in the isNodata check, or paging stops early or
            // never stops.
            jsonObject.put("pageSize", 10);
            JSONObject jobj = new JSONObject();
            jobj.put("official_notice", jsonObject);
            String data = jobj.toString();
            // Both callbacks switch to the UI thread with runOnUiThread before touching views or
            // messageList.
            CallHttpManager.initInstance(mContext).postData(mContext, "official_notice", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The animations are finished before parsing, so a bad reply still
                                // ends the refresh or load-more spinner.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // JSONObject.get throws when "rows" is absent; the catch below
                                // then leaves the list, pagerNum and isNodata unchanged.
                                String rows = data.get("rows").toString();
                                Type listType = new TypeToken<ArrayList<OfficialMessageEntity>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<OfficialMessageEntity> list = gson.fromJson(rows, listType);
                                // A JSON null for rows gives a null list, which also changes
                                // nothing.
                                if (list != null) {
                                    // pagerNum is read when the reply arrives, so a refresh reply
                                    // (pagerNum reset to 1) clears the old rows before adding its
                                    // own.
                                    if (pagerNum == 1) {
                                        messageList.clear();
                                    }
                                    messageList.addAll(list);
                                    pagerNum++;
                                    // A full page of 10 keeps loading enabled and a page of 7
                                    // stops it. When the last page holds exactly 10 rows, one more
                                    // request is made, and its short reply stops loading.
                                    isNodata = list.size() >= 10 ? 0 : 1;
                                    mApapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String msg) {
                    // Failure only finishes the animations; pagerNum is unchanged, so the next
                    // load-more asks for the same page again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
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

    //清空消息列表
    private void deleteAllMessage() {
        try {
            // The progress dialog is dismissed in both callbacks; an exception before the request
            // is sent is only printed, and the dialog is left showing.
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("informType", 4);
            JSONObject jobj = new JSONObject();
            // The body is {"del_informlist":{userId, informType}}, keyed by the same name passed
            // to postData.
            jobj.put("del_informlist", json);
            String data = jobj.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "del_informlist", data, new RequestListener() {
                @Override
                public void onComplete(JSONObject data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // On success the local rows are emptied directly, without querying
                                // the server again.
                                messageList.clear();
                                mApapter.notifyDataSetChanged();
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
                            // On failure only the dialog is dismissed, and the list keeps its
                            // rows.
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // Nothing is deleted until the user confirms; the fail callback is empty, so declining
        // just closes the dialog.
        DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.yes), mContext.getString(R.string.no)
                , mContext.getString(R.string.confirm_cancel_clean), "", new DialogListener() {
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
