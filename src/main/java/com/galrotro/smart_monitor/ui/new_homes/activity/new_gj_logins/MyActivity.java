/*
 * Builds the personal-centre screen: a header with avatar and nickname, a badge counting official
 * notices, a red dot, and rows that open other screens. initView first fills the header from the
 * account data already held by AccountManager. Each onStart then posts two requests through
 * CallHttpManager: "userinfo" and "new_informs". Their JSON replies are parsed with Gson on the UI
 * thread. The user reply is also written to the local database through DaoManager before it is
 * shown. The red dot is set from three places: the cached profile, the fresh profile and onEvent,
 * and whichever runs last decides whether it shows.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.MessageNumEntity;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.event.NewMessageEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.OfficialNoticeMessageActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.MySceneActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, so one onClick serves all six clickable views
 * registered in initView.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout btn_back;
    private LinearLayout llyt_official_notice;//官方消息
    /**
     * Badge for unread official notices; queryMessageNum hides it when the count is zero and caps
     * its text at "99+".
     */
    TextView tv_official_notice_num;
    private CircleImageView iv_user_img;
    private TextView tv_user_name;
    private LinearLayout llyt_scene_editor;//编辑场景
    private LinearLayout llyt_alarm_info;//报警信息
    private LinearLayout llyt_system_setting;//系统设置

    private TextView tv_space;
    /**
     * Shared indicator: showUserInfo drives it from the isPolice flag and onEvent drives it from
     * the pushed message flag.
     */
    private ImageView iv_redDot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gj;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.my_central);
        llyt_official_notice = findViewById(R.id.llyt_official_notice);
        tv_official_notice_num = findViewById(R.id.tv_official_notice_num);

        tv_space = findViewById(R.id.tv_space);
        PublicMethod.setTextHeight(mContext, tv_space);

        iv_user_img = findViewById(R.id.iv_user_img);

        tv_user_name = findViewById(R.id.tv_user_name);

        llyt_scene_editor = findViewById(R.id.llyt_scene_editor);
        llyt_alarm_info = findViewById(R.id.llyt_alarm_info);
        llyt_system_setting = findViewById(R.id.llyt_system_setting);
        iv_redDot = findViewById(R.id.iv_redDot);

        btn_back = findViewById(R.id.btn_back);
        // Shows the locally held profile before any request returns so the header is not blank; it
        // must come after the findViewById calls above because showUserInfo writes to those views.
        showUserInfo(AccountManager.getInstance().getInfo());

        iv_user_img.setOnClickListener(this);
        llyt_scene_editor.setOnClickListener(this);
        llyt_alarm_info.setOnClickListener(this);
        llyt_system_setting.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        llyt_official_notice.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart rather than once, so profile and notice count are fetched again
        // when the user comes back from a screen opened in onClick.
        queryUserInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), AccountManager.getInstance().getSceneId());
        queryMessageNum();
    }

    /**
     * Null events are ignored; otherwise the red dot follows the event's flag and overwrites
     * whatever showUserInfo set.
     */
    public void onEvent(NewMessageEvent event) {
        if (event != null) {
            Log.e("请求", "接收到了推送");
            iv_redDot.setVisibility(event.isHaveNewMsg() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 查询用户信息
     * @param userId
     * @param token
     * @param defaulrScene
     */
    private void queryUserInfo(final String userId, final String token, final String defaulrScene) {
        // The body nests the credentials under a key equal to the endpoint name, e.g.
        // {"userinfo":{"userId":"u1","accessToken":"t1"}}.
        try {
            final JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("accessToken", token);
            JSONObject js = new JSONObject();
            js.put("userinfo", json);
            String str = js.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The reply is handled on the UI thread because the block below updates views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same reply is parsed twice: UserInfo supplies only the tag
                                // lists, while PersonInfo is the record that is stored and
                                // displayed.
                                UserInfo user = new Gson().fromJson(result.toString(), UserInfo.class);
                                PersonInfo info = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if (info != null) {
                                    // The token and scene id captured when the request was made
                                    // are copied onto the record, so the saved row carries the
                                    // values used for this request.
                                    info.setAccessToken(token);
                                    info.setSceneId(defaulrScene);
                                    if (user != null) {
                                        // Tag names and tag ids are flattened to single strings
                                        // with PublicMethod.arrayListToString before storage.
                                        info.setTagName(PublicMethod.arrayListToString(user.getTagNameList()));
                                        info.setTagId(PublicMethod.arrayListToString(user.getTagIdList()));
                                    }
                                    // Replaces any stored row with the same key, so the local copy
                                    // always matches the latest successful reply.
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(info);
                                }
                                // Runs even when info is null; showUserInfo then does nothing and
                                // the cached header stays.
                                showUserInfo(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // A failed profile request is dropped silently; the screen keeps showing the data
                // set in initView.
                @Override
                public void onFailure(String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示用户信息
     * @param item
     */
    private void showUserInfo(PersonInfo item) {
        // A null profile leaves every view unchanged.
        if (item != null) {
            try {
                String user_head_image = item.getHeadImage();
                // No head image means the default drawable without a border; otherwise a 5-unit
                // white border is drawn and the image is loaded with a fallback drawable.
                if (TextUtils.isEmpty(user_head_image)) {
                    iv_user_img.setWithBorder(false);
                    iv_user_img.setImageResource(R.drawable.my_not_logged_in);
                } else {
                    iv_user_img.setWithBorder(true);
                    iv_user_img.setBorderColor(Color.parseColor("#ffffff"));
                    iv_user_img.setBorderWidth(5);
                    ImageManager.getInstance().loadAvatarImage(mContext, user_head_image, iv_user_img, R.drawable.my_not_logged_in_anzhuo);
                }
                String user_nickname = item.getNickName();
                // An empty nickname keeps the name already shown instead of clearing it.
                if (!TextUtils.isEmpty(user_nickname)) {
                    tv_user_name.setText(user_nickname);
                }
                String user_type = item.getType();
                // The user type is stored in preferences under "user_type" every time a profile is
                // shown, including the cached one from initView.
                SPUtils.put(mContext, "user_type", user_type);
                int isPolice = item.getIsPolice();
                // Only the value 1 shows the red dot; any other value hides it.
                if (isPolice == 1) {
                    iv_redDot.setVisibility(View.VISIBLE);
                } else {
                    iv_redDot.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_user_img:
                UILuancher.startMyInfoActivity(mContext);
                break;
            case R.id.llyt_scene_editor:
                ActivityUtils.startActivity(MySceneActivity.class);
                break;
            case R.id.llyt_alarm_info:
                UILuancher.startAlertInfoActivity(mContext);
                break;
            case R.id.llyt_system_setting:
                UILuancher.startSetingActivity(mContext);
                break;
            case R.id.llyt_official_notice://官方消息
                OfficialNoticeMessageActivity.startOfficialNoticeMessageActivity(mContext);
                break;
        }
    }

    /**
     * 获取用户消息条数（官方消息）
     */
    private void queryMessageNum(){
        try {
            // The dialog is dismissed in both the success and the failure callback.
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject js = new JSONObject();
            // Same nesting as the profile request: {"new_informs":{"userId":…,"accessToken":…}}.
            js.put("new_informs", json);
            String str = js.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "new_informs", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                MessageNumEntity item = new Gson().fromJson(response.toString(), MessageNumEntity.class);
                                if(item!= null){
                                    int notice = item.getNotice();
                                    // Worked cases: notice 0 hides the badge, 42 shows "42", 150
                                    // shows "99+".
                                    if(notice>0){
                                        tv_official_notice_num.setVisibility(View.VISIBLE);
                                        if(notice>99){
                                            tv_official_notice_num.setText("99+");
                                        }else{
                                            tv_official_notice_num.setText(String.valueOf(notice));
                                        }
                                    }else{
                                        tv_official_notice_num.setVisibility(View.GONE);
                                    }
                                }else{
                                    dismissProgressDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    // On failure only the dialog is closed; the badge keeps its previous state.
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

    /**
     * Adds nothing beyond the base class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
