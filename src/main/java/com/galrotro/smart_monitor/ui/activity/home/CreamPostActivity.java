/*
 * Shows a paged list of posts for one tag, fetched from the listInvitationInfo endpoint with cream
 * set to 1. Pull-to-refresh (also triggered in onStart) and a RefreshPostEvent reset to page 1 and
 * reload. Load-more fetches the next page until a page of fewer than 10 rows marks the end.
 * Replies are applied on the UI thread into postList, which the adapter rows read by position;
 * currPagerNum, isNoData and requestSeq track paging and drop stale replies. Tapping a row opens
 * that post, and a long press opens the report dialog.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreamPostActivity extends BaseActivity{
    public static final String INTENT_FLAG = "tagId";

    /**
     * Assigned by CreamPostActivity$$ViewBinder; llyt_prompt is shown only while postList is
     * empty.
     */
    SmartRefreshLayout springview;
    LinearLayout llyt_prompt;
    ListView mListView;

    private LazyAdapter mAdapter;
    /**
     * Rows and clicks read this list by position, so it changes only in place through clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private ArrayList<PostInfo> postList = new ArrayList<>();
    /**
     * Next page to request, counting from 1: it is reset before a reload and incremented after
     * each applied reply, so after page 1 arrives it is 2 for the next load-more.
     */
    private int currPagerNum = 1;
    /**
     * 0 while more pages may exist, 1 once a reply held fewer than 10 rows.
     */
    private int isNoData = 0;
    /**
     * Stays empty without intent extras, and becomes null when the extras lack the key.
     */
    private String tagId = "";
    /** Counts requests; only the response to the latest one is applied. */
    private int requestSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cream_post;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.cream_post), true);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            tagId = bundle.getString(INTENT_FLAG);
        }

        // The adapter must exist before any reply arrives, because onComplete calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Past the last page no request is sent, but both indicators are still finished so
                // the layout leaves its loading state.
                if (isNoData == 0) {
                    getCreamPostData(false);
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the reply handler clear postList before adding the new rows.
                currPagerNum = 1;
                getCreamPostData(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // autoRefresh runs onRefresh, so the list reloads from page 1 each time the activity
        // starts.
        springview.autoRefresh();
    }

    /**
     * 精贴话题数据
     */
    private void getCreamPostData(final boolean isRefresh) {
        try {
            // Request shape is {"listInvitationInfo": {tagId, cream: 1, currentPage, pageSize:
            // 10}}. The page size of 10 is the same threshold used below to detect the last page.
            JSONObject body = new JSONObject();
            body.put("tagId", tagId);
            body.put("cream", 1);
            body.put("currentPage", currPagerNum);
            body.put("pageSize", 10);

            JSONObject json = new JSONObject();
            json.put("listInvitationInfo", body);
            String params = json.toString();
            // Each request takes a new number, and a reply is applied only if no later request has
            // started since. For example, a refresh (seq 3) started while a load-more (seq 2) is
            // pending causes the seq-2 reply to be ignored.
            final int seq = ++requestSeq;
            CallHttpManager.initInstance(mContext).postData(mContext, "listInvitationInfo", params, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Views and postList are changed only on the UI thread, so the reply is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != requestSeq) {
                                return;
                            }
                            try {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                                // If rows is missing, getJSONArray throws into the catch, after
                                // the indicators have finished, and the list stays as it was.
                                List<PostInfo> data = JSON.parseArray(result.getJSONArray("rows").toString(), PostInfo.class);
                                // currPagerNum is read when the reply arrives: page 1 replaces the
                                // old rows, and later pages are appended.
                                if(currPagerNum == 1) {
                                    postList.clear();
                                }
                                postList.addAll(data);
                                // A full page of 10 rows means more may follow; a page of 7 sets
                                // isNoData to 1, and further load-more requests stop.
                                isNoData = data.size() >= 10 ? 0 : 1;
                                currPagerNum++;

                                // Depends on the combined list, so an empty later page still
                                // leaves the prompt hidden.
                                llyt_prompt.setVisibility(postList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                @Override
                public void onFailure(String errStr) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // currPagerNum and postList are left unchanged, so the next load-more
                            // asks for the same page again.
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

    private void initAdapter() {
        mAdapter = new LazyAdapter<PostInfo>(this, postList) {
            @Override
            public View layoutView(ArrayList data, int position, View convertView, ArrayList items) {
                if (null == convertView) {
                    // A row is inflated only when there is no recycled convertView.
                    convertView = getLayoutInflater().inflate(R.layout.item_my_collection, null);
                }
                View line_space = ViewHolderUtils.get(convertView, R.id.line_space);
                RoundedImageView iv_head = ViewHolderUtils.get(convertView, R.id.iv_head);
                TextView tv_nick_name = ViewHolderUtils.get(convertView, R.id.tv_nick_name);
                TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                EmojiconTextView tv_content = ViewHolderUtils.get(convertView, R.id.tv_content);
                TextView tv_watch_number = ViewHolderUtils.get(convertView, R.id.tv_watch_number);
                TextView tv_comment_num = ViewHolderUtils.get(convertView, R.id.tv_comment_num);
                // The spacer is set on every row because a recycled row keeps its previous
                // visibility; only position 0 shows it.
                line_space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                PostInfo data2 = postList.get(position);
                ImageManager.getInstance().loadImage(mContext, data2.getHeadImage(), iv_head, R.drawable.morentouxiang);
                tv_nick_name.setText(data2.getNickName());
                tv_content.setText(data2.getTitle());
                String createTime = data2.getCreateTime();
                // When createTime is empty the date text is cleared.
                if(!TextUtils.isEmpty(createTime)){
                    tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime));
                } else {
                    tv_dateAndTime.setText("");
                }
                tv_watch_number.setText(TextUtils.getTextTo_K(data2.getPageView()));
                tv_comment_num.setText(TextUtils.getTextTo_K(data2.getReplyCount()));

                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UILuancher.startThemePostActivity(mContext, postList.get(position).getInvitationId());
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PublicMethod.showReportDialog(mContext);
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });
    }


    /**
     * Does the same reset and reload as pull-to-refresh, but only for a non-null event whose
     * refresh flag is set.
     */
    public void onEvent(RefreshPostEvent event){
        if(event != null && event.isRefreshPost()){
            currPagerNum = 1;
            getCreamPostData(true);//刷新数据
        }
    }
}
