/*
 * Shows a doctor a paged list of evaluations from patients, lets the doctor reply to each one and
 * clears them all on request. initView wires the refresh layout so that pull-to-refresh goes back
 * to page one and load-more asks for the next page. queryMessageData posts the request, appends
 * the parsed rows to messageEntityArrayList and notifies the LazyAdapter, whose layoutView draws
 * each row. A reply is gathered by CommentFun and sent by commentInvitation, and the row is marked
 * as replied only through pendingReply once the server accepts it. Network callbacks move to the
 * UI thread before they touch the list, the adapter or the dialogs.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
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
 * Description :医生收到的评价消息
 */
public class DoctorCommentMessageActivity extends BaseActivity {
    /**
     * Injected by the view binder from R.id.refresh_view, and drives both pull-to-refresh and
     * load-more.
     */
    SmartRefreshLayout springview;
    ListView mListView;

    /**
     * Created once in initAdapter over messageEntityArrayList, so each change to that list is
     * followed by notifyDataSetChanged.
     */
    private LazyAdapter mApapter;

    /**
     * Scratch list reused by every row to build full image URLs; rows pass the picture layout
     * copies of it, never the list itself.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Backing data for the list, filled page by page; it is cleared when page 1 arrives and after
     * the delete-all call succeeds.
     */
    private ArrayList<MessageBean> messageEntityArrayList = new ArrayList<>();
    /**
     * Set to 1 once a page comes back with fewer than 10 rows, which turns load-more into a no-op;
     * otherwise 0.
     */
    private int isNodata = 0;
    /**
     * Page the next request asks for; it is reset to 1 on refresh and goes up by one after each
     * page that parses to a list.
     */
    private int pagerNum = 1; // 请求数据下标
    /**
     * Set to 1 after a reply is accepted and only logged after that.
     */
    private int success = 0; // 是否回复成功
    /**
     * Written on each commit and cleared after it runs, so one success applies the update from the
     * most recent commit.
     */
    private Runnable pendingReply; // row update run once the server accepts the reply
    /**
     * Base address put in front of each image path; initView picks the debug or the release host.
     */
    String postUrl;

