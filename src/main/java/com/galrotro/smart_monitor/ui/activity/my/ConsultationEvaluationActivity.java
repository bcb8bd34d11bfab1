/*
 * Shows the user's consultation evaluation messages as a paged list and lets the user reply to one
 * or clear them all. Each onStart triggers a refresh, which resets pagerNum to 1 and calls
 * queryMessageData; each page is appended to messageEntityArrayList, which the LazyAdapter renders
 * row by row. Tapping a row opens reply input, which stores a row update in pendingReplyUpdate and
 * posts the reply through commentInvitation; the update runs only when the post succeeds. The
 * title's right button confirms and then calls deleteAllMessage. Every network callback moves its
 * work to the UI thread before touching views or the shared list.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.MessageBean;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.listener.InputCommentListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.CommentFun;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 咨询评价消息列表
 */
public class ConsultationEvaluationActivity extends BaseActivity {

    /**
     * Assigned by the generated ViewBinder and nulled on unbind; initView uses all three, so
     * binding must already have happened when it runs.
     */
    ImageWatcher imageWatcher;
    SmartRefreshLayout springview;
    ListView mListView;

    /**
     * Renders messageEntityArrayList; every change to that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    private LazyAdapter mApapter;

    /**
     * Host prefix joined to each relative image path before the path is handed to the picture
     * layout; chosen in initView.
     */
    String postUrl;
    /**
     * One buffer shared by all rows; it is cleared and refilled each time a row with images is
     * bound.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private ArrayList<MessageBean> messageEntityArrayList = new ArrayList<MessageBean>();
    /**
     * 1 once a page arrives with fewer than 10 rows, which makes load-more end at once without a
     * request; 0 otherwise.
     */
    private int isNodata = 0;
    /**
     * Next page number to request, starting at 1; reset on refresh and advanced after every
     * non-null page.
     */
    private int pagerNum = 1;

    public static void startConsultationEvaluationActivity(Context context) {
        Intent in = new Intent(context, ConsultationEvaluationActivity.class);
        context.startActivity(in);
    }

    @Override
    public void initView() {
        // The right-side delete image routes taps to rightOnClick.
        setTitleAndRightImage(mContext.getString(R.string.consultation_evaluation), R.drawable.btn_delete_click, true);

        // The local flag selects the debug image host, otherwise the release host.
        if (MyApp.getInstance().isLocal()) {
            postUrl = HttpUrl.DEBUG_IMAGE_URL;
        } else {
            postUrl = HttpUrl.RELEASE_IMAGE_URL;
        }

        // The full-screen viewer shows the error drawable for images it fails to load and loads
        // through Glide.
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());

        // The adapter is created before the refresh listener is set, so the first refresh response
        // always has an adapter to notify.
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After the last page, both finish calls stop whichever spinner is running without
                // sending another request.
                if (isNodata == 1) {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                } else {
                    queryMessageData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear the list before adding, so
                // a refresh replaces rows rather than appending duplicates.
                pagerNum = 1;
                queryMessageData(true);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // autoRefresh fires onRefresh, so the first page is reloaded every time the screen becomes
        // visible again, for example after returning from the order status screen.
        springview.autoRefresh();
    }

