package com.galrotro.smart_monitor.ui.activity.home;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.DensityUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.entity.PostCommentInfo;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.entity.PostReplyInfo;
import com.galrotro.smart_monitor.event.CommentEvent;
import com.galrotro.smart_monitor.event.NotifyPostStatusEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailTEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.listener.InputCommentListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.advertisemen.PopupWindowUtil;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.webview.config.JavascriptInterface.ImageJavascriptInterface;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CommentFun;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PictureUtil;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RichEditor.view.RichEditor;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.galrotro.smart_monitor.util.select.MyAdapter;
import com.google.gson.Gson;
import com.landalia.data.AdvertisingDB;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 帖子详情界面
 */
public class ThemePostActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_FLAG = "invitationId";
    private String invitationId = "";
    SmartRefreshLayout springview;
    private Animation animation_in;
    private Animation animation_out;
    private LinearLayout change_post_ll;
    private LazyAdapter commentAdapter;
    private View headView;
    private ListView mListView;
    private CircleImageView footer_iv_head;
    private TextView footer_tv_nick_name;
    private TextView footer_tv_dateAndTime;
    private TextView footer_tv_comment_content;
    private CustomGridView footer_gridView_comment;
    private TextView footer_louNumber;
    private CircleImageView iv_head;
    private TextView tv_nick_name;
    private TextView tv_dateAndTime;
    private TextView tv_cream_post;
    private EmojiconTextView tv_post_title;
    private CustomGridView mGridView;
    private LazyAdapter imageAdapter;
    private RichEditor tv_post_content;
    private ImageJavascriptInterface imageJavascriptInterface;
    private ArrayList<String> imageMessageList;
    private ArrayList<String> imageList = new ArrayList<>();
    private int imageWith = 0;
    private int imageWith_comment = 0;
    private ArrayList<PostCommentInfo> commentList = new ArrayList<>();
    private ArrayList<PostCommentInfo> jia_commentList = new ArrayList<>();
    private int currentPage = 1;
    private int isNoData = 0;
    private int comment_position = 0;
    PopupWindow popupWindow;
    private boolean isMyPost = false;
    private String userId;
    private String favoriteStatus = "2";
    private LinearLayout huojian;
    private LinearLayout btn_send_edit;
    private boolean isCommentThemeSuccess = false;
    private String url;
    private String share_title = "";
    private String logo_url = "";
    private String share_post = "";
    private LinearLayout llyt_add_theme;
    private boolean isHide_add = true;
    private TextView tv_flashback_view;
    private TextView tv_report;
    private TextView tv_just_looking_at_the_author;
    private TextView tv_jump_interface;
    private TextView tv_collect;
    private TextView tv_share;
    private PetLabelInfoChildren petLabelInfoChildren;
    private String tagId;
    private String likesCount;
    private String positive = "0";
    private int icomment_Number = 0;
    private View fotterView;
    private LinearLayout footer_go_back_ll;
    private String MyInvitationId;
    private boolean aad_tag = true;
    private String isLikes;
    private ImageView iv_cream;
    private String pushTop;
    private String cream;
    private TextView textViewZD;
    private TextView textViewJH;
    private TextView tv_comment_num;
    private TextView give_the_thumbs_up_num;
    private ImageView give_the_thumbs_up_iv;
    private TextView tv_watch_numbe;//浏览数
    private LinearLayout admin_sel;
    private TextView tv_add_j;
    private TextView tv_up_top;//置顶
    private TextView tv_delete;
    private ImageView image_AD2;
    private ImageView image_AD1;
    int height;
    private LinearLayout llyt_theme_post;
    List<ListXtpBean> listImage;
    List<ListXtpBean> listImageHf;
    AdvertisingDB db;
    private int index = -1;
    private int index_hf = -1;
    private boolean flag;
    private int scrollTop;
    private int new_scrollTop;
    private int mPosition;
    private int new_mPosition;
    private ArrayList<PostCommentInfo> old_list;
    private LinearLayout llyt_theme_content;
    private LinearLayout linearLayout3;//点赞
    private boolean isTag;
    int h;
    private ImageView pers_deta_head_grade_image;
    private int user_flag = 1;//用户状态，为1时禁止评论回复

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_post;
    }

    @Override
    public void initView() {
        setIsEventFlag(false);
        setTitleAndRightImage(getStrForResources(R.string.theme_post), R.drawable.but_three, true);
        url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_CHECK_VERSION : HttpUrl.RELEASE_CHECK_VERSION;
        share_title = getStrForResources(R.string.app_name);
        height = getWindowManager().getDefaultDisplay().getHeight();
        MyApp.input_comment_content = "";
        MyApp.input_reply_content = "";
        MyAdapter.mFinalSelectImage.clear();
        cleanTempImage();
        MyAdapter.mSelectedImage.clear();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            invitationId = extras.getString(INTENT_FLAG);
        }
        db = new AdvertisingDB();
        listImage = db.getAdvertisingList(3);
        listImageHf = db.getAdvertisingList(2);
        headView = getLayoutInflater().inflate(R.layout.layout_theme_post_head, null);
        iv_head = headView.findViewById(R.id.iv_head);
        linearLayout3 = headView.findViewById(R.id.linearLayout3);
        tv_nick_name = headView.findViewById(R.id.tv_nick_name);
        tv_dateAndTime = headView.findViewById(R.id.tv_dateAndTime);
        tv_cream_post = headView.findViewById(R.id.tv_cream_post);
        llyt_add_theme = findViewById(R.id.llyt_add_theme);
        admin_sel = findViewById(R.id.admin_sel);
        tv_add_j = findViewById(R.id.tv_add_j);
        tv_up_top = findViewById(R.id.tv_up_top);
        tv_delete = findViewById(R.id.tv_delete);
        tv_collect = findViewById(R.id.tv_collect);
        tv_share = findViewById(R.id.tv_share);
        tv_flashback_view = findViewById(R.id.tv_flashback_view);
        tv_jump_interface = findViewById(R.id.tv_jump_interface);
        tv_report = findViewById(R.id.tv_report);
        tv_just_looking_at_the_author = findViewById(R.id.tv_just_looking_at_the_author);
        change_post_ll = findViewById(R.id.change_post_ll);

        image_AD1 = headView.findViewById(R.id.logo_theme);
        image_AD2 = headView.findViewById(R.id.guanggao);
        tv_watch_numbe = headView.findViewById(R.id.tv_watch_number);
        give_the_thumbs_up_num = headView.findViewById(R.id.give_the_thumbs_up_num);
        give_the_thumbs_up_iv = headView.findViewById(R.id.give_the_thumbs_up_iv);
        tv_comment_num = headView.findViewById(R.id.tv_comment_num);
        textViewJH = headView.findViewById(R.id.textViewJH);
        textViewZD = headView.findViewById(R.id.textViewZD);

        //缩放动画
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.scale_amplify);
        animation_in = AnimationUtils.loadAnimation(mContext, R.anim.scale_narrow);
        LogUtils.e("是否为管理员==" + SPUtils.get(ThemePostActivity.this, "isAdmin", ""));
        if (SPUtils.get(ThemePostActivity.this, "isAdmin", "").equals("1")) { //判断是否是管理员
            admin_sel.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_add_j.setOnClickListener(this);
            tv_up_top.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
        }
        tv_collect.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_flashback_view.setOnClickListener(this);
        tv_jump_interface.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_just_looking_at_the_author.setOnClickListener(this);

        linearLayout3.setOnClickListener(this);
        change_post_ll.setOnClickListener(this);
        image_AD1.setOnClickListener(this);
        image_AD2.setOnClickListener(this);
        iv_cream = headView.findViewById(R.id.iv_cream);
        tv_post_title = headView.findViewById(R.id.tv_post_title);
        tv_post_content = headView.findViewById(R.id.tv_post_content);

        initWebView();

        llyt_theme_post = headView.findViewById(R.id.llyt_theme_post);

        llyt_theme_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHide_add) {
                    hiddenAddPopuWindow();
                }
            }
        });
        pers_deta_head_grade_image = headView.findViewById(R.id.pers_deta_head_grade_image);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(userId))
                    UILuancher.startPersonalDetailsActivity(mContext, userId);
            }
        });
        mGridView = headView.findViewById(R.id.mGridView);

        //下拉刷新
        springview = findViewById(R.id.springview);
        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                getPostDetail();
                if (fotterView != null && fotterView != null) {
                    mListView.removeFooterView(fotterView);
                }
                currentPage = 1;
                getCommentListData(true);
            }
        });
        mListView = findViewById(R.id.mListView);
        mListView.addHeaderView(headView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    mPosition = mListView.getFirstVisiblePosition();
                    flag = isListViewReachBottomEdge(mListView);
                    if (flag) {
                        getCommentListData(false);
                    }
                }
                if (commentList != null) {
                    View v = mListView.getChildAt(0);
                    scrollTop = (v == null) ? 0 : v.getTop();
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildAt(0) != null) {
                    //获取ListView滚动距离
                    h = getScrollY();
                    if (h > height / 2) { //滚动超过半屏时显示回到顶部
                        huojian.setVisibility(View.VISIBLE);
                    } else {
                        huojian.setVisibility(View.GONE);
                    }
                }

                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = mListView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        isTag = true;
                        springview.setEnableRefresh(true);
                    } else if (isTag) {
                        springview.setEnableRefresh(false);
                    }
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isHide_add) {
                    hiddenAddPopuWindow();
                }
                return false;
            }
        });

        huojian = findViewById(R.id.huojian);
        huojian.setOnClickListener(this);
        btn_send_edit = findViewById(R.id.btn_send_edit);
        btn_send_edit.setOnClickListener(this);

        imageWith = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(34)) / 3;
        imageWith_comment = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(87)) / 3;

        initCommentAdapter();

        springview.autoRefresh();


    }

    private boolean isListViewReachBottomEdge(final AbsListView listView) {
        boolean result = false;
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            result = (listView.getHeight() >= bottomChildView.getBottom());
        }
        return result;
    }


    /**
     * 获取ListView滚动距离
     */
    private int getScrollY() {
        View view = mListView.getChildAt(0);
        if (view == null)
            return 0;
        int top = view.getTop();
        int position = mListView.getFirstVisiblePosition();
        int height = view.getHeight();
        return (position * height - top + (position >= 1 ? mListView.getHeight() : 0));
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        showWindow();
    }

    //根据添加按钮显示和隐藏
    private void showWindow() {

        if (isHide_add) {
            showAddPopuWindow();
        } else {
            hiddenAddPopuWindow();
        }
    }


    //显示pop
    private void showAddPopuWindow() {
        llyt_add_theme.setVisibility(View.VISIBLE);
        llyt_add_theme.startAnimation(animation_out);
        isHide_add = false;
    }

    //隐藏pop
    private void hiddenAddPopuWindow() {
        llyt_add_theme.startAnimation(animation_in);
        llyt_add_theme.setVisibility(View.INVISIBLE);
        isHide_add = true;
    }

    public void initWebView() {

        tv_post_content.setEditorFontSize(20);
        tv_post_content.setEditorFontColor(Color.BLACK);
        tv_post_content.setEditorBackgroundColor(Color.WHITE);
        tv_post_content.setPadding(10, 8, 10, 8);
        tv_post_content.setInputEnabled(false);
        WebSettings settings = tv_post_content.getSettings();
        settings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        tv_post_content.setVerticalScrollBarEnabled(false);//设置是否可以上下滚动 false不可
        tv_post_content.setHorizontalScrollBarEnabled(false);//设置是否可以左右滚动  false不可

        settings.setTextSize(WebSettings.TextSize.SMALLER);//设置文字大小

        settings.setJavaScriptCanOpenWindowsAutomatically(false);//Javascript是否可以打开窗口

        settings.setJavaScriptEnabled(true);//设置支持Javascript

        settings.setLoadsImagesAutomatically(true);//设置自动加载图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        imageJavascriptInterface = new ImageJavascriptInterface(this);
        tv_post_content.addJavascriptInterface(imageJavascriptInterface, "ImageJavascriptInterface");


    }

    /**
     * 获取帖子详情
     */
    private void getPostDetail() {
        try {
            JSONObject json = new JSONObject();

            if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
                json.put("userId", AccountManager.getInstance().getUserId());
            }
            json.put("invitationId", invitationId);

            JSONObject jKey = new JSONObject();
            jKey.put("invitationInfo", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "invitationInfo", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            PostInfo postInfo;

                            try {
                                postInfo = JSON.parseObject(jsonObject.toString(), PostInfo.class);
                                if (postInfo == null) {
                                    return;
                                }
                                if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
                                    if (AccountManager.getInstance().getUserId().equals(postInfo.getUserId())) {
                                        isMyPost = true;
                                    }
                                    user_flag = postInfo.getFlag();
                                }
                                userId = postInfo.getUserId();

                                MyInvitationId = postInfo.getInvitationId();

                                ImageManager.getInstance().loadAvatarImage(mContext, postInfo.getGradeUrl(), pers_deta_head_grade_image, R.drawable.post_lev_bg);
                                //头像
                                if (!TextUtils.isEmpty(postInfo.getHeadImage())) {
                                    ImageManager.getInstance().loadImage(mContext, postInfo.getHeadImage(), iv_head, R.drawable.morentouxiang);
                                }

                                //用户名
                                if (!TextUtils.isEmpty(postInfo.getNickName())) {
                                    tv_nick_name.setText(postInfo.getNickName());
                                }

                                isLikes = postInfo.getIsLikes();//是否点过赞标记（1点过赞，2未点赞）
                                if ("1".equals(isLikes)) {
                                    give_the_thumbs_up_iv.setBackgroundResource(R.drawable.likes1);
                                } else {
                                    give_the_thumbs_up_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
                                }

                                //时间
                                String createTime = postInfo.getCreateTime();
                                if (!TextUtils.isEmpty(createTime)) {
                                    tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime));
                                }

                                //帖子标签
                                tagId = postInfo.getTagId();
                                if (isMyPost && !"99".equals(tagId)) {
                                    tv_delete.setVisibility(View.VISIBLE);
                                    tv_delete.setOnClickListener(ThemePostActivity.this);
                                }

                                if (!TextUtils.isEmpty(postInfo.getTagName())) {
                                    tv_cream_post.setText(postInfo.getTagName());
                                }

                                //帖子标题
                                tv_post_title.setText(postInfo.getTitle());

                                //浏览数
                                tv_watch_numbe.setText(TextUtils.getTextTo_K(postInfo.getPageView()));
                                //点赞数
                                likesCount = postInfo.getLikesCount();
                                give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(likesCount));

                                //帖子评论数
                                String replyCount = postInfo.getReplyCount();
                                if (!TextUtils.isEmpty(replyCount)) {
                                    icomment_Number = Integer.parseInt(replyCount);
                                    tv_comment_num.setText(TextUtils.getTextTo_K(replyCount));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            //展示顶部广告图片
                            try {
                                if (index == -1) {
                                    //取出一个[0-size)的随机数
                                    index = (int) (Math.random() * listImage.size());
                                }
                                if ((TextUtils.isEmpty(postInfo.getImg())) && listImage.size() > 0) {
                                    int i = index % listImage.size();
                                    postInfo.setImg(listImage.get(i).getImg());
                                    postInfo.setAdvertisementId(listImage.get(i).getAdvertisementId());
                                    postInfo.setEventKey(listImage.get(i).getEventKey());
                                    postInfo.setEventValue(listImage.get(i).getEventValue());
                                    postInfo.setXtInvitationId(listImage.get(i).getInvitationId());
                                    postInfo.setJumptype(listImage.get(i).getJumptype());
                                    postInfo.setxUserId(listImage.get(i).getUserId());
                                    ImageManager.getInstance().loadImage(mContext, postInfo.getImg(), image_AD1, R.drawable.bg_logo);
                                    index++;
                                } else {
                                    ImageManager.getInstance().loadImage(mContext, postInfo.getImg(), image_AD1, R.drawable.bg_logo);
                                }

                                image_AD1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("点击了唯一小广告", "点击了唯一小广告");
                                        if (postInfo.getEventKey() == 20) {
                                            UILuancher.startThemePostActivity(mContext, postInfo.getXtInvitationId() + "");
                                        } else if (postInfo.getEventKey() == 10) {
                                            if (!TextUtils.isEmpty(postInfo.getEventValue())) {
                                                if (postInfo.getEventValue().contains("taobao")) {
                                                    MyApp.getInstance().startTb(postInfo.getEventValue());
                                                } else if (postInfo.getEventValue().contains("jd.com")) {
                                                    MyApp.getInstance().startJd(postInfo.getEventValue());
                                                } else if (postInfo.getEventValue().contains("tmall")) {
                                                    MyApp.getInstance().startTm(postInfo.getEventValue());
                                                } else {
                                                    MyApp.getInstance().startOthere(postInfo.getEventValue());
                                                }
                                            }
                                        } else if (postInfo.getEventKey() == 30) {
                                            UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 1, postInfo.getxUserId());
                                        } else if (postInfo.getEventKey() == 40) {

                                            UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 2, postInfo.getxUserId());
                                        } else {
                                            Log.e("不做跳转处理", "不做跳转处理");
                                        }
                                    }
                                });


                                if (index_hf == -1) {
                                    //取出一个[0-size)的随机数
                                    index_hf = (int) (Math.random() * listImageHf.size());
                                }
                                //展示底部广告图片
                                if ((TextUtils.isEmpty(postInfo.getHfImg())) && listImageHf.size() > 0) {
                                    int i = index_hf % listImageHf.size();
                                    postInfo.setHfImg(listImageHf.get(i).getImg());
                                    postInfo.setHfAdvertisementId(listImageHf.get(i).getInvitationId());
                                    postInfo.setHfEventKey(listImageHf.get(i).getEventKey());
                                    postInfo.setHfEventValue(listImageHf.get(i).getEventValue());
                                    postInfo.setHfJumptype(listImageHf.get(i).getJumptype());
                                    postInfo.setHfUserId(listImageHf.get(i).getUserId());
                                    ImageManager.getInstance().loadAvatarImage3(mContext, postInfo.getHfImg(), image_AD2, R.drawable.bg_guanggao);
                                    index_hf++;
                                } else {
                                    ImageManager.getInstance().loadAvatarImage3(mContext, postInfo.getHfImg(), image_AD2, R.drawable.bg_guanggao);
                                }

                                image_AD2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (postInfo.getHfEventKey() == 20) {
                                            UILuancher.startThemePostActivity(mContext, postInfo.getHfAdvertisementId() + "");
                                        } else if (postInfo.getHfEventKey() == 10) {
                                            if (!TextUtils.isEmpty(postInfo.getHfEventValue())) {
                                                if (postInfo.getHfEventValue().contains("taobao")) {
                                                    MyApp.getInstance().startTb(postInfo.getHfEventValue());
                                                } else if (postInfo.getHfEventValue().contains("jd.com")) {
                                                    MyApp.getInstance().startJd(postInfo.getHfEventValue());
                                                } else if (postInfo.getHfEventValue().contains("tmall")) {
                                                    MyApp.getInstance().startTm(postInfo.getHfEventValue());
                                                } else {
                                                    MyApp.getInstance().startOthere(postInfo.getHfEventValue());
                                                }
                                            }
                                        } else if (postInfo.getHfEventKey() == 30) {
                                            UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 1, postInfo.getHfUserId());
                                        } else if (postInfo.getHfEventKey() == 40) {

                                            UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 2, postInfo.getHfUserId());
                                        } else {
                                            Log.e("不做跳转处理", "不做跳转处理");
                                        }
                                    }
                                });


                                //帖子内容
                                String html = postInfo.getContent();
                                if (!TextUtils.isEmpty(html)) {
                                    LogUtils.json("帖子详情html文本===》", html + "");
                                    tv_post_content.setVisibility(View.VISIBLE);
                                    Document parse = Jsoup.parse(html);
                                    removeScriptContent(parse);
                                    //获取文本中的所有的图片的集合
                                    Elements images = parse.select("img");
                                    if (imageMessageList == null) {
                                        imageMessageList = new ArrayList<>();
                                    }
                                    imageMessageList.clear();
                                    // 把img标签改为懒加载，并收集图片/视频地址
                                    for (Element image : images) {
                                        image.attr("class", "lazy");
                                        String attr = image.attr("src");
                                        String attr_alt = image.attr("alt");//用来判断是视频还是图片（以.mp4结尾为视频）
                                        LogUtils.e(TAG, "解析html文本img标签的src==：" + attr);
                                        LogUtils.e(TAG, "解析html文本img标签的alt==：" + attr_alt);
                                        //视频取alt中的地址，图片取src
                                        if (attr_alt.endsWith(".mp4")) {
                                            imageMessageList.add(attr_alt);
                                        } else {
                                            imageMessageList.add(attr);
                                        }
                                        image.attr("data-echo", image.attr("src"));
                                        image.attr("src", "images/loading.png");
                                    }
                                    html = parse.toString();
                                    LogUtils.xml("帖子详情html文本2222===》", html + "");
                                    tv_post_content.setHtml(html);
                                    //给HTML中的图片添加点击事件
                                    imageJavascriptInterface.setImageUrls(imageMessageList);
                                    tv_post_content.loadUrl("javascript:(function(){" +
                                            "var imgs = document.getElementsByTagName(\"img\"); " +
                                            "for(var i=0;i<imgs.length;i++) " +
                                            "   { " +
                                            "   imgs[i].pos = i; " +
                                            "     imgs[i].onclick=function() " +
                                            "     { " +
                                            "         window.ImageJavascriptInterface.openImage(this.src,this.pos); " +
                                            "     } " +
                                            "   }" +
                                            "})()");
                                    String scriptPath_echo = "";
                                    scriptPath_echo += "var script = document.createElement(\"script\");";
                                    scriptPath_echo += "script.type = \"text/javascript\";";
                                    scriptPath_echo += "script.src = \"" + "js/echo.js\";";
                                    scriptPath_echo += "script.onload=function(){Echo.init();};";
                                    scriptPath_echo += "document.body.appendChild(script);";
                                    scriptPath_echo += "var newscript = document.createElement(\"script\");";
                                    scriptPath_echo += "Echo.init({offset: " + 0 + ",throttle: " + 0 + "});";
                                    scriptPath_echo += "script.onload=function(){Echo.init();};";
                                    scriptPath_echo += "document.body.appendChild(newscript);";
                                    tv_post_content.loadUrl("javascript:" + scriptPath_echo);
                                } else {
                                    tv_post_content.setVisibility(View.GONE);
                                }

                                //是否为置顶帖
                                pushTop = postInfo.getPushTop();
                                //是否为精华帖
                                cream = postInfo.getCream();
                                setPushTop_cream();

                                //是否收藏
                                favoriteStatus = postInfo.getFavoriteStatus();
                                if ("1".equals(favoriteStatus)) {
                                    tv_collect.setText(R.string.success_collection);
                                } else {
                                    tv_collect.setText(R.string.collection);
                                }
                                String imageUrlString = postInfo.getImgUrl();//帖子图片地址（逗号分隔）
                                Log.e("AAAAAAAAAAAAAAAAAA>>a", postInfo.getImgUrl() + "");
                                //展示帖子图片
                                if (TextUtils.isEmpty(html)) {
                                    if (!TextUtils.isEmpty(imageUrlString)) {
                                        imageList.clear();
                                        mGridView.setVisibility(View.VISIBLE);
                                        String[] imageUrlList = imageUrlString.split(",");
                                        for (int i = 0; i < imageUrlList.length; i++) {
                                            imageList.add(imageUrlList[i]);
                                        }
                                        initImageAdapter();
                                    } else {
                                        mGridView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!html.contains("<img src") && !TextUtils.isEmpty(imageUrlString)) {//字符中不存在图片标签时，添加到底部（接口添加的）
                                        imageList.clear();
                                        mGridView.setVisibility(View.VISIBLE);
                                        String[] imageUrlList = imageUrlString.split(",");
                                        for (int i = 0; i < imageUrlList.length; i++) {
                                            imageList.add(imageUrlList[i]);
                                        }
                                        initImageAdapter();
                                    } else {
                                        mGridView.setVisibility(View.GONE);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String jKey = "invitationInfo";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 去掉帖子内容中的脚本、内嵌框架及事件属性
    private void removeScriptContent(Document document) {
        document.select("script, iframe, frame, frameset, object, embed, applet, base, meta, form").remove();
        for (Element element : document.getAllElements()) {
            List<String> removeKeys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue().replaceAll("[\\s\\u0000-\\u001F]", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || key.equals("srcdoc") || key.equals("formaction")
                        || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    removeKeys.add(attribute.getKey());
                }
            }
            for (String key : removeKeys) {
                element.removeAttr(key);
            }
        }
    }

    // 后台返回错误码9028时提示并关闭界面
    private void isDeletePost(String resultCode, String jKey) {
        if (TextUtils.isEmpty(resultCode)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultCode);
            jsonObject = jsonObject.getJSONObject(jKey);
            String err_code = jsonObject.getString("err_code");
            if ("9028".equals(err_code)) {
                ToastUtil.showShort(mContext, jsonObject.getString("err_msg"));
                Myfinish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setPushTop_cream() {
        //是否为精华帖
        if ("1".equals(cream)) {
            textViewJH.setText("精华");
            textViewJH.setVisibility(View.VISIBLE);
            tv_add_j.setText("取消加精");
        } else {
            textViewJH.setVisibility(View.GONE);
            tv_add_j.setText("加精");
        }
        //是否为置顶帖
        if ("1".equals(pushTop)) {
            textViewZD.setText("置顶");
            textViewZD.setVisibility(View.VISIBLE);
            tv_up_top.setText("取消置顶");
        } else {
            textViewZD.setVisibility(View.GONE);
            tv_up_top.setText("置顶");
        }
    }

    @Override
    public void leftBackClick(View v) {
        Myfinish();
    }

    @Override
    public void onBackPressed() {
        Myfinish();
    }

    private void Myfinish() {
        if (AppManager.getInstance().containsName("MainActivity")) {
            LogUtils.e(TAG, "存在");
        } else {
            LogUtils.e(TAG, "不存在");
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        finish();
    }


    public void onEvent(CommentEvent event) {
        if (event != null) {
            if (!isCommentThemeSuccess) {
                isCommentThemeSuccess = true;
                Log.e("发送-请求", "评论请求");
                commentInvitation(event.getEntity());
            }
        }
    }

    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        if (event != null) {
            if (event.isRefresh()) {
                getPostDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new NotifyPostStatusEvent(cream, pushTop, "" + icomment_Number, likesCount, isLikes));
    }

    /**
     * 删除帖子
     */
    private void deleteMyPost() {

        if (StringUtils.isEmpty(MyInvitationId)) {
            return;
        }
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("invitationId", MyInvitationId);
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject jKey = new JSONObject();
            jKey.put("delMyInvitation", json);
            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "delMyInvitation", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.del_success);
                            EventBus.getDefault().post(new RefreshPostEvent(true));
                            Myfinish();
                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            String jKey = "delMyInvitation";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    /**
     * 收藏帖子
     */
    private void addFavoriteInfo() {
        try {

            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("invitationId", invitationId);
            json.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject jKey = new JSONObject();
            jKey.put("addFavoriteInfo", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "addFavoriteInfo", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            favoriteStatus = "1";
                            tv_collect.setText(R.string.success_collection);

                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            String jKey = "addFavoriteInfo";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 取消收藏帖子
     */
    private void delFavoriteInfo() {
        try {

            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("invitationId", invitationId);

            JSONObject jKey = new JSONObject();
            jKey.put("delFavoriteInfo", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "delFavoriteInfo", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            favoriteStatus = "2";
                            tv_collect.setText(R.string.collection);

                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            String jKey = "delFavoriteInfo";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 获取评论列表
     */
    private void getCommentListData(final boolean isRefresh) {
        try {
            JSONObject json = new JSONObject();
            json.put("invitationId", invitationId);
            json.put("currentPage", currentPage);
            json.put("pageSize", 10);
            if ("1".equals(positive)) {
                json.put("orderParam", positive);
            }

            JSONObject jKey = new JSONObject();
            jKey.put("listReplyInfo", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "listReplyInfo", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LogUtils.e("来了呃呃呃currentPage==" + currentPage);
                                JSONArray jsArray = jsonObject.getJSONArray("rows");
                                ArrayList<PostCommentInfo> curr_list = (ArrayList<PostCommentInfo>) JSON.parseArray(jsArray.toString(), PostCommentInfo.class);
                                if (currentPage == 1) {
                                    jia_commentList.clear();
                                    commentList.clear();
                                    commentList.addAll(curr_list);
                                }
                                if (fotterView != null && fotterView != null) {
                                    mListView.removeFooterView(fotterView);
                                }

                                if (curr_list.size() > 0 && currentPage > 1) {
                                    //aad_tag 是否要刷新数据标识
                                    if (aad_tag) {
                                        commentList.addAll(curr_list);
                                        aad_tag = false;
                                    } else {
                                        //去重
                                        commentList.removeAll(old_list);
                                        commentList.addAll(curr_list);
                                    }
                                }
                                old_list = curr_list;

                                if (curr_list.size() < 10) {
                                    isNoData = 0;
                                } else {
                                    isNoData = 0;
                                    currentPage += 1;
                                    aad_tag = true;
                                }
                                commentAdapter.updateList(commentList);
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
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String jKey = "listReplyInfo";
                            isDeletePost(resultCode, jKey);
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


    private void initImageAdapter() {
        try {

            imageAdapter = new LazyAdapter<String>(this, imageList) {
                @Override
                public View layoutView(ArrayList list, final int position, View view, ArrayList mItems) {
                    if (view == null) {
                        view = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                    }
                    ImageView iv = ViewHolderUtils.get(view, R.id.image);
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    layoutParams.height = imageWith;
                    layoutParams.width = imageWith;
                    iv.setLayoutParams(layoutParams);
                    ImageManager.getInstance().loadImage(mContext, PublicMethod.getImageUrl(imageList.get(position)), iv, R.drawable.default_image);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UILuancher.startImageZoomActivity(mContext, imageList, position);
                        }
                    });
                    return view;
                }
            };

            mGridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initCommentAdapter() {
        try {

            commentAdapter = new LazyAdapter<PostCommentInfo>(this, commentList) {
                @Override
                public View layoutView(ArrayList list, final int position, View view, ArrayList mItems) {


                    if (view == null) {
                        view = getLayoutInflater().inflate(R.layout.item_theme_comment, null);
                    }
                    final CircleImageView iv_head = ViewHolderUtils.get(view, R.id.iv_head);
                    TextView tv_nick_name = ViewHolderUtils.get(view, R.id.tv_nick_name);
                    TextView tv_dateAndTime = ViewHolderUtils.get(view, R.id.tv_dateAndTime);
                    RelativeLayout rlBut = ViewHolderUtils.get(view, R.id.item_theme_com_rl_but);
                    EmojiconTextView tv_comment_content = ViewHolderUtils.get(view, R.id.tv_comment_content);
                    LinearLayout llyt_reply_all = ViewHolderUtils.get(view, R.id.llyt_reply_all);
                    LinearLayout llyt_reply_list = ViewHolderUtils.get(view, R.id.llyt_reply_list);
                    LinearLayout tv_more_reply = ViewHolderUtils.get(view, R.id.tv_more_reply);
                    TextView tv_more_reply_number = ViewHolderUtils.get(view, R.id.tv_more_reply_number);
                    LinearLayout llyt_shrink_reply = ViewHolderUtils.get(view, R.id.llyt_shrink_reply);
                    final LinearLayout layout_area = ViewHolderUtils.get(view, R.id.layout_area);
                    CustomGridView gridView_comment = ViewHolderUtils.get(view, R.id.gridview_comment);
                    RelativeLayout rlyt_longclick = ViewHolderUtils.get(view, R.id.rlyt_longclick);
                    final ImageView image_Logo = ViewHolderUtils.get(view, R.id.logo);
                    TextView tv_dateAndTop = ViewHolderUtils.get(view, R.id.tv_dateAndTop);
                    rlyt_longclick.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            PublicMethod.showReportDialog(mContext);
                            return true;
                        }
                    });

                    final PostCommentInfo postCommentInfo = (PostCommentInfo) list.get(position);
                    ImageView pers_deta_head_grade_image = ViewHolderUtils.get(view, R.id.pers_deta_head_grade_image);
                    ImageManager.getInstance().loadAvatarImage(mContext, postCommentInfo.getGradeUrl(), pers_deta_head_grade_image, R.drawable.post_lev_bg);

                    iv_head.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UILuancher.startPersonalDetailsActivity(mContext, postCommentInfo.getUserId());
                        }
                    });

                    tv_dateAndTop.setText("第" + postCommentInfo.getFloor() + "楼");
                    if (index == -1) {
                        //取出一个[0-size)的随机数
                        index = (int) (Math.random() * listImage.size());
                    }
                    if ((TextUtils.isEmpty(postCommentInfo.getImg())) && listImage.size() > 0) {
                        int i = index % listImage.size();
                        postCommentInfo.setImg(listImage.get(i).getImg());
                        postCommentInfo.setAdvertisementId(listImage.get(i).getAdvertisementId());
                        postCommentInfo.setEventKey(listImage.get(i).getEventKey());
                        postCommentInfo.setEventValue(listImage.get(i).getEventValue());
                        postCommentInfo.setXtInvitationId(listImage.get(i).getInvitationId());
                        postCommentInfo.setJumptype(listImage.get(i).getJumptype());
                        postCommentInfo.setxUserId(listImage.get(i).getUserId());
                        ImageManager.getInstance().loadImage(mContext, postCommentInfo.getImg(), image_Logo, R.drawable.bg_logo);
                        index++;
                    } else {
                        ImageManager.getInstance().loadImage(mContext, postCommentInfo.getImg(), image_Logo, R.drawable.bg_logo);
                    }

                    //展示评论列的小广告的事件
                    image_Logo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击了唯一小广告", "点击了唯一小广告");
                            if (postCommentInfo.getEventKey() == 20) {
                                UILuancher.startThemePostActivity(mContext, postCommentInfo.getXtInvitationId() + "");
                            } else if (postCommentInfo.getEventKey() == 10) {
                                if (!TextUtils.isEmpty(postCommentInfo.getEventValue())) {
                                    if (postCommentInfo.getEventValue().contains("taobao")) {
                                        MyApp.getInstance().startTb(postCommentInfo.getEventValue());
                                    } else if (postCommentInfo.getEventValue().contains("jd.com")) {
                                        MyApp.getInstance().startJd(postCommentInfo.getEventValue());
                                    } else if (postCommentInfo.getEventValue().contains("tmall")) {
                                        MyApp.getInstance().startTm(postCommentInfo.getEventValue());
                                    } else {
                                        MyApp.getInstance().startOthere(postCommentInfo.getEventValue());
                                    }
                                }
                            } else if (postCommentInfo.getEventKey() == 30) {
                                UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 1, postCommentInfo.getxUserId());
                            } else if (postCommentInfo.getEventKey() == 40) {

                                UILuancher.startDoctorActivity(ThemePostActivity.this.mContext, 2, postCommentInfo.getxUserId());
                            } else {
                                Log.e("不做跳转处理", "不做跳转处理");
                            }
                        }
                    });

                    ImageManager.getInstance().loadAvatarImage(mContext, postCommentInfo.getHeadImage(), iv_head, R.drawable.morentouxiang);
                    tv_nick_name.setText(postCommentInfo.getNickName());
                    String createTime = postCommentInfo.getCreateTime();
                    if (!TextUtils.isEmpty(createTime)) {
                        tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime));
                    }

                    if (TextUtils.isEmpty(postCommentInfo.getImgUrl())) {
                        gridView_comment.setVisibility(View.GONE);
                    } else {
                        gridView_comment.setVisibility(View.VISIBLE);
                        final ArrayList<String> imageList = new ArrayList<>();
                        String[] imageUrlList = postCommentInfo.getImgUrl().split(",");
                        for (int i = 0; i < imageUrlList.length; i++) {
                            imageList.add(imageUrlList[i]);
                        }

                        gridView_comment.setAdapter(new LazyAdapter<String>(ThemePostActivity.this, imageList) {
                            @Override
                            public View layoutView(ArrayList list, final int position, View view, ArrayList alList) {
                                if (view == null) {
                                    view = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                                }
                                final ImageView iv = ViewHolderUtils.get(view, R.id.image);
                                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                                layoutParams.height = imageWith_comment;
                                layoutParams.width = imageWith_comment;
                                iv.setLayoutParams(layoutParams);
                                ImageManager.getInstance().loadImage(mContext, PublicMethod.getImageUrl(imageList.get(position)), iv, R.drawable.default_image);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UILuancher.startImageZoomActivity(mContext, imageList, position);
                                    }
                                });
                                return view;
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(postCommentInfo.getContent())) {
                        tv_comment_content.setVisibility(View.VISIBLE);
                        tv_comment_content.setText(postCommentInfo.getContent());
                    } else {
                        tv_comment_content.setVisibility(View.GONE);
                    }

                    tv_comment_content.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(tv_comment_content.getText());//将TextView的值设置到剪切板
                            ToastUtil.showLong(mContext, R.string.copy_success);
                            return true;
                        }
                    });

                    if (postCommentInfo.isJiaData()) {
                        rlBut.setVisibility(View.GONE);
                    } else {
                        rlBut.setVisibility(View.VISIBLE);
                    }

                    rlBut.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                                @Override
                                public void onComplete() {
                                    if (ThemePostActivity.this.user_flag == 1) {
                                        ToastUtil.showShort(ThemePostActivity.this.mContext, R.string.user_flag_error);
                                        return;
                                    }
                                    comment_position = position;
                                    final CommentEntity tempEntity = parseCommentEntity(postCommentInfo);
                                    CommentFun.inputComment(ThemePostActivity.this, MyApp.input_reply_content, mListView, layout_area, tempEntity, new InputCommentListener() {
                                        @Override
                                        public void onCommitComment(String s) {
                                            tempEntity.setContent(s);
                                            commentInvitation(tempEntity);
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    });

                    final ArrayList<PostReplyInfo> replyInfoList = postCommentInfo.getRows();
                    if (replyInfoList != null && replyInfoList.size() > 0) {
                        llyt_reply_all.setVisibility(View.VISIBLE);
                        if (replyInfoList.size() <= 3) {
                            tv_more_reply.setVisibility(View.GONE);
                            llyt_shrink_reply.setVisibility(View.GONE);
                            showReplyList(llyt_reply_list, replyInfoList, postCommentInfo.getInvitationId(), position);
                        } else {

                            ArrayList<PostReplyInfo> newReplyInfoList = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                newReplyInfoList.add(replyInfoList.get(i));
                            }
                            tv_more_reply_number.setText("还有" + (replyInfoList.size() - 3) + "条回复，");
                            if (!postCommentInfo.isOpenOrCloseState()) {
                                tv_more_reply.setVisibility(View.VISIBLE);
                                llyt_shrink_reply.setVisibility(View.GONE);
                                showReplyList(llyt_reply_list, newReplyInfoList, postCommentInfo.getInvitationId(), position);
                            } else {
                                tv_more_reply.setVisibility(View.GONE);
                                llyt_shrink_reply.setVisibility(View.VISIBLE);
                                showReplyList(llyt_reply_list, replyInfoList, postCommentInfo.getInvitationId(), position);
                            }
                        }

                        tv_more_reply.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postCommentInfo.setOpenOrCloseState(true);
                                showReplyList(llyt_reply_list, replyInfoList, postCommentInfo.getInvitationId(), position);
                                tv_more_reply.setVisibility(View.GONE);
                                llyt_shrink_reply.setVisibility(View.VISIBLE);
                            }
                        });

                        llyt_shrink_reply.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postCommentInfo.setOpenOrCloseState(false);
                                ArrayList<PostReplyInfo> newReplyInfoList = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    newReplyInfoList.add(replyInfoList.get(i));
                                }
                                showReplyList(llyt_reply_list, newReplyInfoList, postCommentInfo.getInvitationId(), position);
                                tv_more_reply.setVisibility(View.VISIBLE);
                                llyt_shrink_reply.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        llyt_reply_all.setVisibility(View.GONE);
                    }
                    return view;
                }
            };

            mListView.setAdapter(commentAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showPopupWindow(View rlBut, final int position, final LinearLayout layout_area, final PostCommentInfo postCommentInfo) {

        // 一个自定义的布局，作为显示的内容
        View contentView = getPopupWindowContentView();

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] locations = PopupWindowUtil.calculatePopWindowPos(rlBut, contentView);
        int offsetX = 100;//向左偏移
        popupWindow.showAtLocation(rlBut, Gravity.TOP | Gravity.START, locations[0] - offsetX, locations[1]);

        LinearLayout llyt_comment = contentView.findViewById(R.id.llyt_comment);
        llyt_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        comment_position = position;
                        final CommentEntity tempEntity = parseCommentEntity(postCommentInfo);
                        CommentFun.inputComment(ThemePostActivity.this, MyApp.input_reply_content, mListView, layout_area, tempEntity, new InputCommentListener() {
                            @Override
                            public void onCommitComment(String s) {
                                tempEntity.setContent(s);
                                commentInvitation(tempEntity);
                            }
                        });
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        LinearLayout llay_jubao = contentView.findViewById(R.id.llay_jubao);
        llay_jubao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ToastUtil.showShort(mContext, "举报成功");
            }
        });

    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.item_theme_popup_window, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "Click " + ((TextView) v).getText(),
                        Toast.LENGTH_SHORT).show();

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        return contentView;
    }

    private void showReplyList(LinearLayout layout, ArrayList<PostReplyInfo> replyInfoList, String invitationId, final int position) {
        try {
            layout.removeAllViews();
            for (int i = 0; i < replyInfoList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_post_reply, null);
                final EmojiconTextView tv_reply = view.findViewById(R.id.tv_reply);
                final PostReplyInfo info = replyInfoList.get(i);
                formatComment(tv_reply, info);
                final String finalInvitationId = invitationId;
                tv_reply.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.get(mContext, "userId", "").toString().equals(info.getUserId())) {
                            return;
                        }
                        DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                            @Override
                            public void onComplete() {
                                comment_position = position;
                                final CommentEntity tempEntity = parseCommentEntity(info, finalInvitationId);
                                CommentFun.inputComment(ThemePostActivity.this, MyApp.input_reply_content, mListView, view, tempEntity, new InputCommentListener() {
                                    @Override
                                    public void onCommitComment(String s) {
                                        tempEntity.setContent(s);
                                        commentInvitation(tempEntity);
                                    }
                                });
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                });
                tv_reply.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                        String strText = tv_reply.getText().toString();
                        strText = strText.substring(strText.indexOf(":") + 1, strText.length());
                        cmb.setText(strText);//将TextView的值设置到剪切板
                        ToastUtil.showLong(mContext, R.string.copy_success);
                        return true;
                    }
                });
                layout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 构建回复实体
     */
    private CommentEntity parseCommentEntity(PostReplyInfo replyInfo, String finalInvitationId) {
        CommentEntity entity = new CommentEntity();
        entity.setInvitationId(finalInvitationId);
        entity.setAccessToken(SPUtils.get(mContext, "token", "").toString());
        entity.setUserId(SPUtils.get(mContext, "userId", "").toString());
        entity.setByUserId(replyInfo.getUserId());
        entity.setByNickName(replyInfo.getNickName());
        entity.setNickName(SPUtils.get(mContext, "nickName", "").toString());
        entity.setCommentType(2);// 1--帖子评论 2--帖子回复
        entity.setReplyParentId(replyInfo.getReplyId());
        return entity;
    }

    /**
     * 构建评论实体
     */
    private CommentEntity parseCommentEntity(PostCommentInfo commentInfo) {
        PersonInfo personInfo = AccountManager.getInstance().getInfo();
        CommentEntity entity = new CommentEntity();
        entity.setInvitationId(commentInfo.getInvitationId());
        entity.setAccessToken(personInfo.getAccessToken());
        entity.setUserId(personInfo.getUserId());
        entity.setNickName(personInfo.getNickName());
        entity.setCommentType(2);// 1--帖子评论 2--帖子回复
        return entity;
    }

    /**
     * 构建评论实体
     */
    private CommentEntity parseCommentEntity() {
        PersonInfo personInfo = AccountManager.getInstance().getInfo();
        CommentEntity entity = new CommentEntity();
        entity.setInvitationId(invitationId);
        entity.setAccessToken(personInfo.getAccessToken());
        entity.setUserId(personInfo.getUserId());
        entity.setCommentType(1);// 1--帖子评论 2--帖子回复
        return entity;
    }


    /**
     * 评论帖子/回复
     */
    private void commentInvitation(final CommentEntity entity) {
        try {
            showProgressDialog();
            final JSONObject json = new JSONObject();
            json.put("invitationId", entity.getInvitationId());
            json.put("userId", entity.getUserId());
            json.put("accessToken", entity.getAccessToken());
            final int commentType = entity.getCommentType();
            json.put("commentType", commentType);

            if (!TextUtils.isEmpty(entity.getContent())) {
                json.put("content", entity.getContent());
                Log.e("======content=======>>", entity.getContent() + "");
            }
            if (commentType == 2) {
                //回复
                if (!TextUtils.isEmpty(entity.getByUserId())) {
                    json.put("byUserId", entity.getByUserId());
                }
                if (!TextUtils.isEmpty(entity.getReplyParentId())) {
                    json.put("replyParentId", entity.getReplyParentId());
                }
            } else {
                //评论
                if (!TextUtils.isEmpty(entity.getImgUrl())) {
                    json.put("imgUrl", entity.getImgUrl());
                }
            }
            JSONObject jKey = new JSONObject();
            jKey.put("commentInvitation", json);
            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "commentInvitation", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commentType == 2) {
                                PostReplyInfo replyInfo = new Gson().fromJson(jsonObject.toString(), PostReplyInfo.class);
                                if (replyInfo != null) {
                                    MyApp.input_reply_content = "";
                                    replyInfo.setNickName(entity.getNickName());
                                    replyInfo.setUserId(entity.getUserId());
                                    replyInfo.setContent(entity.getContent());
                                    if (TextUtils.isEmpty(entity.getByUserId())) {
                                        replyInfo.setByNickName("");
                                    } else {
                                        replyInfo.setByNickName(entity.getByNickName());
                                    }
                                    //判断列表是否已滑动到底部
                                    if (flag && jia_commentList.size() > 0) {
                                        jia_commentList.get(comment_position).getRows().add(replyInfo);
                                        if (jia_commentList.get(comment_position).getRows().size() > 3) {
                                            jia_commentList.get(comment_position).setOpenOrCloseState(true);
                                        }
                                    } else {
                                        commentList.get(comment_position).getRows().add(replyInfo);
                                        if (commentList.get(comment_position).getRows().size() > 3) {
                                            commentList.get(comment_position).setOpenOrCloseState(true);
                                        }
                                    }
                                    commentAdapter.notifyDataSetChanged();
                                    ToastUtil.showShort(mContext, "回复成功");
                                }
                            } else {
                                isCommentThemeSuccess = false;
                                MyAdapter.mFinalSelectImage.clear();
                                MyAdapter.mSelectedImage.clear();
                                MyApp.input_comment_content = "";
                                cleanTempImage();
                                ToastUtil.showShort(mContext, "评论成功");
                                addFakeFooterView(entity);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commentType != 2) {
                                isCommentThemeSuccess = false;
                            }
                            String jKey = "commentInvitation";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (entity.getCommentType() != 2) {
                isCommentThemeSuccess = false;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    private void addFakeFooterView(final CommentEntity entity) {

        if (fotterView == null) {
            fotterView = getLayoutInflater().inflate(R.layout.layout_theme_post_footer, null);
            footer_go_back_ll = ViewHolderUtils.get(fotterView, R.id.go_back_ll);
            footer_iv_head = ViewHolderUtils.get(fotterView, R.id.iv_head);
            footer_tv_nick_name = ViewHolderUtils.get(fotterView, R.id.tv_nick_name);
            footer_tv_dateAndTime = ViewHolderUtils.get(fotterView, R.id.tv_dateAndTime);
            footer_tv_comment_content = ViewHolderUtils.get(fotterView, R.id.tv_comment_content);
            footer_gridView_comment = ViewHolderUtils.get(fotterView, R.id.gridview_comment);
            footer_louNumber = ViewHolderUtils.get(fotterView, R.id.tv_dateAndTop);
            footer_go_back_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fotterView != null && fotterView != null) {
                        mListView.removeFooterView(fotterView);
                    }
                    mListView.setSelectionFromTop(new_mPosition, new_scrollTop);

                }
            });
        } else {
            mListView.removeFooterView(fotterView);
        }

        setFakeFooterDatas(entity);
        mListView.setSelection(commentAdapter.getCount() - 1);//滚动定位到最后一条
    }


    /**
     * 展示滑动之后添加的虚拟数据
     */
    private void setFakeFooterDatas(CommentEntity entity) {
        icomment_Number++;
        if (flag) {
            if (jia_commentList.size() == 0) {
                jia_commentList.addAll(commentList);
            }
            PostCommentInfo postCommentInfo = new PostCommentInfo();
            postCommentInfo.setFloor((icomment_Number + 1) + "");
            postCommentInfo.setHeadImage(AccountManager.getInstance().getInfo().getHeadImage());
            postCommentInfo.setNickName(AccountManager.getInstance().getInfo().getNickName());
            postCommentInfo.setCreateTime(Calendar.getInstance().getTimeInMillis() + "");
            postCommentInfo.setImgUrl(entity.getImgUrl());
            postCommentInfo.setContent(entity.getContent());
            postCommentInfo.setInvitationId(invitationId);
            postCommentInfo.setUserId(SPUtils.get(mContext, "userId", "").toString());
            postCommentInfo.setRows(new ArrayList<PostReplyInfo>());
            postCommentInfo.setJiaData(true);
            jia_commentList.add(postCommentInfo);
            commentAdapter.updateList(jia_commentList);
        } else {
            mListView.addFooterView(fotterView);
            ImageManager.getInstance().loadAvatarImage(mContext, AccountManager.getInstance().getInfo().getHeadImage(), footer_iv_head, R.drawable.morentouxiang);
            footer_tv_nick_name.setText(AccountManager.getInstance().getInfo().getNickName());
            footer_tv_dateAndTime.setText(DataUtils.getCurrentDate("yyyy/MM/dd HH:mm"));

            if (TextUtils.isEmpty(entity.getImgUrl())) {
                footer_gridView_comment.setVisibility(View.GONE);
            } else {
                footer_gridView_comment.setVisibility(View.VISIBLE);
                final ArrayList<String> imageList = new ArrayList<>();
                String[] imageUrlList = entity.getImgUrl().split(",");
                for (int i = 0; i < imageUrlList.length; i++) {
                    imageList.add(imageUrlList[i]);
                }
                footer_gridView_comment.setAdapter(new LazyAdapter<String>(ThemePostActivity.this, imageList) {
                    @Override
                    public View layoutView(ArrayList list, final int position, View view, ArrayList alList) {
                        if (view == null) {
                            view = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                        }
                        final ImageView iv = ViewHolderUtils.get(view, R.id.image);
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        layoutParams.height = imageWith_comment;
                        layoutParams.width = imageWith_comment;
                        iv.setLayoutParams(layoutParams);
                        ImageManager.getInstance().loadImage(mContext, PublicMethod.getImageUrl(imageList.get(position)), iv, R.drawable.default_image);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UILuancher.startImageZoomActivity(mContext, imageList, position);
                            }
                        });
                        return view;
                    }
                });
            }


            if (!TextUtils.isEmpty(entity.getContent())) {
                footer_tv_comment_content.setVisibility(View.VISIBLE);
                footer_tv_comment_content.setText(entity.getContent());
            } else {
                footer_tv_comment_content.setVisibility(View.GONE);
            }

            footer_louNumber.setText("第" + (icomment_Number + 1) + "楼");

            tv_comment_num.setText(TextUtils.getTextTo_K((icomment_Number) + ""));

            commentAdapter.notifyDataSetChanged();
        }


    }

    private void formatComment(TextView textView, PostReplyInfo info) {

        if (TextUtils.isEmpty(info.getByNickName())) {
            textView.setText(Html.fromHtml(info.getNickName() + ":<font color='#898989'>" + info.getContent() + "</font>"));
        } else {
            textView.setText(Html.fromHtml(info.getNickName() + "<font color='#898989'>" + getStrForResources(R.string.reply) + "</font>" + info.getByNickName() + ": <font color='#898989'>" + info.getContent() + "</font>"));
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_edit:
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        if (user_flag == 1) {
                            ToastUtil.showShort(mContext, R.string.user_flag_error);
                            return;
                        }

                        new_mPosition = mPosition;
                        new_scrollTop = scrollTop;
                        UILuancher.startCommentEditActivity(mContext, parseCommentEntity());
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.huojian://底部回到顶部
                mListView.smoothScrollToPositionFromTop(0, 0);//向上滑动到头
                huojian.setVisibility(View.GONE);
                break;
            case R.id.linearLayout3://点赞
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        likeRequest();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tv_delete://删除帖子
                PublicMethod.showDelPostDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        deleteMyPost();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                hiddenAddPopuWindow();
                break;

            case R.id.change_post_ll: //编辑
                hiddenAddPopuWindow();
                if (petLabelInfoChildren == null) {
                    petLabelInfoChildren = new PetLabelInfoChildren();
                    petLabelInfoChildren.setTagName(tv_cream_post.getText().toString());
                    petLabelInfoChildren.setTagId(tagId);
                }
                UILuancher.startReleasePostActivity(mContext, invitationId,
                        //帖子标题  内容
                        tv_post_title.getText().toString(), tv_post_content.getHtml(), petLabelInfoChildren);
                break;
            case R.id.tv_collect://收藏
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        if ("2".equals(favoriteStatus)) {
                            //收藏帖子
                            addFavoriteInfo();
                        } else {
                            //取消收藏帖子
                            delFavoriteInfo();
                        }
                        hiddenAddPopuWindow();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tv_share://分享
                hiddenAddPopuWindow();
                if (AppUtils.isNetwork(mContext, true)) {
                    checkVersion(url);
                }
                break;
            case R.id.tv_flashback_view://倒正序切换
                hiddenAddPopuWindow();
                if (positive.equals("0")) {
                    tv_flashback_view.setText(getResources().getString(R.string.flashback_view1));
                    ToastUtil.showShort(mContext, "倒序成功");
                    positive = "1";
                    currentPage = 1;
                    getCommentListData(true);
                } else {
                    tv_flashback_view.setText(getResources().getString(R.string.flashback_view));
                    positive = "0";
                    ToastUtil.showShort(mContext, "正序成功");
                    currentPage = 1;
                    getCommentListData(true);
                }
                break;
            case R.id.tv_report://举报
                hiddenAddPopuWindow();
                ToastUtil.showShort(mContext, "举报成功");
                break;
            case R.id.tv_add_j://加精
                getUpdateTopOrCream(null, "1".equals(cream) ? "2" : "1");
                hiddenAddPopuWindow();
                break;
            case R.id.tv_up_top://置顶
                getUpdateTopOrCream("1".equals(pushTop) ? "2" : "1", null);
                hiddenAddPopuWindow();
                break;

            case R.id.tv_just_looking_at_the_author://只看作者

                hiddenAddPopuWindow();
                break;
            case R.id.tv_jump_interface:

                hiddenAddPopuWindow();
                break;
            case R.id.logo_theme://帖子头部的广告（即顶部小图标）
                ToastUtil.showShort(mContext, "点击右上角广告");
                break;
            case R.id.guanggao://帖子底部的广告（即底部条形广告）

                ToastUtil.showShort(mContext, "点击底下广告");
                break;

        }
    }

    //加精，置顶，取消
    private void getUpdateTopOrCream(final String pushTop, final String cream) {
        try {
            showProgressDialog();
            final JSONObject json = new JSONObject();
            json.put("invitationId", invitationId);
            json.put("userId", AccountManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(pushTop)) {
                json.put("pushTop", pushTop);
            }
            if (!TextUtils.isEmpty(cream)) {
                json.put("cream", cream);
            }
            JSONObject jKey = new JSONObject();
            jKey.put("getUpdateTopOrCream", json);
            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getUpdateTopOrCream", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.change_success);

                            if (!TextUtils.isEmpty(pushTop)) {
                                ThemePostActivity.this.pushTop = pushTop;
                            } else if (!TextUtils.isEmpty(cream)) {
                                ThemePostActivity.this.cream = cream;
                            }
                            EventBus.getDefault().post(new RefreshPetSpeciesDetailTEvent(true));
                            setPushTop_cream();
                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            String jKey = "getUpdateTopOrCream";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    // 请求配置信息
    private void checkVersion(String url) {
        CallHttpManager.initInstance(mContext).getData(mContext, url, true, new RequestListener() {
            @Override
            public void onComplete(final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.out.println("请求返回数据：" + jsonObject.toString());
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("share").getString("share_title"))) {
                                share_title = jsonObject.getJSONObject("share").getString("share_title");
                            }
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("share").getString("logo_url"))) {
                                logo_url = jsonObject.getJSONObject("share").getString("logo_url");
                            }
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("share").getString("share_post"))) {
                                // 分享地址是接口返回的值
                                share_post = jsonObject.getJSONObject("share").getString("share_post");
                                share_post = share_post + "?id=" + invitationId;
                            }
                            showShareDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(String resultCode) {
            }
        });
    }

    private void showShareDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout llyt_qq = window.findViewById(R.id.llyt_qq);
        llyt_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(QQ.NAME);
            }
        });
        LinearLayout llyt_weixin = window.findViewById(R.id.llyt_weixin);
        llyt_weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(Wechat.NAME);
            }
        });
        LinearLayout llyt_wechat_moments = window.findViewById(R.id.llyt_wechat_moments);
        llyt_wechat_moments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(WechatMoments.NAME);
            }
        });
        LinearLayout llyt_sina = window.findViewById(R.id.llyt_sina);
        llyt_sina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(SinaWeibo.NAME);
            }
        });
        LinearLayout llyt_facebook = window.findViewById(R.id.llyt_facebook);
        llyt_facebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(Facebook.NAME);
            }
        });
        LinearLayout llyt_whatsapp = window.findViewById(R.id.llyt_whatsapp);
        llyt_whatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                share(WhatsApp.NAME);
            }
        });
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    private void share(String platformToShare) {
        if (StringUtils.isEmpty(share_post)) {
            ToastUtils.showShort("未获取到分享链接，请重试");
            return;
        }
        //分享内容--解析出来的html文本（去掉空格和标示符）
        String shareText = Jsoup.parse(tv_post_content.getHtml()).body().text();
        if (shareText.contains("\uFFFC")) {
            shareText = shareText.replace("\uFFFC", "");
        }
        if (shareText.contains(" ")) {
            shareText = shareText.replace(" ", "");
        }
        LogUtils.e("分享内容--解析出来的html文本text==" + shareText);
        if (StringUtils.isEmpty(shareText)) {
            shareText = tv_post_title.getText().toString();
        }
        //同意隐私协议
        MobSDK.submitPolicyGrantResult(true, null);

        OnekeyShare oks = new OnekeyShare();
        // 显示编辑页
        oks.setSilent(false);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(tv_post_title.getText().toString());
        oks.setTitleUrl(share_post);
        oks.setText(shareText);
        LogUtils.e("logo_url==" + logo_url);
        oks.setImageUrl(logo_url);
        oks.setUrl(share_post);
        oks.setComment(shareText);
        oks.setSite(tv_post_title.getText().toString());
        oks.setSiteUrl(share_post);
        oks.setVenueName(tv_post_title.getText().toString());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                ToastUtil.showShort(mContext, "分享成功");
                shareAdd();

            }

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                ToastUtil.showShort(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform plat, int action) {
                ToastUtil.showShort(mContext, "取消分享");
            }
        });
        oks.show(mContext);
    }

    private void shareAdd() {
        try {
            JSONObject json = new JSONObject();
            if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
                json.put("userId", AccountManager.getInstance().getUserId());
            }
            JSONObject jKey = new JSONObject();
            jKey.put("share", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "share", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                }

                @Override
                public void onFailure(final String resultCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void likeRequest() {
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("leaveOrderId", invitationId);
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("type", "2");
            JSONObject jKey = new JSONObject();
            jKey.put("likes", json);

            String s = jKey.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "likes", s, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            int i = 0;
                            if (!TextUtils.isEmpty(likesCount)) {
                                i = Integer.parseInt(likesCount);
                            }
                            if ("1".equals(isLikes)) {
                                isLikes = "2";
                                give_the_thumbs_up_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
                                if (i > 0) {
                                    i = i - 1;
                                }
                            } else {
                                isLikes = "1";
                                give_the_thumbs_up_iv.setBackgroundResource(R.drawable.likes1);
                                i = i + 1;
                            }
                            likesCount = "" + i;
                            ThemePostActivity.this.give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(likesCount));
                        }
                    });
                }

                @Override
                public void onFailure(final String resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            String jKey = "likes";
                            isDeletePost(resultCode, jKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    protected void hideBottomUIMenu() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //隐藏导航栏，沉浸模式
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(lp);
    }

    private void cleanTempImage() {
        try {
            for (String tempPhotos : MyApp.tempPhotos) {

                if (new File(tempPhotos).exists()) {
                    PictureUtil.deleteTempFile(tempPhotos);
                    MyApp.tempPhotos.remove(tempPhotos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.tempPhotos.clear();
    }

}
