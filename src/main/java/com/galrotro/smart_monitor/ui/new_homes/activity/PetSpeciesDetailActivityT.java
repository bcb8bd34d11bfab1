/*
 * Shows the detail page for one pet category: a header filled from the category passed in the
 * intent, a short list of pinned posts fetched from the server, and a three-tab pager of post
 * fragments under a collapsing header image. loadView registers with EventBus and prepares the
 * window before initView binds the views. initView wires the pull-to-refresh header, the scroll
 * listener and two tab indicators bound to the same ViewPager, then calls getData, which reads the
 * intent and calls getTopData when a tag id exists. getTopData fills creamList, copies up to three
 * entries into creamList2 (the list creamAdapter shows) and sorts them by pin time. onEvent
 * refreshes the counters and can fetch the pinned posts again; onDestroy unregisters the bus and
 * the content observer.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.DensityUtil;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailTEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.ComFragmentAdapter;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.AllPostsFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.DistillatedPostsFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.LatestPostsFragment;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.ColorFlipPagerTitleView;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.ui.widget.scroll.JudgeNestedScrollView;
import com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil;
import com.galrotro.smart_monitor.util.DeviceUtil;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.ScreenUtil;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

public class PetSpeciesDetailActivityT extends BaseActivity implements View.OnClickListener {
    /**
     * Header, counter and pinned-list views, bound by id in initView before any data is written to
     * them.
     */
    TextView detail_title;
    RoundedImageView iv_pet_image;
    TextView tv_petTypeName;
    TextView tv_pet_explain;
    TextView tv_total_posts;
    TextView tv_today_posts;
    CustomListView mListView_cream;
    RecyclerView mListView_ordinary;
    CircleImageView post_btn;
    LinearLayout llyt_reply_all;


    /**
     * creamList collects the pinned posts returned by the server, and creamList2 is the displayed
     * subset; creamAdapter holds creamList2 itself, so getTopData clears and refills that same
     * list instead of replacing it.
     */
    private ArrayList<PostInfo> creamList = new ArrayList<PostInfo>();
    private ArrayList<PostInfo> creamList2 = new ArrayList<PostInfo>();
    private ArrayList<PostInfo> ordinaryList = new ArrayList<PostInfo>();

    private LazyAdapter creamAdapter;

    public static final String INTENT_FLAG = "PetLabelInfoChildren";//传递过来的intent标志

    /**
     * Sent as currentPage in getTopData; it stays 1 in this class, so every fetch clears creamList
     * before adding rows.
     */
    private int currPagerNum = 1;//当前页码数量

    private int isNoData = 0;

    /**
     * Parsed from the category's string counts with Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private int postNum = 0;//帖子数量

    private int todayNum = 0;//今日动态数量

    /**
     * Starts as "-1" and is overwritten by the category's tag id in getData; the search click
     * treats an empty value as "-1", and getTagId exposes it.
     */
    private String tagId = "-1";

    private PetLabelInfoChildren children = null;

    /**
     * Copied from the category in getData; the post button shows a toast instead of opening the
     * editor when it equals 1.
     */
    private int flag;

    /**
     * Public so other code can reach it; onKeyDown lets it handle Back before the activity
     * finishes.
     */
    public ImageWatcher imageWatcher;

    private ImageView ivBack;
    private ImageView ivHeader;
    private RelativeLayout image_sousuo;

    /**
     * ivHeader's translation is always set to mOffset - mScrollY, so the pull-down offset and the
     * scroll position combine into one movement of the header image.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private ButtonBarLayout buttonBarLayout;
    private JudgeNestedScrollView scrollView;
    private RelativeLayout flActivity;
    private MagicIndicator magicIndicatorTitle;
    private MagicIndicator magicIndicator;
    public ViewPager mViewPager;
    private LatestPostsFragment latestPostsFragment;
    private DistillatedPostsFragment distillatedPostsFragment;
    private AllPostsFragment allPostsFragment;
    private SmartRefreshLayout refreshLayout;
    private TextView toolbar_username;
    /**
     * The toolbar height in pixels, measured in dealWithViewPager; it stays 0 until that first
     * runs after layout, and until then the pinned tab copy cannot appear.
     */
    int toolBarPositionY = 0;

    private Toolbar toolbar;
    private EventBus mEventBus;
    /**
     * Tab titles shared by both indicators; their order must match the fragments added to the
     * pager in initView (all, latest, distilled).
     */
    private String[] mTitles = {"全部", "最新","精华"};
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Sets up the window and content before initView; the EventBus registration here is undone in
     * onDestroy.
     */
    @Override
    public void loadView() {
        mEventBus = EventBus.getDefault();//订阅事件
        mEventBus.register(this);
        // requestFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setImgTransparent(this);
        TAG = this.getClass().getSimpleName();
        AppManager.getInstance().putActivity(TAG, this);
        // Must come before initView, because every findViewById there needs the inflated layout.
        setContentView(getLayoutId());
        mContext = this;
        initView();
    }

    /**
     * Binds views and listeners, builds the pager and indicators, then creates creamAdapter before
     * getData; getTopData's callback calls creamAdapter.notifyDataSetChanged, so the adapter must
     * exist before any request is sent.
     */
    @Override
    public void initView() {
        toolbar_username = findViewById(R.id.toolbar_username);
        flActivity = findViewById(R.id.fl_activity);
        image_sousuo = findViewById(R.id.image_sousuo);
        ivBack = findViewById(R.id.iv_back);
        ivHeader = findViewById(R.id.iv_header);
        buttonBarLayout = findViewById(R.id.buttonBarLayout);
        magicIndicatorTitle = findViewById(R.id.magic_indicator_title);
        magicIndicator = findViewById(R.id.magic_indicator);
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollview1);

        llyt_reply_all = findViewById(R.id.llyt_reply_all);
        post_btn = findViewById(R.id.post_btn);
        tv_pet_explain = findViewById(R.id.tv_pet_explain);
        iv_pet_image = findViewById(R.id.iv_pet_image);
        tv_petTypeName = findViewById(R.id.tv_petTypeName);
        tv_total_posts = findViewById(R.id.tv_total_posts);
        tv_today_posts = findViewById(R.id.tv_today_posts);
        mListView_cream = findViewById(R.id.mListView_cream);

        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());
        mViewPager = findViewById(R.id.mViewPager);
        com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil.immersive(this);
        com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil.setPaddingSmart(this, toolbar);

        ivBack.setOnClickListener(this);

        // Load-more is off, and the refresh listener only closes the header after 1000 ms without
        // reloading anything, so pulling down only stretches the header visually.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setPrimaryColorsId(R.color.theme_color, R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The header image moves half the pull distance: an offset of 200 px gives mOffset
                // 100, and with mScrollY 0 the translation is 100.
                mOffset = offset / 2;
                ivHeader.setTranslationY(mOffset - mScrollY);
                // The toolbar fades as the header is pulled: percent 0.4 gives alpha 0.6, and any
                // percent of 1 or more gives 0.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });
        // Only on devices the helpers report as Huawei with a navigation bar, the observer watches
        // the Settings.System entry under that key, including descendant URIs, and lays out the
        // pager again whenever it changes.
        if (DeviceUtil.isHUAWEI() && DeviceUtil.checkDeviceHasNavigationBar(getApplicationContext())) {
            this.getContentResolver()
                    .registerContentObserver(
                            Settings.System.getUriFor(
                                    "navigationbar_is_min"),
                            true,
                            mNavigationStatusObserver);
        }
        // Posting to the toolbar delays the measurement until after the first layout pass, when
        // getHeight on the toolbar and the indicator returns real sizes instead of 0.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // h is 170 dp in pixels (for example 510 at density 3) and caps how far the header
            // image is pushed up by scrolling.
            int h = DensityUtil.dip2px(170);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int i2, int i3) {
                // When the indicator's top on screen rises above the toolbar's height, the copy
                // under the toolbar (magicIndicatorTitle) is shown and setNeedScroll(false) is
                // passed to the scroll view; below that line the copy is hidden and true is
                // passed.
                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);
                if (location[1] < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);

                }
                // The translation is only updated while the previous y was under h, and y is
                // capped at h first: with h 510, a jump from 400 to 600 sets mScrollY to 510 and
                // stores lastScrollY as 510, so later events leave the header where it is until a
                // y below h is recorded again.
                if (lastScrollY < h) {
                    y = Math.min(h, y);
                    mScrollY = (y <= h ? y : h);
                    ivHeader.setTranslationY(mOffset - mScrollY);
                }
                // At the very top the back icon resource is set; the title text gets the same
                // white color in both branches.
                if (y == 0) {
                    ivBack.setImageResource(R.drawable.btn_back_click);
                    toolbar_username.setTextColor(getResources().getColor(R.color.white));
                } else {
                    toolbar_username.setTextColor(getResources().getColor(R.color.white));
                }
                lastScrollY = y;
            }
        });
        // The fragments are added in the same order as mTitles, so tab index i shows fragment i;
        // an offscreen limit of 2 keeps all three pages alive from any selected tab.
        List<Fragment> fragments=new ArrayList<>();
        allPostsFragment=new AllPostsFragment();
        latestPostsFragment=new LatestPostsFragment();
        distillatedPostsFragment=new DistillatedPostsFragment();
        fragments.add(allPostsFragment);
        fragments.add(latestPostsFragment);
        fragments.add(distillatedPostsFragment);
        mViewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(2);
        // Both indicators use the same mDataList and are bound to the same pager, so they always
        // show the same selected tab.
        initMagicIndicator();
        initMagicIndicatorTitle();

        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发布新帖子
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        if (flag == 1) {//如果是禁言用户
                            ToastUtil.showShort(mContext, R.string.user_flag_error2);
                        } else {
                            UILuancher.startReleasePostActivity(mContext, children);
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });

        image_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null tagId becomes -1; a tag id that is not an integer makes
                // Integer.parseInt throw on click.
                UILuancher.startSearchPostsActivity(mContext, Integer.parseInt(TextUtils.isEmpty(tagId) ? "-1" : tagId));
            }
        });

        initCreamAdapter();
        getData();
    }

    /**
     * Without the serializable extra, children stays null, so the header keeps its layout
     * defaults, tagId stays "-1" and no pinned-post request is made.
     */
    private void getData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            children = (PetLabelInfoChildren) bundle.getSerializable(INTENT_FLAG);
        }
        if (null != children) {
            if (!TextUtils.isEmpty(children.getIcon())) {
                ImageManager.getInstance().loadAvatarImage(mContext, children.getIcon(), iv_pet_image, R.drawable.morentouxiang, true);
            }
            Log.e("宠物类别头像======》》", "" + children.getIcon());

            toolbar_username.setText(children.getTagName());

            tv_petTypeName.setText(children.getTagName());
            tv_pet_explain.setText(children.getRemark());
            String postNum2 = children.getInvitationCount();
            // An empty count string shows "0" and leaves postNum at its previous value; a
            // non-numeric one throws here.
            if (!TextUtils.isEmpty(postNum2)) postNum = Integer.parseInt(postNum2);
            tv_total_posts.setText(TextUtils.isEmpty(postNum2) ? "0" : postNum2);
            String todayNum2 = children.getPostCount();
            if (!TextUtils.isEmpty(todayNum2)) todayNum = Integer.parseInt(todayNum2);
            tv_today_posts.setText(TextUtils.isEmpty(todayNum2) ? "0" : todayNum2);
            tagId = children.getTagId();
            // The pinned posts are requested only for a non-empty tag id; the request is
            // asynchronous, so flag is already set before any response arrives.
            if (!TextUtils.isEmpty(tagId)) getTopData();
            flag = children.getFlag();
        }
    }

    //初始化指示器
    private void initMagicIndicator() {
        // Adjust mode splits the width evenly among the three titles, so scrollPivotX has little
        // effect at this count.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        //是否平分
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colors are the same, so only the line indicator marks the
                // current tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.mainBlack));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.mainBlack));
                //字体
                simplePagerTitleView.setTextSize(20f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page without a slide animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 2.7 dp tall and 30 dp wide with 3 dp corners, accelerating at its
                // start edge and decelerating at its end edge while it moves between tabs.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                //指示器高度
                indicator.setLineHeight(UIUtil.dip2px(context, 2.7));
                //指示器宽度
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.in_the_order));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding connects the indicator to the pager's scroll and selection callbacks so it
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    //初始化指示器Title
    private void initMagicIndicatorTitle() {
        // Same setup as initMagicIndicator, for the copy that appears under the toolbar once the
        // original scrolls past it.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        //是否平分
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.mainBlack));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.mainBlack));
                //字体
                simplePagerTitleView.setTextSize(20f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                //指示器高度
                indicator.setLineHeight(UIUtil.dip2px(context, 2.7));
                //指示器宽度
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(PetSpeciesDetailActivityT.this, R.color.in_the_order));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, mViewPager);
    }

    //处理传统机型viewpager
    private void dealWithViewPager() {
        // Sizes the pager to fill the screen below the toolbar and tabs: with a screen of 2340 px,
        // a 200 px toolbar and a 120 px indicator, the height becomes 2340 - 200 - 120 + 1 = 2021.
        toolBarPositionY = toolbar.getHeight();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        //处理华为手机底部出现虚拟按键时，界面无法全屏问题
        int realHeight = ScreenUtil.getScreenHeightPx(getApplicationContext()) - toolBarPositionY - magicIndicator.getHeight() + 1;
        //pager所在父容器高度
        params.height = realHeight;
        mViewPager.setLayoutParams(params);
    }

    //处理底部虚拟按键布局错位问题
    private void dealWithHuaWei() {
        // Waits for the next layout after the navigation-bar setting changes, measures again, and
        // then removes itself so it does not run on every later layout.
        flActivity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dealWithViewPager();
                flActivity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * new Handler() binds to the looper of the thread that creates the activity, so onChange, and
     * the layout work it starts, run there.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            dealWithHuaWei();
        }
    };

    public String getTagId() {
        return tagId;
    }


    /**
     * Posts {"listInvitationInfo": {tagId, type 4, currentPage, pageSize 10, userId}} to the
     * listInvitationInfo endpoint; the success work is moved to the UI thread because it changes
     * views and adapter data.
     */
    private void getTopData() {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("tagId", tagId);
            dataObject.put("type", 4);//限定类型  4 置顶
            dataObject.put("currentPage", currPagerNum);
            dataObject.put("pageSize", 10);
            dataObject.put("userId", AccountManager.getInstance().getUserId());

            JSONObject requestObject = new JSONObject();
            requestObject.put("listInvitationInfo", dataObject);

            String postBody = requestObject.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", postBody, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A response without a "rows" array throws a JSONException, which
                                // the catch below prints, and the displayed list stays as it was.
                                String json = result.getJSONArray("rows").toString();
                                LogUtils.e("来了啊json==" + json);
                                ArrayList<PostInfo> newCreamList = (ArrayList<PostInfo>) JSON.parseArray(json, PostInfo.class);
                                // On page 1 the old pinned posts are dropped so a repeat fetch,
                                // for example from onEvent, does not add duplicates.
                                if (currPagerNum == 1) creamList.clear();
                                for (int i = 0; i < newCreamList.size(); i++)
                                    creamList.add(newCreamList.get(i));
                                creamList2.clear();
                                LogUtils.e("来了啊list.size()==" + newCreamList.size());
                                // The choice uses this response's size: 2 rows hides the view-all
                                // row and copies every entry of creamList, while 5 rows shows it
                                // and copies only creamList's first three.
                                if (newCreamList.size() <= 3) {
                                    llyt_reply_all.setVisibility(View.GONE);
                                    for (int j = 0; j < creamList.size(); j++) {
                                        creamList2.add(creamList.get(j));
                                    }
                                } else {
                                    llyt_reply_all.setVisibility(View.VISIBLE);
                                    for (int j = 0; j < 3; j++) {
                                        creamList2.add(creamList.get(j));
                                    }
                                }

                                // Sorted before notifying, so the list is never drawn in fetch
                                // order.
                                if (creamList2.size() > 0) sort(creamList2);
                                creamAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

    //初始化精选帖子适配器
    public void initCreamAdapter() {
        try {
            creamAdapter = new LazyAdapter<PostInfo>(PetSpeciesDetailActivityT.this, creamList2) {
                @Override
                public View layoutView(ArrayList<?> arrayList, int position, View convertView, ArrayList<PostInfo> arrayList2) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_pet__species_deatil_cream, null);
                    }
                    EmojiconTextView tv_post_title = ViewHolderUtils.get(convertView, R.id.tv_post_title);
                    tv_post_title.setText(creamList2.get(position).getTitle());
                    return convertView;
                }
            };
            mListView_cream.setAdapter(creamAdapter);
            //精选帖子条目点击事件
            mListView_cream.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("=========>>", "点击了===》》");

                            // Opens the tapped pinned post by its invitation id, taken from
                            // creamList2, the same list the row was drawn from.
                            UILuancher.startThemePostActivity(mContext, creamList2.get(position).getInvitationId());
                        }
                    });
            mListView_cream
                    .setOnItemLongClickListener(
                            new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(
                                        AdapterView<?> parent, View view, int position,
                                        long id) {
                                    PublicMethod.showReportDialog(mContext);
                                    // Returning true consumes the long press, so the item click
                                    // does not also fire.
                                    return true;
                                }
                            });

            llyt_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full pinned-thread list for the current tagId, which may still be
                    // "-1" if no category was passed.
                    UILuancher.startStickyThreadActivity(mContext, tagId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.image_sousuo:
                UILuancher.startSearchActivity(mContext);
                break;
        }
    }


    //帖子列表刷新事件监听
    public void onEvent(RefreshPetSpeciesDetailTEvent event) {
        LogUtils.e("社区主题帖子收到贴子数量和今日动态数量");
        if (event != null) {
            if (!TextUtils.isEmpty(event.getTotal())) {
                tv_total_posts.setText(String.valueOf(event.getTotal()));
                tv_today_posts.setText(String.valueOf(event.getPostCount()));
            }

            if (event.isGetTop()) {
                getTopData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mEventBus!=null){
            mEventBus.unregister(this);
        }
        // Called even when the observer was never registered, such as on devices other than
        // Huawei.
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pet_species_detail_t;
    }

    //按置顶时间排序，无置顶时间的排在后面
    private void sort(ArrayList<PostInfo> list) {
        Collections.sort(list, new Comparator<PostInfo>() {
            @Override
            public int compare(PostInfo postInfo, PostInfo t1) {
                if (TextUtils.isEmpty(t1.getTopTime()) && TextUtils.isEmpty(postInfo.getTopTime())) {
                    return 0;
                } else if (TextUtils.isEmpty(t1.getTopTime()) && !TextUtils.isEmpty(postInfo.getTopTime())) {
                    return -1;
                } else if (!TextUtils.isEmpty(t1.getTopTime()) && TextUtils.isEmpty(postInfo.getTopTime())) {
                    return 1;
                } else {
                    //倒序
                    return t1.getTopTime().compareTo(postInfo.getTopTime());
                }
            }
        });
    }

    //---------------手机返回键拦截-----------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to imageWatcher, which returns true when it handles the press itself;
        // otherwise the activity finishes. Returning true stops the default Back handling in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imageWatcher.handleBackPressed()) {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
