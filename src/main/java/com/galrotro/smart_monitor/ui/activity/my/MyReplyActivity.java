/*
 * Shows the replies of the account held in AccountManager as a paged list with pull-to-refresh and
 * load-more. initView binds the views, builds the adapter and calls autoRefresh, whose onRefresh
 * resets pagerNum to 1 and calls getMyReplyData. Each successful response puts a page of
 * MyReplyInfo into replyList, advances pagerNum and sets isNoData, which decides whether later
 * load-more calls send a request. Row binding reads replyList directly and fills a nested block of
 * reply lines through setReplyListView. A RefreshPostEvent passed to onEvent restarts from page 1.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MyReplyInfo;
import com.galrotro.smart_monitor.entity.MyReplyInfoChild;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的回复
 */

public class MyReplyActivity extends BaseActivity {

    private SmartRefreshLayout springview;
    private ListView mListView;
    /**
     * Backing list handed to the LazyAdapter in initAdapter; it is only cleared and appended in
     * place, so the adapter keeps seeing the same instance and notifyDataSetChanged shows the new
     * rows.
     */
    private ArrayList<MyReplyInfo> replyList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; onRefresh and onEvent reset it and each successful
     * response increments it, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pagerNum = 1;
    private LazyAdapter mAdapter;
    /**
     * 0 while the last page came back full, 1 once a page returned fewer than 10 rows; load-more
     * only sends a request while it is 0.
     */
    private int isNoData = 0;
    private LinearLayout llyt_prompt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_reply;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.my_reply), true);
        springview = findViewById(R.id.refresh_view);
        mListView = findViewById(R.id.mListView);
        llyt_prompt = findViewById(R.id.llyt_prompt);
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When the last page was short, no request is made and both indicators are closed
                // at once so the footer does not stay spinning.
                if (isNoData == 0) {
                    getMyReplyData(false);
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagerNum = 1;
                getMyReplyData(true);
            }
        });

        // autoRefresh triggers onRefresh above, which loads the first page when the screen opens.
        springview.autoRefresh();
    }

    /**
     * 分页请求我的回复列表
     *
     * @param isRefresh 是否为下拉刷新
     */
    private void getMyReplyData(final boolean isRefresh) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("currentPage", pagerNum);
            // The page size of 10 is also the threshold checked in onComplete; changing one
            // without the other changes when isNoData turns 1.
            json.put("pageSize", 10);
            final JSONObject postjson = new JSONObject();
            postjson.put("listUserReplyInfo", json);
            String url = postjson.toString();
            // The body is the JSON string wrapping the parameters under the listUserReplyInfo key,
            // posted under the same action name; both callbacks go through runOnUiThread because
            // they touch views.
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "listUserReplyInfo", url, new RequestListener() {

                        @Override
                        public void onFailure(String arg0) {
                            // On failure only the indicators are closed; pagerNum and replyList
                            // stay as they were, so the next pull or load-more asks for the same
                            // page again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            });

                        }

                        @Override
                        public void onComplete(JSONObject json) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // Rows come from the response's rows array; if that key is
                                        // missing, getJSONArray throws and the catch below just
                                        // closes the indicators.
                                        ArrayList<MyReplyInfo> list = (ArrayList<MyReplyInfo>) JSON
                                                .parseArray(json.getJSONArray(
                                                        "rows").toString(),
                                                        MyReplyInfo.class);
                                        // Clearing only while the first page is being filled makes
                                        // a refresh replace the list, while later pages append.
                                        if (pagerNum == 1) {
                                            replyList.clear();
                                        }
                                        replyList.addAll(list);
                                        pagerNum++;
                                        // Example: a page of 7 rows sets isNoData to 1 and stops
                                        // further load-more; a page of exactly 10 keeps it 0, so
                                        // one more request may return an empty page.
                                        isNoData = (list.size() >= 10 ? 0 : 1);
                                        // The empty prompt depends on the accumulated list, not on
                                        // this page, so an empty later page does not show it.
                                        llyt_prompt.setVisibility(replyList.size() > 0 ? View.GONE : View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    }

                                }
                            });

                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initAdapter() {
        // The list arguments passed to layoutView are not used; each row reads replyList by
        // position.
        mAdapter = new LazyAdapter<MyReplyInfo>(this, replyList) {

            @Override
            public View layoutView(final ArrayList ll, final int position,
                                   View contentView, ArrayList aa) {
                // A recycled row is reused as it is, so every field below is set on each bind,
                // including empty text, to clear values left from the previous item.
                if (null == contentView) {
                    contentView = getLayoutInflater().inflate(
                            R.layout.item_my_reply, null);
                }
                View line_space = ViewHolderUtils.get(contentView,
                        R.id.line_space);
                CircleImageView iv_head = ViewHolderUtils.get(contentView,
                        R.id.iv_head);
                TextView tv_nick_name = ViewHolderUtils.get(contentView,
                        R.id.tv_nick_name);
                TextView tv_dateAndTime = ViewHolderUtils.get(contentView,
                        R.id.tv_dateAndTime);
                LinearLayout llyt_reply_content = ViewHolderUtils.get(
                        contentView,
                        R.id.llyt_reply_content);
                EmojiconTextView tv_post_title = ViewHolderUtils.get(contentView,
                        R.id.tv_post_title);
                TextView tv_type_name = ViewHolderUtils.get(contentView,
                        R.id.tv_type_name);
                TextView tv_watch_number = ViewHolderUtils.get(
                        contentView,
                        R.id.tv_watch_number);
                TextView tv_comment_num = ViewHolderUtils.get(contentView,
                        R.id.tv_comment_num);
                TextView give_the_thumbs_up_num = ViewHolderUtils.get(
                        contentView,
                        R.id.give_the_thumbs_up_num);

                // Only the first row shows the top spacer.
                line_space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                final MyReplyInfo replyInfo = replyList.get(position);
                final ImageView iv_grade = ViewHolderUtils.get(contentView, R.id.pers_deta_head_grade_image);
                ImageManager.getInstance().loadAvatarImage(mContext, replyInfo.getGradeUrl(),
                        iv_grade,
                        R.drawable.post_lev_bg);
                // The avatar opens the personal details of the current account's user id, not an
                // id taken from the reply item.
                iv_head.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UILuancher.startPersonalDetailsActivity(
                                mContext, AccountManager.getInstance()
                                        .getUserId());
                    }
                });
                ImageManager.getInstance().loadAvatarImage(mContext, replyInfo.getHeadImage(), iv_head,
                        R.drawable.morentouxiang);
                String nickName = replyInfo.getNickName();
                tv_nick_name.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
                String dateTime = replyInfo.getCreateTime();
                // An empty or missing createTime clears the label instead of formatting it.
                if (!TextUtils.isEmpty(dateTime)) {
                    tv_dateAndTime
                            .setText(DataUtils.formatDateAndTime2(dateTime));
                } else {
                    tv_dateAndTime.setText("");
                }
                // Rebuilds the nested reply lines for this item from its child list every time the
                // row is bound.
                setReplyListView(llyt_reply_content,
                        replyInfo.getReplyList());
                tv_post_title.setText("原帖：" + replyInfo.getTitle());
                tv_type_name.setText(replyInfo.getTagName());
                tv_watch_number.setText(TextUtils.getTextTo_K(replyInfo.getPageView()));
                tv_comment_num.setText(TextUtils.getTextTo_K(replyInfo.getReplyCount()));
                give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(replyInfo.getLikesCount()));
                return contentView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so position indexes replyList
                // directly and the post is opened by that item's invitation id.
                UILuancher.startThemePostActivity(mContext,replyList.get(position).getInvitationId());
            }
        });
    }

    /**
     * The parameter hides the replyList field. If the container is null, the method returns; a
     * null list leaves the container empty.
     */
    private void setReplyListView(LinearLayout llyt,
                                  ArrayList<MyReplyInfoChild> replyList) {
        if (llyt == null) {
            return;
        }
        // Removing the old children first matters because containers come from recycled rows;
        // without it, lines from earlier items would stack up.
        llyt.removeAllViews();
        if (replyList == null) {
            return;
        }
        for (int i = 0; i < replyList.size(); i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.layout_my_reply_child, null);
            EmojiconTextView tv_reply_content = ViewHolderUtils.get(view,
                    R.id.tv_reply_content);
            MyReplyInfoChild childInfo = replyList.get(i);
            String replyContent = "";
            if (!TextUtils.isEmpty(childInfo.getContent())) {
                replyContent = childInfo.getContent();
            }
            // 每张图片追加一个占位文字
            if (!TextUtils.isEmpty(childInfo.getImgUrl())) {
                // Java's split drops trailing empty strings, so "a.jpg,b.jpg" and "a.jpg,b.jpg,"
                // both append two placeholders after the text.
                String[] imgs = childInfo.getImgUrl().split(",");
                for (int j = 0; j < imgs.length; j++) {
                    replyContent += "【图片】";
                }
            }

            // The label prefix is coloured through an HTML font tag, and the reply text follows it
            // in the same HTML string.
            tv_reply_content.setText(Html.fromHtml("<font color='#41210f'>回复：</font>" + replyContent));
            llyt.addView(view);
        }
    }

    /*****************************************************
     * 方法名：onEvent
     * 功能：收到刷新帖子事件时重新请求数据
     */
    public void onEvent(RefreshPostEvent event) {
        // A null event, or one whose isRefreshPost is false, is ignored; otherwise the list
        // reloads from page 1 as a pull-to-refresh would, without showing the refresh header.
        if (event != null) {
            if (event.isRefreshPost()) {
                pagerNum = 1;
                getMyReplyData(true);
            }
        }
    }

}
