/*
 * Shows a paged list of posts that match a typed query, limited to one tag when the intent carries
 * one. The search button, pull-to-refresh and a RefreshPostEvent all reset the page to 1 before
 * calling getHotsportPostData; load-more calls it with the current page. Each successful response
 * replaces hotspotList on page 1 or appends to it, advances currPagerNum, and sets isNoData when
 * fewer than 10 rows arrive. The adapter draws hotspotList and highlights the current query text
 * in titles and bodies. Opening an item records its position, so a later NotifyPostStatusEvent can
 * copy updated flags and counters back into that row.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.InputWatcher;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索帖子
 */
public class SearchPostsActivity extends BaseActivity {

    // bound by SearchPostsActivity$$ViewBinder
    SmartRefreshLayout springview;
    TextView tv_prompt;
    EditText edi_sou;
    ListView mListView;
    ImageView qing_kong;
    RelativeLayout image_sousuo;
    RelativeLayout btn_back_click;

    /**
     * A value of -1 means the intent had no tagId extra, and the search request then leaves tagId
     * out.
     */
    private int tagId;
    /**
     * 帖子的图片
     */
    public ImageWatcher imageWatcher;
    /**
     * The next page to request. It is reset to 1 before a fresh search and incremented only after
     * a successful response, so a failed load-more asks for the same page again.
     */
    private int currPagerNum = 1;
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();
    private int isNoData = 0;	//0是有数据   1是没有数据了
    /**
     * A scratch list reused by every row's binding. Each picture layout receives its own copies,
     * so clearing this list for a later row leaves the lists already handed over unchanged.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * The position of the last opened item, or -1 when none is waiting. The NotifyPostStatusEvent
     * handler reads it and then resets it.
     */
    private int my_position = -1;
    /**
     * Holds the picture layout of whichever row was bound most recently; each layoutView call
     * overwrites it.
     */
    private MessagePicturesLayout l_pictures;
    private LazyAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_post;
    }

    @Override
    public void initView() {
        // Defaults to -1 when the extra is missing, which marks an untagged search.
        tagId = getIntent().getIntExtra("tagId", -1);
        //测量状态栏高度
        View top = findViewById(R.id.top);
        PublicMethod.setTextHeight(mContext,top);
        // Configured here, before the adapter exists, because row picture clicks and the back key
        // both depend on imageWatcher.
        imageWatcher = findViewById(R.id.imageWatcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);//error image
        imageWatcher.setLoader(new GlideSimpleLoader());
        initAdapter();
        btn_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes the keyboard before searching, so it does not cover the results.
                imm.hideSoftInputFromWindow(SearchPostsActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Resetting to page 1 makes the response replace the current list instead of being
                // appended to it.
                currPagerNum = 1;
                getHotsportPostData();
            }
        });

        //编辑框文字改变的监听
        edi_sou.addTextChangedListener(new InputWatcher(qing_kong, edi_sou));
        //清空
        qing_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the query text. The current results stay on screen until the next
                // search.
                edi_sou.setText("");
            }
        });
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, no request is sent. Both indicators must still be
                // finished, or the load-more spinner would keep running.
                if (0 == isNoData) {
                    Log.e("走加载更多了", "走加载更多了");
                    getHotsportPostData();
                } else {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from page 1 with whatever text is in the
                // search box.
                currPagerNum = 1;
                getHotsportPostData();
            }
        });
    }

    /**
     * Builds a LazyAdapter over hotspotList, so changes to that list appear after
     * notifyDataSetChanged. It also wires the item click and long-click handlers. Any exception
     * raised during setup is only printed.
     */
    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<PostInfo>(this, hotspotList) {
                @Override
                public View layoutView(ArrayList list, final int i, View view, ArrayList arrayList) {
                    // Recycled row views are reused as they are, so every branch below must set
                    // each view's state explicitly.
                    if (view == null) {
                        view = LayoutInflater.from(SearchPostsActivity.this.mContext).inflate(R.layout.item_search_post, null);
                    }
                    TextView tv_cream_post = ViewHolderUtils.get(view, R.id.tv_cream_post);//版块名
                    final CircleImageView iv_head = ViewHolderUtils.get(view, R.id.iv_head);//头像
                    TextView tv_nick_name = ViewHolderUtils.get(view, R.id.tv_nick_name);//用户昵称
                    TextView tv_dateAndTime = ViewHolderUtils.get(view, R.id.tv_dateAndTime);//日期+时间
                    EmojiconTextView tv_content = ViewHolderUtils.get(view, R.id.tv_content);//标题内容
                    TextView tv_content_jay = ViewHolderUtils.get(view, R.id.tv_content_jay);//文字内容
                    TextView tv_watch_number = ViewHolderUtils.get(view, R.id.tv_watch_number);//浏览数
                    TextView tv_comment_num = ViewHolderUtils.get(view, R.id.tv_comment_num);//评论数
                    TextView give_the_thumbs_up_num = ViewHolderUtils.get(view, R.id.give_the_thumbs_up_num);//赞次数
                    ImageView give_the_thumbs_up_num_iv = ViewHolderUtils.get(view, R.id.give_the_thumbs_up_num_iv);//赞次数
                    TextView tv_cream = ViewHolderUtils.get(view, R.id.tv_cream);
                    l_pictures = ViewHolderUtils.get(view, R.id.l_pictures);
                    // The row's data is read straight from hotspotList by position.
                    final PostInfo postInfo = hotspotList.get(i);
                    ImageView pers_deta_head_grade_image = ViewHolderUtils.get(view, R.id.pers_deta_head_grade_image);
                    ImageManager.getInstance().loadAvatarImage(mContext, postInfo.getGradeUrl(), pers_deta_head_grade_image, R.drawable.post_lev_bg);
                    iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UILuancher.startPersonalDetailsActivity(mContext, postInfo.getUserId());
                        }
                    });
                    String tagName = postInfo.getTagName();
                    if (!TextUtils.isEmpty(tagName)) {
                        tv_cream_post.setText(tagName);
                    } else {
                        tv_cream_post.setText("无数据");
                    }
                    ImageManager.getInstance().loadAvatarImage(mContext, postInfo.getHeadImage(), iv_head, R.drawable.morentouxiang,true);
                    String nickName = postInfo.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        tv_nick_name.setText(nickName);
                    } else {
                        tv_nick_name.setText("");
                    }
                    String title = postInfo.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        //设置高亮
                        CharSequence s = TextUtils.getHighLightKeyWord(Color.RED, title, edi_sou.getText().toString());
                        tv_content.setText(s);
                    } else {
                        tv_content.setText("");
                    }
                    if (!TextUtils.isEmpty(postInfo.getContent())) {
                        // HTML tags are stripped first. Then every object replacement character
                        // (U+FFFC) is removed, so the plain text can be highlighted and shown.
                        String content = TextUtils.delHTMLTag(postInfo.getContent());
                        if (content.contains("\ufffc")) {
                            content = content.replace("\ufffc", "");//去掉一个特殊字符
                        }
                        tv_content_jay.setText(TextUtils.getHighLightKeyWord(Color.RED, content, edi_sou.getText().toString()));
                    } else {
                        tv_content_jay.setText("");
                    }
                    String createTime = postInfo.getCreateTime();
                    if (!TextUtils.isEmpty(createTime)) {
                        createTime = DataUtils.formatDateAndTime2(createTime);
                        tv_dateAndTime.setText(createTime);
                    } else {
                        tv_dateAndTime.setText("");
                    }
                    tv_watch_number.setText(TextUtils.getTextTo_K(postInfo.getPageView()));
                    tv_comment_num.setText(TextUtils.getTextTo_K(postInfo.getReplyCount()));
                    String cream = postInfo.getCream();//是否精华
                    String pushTop = postInfo.getPushTop();//是否置顶
                    // The view is hidden first, so a recycled row does not keep an earlier label.
                    // Cream takes priority over pushTop: when both are "1", only the cream label
                    // is shown.
                    tv_cream.setVisibility(View.GONE);
                    if ("1".equals(cream)) {
                        tv_cream.setText("精华");
                        tv_cream.setVisibility(View.VISIBLE);
                    } else if ("1".equals(pushTop)) {
                        tv_cream.setText("置顶");
                        tv_cream.setVisibility(View.VISIBLE);
                    }
                    give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(postInfo.getLikesCount()));
                    // The icon reflects whether the current user liked the post. Any value other
                    // than "1" shows the not-liked icon.
                    if ("1".equals(postInfo.getIsLikes())) {//是否点赞
                        give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.likes1);
                    } else {
                        give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
                    }
                    String imgUrl = postInfo.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The shared list is cleared before splitting. For example, "a.jpg,b.jpg"
                        // gives two entries instead of adding to the previous row's images.
                        imageList.clear();
                        l_pictures.setVisibility(View.VISIBLE);
                        String[] split = imgUrl.split(",");
                        for (int j = 0; j < split.length; j++) {
                            imageList.add(split[j]);
                        }
                        // Both arguments are copies of imageList, so the next row's clear does not
                        // empty them.
                        l_pictures.set(new ArrayList<String>(imageList), new ArrayList<String>(imageList));
                        l_pictures.setCallback(new MessagePicturesLayout.Callback() {//单击大图查看时会被调用
                            @Override
                            public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> mThumbViewsByUrl, List<Uri> mThumbUrlList) {
                                // Opens the full-size viewer from the tapped thumbnail. onKeyDown
                                // later gives the back key to this viewer first.
                                imageWatcher.show(imageView, mThumbViewsByUrl, mThumbUrlList);
                            }
                        });
                    } else {
                        // Rows without images hide the layout, because a recycled view may still
                        // show an earlier row's pictures.
                        l_pictures.setVisibility(View.GONE);
                    }
                    return view;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                /**
                 * Callback method to be invoked when an item in this AdapterView has
                 * been clicked.
                 * <p>
                 * Implementers can call getItemAtPosition(position) if they need
                 * to access the data associated with the selected item.
                 *
                 * @param parent   The AdapterView where the click happened.
                 * @param view     The view within the AdapterView that was clicked (this
                 *                 will be a view provided by the adapter)
                 * @param position The position of the view in the adapter.
                 * @param id       The row id of the item that was clicked.
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Recorded so that the status event sent back from the opened post updates
                    // this exact row.
                    my_position = position;
                    UILuancher.startThemePostActivity(mContext, hotspotList.get(position).getInvitationId());
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every long-press shows the report dialog. Returning true consumes the event,
                    // so the item click handler does not also run.
                    PublicMethod.showReportDialog(mContext);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 置顶和精华
     *
     * @param event
     */
    public void onEvent(NotifyPostStatusEvent event) {
        // The event is applied only when an item was opened from this list; otherwise it is
        // ignored.
        if (null != event) {
            if (my_position != -1) {
                hotspotList.get(my_position).setCream(event.getCream());
                hotspotList.get(my_position).setPushTop(event.getPushTop());
                hotspotList.get(my_position).setReplyCount(event.getIcomment_number());
                hotspotList.get(my_position).setIsLikes(event.getIsLikes());
                hotspotList.get(my_position).setLikesCount(event.getTitle3());
                String pageView = hotspotList.get(my_position).getPageView();
                if (!TextUtils.isEmpty(pageView)) {
                    // The page view count is raised locally by one, for example "41" becomes "42",
                    // to count the visit just made. An empty count is left as it is.
                    pageView = Integer.parseInt(pageView) + 1 + "";
                    hotspotList.get(my_position).setPageView(pageView);//浏览量+1
                }
                mAdapter.notifyDataSetChanged();
                // Resetting to -1 means a repeated event cannot update the same row twice.
                my_position = -1;
            }
        }
    }

    /**
     * 获取该版块的帖子数据
     */
    private void getHotsportPostData() {
        // An empty query only stops both indicators and shows a toast; no request is sent and
        // paging state is unchanged.
        final String content = edi_sou.getText().toString();
        if (TextUtils.isEmpty(content)) {
            if (springview != null) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }
            ToastUtil.showShort(mContext, "请输入搜索内容");
        } else {
            try {
                // The dialog is dismissed in both the completion and failure callbacks.
                showProgressDialog();
                JSONObject Tjson = new JSONObject();
                // The request has this shape:
                // {"getSearch":{"currentPage":1,"pageSize":10,"type":2,"content":"abc"}}. tagId is
                // added only when the intent supplied one.
                Tjson.put("currentPage", currPagerNum);//当前页
                Tjson.put("pageSize", 10);//当前条数
                Tjson.put("type", 2);
                if (tagId != -1) {
                    Tjson.put("tagId", tagId);
                }
                Tjson.put("content", content);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("getSearch", Tjson);
                String jsonParams = jsonObject.toString();

                CallHttpManager.initInstance(mContext).postData_p(mContext, "getSearch", jsonParams, new RequestListener() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // Both callbacks move their work to the UI thread with runOnUiThread,
                        // because they update views and hotspotList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dismissProgressDialog();
                                    if (springview != null) {
                                        springview.finishRefresh();
                                        springview.finishLoadMore();
                                    }
                                    // The "rows" array is turned back into a string so Gson can
                                    // parse it as a list of PostInfo.
                                    JSONArray rows = jsonObject.getJSONArray("rows");
                                    String s = rows.toString();
                                    Type listType = new TypeToken<ArrayList<PostInfo>>() {
                                    }.getType();
                                    ArrayList<PostInfo> data = new Gson().fromJson(s, listType);
                                    // Only page 1 replaces the list; later pages are appended in
                                    // the order the server returns them.
                                    if (currPagerNum == 1) {//第一页就清空显示的数据
                                        hotspotList.clear();
                                    }
                                    hotspotList.addAll(data);
                                    // A page shorter than pageSize ends paging; for example, 7
                                    // rows set isNoData to 1. A full page of 10 keeps it at 0 even
                                    // when nothing follows, so the next load-more may bring back
                                    // an empty page that sets it.
                                    isNoData = data.size() < 10 ? 1 : 0;
                                    Log.e("========>>isNoData", isNoData + "");
                                    // The page advances only here, so it moves forward once per
                                    // successful response.
                                    currPagerNum = currPagerNum + 1;
                                    // The empty-result prompt appears only when the whole list,
                                    // not just this page, is empty.
                                    tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(String err) {
                        // On failure the page number and the list are left as they were. The
                        // prompt reflects whatever rows are already shown.
                        LogUtils.e(err);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                if (tv_prompt != null) {
                                    tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                                dismissProgressDialog();
                            }
                        });

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Covers failures while building the request. The indicators are stopped so the
                // list does not stay in a loading state.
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
        }
    }

    /**
     * 刷新列表
     *
     * @param event
     */
    public void onEvent(RefreshPostEvent event) {
        // A RefreshPostEvent restarts the search from page 1 only when isRefreshPost is true. It
        // still needs a non-empty query to send anything.
        if (null != event) {
            if (event.isRefreshPost()) {
                currPagerNum = 1;
                getHotsportPostData();
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the full-size image viewer first if that viewer handles it;
            // otherwise the screen finishes. Returning true means the default back handling never
            // runs.
            if (!imageWatcher.handleBackPressed()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
