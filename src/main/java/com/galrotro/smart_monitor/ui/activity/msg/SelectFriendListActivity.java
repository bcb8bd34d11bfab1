/*
 * Shows the user's friends sorted under index letters with a side bar, lets the user tick several
 * of them, and on the title's confirm action either creates a group chat or hands the selection
 * back through EventBus, depending on the friend_flag extra. Rows come first from the local
 * FriendEntity table, loaded inside init, and are replaced by a server query on pull-to-refresh,
 * which also rewrites that table. getData prepares each row's index letter and its existing and
 * selected flags, and mSelectData is the selection shared by the list, the header grid and
 * rightOnClick. Group creation posts to the server and passes the reply to handler, which stores
 * the group and opens its chat.
 */
package com.galrotro.smart_monitor.ui.activity.msg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.entity.UploadGroupEntity;
import com.galrotro.smart_monitor.event.AddGroupEvent;
import com.galrotro.smart_monitor.event.SelectFriendEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.adapter.SelectFriendListAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.galrotro.smart_monitor.util.friend.FriendsPinyinComparator;
import com.galrotro.smart_monitor.util.friend.PinyinUtils;
import com.galrotro.smart_monitor.util.friend.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择好友列表
 */
public class SelectFriendListActivity extends BaseActivity {
    public static final String FRIEND_FLAG = "friend_flag";
    /**
     * 群组
     */
    public static final int TYPE_GROUP = 1;
    /**
     * 标签
     */
    public static final int TYPE_LABEL = 2;
    /**
     * 群组加人
     */
    public static final int TYPE_GROUP_ADD = 3;
    /**
     * 添加(创建)标签
     */
    public static final int TYPE_NEW_LABEL = 4;
    private SideBar mSbFriend;
    private SmartRefreshLayout springview;
    private ListView mLvFriend;
    private SelectFriendListAdapter mAdapter;
    /**
     * Screen width in pixels, set in initView before any grid cell is laid out; it sizes the
     * header avatars.
     */
    private int mWidth;
    private TextView mDlFriend;
    private CustomGridView mCgvSelect;
    private LazyAdapter<FriendEntity> mGridAdapter;
    /**
     * Friends ticked by the user, in tap order; it backs the header grid and is the payload of
     * every confirm action.
     */
    private ArrayList<FriendEntity> mSelectData = new ArrayList<>();
    private LinearLayout mPrompt;
    /**
     * One of the TYPE_ constants from the friend_flag extra; 0 matches none of them, so confirming
     * then does nothing beyond the empty-selection check.
     */
    private int mFlag = 0;
    //已选择的用户id
    private String[] user_ids;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_friend;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFlag = intent.getIntExtra(FRIEND_FLAG, 0);
            user_ids = intent.getStringArrayExtra("user_ids");
        }
    }

    @Override
    public void initView() {
        //屏幕宽度
        mWidth = ScreenUtils.getScreenWidth(mContext);
        setTitleAndRightText(getString(R.string.select_friend), getString(R.string.select_ok), true);
        // init must run before initAdapter and setAdapter because it creates mCgvSelect inside the
        // list header; initAdapter then creates the grid adapter that the row clicks update.
        init();
        initAdapter();
        mCgvSelect.setAdapter(mGridAdapter);
    }

    @Override
    public void rightOnClick(View view) {
        // An empty selection is rejected whatever the type.
        if (mSelectData.size() <= 0) {
            ToastUtil.showLong(mContext, "请选择好友");
            return;
        }
        switch (mFlag) {
            case TYPE_GROUP:
                // getIds appends the current user to the member list, so at least 2 selected
                // friends make 3 members, matching the toast.
                if (mSelectData.size() < 2) {
                    ToastUtil.showLong(mContext, "群聊人数最少为3人");
                    return;
                }
                createGroup(parseEntity());
                break;
            case TYPE_LABEL:
            case TYPE_NEW_LABEL:
                // Label and group-add flows hand the selection to any EventBus subscriber for that
                // event and close; no server call is made here.
                EventBus.getDefault().post(new SelectFriendEvent(mSelectData));
                finish();
                break;
            case TYPE_GROUP_ADD:
                EventBus.getDefault().post(new AddGroupEvent(mSelectData));
                finish();
                break;
        }

    }

    @Override
    public void leftBackClick(View view) {
        super.leftBackClick(view);
    }

    @Override
    public boolean keyDown() {
        return super.keyDown();
    }

    /**
     * Collects the selected friend ids in selection order and appends the current user's id last;
     * e.g. two selections give a list of three ids.
     */
    private ArrayList<String> getIds() {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < mSelectData.size(); i++) {
            strings.add(mSelectData.get(i).getFriendId());
        }
        strings.add(AccountManager.getInstance().getUserId());
        return strings;
    }

    /**
     * Created with the activity on the main thread, so the dialog, database insert and navigation
     * run there; createGroup sends msg.what = mFlag, which is TYPE_GROUP whenever rightOnClick
     * calls createGroup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_GROUP://1
                    dismissProgressDialog();
                    String str = msg.obj.toString();
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    // The whole reply JSON is parsed as a GroupEntity; an empty string or a null
                    // result ends here without closing the activity, though the progress dialog is
                    // already dismissed.
                    GroupEntity entity = new Gson().fromJson(str, GroupEntity.class);
                    if (entity == null) {
                        return;
                    }
                    //存入数据库
                    DaoManager.getInstance().getDaoSession().getGroupEntityDao().insertOrReplace(entity);
                    // Stored locally with insertOrReplace, so a repeated key overwrites the old
                    // row, before the chat opens with type 1 and this activity closes.
                    UILuancher.startChatActivity(mContext, 1, entity);
                    finish();
                    break;
            }
        }
    };

    private void initAdapter() {
        mGridAdapter = new LazyAdapter<FriendEntity>(this) {
            @Override
            public View layoutView(ArrayList<?> list, int position, View view, ArrayList<FriendEntity> friendEntities) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.layout_select_friend_grid_item, null);
                }
                FriendEntity entity = friendEntities.get(position);
                RoundAngleImageView image = ViewHolderUtils.get(view, R.id.iv_select_grid_item);
                // Seven avatars fit per row after 50 dp of spacing: on a 1080 px wide screen where
                // 50 dp is 150 px, each cell is (1080 - 150) / 7 = 132 px square.
                int size = (mWidth - DensityUtils.dp2px(mContext, 50)) / 7;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                params.width = size;
                params.height = size;
                ImageManager.getInstance().loadAvatarImage(mContext, entity.getHeadImage(), image);
                return view;
            }
        };
    }

    /**
     * Mutates the given entities and returns them in a new list, setting on each the index letter,
     * whether its id is in user_ids (such rows cannot be toggled) and whether its id is in
     * mSelectData, so ticks survive a refresh that brings new objects.
     */
    private List<FriendEntity> getData(List<FriendEntity> list) {
        List<FriendEntity> friends = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FriendEntity entity = list.get(i);
            String pinyin = null;
            // The remark name wins over the nickname; if both are empty the pinyin stays null and
            // the row files under "#".
            if (!TextUtils.isEmpty(entity.getBakName()) || !TextUtils.isEmpty(entity.getNickName())) {
                String str = TextUtils.isEmpty(entity.getBakName()) ? entity.getNickName() : entity.getBakName();
                pinyin = PinyinUtils.converterToFirstSpell(str);
            }
            String sortStr = "#";
            if (!TextUtils.isEmpty(pinyin)) {
                sortStr = pinyin.substring(0, 1).toUpperCase();
            }
            entity.setBakNameEn(pinyin);
            // Only a single A–Z letter becomes a section: e.g. a result starting with "w" gives
            // "W", one starting with a digit gives "#".
            if (sortStr.matches("[A-Z]")) {
                entity.setBckNameEnF(sortStr);
            } else {
                entity.setBckNameEnF("#");
            }
            //标记群成员的
            if (user_ids != null) {
                // Each mismatch sets false and a match sets true then breaks, so the final flag is
                // true exactly when some id matches; an empty array leaves the flag as it was.
                for (int j = 0; j < user_ids.length; j++) {
                    if (user_ids[j].equals(entity.getFriendId())) {
                        entity.setExit(true);
                        break;
                    }
                    entity.setExit(false);
                }
            }
            // Same pattern for selection; while mSelectData is empty each entity keeps its
            // previous select flag.
            if (mSelectData != null && mSelectData.size() > 0) {
                for (int j = 0; j < mSelectData.size(); j++) {
                    if (mSelectData.get(j).getFriendId().equals(entity.getFriendId())) {
                        entity.setSelect(true);
                        break;
                    }
                    entity.setSelect(false);
                }
            }
            friends.add(entity);
        }
        return friends;
    }

    /**
     * Builds the list with the header grid at position 0, so every list position is one past its
     * adapter index, then wires the side bar, the pull-to-refresh and the row clicks.
     */
    private void init() {
        mSbFriend = findViewById(R.id.sb_select_friend);
        springview = findViewById(R.id.lv_select_friend);
        mLvFriend = findViewById(R.id.mLvFriend);

        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryFriend();
            }
        });
        mPrompt = findViewById(R.id.llyt_prompt);

        View headView = getLayoutInflater().inflate(R.layout.layout_select_friend_head, null);
        mCgvSelect = headView.findViewById(R.id.grid_select_friend);
        mCgvSelect.setVisibility(View.GONE);
        mLvFriend.addHeaderView(headView);
        mDlFriend = findViewById(R.id.tv_select_friend_dialog);
        mSbFriend.setTextView(mDlFriend);
        mSbFriend.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row for the touched letter, shifted by the header count; -1
                // means no friend under that letter and the list stays put.
                int position = mAdapter.getPositionForSelection(s.charAt(0));
                if (position != -1) {
                    mLvFriend.setSelection(position + mLvFriend.getHeaderViewsCount());
                }
            }
        });
        mAdapter = new SelectFriendListAdapter(mContext);
        mLvFriend.setAdapter(mAdapter);
        mLvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    //排除点击头部的情况
                    return;
                }
                // Rows already in the group (isExit) cannot be toggled; a toggle adds to or
                // removes from mSelectData, shows the header grid only while something is
                // selected, and refreshes both adapters.
                FriendEntity entity = mAdapter.getItem(position - 1);
                if (entity != null) {
                    if (entity.isExit()) {
                        //排除已存在
                        return;
                    }
                    entity.setSelect(!entity.isSelect());
                    if (entity.isSelect()) {
                        mSelectData.add(entity);
                    } else {
                        mSelectData.remove(entity);
                    }
                    mCgvSelect.setVisibility(mSelectData.size() > 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                    mGridAdapter.updateList(mSelectData);
                }
            }
        });
        // The local cache is shown at once; the server is queried only when the user pulls to
        // refresh.
        getLocalData();
    }

    /**
     * An empty table shows the prompt text and hides the side bar instead of filling the list.
     */
    private void getLocalData() {
        List<FriendEntity> entities = DaoManager.getInstance().getDaoSession().getFriendEntityDao().loadAll();
        entities = getData(entities);
        if (entities != null && entities.size() > 0) {
            Collections.sort(entities, new FriendsPinyinComparator());
            mAdapter.updateList(entities);
        } else {
            hidePrompt(false);
        }
    }

    /**
     * Builds the group-creation body from the current account's token and user id plus the member
     * ids from getIds.
     */
    private UploadGroupEntity parseEntity() {
        UploadGroupEntity entity = new UploadGroupEntity();
        entity.setAccessToken(AccountManager.getInstance().getToken());
        entity.setUserId(AccountManager.getInstance().getUserId());
        entity.setUserIdList(getIds());
        return entity;
    }

    /**
     * Success hands the raw reply text to handler, which processes it on the main thread; failure
     * dismisses the dialog and shows a toast on the UI thread.
     */
    private void createGroup(UploadGroupEntity entity) {
        showProgressDialog();
        CallHttpManager.getInstance(mContext)
                .postData(mContext, "saveGroupInfo", JsonUtils.parseCreateGroup("saveGroupInfo", entity), new RequestListener() {
                    @Override
                    public void onComplete(JSONObject result) {
                        handler.obtainMessage(mFlag, result.toString()).sendToTarget();
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, "创建失败");
                            }
                        });
                    }
                });
    }

    /**
     * Pull-to-refresh query; the refresh and load-more states are ended on both success and
     * failure.
     */
    private void queryFriend() {
        FriendManager.getInstance().queryFriend(mContext, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            springview.finishRefresh();
                            springview.finishLoadMore();
                            String userStr = result.getString("rows");
                            Type type = new TypeToken<List<FriendEntity>>() {
                            }.getType();
                            List<FriendEntity> users = new Gson().fromJson(userStr, type);
                            // A non-empty reply becomes the new cache: the table is cleared and
                            // then refilled in a transaction with the sorted list, so rows gone
                            // from the server disappear locally; an empty reply shows the prompt
                            // and leaves the table and list as they were.
                            if (users != null && users.size() > 0) {
                                hidePrompt(true);
                                users = getData(users);
                                Collections.sort(users, new FriendsPinyinComparator());
                                //加入缓存表
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().deleteAll();
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().insertOrReplaceInTx(users);
                                mAdapter.updateList(users);
                            } else {
                                hidePrompt(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * 隐藏提示文字，显示列表和右侧侧滑
     *
     * @param isShow true 显示列表和侧滑，false 显示提示文字
     */
    private void hidePrompt(boolean isShow) {
        mPrompt.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mSbFriend.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
