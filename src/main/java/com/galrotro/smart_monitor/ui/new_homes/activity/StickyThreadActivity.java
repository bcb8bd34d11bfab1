/*
 * Shows a paged, pull-to-refresh list of posts for one tag, loaded from the server ten rows at a
 * time. Each row shows the author, counters, content, pictures and a top image; a locally stored
 * advertisement fills in when the post has no image. initView wires the views and the refresh
 * listener, and onStart's autoRefresh runs onRefresh, which calls getHotsportPostData(true) for
 * page 1. The response callback, run on the UI thread, replaces or extends hotspotList and
 * advances currPagerNum. Tapping a row records its position so a later NotifyPostStatusEvent can
 * patch that row, and a RefreshPostEvent reloads from page 1.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landalia.data.AdvertisingDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads the tag to list from the intent extra stored under TAG_ID; the list, page counter and open
 * row are kept in fields shared by the refresh listener, the request callback, the adapter and the
 * event handlers.
 */
public class StickyThreadActivity extends BaseActivity {
    private SmartRefreshLayout springview;
    ListView mListView;
    /**
     * Advertisement entries read once in initView; the adapter hands them out to posts that arrive
     * without a top image.
     */
    List<ListXtpBean> listImage;
    AdvertisingDB db;
    /**
     * Reassigned each time a row is bound, so it points at the picture layout of the row bound
     * last rather than at any fixed row.
     */
    private MessagePicturesLayout l_pictures;
    public static final String TAG_ID = "tag_id";
    private ImageWatcher imageWatcher;
    String tagId = "";
    /**
     * Scratch buffer reused for every row; it is cleared before each fill, and the layout receives
     * new lists built from it, so later rows do not change pictures already handed to earlier
     * ones.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Backing list shared with mAdapter; it must be changed before notifyDataSetChanged so the
     * ListView sees the new rows.
     */
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();
    private LazyAdapter mAdapter;

