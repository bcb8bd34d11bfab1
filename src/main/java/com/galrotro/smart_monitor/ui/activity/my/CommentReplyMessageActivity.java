/*
 * Screen listing comment and reply notifications for the signed-in user, with paging, replying and
 * clearing. initView sets up pull-to-refresh and load-more, builds a LazyAdapter over
 * messageEntityArrayList and triggers autoRefresh. That refresh runs queryMessageData, which
 * fetches pages of 10 from my_invi_reply while pagerNum and isNodata track the next page and
 * whether more remain. Each row's reply button turns its MessageEntity into a CommentEntity and
 * posts the typed text through commentInvitation. The title-bar right button asks for confirmation
 * and then clears everything through deleteAllMessage. Every network callback switches back to the
 * UI thread with runOnUiThread before touching views or the list.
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
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.MessageEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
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
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.CommentFun;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.KeyBoardUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论和回复通知详情
 */
public class CommentReplyMessageActivity extends BaseActivity {


    SmartRefreshLayout springview;
    ListView mListView;

    /*评论回复数据源*/
    private ArrayList<MessageEntity> messageEntityArrayList = new ArrayList<>();

    /**
     * Set to 1 once a page returns fewer than 10 rows, meaning no more pages remain, and to 0
     * otherwise; onLoadMore reads it to skip the request.
     */
    private int isNodata = 0;
    /**
     * Next page to request, starting at 1. It goes up after each page that parses and is reset to
     * 1 on pull-to-refresh.
     */
    private int pagerNum = 1;
    private LazyAdapter mApapter;

    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void startCommentReplyMessageActivity(Context context) {
        Intent intent = new Intent(context, CommentReplyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply_message;
    }

    @Override
    public void initView() {
        setTitleAndRightImage(mContext.getString(R.string.comment_and_reply), R.drawable.btn_delete_click, true);
        // Resets the reply draft in MyApp.input_reply_content, which is handed to
        // CommentFun.inputComment when a reply box opens and is cleared again after a successful
        // reply.
        MyApp.input_reply_content = "";

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When the last page was short, load-more just stops both indicators instead of
                // sending another request.
                if (isNodata == 1) {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                } else {
                    queryMessageData(false);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, but the list is cleared only when that page's
                // response arrives, so the old rows stay visible until then.
                pagerNum = 1;
                queryMessageData(true);
            }
        });