    private void initAdapter() {
        try {
            mApapter = new LazyAdapter<MessageBean>(ConsultationEvaluationActivity.this, messageEntityArrayList) {
                @Override
                public View layoutView(ArrayList list, int position, View convertView, ArrayList m) {

                    View view = convertView;
                    // A recycled convertView is reused as is; only a fresh row is inflated.
                    if (convertView == null) {
                        view = ConsultationEvaluationActivity.this.getLayoutInflater().inflate(R.layout.item_message_refunds_center, null);
                    }
                    CircleImageView iv_head = ViewHolderUtils.get(view, R.id.iv_head);
                    TextView tv_nick_name = ViewHolderUtils.get(view, R.id.tv_nick_name);
                    TextView tv_dateAndTime = ViewHolderUtils.get(view, R.id.tv_dateAndTime);// 日期和时间
                    EmojiconTextView tv_comment_title = ViewHolderUtils.get(view, R.id.tv_comment_title);
                    EmojiconTextView tv_reply_content = ViewHolderUtils.get(view, R.id.tv_reply_content);
                    LinearLayout llyt_btn_reply = ViewHolderUtils.get(view, R.id.llyt_btn_reply);
                    TextView btn_reply = ViewHolderUtils.get(view, R.id.btn_reply);
                    LinearLayout llyt_reply_cotent = ViewHolderUtils.get(view, R.id.llyt_reply_cotent);
                    TextView btn_reply_cotent = ViewHolderUtils.get(view, R.id.btn_reply_cotent);
                    LinearLayout llyt_cotent = ViewHolderUtils.get(view, R.id.llyt_cotent);
                    MessagePicturesLayout pictures = ViewHolderUtils.get(view, R.id.pictures);
                    // Remember the layout's initial reply state so a recycled row can be reset.
                    if (btn_reply.getTag(R.id.btn_reply) == null) {
                        // Slot 0 holds the text, slot 1 the text colors and slot 2 the reply
                        // area's visibility; the not-replied branch reads them back in that order.
                        btn_reply.setTag(R.id.btn_reply, new Object[]{btn_reply.getText(), btn_reply.getTextColors(), llyt_reply_cotent.getVisibility()});
                    }

                    // position indexes the same list the adapter was built with.
                    final MessageBean entity = messageEntityArrayList.get(position);
                    llyt_btn_reply.setVisibility(View.VISIBLE);

                    ImageManager.getInstance().loadAvatarImage(mContext, entity.getHeadImage(), iv_head, R.drawable.default_avatar);
                    tv_nick_name.setText(entity.getNickname());
                    // The creation time is passed to Date as milliseconds since the epoch before
                    // formatting.
                    tv_dateAndTime.setText(DataUtils.formatDateAndTime(new Date(entity.getCreateTime())));
                    tv_comment_title.setText(mContext.getString(R.string.comment_doctor_number2) + entity.getDiagnoseHistId());

                    tv_comment_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The id is turned into a string, then parsed back to an int, because
                            // ServiceRecordEntity takes an int; only that id is set before opening
                            // the order status screen.
                            if (!TextUtils.isEmpty("" + entity.getDiagnoseHistId())) {
                                ServiceRecordEntity serviceRecordEntity = new ServiceRecordEntity();
                                serviceRecordEntity.setDiagnoseHistId(Integer.parseInt("" + entity.getDiagnoseHistId()));
                                UILuancher.startOrderStatusActivity(mContext, serviceRecordEntity);
                            }
                        }
                    });

                    tv_reply_content.setText(entity.getContent());

                    // A replied row shows the reply text, greys the button with the label 已回复
                    // ("replied"), and disables the content area so taps do not open the reply
                    // input.
                    if (!TextUtils.isEmpty("" + entity.getReply())) {
                        llyt_reply_cotent.setVisibility(View.VISIBLE);
                        btn_reply_cotent.setText("" + entity.getReply());
                        btn_reply.setTextColor(getResources().getColor(R.color.line_gray));
                        btn_reply.setText("已回复");
                        llyt_cotent.setEnabled(false);
                    } else {
                        // Restores the layout's original values so a recycled row that last showed
                        // a replied message does not keep that look.
                        Object[] replyDefaults = (Object[]) btn_reply.getTag(R.id.btn_reply);
                        llyt_reply_cotent.setVisibility((Integer) replyDefaults[2]);
                        btn_reply.setText((CharSequence) replyDefaults[0]);
                        btn_reply.setTextColor((ColorStateList) replyDefaults[1]);
                        llyt_cotent.setEnabled(true);
                    }

                    // The listener is set on each bind so it captures this position's entity
                    // rather than the one the recycled view showed before.
                    llyt_cotent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Carries the evaluation id as the invitation id; commentInvitation
                            // sends it back as evaluateId.
                            final CommentEntity commentEntity = parseCommentEntity(entity);
                            // When the user commits text, onCommitComment receives it; the reply
                            // is then posted.
                            CommentFun.inputComment(ConsultationEvaluationActivity.this, MyApp.input_reply_content, mListView, btn_reply, commentEntity, new InputCommentListener() {
                                @Override
                                public void onCommitComment(String result) {

                                    commentEntity.setContent(result);
                                    TextUtils.isEmpty(result);
                                    final String reply = result;
                                    // The row is updated only once the server accepts the reply.
                                    pendingReplyUpdate = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The entity is updated as well as the views, so the
                                            // row still shows as replied when it is bound again
                                            // after scrolling.
                                            entity.setReply(reply);
                                            llyt_reply_cotent.setVisibility(View.VISIBLE);
                                            btn_reply_cotent.setText(reply);
                                            btn_reply.setTextColor(getResources().getColor(R.color.line_gray));
                                            btn_reply.setText("已回复");
                                            llyt_cotent.setEnabled(false);
                                        }
                                    };
                                    // pendingReplyUpdate is assigned before the request starts, so
                                    // the success handler can find it; a newer reply replaces an
                                    // earlier one that has not finished.
                                    commentInvitation(commentEntity);

                                }
                            });

                        }
                    });

                    // Each relative path becomes a full URL, for example postUrl followed by the
                    // first path, and the same list serves as thumbnails and as full-size sources.
                    if (entity.getImg() != null && entity.getImg().size() != 0) {
                        imageList.clear();
                        for (int kk = 0; kk < entity.getImg().size(); kk++) {
                            imageList.add(postUrl + entity.getImg().get(kk));
                        }

                        pictures.set(imageList, imageList);
                        pictures.setVisibility(View.VISIBLE);
                        pictures.setCallback(new MessagePicturesLayout.Callback() {
                            @Override
                            public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageContainer, List<Uri> urlList) {
                                // Opens the full-screen viewer starting from the tapped thumbnail,
                                // with the other thumbnails available for paging.
                                imageWatcher.show(i, imageContainer, urlList);
                            }
                        });

                    } else {
                        // GONE removes the picture area's space, so rows without images collapse.
                        pictures.setVisibility(View.GONE);
                    }

                    return view;
                }
            };
            // Any exception while building the adapter is only printed, and the list then has no
            // adapter.
            mListView.setAdapter(mApapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to 1 when the server accepts a reply.
     */
    private int success = 0;

    /**
     * Row update for the reply in progress; run on the UI thread once the server accepts it.
     */
    private Runnable pendingReplyUpdate;

    /**
     * Fills the sender from stored preferences, using "" when a key is absent, and the recipient
     * nickname and ids from the message.
     */
    private CommentEntity parseCommentEntity(MessageBean messageEntity) {
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setAccessToken(SPUtils.get(mContext, "token", "").toString());
        commentEntity.setUserId(SPUtils.get(mContext, "userId", "").toString());
        commentEntity.setInformType("" + messageEntity.getInformType());
        commentEntity.setInvitationId("" + messageEntity.getEvaluateId());
        commentEntity.setByNickName(messageEntity.getNickname());
        commentEntity.setNickName(SPUtils.get(mContext, "nickName", "").toString());

        return commentEntity;
    }

    /**
     * Posts {"updateEventlaute": {"evaluateId": id, "reply": text}} and shows a progress dialog
     * until the server answers.
     */
    private void commentInvitation(final CommentEntity commentEntity) {

        try {
            showProgressDialog();
            JSONObject mObject = new JSONObject();
            mObject.put("evaluateId", commentEntity.getInvitationId());

            // When the content is empty, only evaluateId is sent.
            if (!TextUtils.isEmpty(commentEntity.getContent())) {
                mObject.put("reply", commentEntity.getContent());
            }

            JSONObject body = new JSONObject();
            body.put("updateEventlaute", mObject);
            CallHttpManager.initInstance(mContext).postData(mContext, "updateEventlaute", body.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // UI work is posted with runOnUiThread, so it runs on the UI thread whichever
                    // thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The draft held in MyApp is cleared only on success, so after a
                            // failure it stays available for the next attempt.
                            MyApp.input_reply_content = "";
                            ToastUtil.showCustomToast(mContext, R.string.reply_success);
                            success = 1;
                            // Runs the row update once, then drops it so a later success cannot
                            // apply it again.
                            if (pendingReplyUpdate != null) {
                                pendingReplyUpdate.run();
                                pendingReplyUpdate = null;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errString) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showCustomToast(mContext, R.string.reply_fail);
                        }
                    });
                }
            });

        } catch (Exception ex) {
            // A JSON error before the request is sent still closes the progress dialog opened
            // above.
            ex.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Requests page pagerNum of 10 rows with type 2 and flag 1. For example, a first page of 10
     * rows sets pagerNum to 2 and isNodata to 0; a next page of 4 rows is appended, pagerNum
     * becomes 3 and isNodata 1, so the following load-more ends at once.
     */
    private void queryMessageData(final boolean b) {
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("userId", AccountManager.getInstance().getUserId());
            mObject.put("type", 2);
            mObject.put("accessToken", AccountManager.getInstance().getToken());
            mObject.put("currentPage", pagerNum);
            mObject.put("flag", 1);
            mObject.put("pageSize", 10);

            JSONObject body = new JSONObject();
            body.put("getEvaluateInfoList", mObject);
            String request = body.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getEvaluateInfoList", request, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The "rows" value is turned back into JSON text and parsed by
                                // Gson into MessageBean objects.
                                String rows = result.get("rows").toString();
                                Type listType = new TypeToken<ArrayList<MessageBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<MessageBean> list = gson.fromJson(rows, listType);
                                // A null list leaves the list, page number and spinners unchanged.
                                if (list != null) {
                                    // The check runs before pagerNum is incremented, so only a
                                    // response to a page-1 request clears the old rows.
                                    if (pagerNum == 1) {
                                        messageEntityArrayList.clear();
                                    }
                                    messageEntityArrayList.addAll(list);
                                    pagerNum++;
                                    // A page of exactly 10 rows keeps load-more on, even if no
                                    // rows remain on the server; the next request then returns
                                    // fewer rows and sets the flag.
                                    isNodata = list.size() >= 10 ? 0 : 1;
                                    mApapter.notifyDataSetChanged();
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errString) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pagerNum is not advanced on failure, so the next load-more asks for
                            // the same page again.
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
     * Asks the server to delete all notifications of inform type 2 for the user, and clears the
     * list only after the server confirms.
     */
    private void deleteAllMessage() {
        try {
            showProgressDialog();
            JSONObject mObject = new JSONObject();
            mObject.put("userId", AccountManager.getInstance().getUserId());
            mObject.put("informType", 2);

            JSONObject body = new JSONObject();
            body.put("del_informlist", mObject);
            CallHttpManager.initInstance(mContext).postData(mContext, "del_informlist", body.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // The rows disappear only after the server confirms the deletion;
                                // on failure the list stays as it was.
                                messageEntityArrayList.clear();
                                mApapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errString) {
                    runOnUiThread(new Runnable() {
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

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Only onComplete, the confirm choice, deletes; canceling does nothing.
        DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), mContext.getString(R.string.confirm_cancel_clean), "", new DialogListener() {
            @Override
            public void onFail() {

            }

            @Override
            public void onComplete() {
                deleteAllMessage();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_comment_message;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the image viewer, which consumes it while a picture is open;
        // otherwise the activity closes. The key is always consumed here, so the base class never
        // sees back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imageWatcher.handleBackPressed()) {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the activity.
     */
    public void exit() {
        finish();
    }

}
