/*
 * Shows another user's profile. initView reads the "userId" extra and sends two independent POSTs
 * through CallHttpManager: getUserDetails, whose Gson-parsed reply fills the header and builds
 * three tabs, and listPetInfo, whose fastjson-parsed rows fill up to four pet slots. Both replies
 * are applied on the UI thread via runOnUiThread, and each handler catches and prints its
 * exceptions, so a malformed reply leaves part of the screen empty rather than crashing.
 * showUserInfo caches profile fields that the click handlers read later, so those handlers see
 * null or defaults until the details reply has arrived. Tapping the head image opens it in an
 * ImageWatcher, which also gets first claim on the back key.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.UserDetailsEntity;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.entity.UserEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.MyTabAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.fragment.MessageInquisition.HerPostFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.MessageInquisition.MessageInquisitionNewFragment;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.MyHtmlTagHandler;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseActivity {
    TextView tvSpace;
    LinearLayout btnBack;
    TextView tvTitle;
    CircleImageView persDetaHeadImage;
    ImageView persDetaHeadVipImg;
    ImageView persDetaHeadSexImg;
    ImageView persDetaHeadDoctorImg;
    ImageView persDetaHeadLawyerImg;
    TextView persDetaHeadName;
    ImageView persDetaHeadGradeImage;
    ImageView persDetaHeadZhImage;
    TextView persDetaHeadZhText;
    ImageView persDetaHeadAddressImage;
    TextView persDetaHeadAddressText;
    ImageView persDetaHeadLikeImage;
    TextView persDetaHeadLikeText;
    CircleImageView image1;
    TextView text1;
    ImageView iv1;
    LinearLayout cons1;
    CircleImageView image2;
    TextView text2;
    ImageView iv2;
    LinearLayout cons2;
    CircleImageView image3;
    TextView text3;
    ImageView iv3;
    LinearLayout cons3;
    CircleImageView image4;
    TextView text4;
    ImageView iv4;
    LinearLayout cons4;
    ConstraintLayout persDetaHeadHerPetsBut;
    TabLayout tabLayout;
    ViewPager mViewPager;
    CoordinatorLayout mainContent;
    TextView pers_deta_add_friend_but;
    View view;
    ImageView ac_person_details_zj_iv;
    TextView ac_person_details_zj_tv;
    ImageView iv;
    /**
     * Tab titles and tab fragments are kept index-aligned: initViewPager appends title i and
     * fragment i in the same order, then hands both lists to MyTabAdapter.
     */
    private List<Spanned> tabs = new ArrayList<>();
    private List<Fragment> liframe = new ArrayList<>();
    private MyTabAdapter mPagerAdapter;
    /**
     * Apart from otherUserId, set in initView, these are copied from the details reply by
     * showUserInfo and are null before that. onViewClicked forwards them to the chat or add-friend
     * screen.
     */
    private String otherUserId, headImage, vip, gradeUrl, isFriend, nickName, signature, type, lawyerType;
    /**
     * Starts at 0 and is overwritten by showUserInfo. The same int picks the header sex icon and
     * is passed on to the add-friend screen.
     */
    private int sex = 0;
    /**
     * Created on the first "send message" tap and reused for later taps, with its fields refreshed
     * each time.
     */
    private FriendEntity friendEntity;

    @Override
    public void initView() {
        tvTitle.setText("个人详情");
        // Must be read before the two requests below, since both put it in their parameters.
        otherUserId = getIntent().getStringExtra("userId");
        PublicMethod.setTextHeight(mContext, tvSpace);

        // The watcher is configured here, before any tap on the head image can call its show
        // method.
        v_image_watcher.setErrorImageRes(R.drawable.bg_grid);
        v_image_watcher.setLoader(new GlideSimpleLoader());

        // The two requests are not chained, so their replies may arrive in either order. The pets
        // section and the header/tab section are updated independently.
        getUserDetails();
        getPets();
    }

    /**
     * 获取宠友宠物
     */
    private void getPets() {
        // Same envelope as getUserDetails: the parameters are nested under a key equal to the
        // action name that is also passed to postData.
        try {
            JSONObject params = new JSONObject();
            // Here userId carries the profile owner and otherUserId the logged-in account, the
            // reverse of the roles in getUserDetails.
            params.put("userId", otherUserId);
            params.put("accessToken", AccountManager.getInstance().getToken());
            // Only the first page of 10 pets is requested, and at most four of those are
            // displayed.
            params.put("currentPage", 1);
            params.put("otherUserId", AccountManager.getInstance().getUserId());
            params.put("pageSize", 10);
            JSONObject allParams = new JSONObject();
            allParams.put("listPetInfo", params);

            String data = allParams.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "listPetInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // runOnUiThread posts the view updates to the main thread, or runs them
                    // immediately if already on it, because views may only be touched from there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ArrayList<PetInfo> chongList;
                                // A reply without a "rows" array throws a JSONException here. The
                                // catch below leaves the pet slots at their layout defaults.
                                chongList = (ArrayList<PetInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), PetInfo.class);
                                setHerPetsDatas(chongList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // A failed request posts an empty task, so the pet area keeps its layout
                    // defaults and no message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置宠友宠物
     */
    private void setHerPetsDatas(ArrayList<PetInfo> chongList) {
        // The branch is chosen by pet count. With 0 pets the pets button and divider are hidden.
        // With 1 to 3 pets, that many slots are filled and the avatar and sex icon of each later
        // slot are hidden. With 4 or more, slots 1 to 4 are filled from indexes 0 to 3, so pets 5
        // and 6 of a 6-pet list are not shown here.
        switch (chongList.size()) {
            case 0:
                persDetaHeadHerPetsBut.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                break;
            case 1:
                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(0).getHeadImage(), image1, R.drawable.thermometer);
                text1.setText(chongList.get(0).getTagName());
                String sex = chongList.get(0).getSex();
                // Sex string "1" shows the set1 drawable, "2" shows sex2 and "0" hides the icon.
                // Any other value leaves the icon as the layout defines it.
                switch (sex) {
                    case "1":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv1.setVisibility(View.GONE);
                        break;
                }
                // Slots 2 to 4 are unused when there is one pet, so their avatar and sex icon are
                // hidden.
                image2.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                break;
            case 2:
                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(0).getHeadImage(), image1, R.drawable.thermometer);
                text1.setText(chongList.get(0).getTagName());
                String sex1 = chongList.get(0).getSex();
                switch (sex1) {
                    case "1":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv1.setVisibility(View.GONE);
                        break;
                }

                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(1).getHeadImage(), image2, R.drawable.thermometer);
                text2.setText(chongList.get(1).getTagName());
                String sex2 = chongList.get(1).getSex();
                switch (sex2) {
                    case "1":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv2.setVisibility(View.GONE);
                        break;
                }
                image3.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                break;
            case 3:
                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(0).getHeadImage(), image1, R.drawable.thermometer);
                text1.setText(chongList.get(0).getTagName());
                String sex3 = chongList.get(0).getSex();
                switch (sex3) {
                    case "1":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv1.setVisibility(View.GONE);
                        break;
                }

                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(1).getHeadImage(), image2, R.drawable.thermometer);
                text2.setText(chongList.get(1).getTagName());
                String sex4 = chongList.get(1).getSex();
                switch (sex4) {
                    case "1":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv2.setVisibility(View.GONE);
                        break;
                }

                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(2).getHeadImage(), image3, R.drawable.thermometer);
                text3.setText(chongList.get(2).getTagName());
                String sex5 = chongList.get(2).getSex();
                switch (sex5) {
                    case "1":
                        iv3.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv3.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv3.setVisibility(View.GONE);
                        break;
                }
                image4.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                break;
            // Reached for four or more pets. Entries from index 4 onward are ignored.
            default:
                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(0).getHeadImage(), image1, R.drawable.thermometer);
                text1.setText(chongList.get(0).getTagName());
                String sex6 = chongList.get(0).getSex();
                switch (sex6) {
                    case "1":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv1.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv1.setVisibility(View.GONE);
                        break;
                }

                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(1).getHeadImage(), image2, R.drawable.thermometer);
                text2.setText(chongList.get(1).getTagName());
                String sex7 = chongList.get(1).getSex();
                switch (sex7) {
                    case "1":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv2.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv2.setVisibility(View.GONE);
                        break;
                }
                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(2).getHeadImage(), image3, R.drawable.thermometer);
                text3.setText(chongList.get(2).getTagName());
                String sex8 = chongList.get(2).getSex();
                switch (sex8) {
                    case "1":
                        iv3.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv3.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv3.setVisibility(View.GONE);
                        break;
                }

                ImageManager.getInstance().loadAvatarImage(mContext, chongList.get(3).getHeadImage(), image4, R.drawable.thermometer);
                text4.setText(chongList.get(3).getTagName());
                String sex9 = chongList.get(3).getSex();
                switch (sex9) {
                    case "1":
                        iv4.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        iv4.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                        break;
                    case "0":
                        iv4.setVisibility(View.GONE);
                        break;
                }
                break;

        }

    }

    /**
     * 获取用户信息HTTP接口请求
     */
    private void getUserDetails() {
        try {
            JSONObject params = new JSONObject();
            // userId is sent only when the stored "isLogin" flag, compared by its string form,
            // equals "true". Logged-out viewers send just otherUserId.
            if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
                params.put("userId", SPUtils.get(mContext, "userId", "").toString());
            }
            params.put("otherUserId", otherUserId);
            JSONObject allParams = new JSONObject();
            allParams.put("getUserDetails", params);

            String data = allParams.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getUserDetails", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                // Gson maps the whole reply object onto UserDetailsEntity.
                                // showUserInfo runs first, so if it throws, initViewPager is
                                // skipped and no tabs are created.
                                UserDetailsEntity detailsEntity = gson.fromJson(result.toString(), UserDetailsEntity.class);
                                showUserInfo(detailsEntity);
                                initViewPager(detailsEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // A failed details request is ignored, so the header stays at layout defaults and
                // the pager gets no adapter.
                @Override
                public void onFailure(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo(UserDetailsEntity detailsEntity) {
        // These cached values are read later by onViewClicked and showHeadImage.
        sex = detailsEntity.getSex();
        gradeUrl = detailsEntity.getgradeUrl();
        type = detailsEntity.getType();
        lawyerType = detailsEntity.getLawyerType();
        nickName = detailsEntity.getNickName();
        headImage = detailsEntity.getHeadImage();
        signature = detailsEntity.getSignature();
        isFriend = detailsEntity.getIsFriend();
        // The real-name block is made visible only when getIsRealName returns 1. Otherwise the
        // three views keep their layout visibility.
        if (detailsEntity.getIsRealName() == 1) {
            ac_person_details_zj_iv.setVisibility(View.VISIBLE);
            ac_person_details_zj_tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadAvatarImage(mContext, detailsEntity.getMediumUrl(), ac_person_details_zj_iv, R.drawable.bg_sequ);
            // The string resource is a format template, and the medium number is substituted into
            // it.
            ac_person_details_zj_tv.setText(String.format(getString(R.string.ac_person_details_zj_number), detailsEntity.getMediumNumber()));
        }
        // When logged in and viewing your own id, the action button is hidden. When logged in and
        // viewing someone else, it reads "发消息" (send message) if isFriend is "1", otherwise "加好友"
        // (add friend). When logged out, it always reads "加好友".
        if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
            if (otherUserId.equals(SPUtils.get(mContext, "userId", "").toString())) {
                pers_deta_add_friend_but.setVisibility(View.GONE);
            } else {
                if ("1".equals(isFriend)) {
                    pers_deta_add_friend_but.setText("发消息");
                } else {
                    pers_deta_add_friend_but.setText("加好友");
                }
            }
        } else {
            pers_deta_add_friend_but.setText("加好友");
        }
        ImageManager.getInstance().loadAvatarImage(mContext, headImage, persDetaHeadImage, R.drawable.morentouxiang_yuanxing);
        vip = detailsEntity.getVipLevel();
        // VIP level "1" uses INVISIBLE, so the badge keeps its space. "2" and "3" show different
        // badges, and any other value leaves the view untouched.
        if ("1".equals(vip)) {
            persDetaHeadVipImg.setVisibility(View.INVISIBLE);
        } else if ("2".equals(vip)) {
            persDetaHeadVipImg.setVisibility(View.VISIBLE);
            persDetaHeadVipImg.setImageResource(R.drawable.vip);
        } else if ("3".equals(vip)) {
            persDetaHeadVipImg.setVisibility(View.VISIBLE);
            persDetaHeadVipImg.setImageResource(R.drawable.svip);
        }
        // Same mapping as the pet icons, but on an int: 1 and 2 choose the drawable, 0 hides the
        // icon, and other values change nothing.
        switch (sex) {
            case 1:
                persDetaHeadSexImg.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                break;
            case 2:
                persDetaHeadSexImg.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                break;
            case 0:
                persDetaHeadSexImg.setVisibility(View.GONE);
                break;
        }
        // A value of "1" shows the badge. Any other value, including null, removes it with GONE.
        persDetaHeadDoctorImg.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        persDetaHeadLawyerImg.setVisibility("1".equals(lawyerType) ? View.VISIBLE : View.GONE);
        persDetaHeadName.setText(nickName);
        ImageManager.getInstance().loadAvatarImage(mContext, gradeUrl, persDetaHeadGradeImage, R.drawable.post_lev_bg2);
        persDetaHeadZhText.setText("账号：" + detailsEntity.getAccountName());
        persDetaHeadAddressText.setText("地区：" + detailsEntity.getAreaName());
        // Joins tag names with "、" between entries only. For example, ["cat", "dog"] gives
        // "cat、dog", and an empty list leaves just the label prefix.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < detailsEntity.getTagNameList().size(); i++) {
            builder.append(detailsEntity.getTagNameList().get(i));
            if (i != detailsEntity.getTagNameList().size() - 1) {
                builder.append("、");
            }
        }
        persDetaHeadLikeText.setText("喜欢的物种：" + builder);
    }

    private void initViewPager(UserDetailsEntity detailsEntity) {
        // Each tab title is HTML. The pronoun is "她" when sex is 2 and "他" otherwise, and the
        // count appears in red parentheses. For example, sex 2 with 7 invitations gives "她的帖子(7)".
        // Html.fromHtml passes the non-standard size and size_two tags to MyHtmlTagHandler.
        String str1 = "<html><body>" +
                "<size>" + (detailsEntity.getSex() == 2 ? "她" : "他") + "的帖子</size>" +
                "<font color='#FF0101'>" +
                "<size_two>(" + detailsEntity.getInvitationCount() + ")</size_two>" +
                "</font>" +
                "</body></html>";
        tabs.add(Html.fromHtml(str1, null, new MyHtmlTagHandler(13, 10)));
        String str2 = "<html><body>" +
                "<size>" + (detailsEntity.getSex() == 2 ? "她" : "他") + "的问询留言</size>" +
                "<font color='#FF0101'>" +
                "<size_two>(" + detailsEntity.getLeaveOrderD() + ")</size_two>" +
                "</font>" +
                "</body></html>";
        tabs.add(Html.fromHtml(str2, null, new MyHtmlTagHandler(13, 10)));
        String str3 = "<html><body>" +
                "<size>" + (detailsEntity.getSex() == 2 ? "她" : "他") + "的法律留言</size>" +
                "<font color='#FF0101'>" +
                "<size_two>(" + detailsEntity.getLeaveOrderL() + ")</size_two>" +
                "</font>" +
                "</body></html>";
        tabs.add(Html.fromHtml(str3, null, new MyHtmlTagHandler(13, 10)));

        // The id is parsed to int, with 0 used when TextUtils.isEmpty reports it empty. A
        // non-numeric id throws NumberFormatException, which the caller's catch absorbs, so no
        // adapter is set.
        liframe.add(HerPostFragment.getInstance(5, Integer.parseInt(TextUtils.isEmpty(otherUserId) ? "0" : otherUserId)));
        liframe.add(MessageInquisitionNewFragment.getInstance(1, Integer.parseInt(TextUtils.isEmpty(otherUserId) ? "0" : otherUserId),5));
        liframe.add(MessageInquisitionNewFragment.getInstance(2, Integer.parseInt(TextUtils.isEmpty(otherUserId) ? "0" : otherUserId),5));

        mPagerAdapter = new MyTabAdapter(getSupportFragmentManager(), tabs, liframe);
        mViewPager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 2 on each side keeps all three fragments alive after
        // creation, whichever tab is selected.
        mViewPager.setOffscreenPageLimit(2);
        // TabLayout takes its tab labels from the adapter's page titles, which are the Spanned
        // entries in tabs.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_details;
    }

    /**
     * The single target for every click listener the binder installs, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.pers_deta_headImage:
                showHeadImage();
                break;
            case R.id.pers_deta_head_her_pets_but:
                UILuancher.startHerPetsActivity(mContext, otherUserId);
                break;
            case R.id.pers_deta_add_friend_but:
                // The friend action runs only in the dialog's onComplete callback, and onFail does
                // nothing.
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        // For an existing friend, a FriendEntity is built from the cached profile
                        // fields and the chat opens. Otherwise the add-friend screen receives the
                        // same cached fields individually.
                        if ("1".equals(isFriend)) {
                            if (friendEntity == null) {
                                friendEntity = new FriendEntity();
                            }
                            friendEntity.setHeadImage(headImage);
                            friendEntity.setFriendId(otherUserId);
                            friendEntity.setNickName(nickName);
                            UILuancher.startChatActivity(mContext, 0, new UserEntity(friendEntity), 102);
                        } else {

                            UILuancher.startNewAddFriendsActivity(mContext, 1, otherUserId, headImage, sex, vip, gradeUrl, type, lawyerType, nickName, signature);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
        }
    }

    /**
     * These two are created on the first showHeadImage call and reused after that.
     */
    private SparseArray<ImageView> mVisiblePictureList;
    public ImageWatcher v_image_watcher;
    private List<Uri> list;

    private void showHeadImage() {
        // Returns without action until the details reply has set a non-empty head image.
        if (StringUtils.isEmpty(headImage)) {
            return;
        }
        if (list == null)
            list = new ArrayList<>();
        // Cleared on every call, so the watcher always gets exactly one Uri.
        list.clear();
        // A relative path is prefixed with the debug or release image base, chosen by
        // MyApp.isLocal(). For example, "a/b.jpg" becomes that base followed by "a/b.jpg". The
        // field itself is overwritten, so later taps, chat and add-friend all receive the full
        // URL.
        if (!headImage.startsWith("http:") && !headImage.startsWith("https:"))
            headImage = (MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + headImage;
        list.add(Uri.parse(headImage));
        // Position 0 maps to the on-screen head view, pairing it with the single Uri in list.
        if (mVisiblePictureList == null) {
            mVisiblePictureList = new SparseArray<>();
            mVisiblePictureList.put(0, persDetaHeadImage);
        }
        LogUtils.e("headImage==" + headImage);
        v_image_watcher.show(persDetaHeadImage, mVisiblePictureList, list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the image watcher first. If the watcher does not consume it, the
        // activity finishes. Returning true either way means super never handles the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!v_image_watcher.handleBackPressed()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