    /**
     * Opens this screen with no extras; everything it shows is fetched after it starts.
     */
    public static void startDoctorCommentMessageActivity(Context context) {
        Intent starter = new Intent(context, DoctorCommentMessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        // The right-hand title image is the delete-all button, handled in rightOnClick.
        setTitleAndRightImage(mContext.getString(R.string.doctor_evaluate), R.drawable.btn_delete_click, true);
        // 初始化地址url
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL;
        // Looked up here rather than bound, and used by both the picture callback and onKeyDown.
        imageWatcher = findViewById(R.id.image_watcher);
        // 配置错误图和加载器方法
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());
        // Uses mListView, so the view binding must already have run; the adapter must exist before
        // any load can call notifyDataSetChanged.
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a short page there is nothing more to fetch, so only the indicators are
                // stopped. Example: a page of 7 rows sets isNodata to 1, and the next pull-up
                // sends no request.
                if (isNodata == 1) {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                } else {
                    queryMessageData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response replace the list instead of being added
                // to it.
                pagerNum = 1;
                queryMessageData(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, which triggers onRefresh and reloads from
        // page 1.
        springview.autoRefresh();
    }

    private void initAdapter() {
        try {
            mApapter = new LazyAdapter<MessageBean>(DoctorCommentMessageActivity.this, messageEntityArrayList) {
                @Override
                public View layoutView(ArrayList list, int position, View convertView, ArrayList data) {
                    // Recycled rows keep their old content, so each view below is set again for
                    // the current entry.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_message_refunds_center, null);
                    }
                    CircleImageView headView = ViewHolderUtils.get(convertView, R.id.iv_head);
                    TextView nickName = ViewHolderUtils.get(convertView, R.id.tv_nick_name);
                    TextView dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    EmojiconTextView comment_order_number = ViewHolderUtils.get(convertView, R.id.tv_comment_title);
                    EmojiconTextView comment_content = ViewHolderUtils.get(convertView, R.id.tv_reply_content);//咨询内容
                    LinearLayout llyt_btn_reply = ViewHolderUtils.get(convertView, R.id.llyt_btn_reply);//回复llyt
                    TextView btn_reply = ViewHolderUtils.get(convertView, R.id.btn_reply);
                    LinearLayout llyt_reply_cotent = ViewHolderUtils.get(convertView, R.id.llyt_reply_cotent);//回复内容
                    TextView btn_reply_cotent = ViewHolderUtils.get(convertView, R.id.btn_reply_cotent);
                    LinearLayout llyt_cotent = ViewHolderUtils.get(convertView, R.id.llyt_cotent);
                    MessagePicturesLayout mMessagePicturesLayout = ViewHolderUtils.get(convertView, R.id.pictures);
                    // Reads from the activity's list rather than the list parameter; the click
                    // listeners below capture this entity.
                    MessageBean entity = messageEntityArrayList.get(position);

                    // The reply row is shown for every entry; whether tapping does anything
                    // depends on llyt_cotent being enabled.
                    llyt_btn_reply.setVisibility(View.VISIBLE);

                    ImageManager.getInstance().loadAvatarImage(mContext, entity.getHeadImage(), headView,
                            R.drawable.default_avatar);

                    nickName.setText(entity.getNickname());
                    // Date(long) reads getCreateTime as milliseconds since the epoch.
                    dateAndTime.setText(DataUtils.formatDateAndTime(new Date(entity.getCreateTime())));

                    comment_order_number.setText(mContext.getString(R.string.comment_doctor_number)
                            + entity.getDiagnoseHistId());
                    comment_order_number.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入订单，带入诊断历史ID
                            if (!TextUtils.isEmpty("" + entity.getDiagnoseHistId())) {
                                ServiceRecordEntity serviceRecordEntity = new ServiceRecordEntity();
                                // Only the diagnose history id is filled in, and the order screen
                                // is opened with that one field.
                                serviceRecordEntity.setDiagnoseHistId(Integer.parseInt(""
                                        + entity.getDiagnoseHistId()));
                                UILuancher.startOrderStatusActivity(mContext, serviceRecordEntity);
                            }
                        }
                    });

                    comment_content.setText(entity.getContent());//内容

                    // 回复内容
                    if (btn_reply.getTag() == null) {
                        // Saves the button's original text and colors the first time this view is
                        // seen, so that a recycled row that showed the replied state can be
                        // restored.
                        btn_reply.setTag(new Object[]{btn_reply.getText(), btn_reply.getTextColors()});
                    }
                    // Replied rows show the reply, turn the button grey and disable llyt_cotent,
                    // so taps do not reopen the input.
                    if (!TextUtils.isEmpty("" + entity.getReply())) {
                        llyt_reply_cotent.setVisibility(View.VISIBLE);
                        btn_reply_cotent.setText("" + entity.getReply());
                        btn_reply.setTextColor(getResources().getColor(R.color.line_gray));
                        btn_reply.setText("已回复");
                        llyt_cotent.setEnabled(false);
                    } else {
                        // Entries with no reply get back the defaults saved in the tag and hide
                        // the reply area.
                        Object[] replyDefaults = (Object[]) btn_reply.getTag();
                        llyt_reply_cotent.setVisibility(View.GONE);
                        btn_reply_cotent.setText("");
                        btn_reply.setText((CharSequence) replyDefaults[0]);
                        btn_reply.setTextColor((ColorStateList) replyDefaults[1]);
                        llyt_cotent.setEnabled(true);
                    }

                    // 点击进行回复
                    llyt_cotent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built fresh on each tap from the stored login values plus this
                            // entry's evaluate id and nickname.
                            final CommentEntity commentEntity = parseCommentEntity(entity);
                            // The draft text kept in MyApp.input_reply_content is passed in; it is
                            // cleared only after a successful send.
                            CommentFun.inputComment(DoctorCommentMessageActivity.this, MyApp.input_reply_content, mListView, btn_reply, commentEntity, new InputCommentListener() {
                                @Override
                                public void onCommitComment(String comment) {
                                    // The typed text becomes the reply content that
                                    // commentInvitation puts in the request.
                                    commentEntity.setContent(comment);
                                    if (!TextUtils.isEmpty(comment)) {
                                    }
                                    // The row is marked as replied once the server accepts the reply.
                                    pendingReply = new Runnable() {
                                        @Override
                                        public void run() {
                                            entity.setReply(comment);
                                            mApapter.notifyDataSetChanged();
                                        }
                                    };
                                    // The local row changes only inside pendingReply, which runs
                                    // on success, so a failed request leaves the row unreplied and
                                    // still open for input.
                                    commentInvitation(commentEntity);
                                    Log.e("进来了应该显示回复内容", "进来了应该显示回复内容");
                                }
                            });
                        }
                    });

                    // 图片数据
                    if (entity.getImg() == null || entity.getImg().size() == 0) {
                        // Rows without images hide the picture layout, so a recycled row does not
                        // show another entry's pictures.
                        mMessagePicturesLayout.setVisibility(View.GONE);
                    } else {
                        // imageList is shared by all rows, so it is cleared before each use.
                        // Example: with postUrl U and paths a.jpg and b.jpg it ends up holding U +
                        // a.jpg and U + b.jpg.
                        imageList.clear();
                        for (int i = 0; i < entity.getImg().size(); i++) {
                            imageList.add(postUrl + entity.getImg().get(i));
                        }
                        // Copies are passed, so clearing imageList for the next row does not
                        // change this row's pictures.
                        mMessagePicturesLayout.set(new ArrayList<>(imageList), new ArrayList<>(imageList));
                        mMessagePicturesLayout.setVisibility(View.VISIBLE);
                        mMessagePicturesLayout.setCallback(new MessagePicturesLayout.Callback() {
                            @Override
                            public void onThumbPictureClick(ImageView thumbView, SparseArray<ImageView> imageSparseArray,
                                                            List<Uri> imageList) {
                                // The tapped thumbnail opens in the full-screen image watcher set
                                // up in initView.
                                imageWatcher.show(thumbView, imageSparseArray, imageList);
                            }
                        });
                    }

                    return convertView;
                }

            };
            mListView.setAdapter(mApapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把messageEntity转换为内容可评论的commentEntity
     */
    private CommentEntity parseCommentEntity(MessageBean messageEntity) {
        CommentEntity commentEntity = new CommentEntity();
        // The stored login values fall back to empty strings when absent, the evaluate id becomes
        // the invitation id, and the patient's nickname becomes the one being replied to while the
        // doctor's own nickname is the sender.
        commentEntity.setAccessToken(SPUtils.get(mContext, "token", "").toString());
        commentEntity.setUserId(SPUtils.get(mContext, "userId", "").toString());
        commentEntity.setInformType("" + messageEntity.getInformType());
        commentEntity.setInvitationId("" + messageEntity.getEvaluateId());
        commentEntity.setByNickName(messageEntity.getNickname());//回复改为对方昵称
        commentEntity.setNickName(SPUtils.get(mContext, "nickName", "").toString());
        return commentEntity;
    }

    /**
     * 评论消息
     */
    private void commentInvitation(final CommentEntity commentEntity) {
        try {
            // The dialog is dismissed on success, on failure and when building the JSON throws, so
            // each path closes it.
            showProgressDialog();
            JSONObject updateEventlaute = new JSONObject();
            // The request body is {"updateEventlaute": {"evaluateId": id, "reply": text}}; reply
            // is left out when the text is empty.
            updateEventlaute.put("evaluateId", commentEntity.getInvitationId());

            if (!TextUtils.isEmpty(commentEntity.getContent())) {
                updateEventlaute.put("reply", commentEntity.getContent());
            }

            JSONObject commentParams = new JSONObject();
            commentParams.put("updateEventlaute", updateEventlaute);

            // Each callback posts its work through runOnUiThread before it touches dialogs, fields
            // or the adapter.
            CallHttpManager.initInstance(mContext).postData(mContext, "updateEventlaute", commentParams.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject jsonObject) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    //输入框内容清空
                                    MyApp.input_reply_content = "";

                                    // Clearing the shared draft after success leaves the next
                                    // reply box empty; on failure the typed text is kept for
                                    // another try.
                                    ToastUtil.showCustomToast(mContext, R.string.reply_success);
                                    success = 1;
                                    // The stored row update runs once and is then cleared, so a
                                    // later success cannot apply it again.
                                    if (pendingReply != null) {
                                        pendingReply.run();
                                        pendingReply = null;
                                    }
                                    Log.e("success是否成功", "" + success);

                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    // Failure only reports the error; pendingReply is not run, so
                                    // the row stays unreplied.
                                    ToastUtil.showCustomToast(mContext, R.string.reply_fail);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // JSON building failed before any request was sent, so only the dialog needs closing.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * 请求消息数据
     */
    private void queryMessageData(final boolean isRefresh) {
        try {
            JSONObject params = new JSONObject();
            // Asks for page pagerNum of 10 evaluations for the logged-in user, wrapped as
            // {"getEvaluateInfoList": {...}}.
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("type", 1);
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("currentPage", pagerNum);
            params.put("flag", 1);
            // This page size has to match the 10 used below to set isNodata.
            params.put("pageSize", 10);

            JSONObject body = new JSONObject();
            body.put("getEvaluateInfoList", params);

            CallHttpManager.initInstance(mContext).postData(mContext, "getEvaluateInfoList", body.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject jsonObject) {
                            DoctorCommentMessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A response without rows throws here and lands in the
                                        // catch, which still stops the indicators.
                                        String jsonData = jsonObject.get("rows").toString();
                                        Type type = new TypeToken<ArrayList<MessageBean>>() {
                                        }.getType();
                                        ArrayList<MessageBean> entityLists = new Gson().fromJson(jsonData, type);
                                        if (entityLists != null) {
                                            // Page 1 replaces the list and later pages are added
                                            // to it. Example: a refresh loads 10 rows and pagerNum
                                            // becomes 2; a load-more that returns 4 rows adds
                                            // them, pagerNum becomes 3 and isNodata becomes 1.
                                            if (pagerNum == 1) {
                                                messageEntityArrayList.clear();
                                            }
                                            messageEntityArrayList.addAll(entityLists);
                                            pagerNum++;
                                            isNodata = entityLists.size() >= 10 ? 0 : 1;
                                            mApapter.notifyDataSetChanged();
                                            // Both indicators are finished because this path
                                            // serves refresh and load-more alike.
                                            springview.finishRefresh();
                                            springview.finishLoadMore();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            DoctorCommentMessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure keeps the current list and only stops the
                                    // indicators.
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
     * 全部删除
     */
    private void deleteAllMessage() {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            // The body is {"del_informlist": {"userId": id, "informType": 2}}.
            params.put("informType", 2);
            JSONObject body = new JSONObject();
            body.put("del_informlist", params);

            CallHttpManager.initInstance(mContext).postData(mContext, "del_informlist", body.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject jsonObject) {
                            DoctorCommentMessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        // On success the local list is emptied directly instead of
                                        // being fetched again.
                                        messageEntityArrayList.clear();
                                        mApapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            DoctorCommentMessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure keeps the list as it is and only closes the dialog.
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
     * 右上角按钮：确认后清空全部消息
     */
    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // Deletion runs only from the confirm button; cancelling does nothing.
        DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm),
                mContext.getString(R.string.cancel), mContext.getString(R.string.confirm_cancel_clean), "",
                new DialogListener() {
                    @Override
                    public void onComplete() {
                        deleteAllMessage();
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    //返回布局ID
    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_comment_message;
    }

    /**
     * Assigned in initView and read by the picture callback and onKeyDown.
     */
    public ImageWatcher imageWatcher;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the image watcher if it is showing; the screen closes only when
            // the watcher does not take the key. The event is consumed either way.
            if (!imageWatcher.handleBackPressed()) {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    public void exit() {
        // Called from onKeyDown when the back key is not taken by the image watcher.
        finish();
    }
}