    /**
     * Next page to request, starting at 1; reset to 1 on refresh and set to the answered page plus
     * one after a successful response.
     */
    private int currPagerNum = 1;
    /**
     * 0 means the last page came back full, so more may exist; 1 means it held fewer than ten
     * rows, and load-more then only stops the spinner.
     */
    private int isNoData = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sticky_thread;
    }

    // 解决 点击进入帖子详情回来时，
    // 帖子列表中收藏、评论、点赞数量没有及时刷新
    private int my_position = -1;

    @Override
    public void initView() {
        //初始化语言
        PublicMethod.setLanguage(this, SPUtils.get(this, "language_code", "ZH").toString());
        setTitleAndBack(getStrForResources(R.string.sticky_thread), true);
        springview = findViewById(R.id.refresh_view);
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());
        mListView = findViewById(R.id.mListView);
        db = new AdvertisingDB();
        // Must be loaded before initAdapter, because layoutView reads listImage.size() when
        // picking an advertisement.
        listImage = db.getAdvertisingList(3);
        llyt_prompt = findViewById(R.id.llyt_prompt);
        Intent intent = getIntent();
        tagId = intent.getStringExtra(TAG_ID);
        // Called after mListView, llyt_prompt and listImage are set, since the adapter and its
        // listeners use all three.
        initAdapter();
        // 底部下拉刷新的监听
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response callback clear hotspotList before adding
                // rows, so a refresh replaces the list instead of appending.
                currPagerNum = 1;
                getHotsportPostData(true);
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests another page only while the previous one was full; otherwise both
                // animations are ended so the footer does not spin forever.
                if (isNoData == 0) {
                    getHotsportPostData(false);
                } else {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // autoRefresh fires onRefresh, so the list reloads from page 1 every time the screen
        // returns to the foreground, including after coming back from a post's detail.
        springview.autoRefresh();
    }

    private void getHotsportPostData(boolean isOnRefresh) {
        // The requested page is captured so the callback knows which page it is answering even if
        // currPagerNum changes while the request is in flight.
        final int page = currPagerNum;
        try {
            JSONObject mParams_c = new JSONObject();
            mParams_c.put("currentPage", currPagerNum);
            mParams_c.put("pageSize", 10);
            mParams_c.put("type", 4);
            mParams_c.put("tagId", tagId);
            mParams_c.put("userId", AccountManager.getInstance().getUserId());
            JSONObject mParams = new JSONObject();
            mParams.put("listInvitationInfo", mParams_c);
            String params = mParams.toString();
            CallHttpManager.initInstance(mContext).postData_p(
                    mContext, "listInvitationInfo", params, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // 服务器返回JSONArray转字符串
                                        String resultDate = result.getJSONArray("rows").toString();
                                        ArrayList<PostInfo> list = new Gson().fromJson(resultDate, new TypeToken<ArrayList<PostInfo>>() {
                                        }.getType());
                                        // Drops stale answers: if page 2 was requested and a
                                        // refresh then reset currPagerNum to 1, the page-2 reply
                                        // has page 2, which is neither 1 nor currPagerNum 1, so it
                                        // is ignored. A page-1 reply is always applied.
                                        if (page != 1 && page != currPagerNum) {
                                            return;
                                        }
                                        if (page == 1) {
                                            hotspotList.clear();
                                        }
                                        hotspotList.addAll(list);
                                        // For example, 10 rows gives 0 and load-more stays
                                        // enabled; 7 rows gives 1 and the next load-more just
                                        // ends.
                                        isNoData = list.size() >= 10 ? 0 : 1;
                                        // After page 2 is applied the next request asks for page
                                        // 3; a page-1 reply sets it to 2.
                                        currPagerNum = page + 1;
                                        // The empty-state prompt shows only when no rows are held
                                        // after this response.
                                        llyt_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                        if (springview != null) {
                                            springview.finishRefresh();
                                            springview.finishLoadMore();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (springview != null) {
                                            springview.finishRefresh();
                                            springview.finishLoadMore();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String error) {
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private LinearLayout llyt_prompt;
    /**
     * Rotating position in listImage: chosen at random the first time any row is bound, then
     * increased each time an advertisement is given to a post. With 3 ads and a start of 1,
     * successive image-less posts get ads 1, 2, 0, 1 through the modulo.
     */
    private int index = -1;

    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<PostInfo>(StickyThreadActivity.this, hotspotList) {

                @Override
                public View layoutView(ArrayList<?> list, final int position, View convertView, ArrayList<PostInfo> data) {
                    if (convertView == null)
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sticky_thread, null);
                    CircleImageView iv_head = ViewHolderUtils.get(convertView, R.id.iv_head);//头像
                    TextView iv_nick_name = ViewHolderUtils.get(convertView, R.id.tv_nick_name);//帖子的昵称
                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);//发帖的时间
                    EmojiconTextView tv_content = ViewHolderUtils.get(convertView, R.id.tv_content);// 帖子标题内容
                    ImageView logo = ViewHolderUtils.get(convertView, R.id.logo);
                    ImageView give_the_thumbs_up_num_iv = ViewHolderUtils.get(convertView, R.id.give_the_thumbs_up_num_iv);
                    TextView tv_cream_post = ViewHolderUtils.get(convertView, R.id.tv_cream_post);//标签
                    TextView tv_watch_number = ViewHolderUtils.get(convertView, R.id.tv_watch_number);//观看数
                    TextView give_the_thumbs_up_num = ViewHolderUtils.get(convertView, R.id.give_the_thumbs_up_num);//点赞数
                    TextView tv_comment_num = ViewHolderUtils.get(convertView, R.id.tv_comment_num);//评论数量
                    TextView _content = ViewHolderUtils.get(convertView, R.id.tv_content_jay);//帖子内容
                    l_pictures = ViewHolderUtils.get(convertView, R.id.l_pictures);//笔记图片
                    // Captured as final so the click listeners below act on this row's post even
                    // after the view is recycled for another position.
                    final PostInfo mPersistentLock = hotspotList.get(position);
                    ImageView pers_deta_head_grade_image = ViewHolderUtils.get(convertView, R.id.pers_deta_head_grade_image);//等级图标
                    ImageManager.getInstance().loadAvatarImage(mContext, mPersistentLock.getGradeUrl(), pers_deta_head_grade_image, R.drawable.post_lev_bg);
                    iv_head.setOnClickListener(new View.OnClickListener() { // 点击头像处理事件
                        @Override
                        public void onClick(View view) {
                            UILuancher.startPersonalDetailsActivity(mContext, mPersistentLock.getUserId());
                        }
                    });
                    ImageManager.getInstance().loadAvatarImage(mContext, mPersistentLock.getHeadImage(), iv_head, R.drawable.morentouxiang, true);
                    String nickName = mPersistentLock.getNickName();
                    if (!TextUtils.isEmpty(nickName))
                        iv_nick_name.setText(nickName);
                    String title = mPersistentLock.getTitle();
                    if (!TextUtils.isEmpty(title))
                        tv_content.setText(title);
                    String create_time = mPersistentLock.getCreateTime();
                    if (!TextUtils.isEmpty(create_time))
                        tv_dateAndTime.setText(DataUtils.formatDateAndTime2(create_time));
                    //置顶的图片，没有图片时轮流填入广告
                    if (index == -1) {
                        index = (int) (Math.random() * listImage.size());
                    }
                    // The advertisement's fields are written into the PostInfo itself, so a later
                    // rebind sees a non-empty image and keeps the same ad, and the logo click
                    // below follows the ad's event; a refresh clears these posts and drops the
                    // assignment.
                    if (TextUtils.isEmpty(mPersistentLock.getImg()) && listImage.size() > 0) {
                        int index1 = index % listImage.size();
                        mPersistentLock.setImg(listImage.get(index1).getImg());
                        mPersistentLock.setAdvertisementId(listImage.get(index1).getAdvertisementId());
                        mPersistentLock.setEventKey(listImage.get(index1).getEventKey());
                        mPersistentLock.setXtInvitationId(listImage.get(index1).getInvitationId());
                        mPersistentLock.setEventValue(listImage.get(index1).getEventValue());
                        mPersistentLock.setJumptype(listImage.get(index1).getJumptype());
                        mPersistentLock.setxUserId(listImage.get(index1).getUserId());
                        ImageManager.getInstance().loadImage(mContext, mPersistentLock.getImg(), logo, R.drawable.bg_logo);
                        index++;
                    } else {
                        ImageManager.getInstance().loadImage(mContext, mPersistentLock.getImg(), logo, R.drawable.bg_logo);
                    }
                    logo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Routes by event key: 20 opens the post detail for the stored
                            // invitation id, 10 opens the stored link, and 30 and 40 start the
                            // doctor screen in mode 1 or 2 for the stored user; other keys only
                            // log.
                            if (mPersistentLock.getEventKey() == 20) {//跳转到帖子
                                //跳转张到帖子详情
                                UILuancher.startThemePostActivity(mContext, mPersistentLock.getXtInvitationId() + "");
                            } else if (mPersistentLock.getEventKey() == 10) {//跳转到电商
                                //根据链接进行分平台处理
                                if (!TextUtils.isEmpty(mPersistentLock.getEventValue())) {
                                    // Links are matched by substring in this order and the first
                                    // match wins; any link matching none of the markers goes to
                                    // startOthere, and an empty link does nothing.
                                    if (mPersistentLock.getEventValue().contains("taobao")) {
                                        MyApp.getInstance().startTb(mPersistentLock.getEventValue());
                                    } else if (mPersistentLock.getEventValue().contains("jd.com")) {
                                        MyApp.getInstance().startJd(mPersistentLock.getEventValue());
                                    } else if (mPersistentLock.getEventValue().contains("tmall")) {
                                        MyApp.getInstance().startTm(mPersistentLock.getEventValue());
                                    } else {
                                        MyApp.getInstance().startOthere(mPersistentLock.getEventValue());
                                    }
                                }
                            } else if (mPersistentLock.getEventKey() == 30) {// 我要看病
                                UILuancher.startDoctorActivity(mContext, 1, mPersistentLock.getxUserId());
                            } else if (mPersistentLock.getEventKey() == 40) {// 我要图文
                                UILuancher.startDoctorActivity(mContext, 2, mPersistentLock.getxUserId());
                            } else {
                                Log.e("不做跳转处理", "不做跳转处理");
                            }
                        }
                    });
                    String tagName = mPersistentLock.getTagName();
                    if (!TextUtils.isEmpty(tagName))
                        tv_cream_post.setText(tagName);
                    // View, like and reply counts go through getTextTo_K before display.
                    tv_watch_number.setText(TextUtils.getTextTo_K(mPersistentLock.getPageView()));
                    give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(mPersistentLock.getLikesCount()));
                    // Comparing from the literal means a null like flag shows the not-liked icon.
                    if ("1".equals(mPersistentLock.getIsLikes())) {
                        give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.likes1);
                    } else {
                        give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
                    }
                    tv_comment_num.setText(TextUtils.getTextTo_K(mPersistentLock.getReplyCount()));
                    String content = mPersistentLock.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // Content that starts with "本帖最后由" is shown from "编辑" onward when that word
                        // is present, so the text before that word is dropped.
                        _content.setText(Html.fromHtml(content.startsWith("本帖最后由") && content.indexOf("编辑") >= 0 ? content.substring(content.indexOf("编辑")) : content));
                    } else {
                        _content.setText("");
                    }
                    String imgUrl = mPersistentLock.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The image field holds comma-separated URLs, so "a.jpg,b.jpg" produces
                        // two pictures.
                        String[] split = imgUrl.split(",");
                        imageList.clear();
                        for (int i = 0; i < split.length; i++) {
                            imageList.add(split[i]);
                        }
                        // The same URLs are passed twice, each as its own new list built from the
                        // scratch buffer.
                        l_pictures.set(new ArrayList<>(imageList), new ArrayList<>(imageList));
                        l_pictures.setVisibility(View.VISIBLE);
                        l_pictures.setCallback(new MessagePicturesLayout.Callback() {
                            @Override
                            public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageViews, List<Uri> _imageList) {
                                // Opens the full-screen viewer from the tapped thumbnail;
                                // onKeyDown lets this viewer take the back key first.
                                imageWatcher.show(imageView, imageViews, _imageList);
                            }
                        });
                    } else {
                        // Hidden explicitly because a recycled row may still show the previous
                        // post's pictures.
                        l_pictures.setVisibility(View.GONE);
                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 回来刷新 点赞 赞精评
                    my_position = position;
                    // The position is remembered before opening the detail so the
                    // NotifyPostStatusEvent sent back can update this row.
                    UILuancher.startThemePostActivity(mContext, hotspotList.get(position).getInvitationId());

                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press so the item click does not also open
                    // the post.
                    PublicMethod.showReportDialog(mContext);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // EventBus
    public void onEvent(NotifyPostStatusEvent entity) {
        // Applies the post state sent back from the detail screen to the row opened last, then
        // resets my_position so a second event for the same visit is ignored; without an opened
        // row the event does nothing.
        if (entity != null && my_position != -1) {
            hotspotList.get(my_position).setCream(entity.getCream());
            hotspotList.get(my_position).setPushTop(entity.getPushTop());
            hotspotList.get(my_position).setReplyCount(entity.getIcomment_number());
            hotspotList.get(my_position).setIsLikes(entity.getIsLikes());
            // The likes count is taken from the event's getTitle3 value.
            hotspotList.get(my_position).setLikesCount(entity.getTitle3());
            String pv = hotspotList.get(my_position).getPageView();
            if (!TextUtils.isEmpty(pv)) {
                // Counts the visit locally: a stored page view of "41" becomes "42"; an empty
                // value is left as it is.
                int pageView = Integer.parseInt(pv) + 1;
                hotspotList.get(my_position).setPageView(pageView + "");
            }
            mAdapter.notifyDataSetChanged();
            my_position = -1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns true here: it first closes the image viewer if that is
        // showing, otherwise it finishes the screen; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageWatcher.handleBackPressed()) {
                return true;
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Only finishes the activity; nothing else is released here.
        finish();
    }

    // EventBus
    public void onEvent(RefreshPostEvent event) {
        // Reloads from page 1 only when the event asks for a refresh, the same path a
        // pull-to-refresh takes, replacing the current rows when the reply arrives.
        if (event != null && event.isRefreshPost()) {
            currPagerNum = 1;
            getHotsportPostData(true);
        }
    }

}