        // The adapter must exist before autoRefresh starts a request, because the response handler
        // calls mApapter.notifyDataSetChanged.
        initAdapter();
        springview.autoRefresh();
    }

    private void initAdapter() {
        try {
            mApapter = new LazyAdapter<MessageEntity>(this, messageEntityArrayList) {
                @Override
                public View layoutView(ArrayList data, final int pos, View convertView, ArrayList filterList) {

                    // A row view is inflated only when the list passes no recycled convertView;
                    // ViewHolderUtils.get then finds the child views by id inside it.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_message_refunds_center2, null);
                    }

                    final CircleImageView messageHead = ViewHolderUtils.get(convertView, R.id.iv_head);
                    final TextView messageTime = ViewHolderUtils.get(convertView, R.id.tv_nick_name);
                    final TextView messageDate = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    final EmojiconTextView messageTitle = ViewHolderUtils.get(convertView, R.id.tv_comment_title);
                    final EmojiconTextView messageContent = ViewHolderUtils.get(convertView, R.id.tv_reply_content);
                    final LinearLayout llyt_btn_reply = ViewHolderUtils.get(convertView, R.id.llyt_btn_reply);
                    final TextView btn_reply = ViewHolderUtils.get(convertView, R.id.btn_reply);

                    // The row's data comes from the activity's list by position, not from the data
                    // argument.
                    final MessageEntity entity = messageEntityArrayList.get(pos);

                    ImageView iv_grade = ViewHolderUtils.get(convertView, R.id.pers_deta_head_grade_image);

                    // The grade badge and the avatar are both loaded through ImageManager, each
                    // with its own placeholder drawable.
                    ImageManager.getInstance().loadAvatarImage(mContext, entity.getGradeUrl(), iv_grade, R.drawable.post_lev_bg);
                    messageHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //个人详情跳转
                            UILuancher.startPersonalDetailsActivity(mContext, entity.getReplyUser());

                        }
                    });

                    llyt_btn_reply.setVisibility(View.VISIBLE);

                    ImageManager.getInstance().loadAvatarImage(mContext, entity.getHeadImage(), messageHead, R.drawable.default_avatar);
                    messageTime.setText(entity.getNickname());
                    messageDate.setText(DataUtils.formatDateAndTime(entity.getCreateTime()));
                    // informType "1", "2" and "5" each put a different string-resource prefix
                    // before the title; other values set no title text here.
                    String informType = entity.getInformType();
                    if ("1".equals(informType)) {
                        messageTitle.setText(mContext.getString(R.string.comment_post_tips) + entity.getTitle());
                    } else if ("2".equals(informType)) {
                        messageTitle.setText(mContext.getString(R.string.reply_comment) + entity.getTitle());
                    } else if ("5".equals(informType)) {
                        messageTitle.setText(mContext.getString(R.string.reply_reply) + entity.getTitle());
                    }

                    messageTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到帖子详情
                            UILuancher.startThemePostActivity(mContext, entity.getMainInvitationId());
                        }
                    });

                    // imgUrl is comma-separated, and one image_text string is appended for each
                    // entry; "a.jpg,b.jpg" adds image_text twice after the content.
                    String imgUrl = entity.getImgUrl();
                    String image = "";
                    if (!TextUtils.isEmpty(imgUrl)) {
                        List<String> imgList = Arrays.asList(imgUrl.split(","));
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < imgList.size(); i++) {
                            sb.append(mContext.getString(R.string.image_text));
                        }
                        image = sb.toString();
                    }


                    messageContent.setText(entity.getContent() + "" + image);

                    // The CommentEntity is built when reply is tapped, so the token, user id and
                    // nickname from SPUtils are read at that moment, not when the row was drawn.
                    btn_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //回复
                            final CommentEntity commentEntity = parseCommentEntity(entity);



                            // CommentFun receives the current draft, the list and the tapped
                            // button, and calls back only when the user commits the text.
                            CommentFun.inputComment(CommentReplyMessageActivity.this, MyApp.input_reply_content, mListView, btn_reply, commentEntity, new InputCommentListener() {
                                @Override
                                public void onCommitComment(String content) {

                                    // The committed text becomes the content field sent by
                                    // commentInvitation.
                                    commentEntity.setContent(content);

                                    commentInvitation(commentEntity);
                                }
                            });
                        }
                    });

                    return convertView;
                }
            };

            mListView.setAdapter(mApapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //解析实体
    private CommentEntity parseCommentEntity(MessageEntity entity) {
        CommentEntity commentEntity = new CommentEntity();
        // Each SPUtils value falls back to "", so a missing token, user id or nickname is sent as
        // an empty string.
        commentEntity.setAccessToken(SPUtils.get(mContext, "token", "").toString());
        commentEntity.setUserId(SPUtils.get(mContext, "userId", "").toString());

        String informType = entity.getInformType();
        commentEntity.setInformType(informType);

        // For "1", objectId is the post being answered. For "2" and "5", the post comes from
        // invitationId, objectId becomes the parent comment and replyUser the user addressed.
        // Other types set none of these ids.
        if ("1".equals(informType)) {
            commentEntity.setInvitationId(entity.getObjectId());
        } else if ("2".equals(informType) || "5".equals(informType)){
            commentEntity.setInvitationId(entity.getInvitationId());
            commentEntity.setByUserId(entity.getReplyUser());
            commentEntity.setReplyParentId(entity.getObjectId());
        }

        commentEntity.setByNickName(entity.getNickname());
        commentEntity.setNickName(SPUtils.get(mContext, "nickName", "").toString());
        // commentType is fixed at 2 for every reply sent from this screen.
        commentEntity.setCommentType(2);//回复评论

        return commentEntity;
    }

    //评论或回复帖子
    private void commentInvitation(final CommentEntity commentEntity) {

        try {
            showProgressDialog();

            // Builds {"commentInvitation": {...}}: the ids, token and type are always put, and
            // content only when it is non-empty.
            JSONObject commentInvitation = new JSONObject();
            commentInvitation.put("invitationId", commentEntity.getInvitationId());
            commentInvitation.put("userId", commentEntity.getUserId());
            commentInvitation.put("accessToken", commentEntity.getAccessToken());
            commentInvitation.put("commentType", commentEntity.getCommentType());

            if (!TextUtils.isEmpty(commentEntity.getContent())) {
                commentInvitation.put("content", commentEntity.getContent());
            }



            // byUserId and replyParentId are added only for types "2" and "5", and only when
            // non-empty, matching what parseCommentEntity set for those types.
            if ("2".equals(commentEntity.getInformType()) || "5".equals(commentEntity.getInformType())) {
                if (!TextUtils.isEmpty(commentEntity.getByUserId())) {
                    commentInvitation.put("byUserId", commentEntity.getByUserId());
                }

                if (!TextUtils.isEmpty(commentEntity.getReplyParentId())) {
                    commentInvitation.put("replyParentId", commentEntity.getReplyParentId());
                }
            }

            JSONObject dataJson = new JSONObject();
            dataJson.put("commentInvitation", commentInvitation);

            CallHttpManager.initInstance(mContext).postData(mContext, "commentInvitation", dataJson.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The draft is cleared only on success; a failed post does not reset
                            // it here, and the list is not reloaded either way.
                            MyApp.input_reply_content = "";
                            ToastUtil.showCustomToast(mContext, R.string.reply_success);
                        }
                    });

                }

                @Override
                public void onFailure(final String arg0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();

                            ToastUtil.showCustomToast(mContext, R.string.reply_fail);

                        }
                    });
                }

            });

        } catch (Exception e) {
            // An exception while building or sending the request still closes the progress dialog
            // opened above.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    //查询评论和回复列表
    private void queryMessageData(final boolean isFresh) {

        try {
            JSONObject commentInvitation = new JSONObject();
            // Body is {"my_invi_reply": {userId, accessToken, type 1, currentPage, pageSize 10}};
            // pageSize must stay in step with the 10-row check that sets isNodata.
            commentInvitation.put("userId", AccountManager.getInstance().getUserId());
            commentInvitation.put("accessToken", AccountManager.getInstance().getToken());
            commentInvitation.put("type", 1);
            commentInvitation.put("currentPage", pagerNum);
            commentInvitation.put("pageSize", 10);
            JSONObject dataJson = new JSONObject();
            dataJson.put("my_invi_reply", commentInvitation);

            CallHttpManager.initInstance(mContext).postData(mContext, "my_invi_reply", dataJson.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Both indicators are stopped before parsing, so a parse failure
                                // below still ends the spinner.
                                springview.finishRefresh();
                                springview.finishLoadMore();

                                // rows is a JSON array parsed by Gson into MessageEntity objects;
                                // a missing rows key throws, is caught, and leaves the list and
                                // pagerNum unchanged.
                                String rows = result.get("rows").toString();
                                Type listType = new TypeToken<ArrayList<MessageEntity>>() {
                                }.getType();
                                ArrayList<MessageEntity> arrayList = new Gson().fromJson(rows, listType);

                                if (arrayList != null) {

                                    // pagerNum still holds the page just requested here, so page 1
                                    // replaces the list and later pages append to it.
                                    if (pagerNum == 1) {
                                        messageEntityArrayList.clear();
                                    }
                                    messageEntityArrayList.addAll(arrayList);
                                    ++pagerNum;
                                    // A full page keeps paging open: 10 rows leaves isNodata at 0,
                                    // while 7 rows sets it to 1 and stops further load-more
                                    // requests. After a run of full pages, an empty page also ends
                                    // paging.
                                    isNodata = arrayList.size() >= 10 ? 0 : 1;

                                    mApapter.notifyDataSetChanged();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });


                }

                @Override
                public void onFailure(final String arg0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only the indicators stop; pagerNum is not advanced, so
                            // the next load-more asks for the same page again.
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


    //删除评论和回复记录表（用户自己）
    private void deleteAllMessage() {
        try {
            showProgressDialog();

            // Sends userId and informType 1 under del_informlist, and the server side decides what
            // is removed.
            JSONObject commentInvitation = new JSONObject();
            commentInvitation.put("userId", AccountManager.getInstance().getUserId());
            commentInvitation.put("informType", 1);
            JSONObject dataJson = new JSONObject();
            dataJson.put("del_informlist", commentInvitation);

            CallHttpManager.initInstance(mContext).postData(mContext, "del_informlist", dataJson.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // The local list is emptied only after the server reports success;
                                // on failure the rows stay and only the dialog closes.
                                messageEntityArrayList.clear();
                                mApapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String arg0) {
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
    protected void onPause() {
        super.onPause();

        // Closes the soft keyboard each time the screen pauses, so an open reply input does not
        // leave it showing.
        KeyBoardUtils.closeKeybord(mContext);
    }


    //清空记录
    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);

        // deleteAllMessage runs only from the dialog's confirm path; the other choice does
        // nothing.
        DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), mContext.getString(R.string.confirm_cancel_clean), "", new DialogListener() {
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
