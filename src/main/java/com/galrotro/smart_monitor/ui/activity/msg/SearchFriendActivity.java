/*
 * Lets the user type a query, posts it to the server's listUserInfo action and lists the users
 * that come back; tapping one opens their detail page if they are already a friend, or the
 * add-friend page otherwise. initData reads the search_flag extra before initView uses it to pick
 * the input hint, so that order matters. initView wires the back and search buttons to onClick,
 * builds the list adapter and attaches the item click handler. searchFriends parses the JSON reply
 * on the UI thread and replaces the adapter's list, which the item click handler later reads by
 * position.
 */
package com.galrotro.smart_monitor.ui.activity.msg;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地\添加好友
 *
 */
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mEditSearch;
    private TextView mBtnSearch;
    private ListView mLvSearch;
    private LazyAdapter<UserInfo> mAdapter;
    /**
     * 本地好友标识
     */
    public static final int LOCAL_FRIEND = 0;
    /**
     * 线上好友标识
     */
    public static final int LINE_FRIEND = 1;
    /**
     * LOCAL_FRIEND or LINE_FRIEND, read from the launching intent; only the search hint depends on
     * it here, and it stays LOCAL_FRIEND (0) when the intent or the extra is absent.
     */
    private int mFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFlag = intent.getIntExtra("search_flag", LOCAL_FRIEND);
        }
    }

    @Override
    public void initView() {
        mEditSearch = findViewById(R.id.et_search_content);
        mEditSearch.setHint(getString(mFlag == LOCAL_FRIEND ? R.string.search : R.string.phone_number));
        findViewById(R.id.btn_search_back).setOnClickListener(this);
        mBtnSearch = findViewById(R.id.btn_cancel);
        mLvSearch = findViewById(R.id.lv_search_friend);
        mBtnSearch.setOnClickListener(this);

        initAdapter();

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, letting the ClearEditText update its drawable for the new
                // text.
                mEditSearch.setEditTextDrawable();
            }
        });

        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list has no header view, so the click position indexes the adapter directly;
                // a null item ends the click with no navigation.
                UserInfo item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Existing friends open the detail screen, wrapped as a FriendEntity; anyone else
                // goes to the add-friend screen with their profile fields.
                boolean friends = FriendManager.getInstance().isFriends(item.getUserId());
                if (friends) {
                    UILuancher.startDetailInfoActivity(mContext, new FriendEntity(item));
                    return;
                }
                // The sex field must be empty or numeric here: empty becomes 0, and anything else
                // goes through Integer.parseInt, e.g. "2" gives 2.
                UILuancher.startNewAddFriendsActivity(mContext, 1, item.getUserId(), item.getHeadImage(), StringUtils.isEmpty(item.getSex()) ? 0 : Integer.parseInt(item.getSex()), item.getVipLevel(),
                        item.getGradeUrl(), item.getType(), item.getLawyerType(), item.getNickName(), item.getSignature());
            }
        });

    }

    /**
     * Builds the row binder; a row is inflated only when view is null and is otherwise reused, so
     * every visibility below is set again for each user.
     */
    private void initAdapter() {
        mAdapter = new LazyAdapter<UserInfo>(this) {
            @Override
            public View layoutView(ArrayList<?> list, int position, View view, ArrayList<UserInfo> users) {
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_add_friend_msg_item, null);
                }
                UserInfo user = getItem(position);
                if (user == null) {
                    return view;
                }
                ImageView ivLevel = ViewHolderUtils.get(view, R.id.new_addfriends_lev_bg);
                ImageView ivSex = ViewHolderUtils.get(view, R.id.pers_deta_head_sex_img);
                ImageView ivDoctor = ViewHolderUtils.get(view, R.id.pers_deta_head_doctor_img);
                ImageView ivLawyer = ViewHolderUtils.get(view, R.id.pers_deta_head_lawyer_img);
                TextView tvCount = ViewHolderUtils.get(view, R.id.count);
                View viewLine = ViewHolderUtils.get(view, R.id.view);
                // Reset to visible first because a reused row may still be hidden from an earlier
                // user with sex "0"; values other than "0", "1" and "2" keep whatever drawable the
                // row already had.
                ivSex.setVisibility(View.VISIBLE);
                switch (user.getSex()) {
                    case "0":
                        ivSex.setVisibility(View.GONE);
                        break;
                    case "1":
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set1));
                        break;
                    case "2":
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sex2));
                        break;
                }
                // Doctor and lawyer badges show only when the field is exactly "1"; the count and
                // divider views are hidden for every row in this list.
                ivDoctor.setVisibility("1".equals(user.getType()) ? View.VISIBLE : View.GONE);
                ivLawyer.setVisibility("1".equals(user.getLawyerType()) ? View.VISIBLE : View.GONE);
                ImageManager.getInstance().loadAvatarImage(mContext, user.getGradeUrl(), ivLevel, R.drawable.post_lev_bg2);
                tvCount.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);

                TextView tvName = ViewHolderUtils.get(view, R.id.tv_name);
                ImageView ivAvatar = ViewHolderUtils.get(view, R.id.iv_avatar);
                tvName.setText(user.getNickName());
                ImageManager.getInstance().loadImage(mContext, user.getHeadImage(), ivAvatar);
                return view;
            }
        };
        mLvSearch.setAdapter(mAdapter);
    }

    /**
     * Sends the entered text as the phone argument of the listUserInfo request; the reply callback
     * switches to the UI thread before it touches the adapter or shows toasts.
     */
    private void searchFriends(String phone) {
        CallHttpManager.getInstance(this)
                .postData(mContext, "listUserInfo", JsonUtils.parseSearchFriend("listUserInfo", phone), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A missing "rows" key throws JSONException, which is only
                                    // printed; an empty string or an empty parsed list shows the
                                    // no-such-user toast and leaves the earlier results on screen.
                                    String userStr = result.getString("rows");
                                    if (TextUtils.isEmpty(userStr)) {
                                        ToastUtil.showLong(mContext, getString(R.string.no_existent_friend));
                                        return;
                                    }
                                    Type type = new TypeToken<List<UserInfo>>() {
                                    }.getType();
                                    List<UserInfo> users = new Gson().fromJson(userStr, type);

                                    if (users == null || users.size() <= 0) {
                                        ToastUtil.showLong(mContext, getString(R.string.no_existent_friend));
                                        return;
                                    }
                                    // On success the adapter's whole list is replaced by the
                                    // parsed users.
                                    mAdapter.updateList(users);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The view with id btn_cancel acts as the search button: empty input does nothing,
                // otherwise the text is sent to searchFriends.
                String content = mEditSearch.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                searchFriends(content);
                break;
            case R.id.btn_search_back:
                finish();
                break;
        }
    }
}
