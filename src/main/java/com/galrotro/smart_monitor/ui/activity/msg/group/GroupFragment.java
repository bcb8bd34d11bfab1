/*
 * Lists the chat groups of one type, taken from the fragment arguments with "1" as the default,
 * from the local database, and refreshes them from the server. A refresh posts "listGroupInfo",
 * replaces the whole local group table with the returned rows, and re-reads only the rows of this
 * fragment's type. The list shows a divider as row 0, so every list position is one higher than
 * its data index in the adapter, click handler and view binding. A NotifyGroupEvent re-reads the
 * local table, and tapping a group opens its chat.
 */
package com.galrotro.smart_monitor.ui.activity.msg.group;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.database.greenDao.db.GroupEntityDao;
import com.galrotro.smart_monitor.event.NotifyGroupEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.avatar.PuzzleView;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.galrotro.smart_monitor.util.chat.LoadGroupAvatar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends BaseFragment {

    private LinearLayout mLayoutEmpty;
    private ListView mLvGroupList;
    private LazyAdapter<GroupEntity> mAdapter;
    private SmartRefreshLayout springview;
    /**
     * Passed to queryTypeGroupList as the filter. The value "1" also selects the
     * not_create_any_group empty text; any other value selects not_add_any_group.
     */
    private String type = "1";
    private TextView mEmptyText;
    public static final String TYPE = "type";

    /**
     * Stores the type in the fragment arguments, which Android restores when it recreates the
     * fragment; getArgument reads it back.
     */
    public static GroupFragment initInstance(String type) {
        Bundle bundle = new Bundle();
        GroupFragment fragment = new GroupFragment();
        bundle.putString(GroupFragment.TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs mAdapter and the views to exist. A null or empty query result shows the empty layout,
     * clears the adapter and sets the type-specific message.
     */
    private void loadLocalData() {
        List<GroupEntity> queryGroupList = GroupManager.getInstance().queryTypeGroupList(type);
        if (queryGroupList != null && queryGroupList.size() > 0) {
            mLayoutEmpty.setVisibility(View.GONE);
            mAdapter.updateList(queryGroupList);

        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mAdapter.clear();
            mEmptyText.setText(type.equals("1") ? mContext.getResources().getString(R.string.not_create_any_group) : mContext.getResources().getString(R.string.not_add_any_group));
        }
    }

    private void initAdapter() {
        // A single default-avatar bitmap, shared by every row whose group has no head image.
        final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.morentouxiang);
        bitmaps.add(drawable.getBitmap());
        mAdapter = new LazyAdapter<GroupEntity>(mContext) {

            // 加1是因为第一条显示分割线
            @Override
            public int getCount() {
                // With 3 groups the count is 4: row 0 is the divider and rows 1 to 3 show groups 0
                // to 2.
                return getmList().size() + 1;
            }

            public View createView(int position) {
                View convertView = null;
                int viewType = getItemViewType(position);
                if (viewType == 0) {
                    convertView = mContext.getLayoutInflater().inflate(
                            R.layout.item_group_line, null);
                } else {
                    convertView = mContext.getLayoutInflater().inflate(
                            R.layout.layout_group_list_item, null);
                }
                return convertView;
            }

            @Override
            public View layoutView(ArrayList<?> item, int position,
                                   View convertView, ArrayList<GroupEntity> mList) {
                // The two view types let ListView recycle divider and group rows separately, so a
                // reused convertView always has the layout its position needs.
                if (convertView == null) {
                    convertView = createView(position);
                }
                if (position == 0) {
                    return convertView;
                }
                PuzzleView iv_group_head = ViewHolderUtils.get(
                        convertView, R.id.iv_group_head);
                TextView tv_group_name = ViewHolderUtils.get(
                        convertView, R.id.tv_group_name);
                // Shifts by one to skip the divider row.
                GroupEntity groupEntity = mList.get(position - 1);
                tv_group_name.setText(groupEntity.getGroupName());
                // 没有群头像时显示默认头像，否则加载拼接头像
                if (TextUtils.isEmpty(groupEntity.getHeadImage())) {
                    iv_group_head.setImageBitmaps(bitmaps);
                } else {
                    // The head-image string is split on commas, so "a,b,c" gives three entries.
                    // They go with the PuzzleView to a new LoadGroupAvatar task, started each time
                    // the row is bound.
                    LoadGroupAvatar loadGroupAvatar = new LoadGroupAvatar(
                            mContext, groupEntity.getHeadImage().split(","),
                            iv_group_head, new LoadGroupAvatar.ImageListenerDone() {
                        @Override
                        public void onDone(ArrayList<Bitmap> successBitmap) {
                        }
                    });
                    loadGroupAvatar.execute();
                }
                return convertView;
            }

            @Override
            public int getItemViewType(int position) {
                // Row 0 is type 0 (divider) and every other row is type 1; getViewTypeCount must
                // stay 2 to match.
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
        };
        mLvGroupList.setAdapter(mAdapter);
    }

    private void queryGroupList() {
        // Posts the "listGroupInfo" request with an empty parameter. Both callbacks switch to the
        // UI thread before touching the views or the adapter.
        CallHttpManager.getInstance(mContext).postData(mContext,
                "listGroupInfo",
                JsonUtils.parseGroupList(
                        "listGroupInfo", ""),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Stops the refresh indicators before parsing, so they stop
                                    // even when reading "rows" throws JSONException.
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                    String string = result.getString("rows");
                                    Type type = new TypeToken<List<GroupEntity>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    // Gson parses the "rows" string as a JSON array of
                                    // GroupEntity.
                                    List<GroupEntity> listroles = gson.fromJson(string, type);
                                    GroupEntityDao deviceDao = DaoManager.getInstance()
                                                                         .getDaoSession()
                                                                         .getGroupEntityDao();
                                    if (listroles != null && listroles.size() > 0) {
                                        mLayoutEmpty.setVisibility(View.GONE);
                                        // Clears the whole table, including groups of other types,
                                        // and inserts the new rows in one transaction.
                                        // loadLocalData then filters by type, so this fragment
                                        // shows only its own groups, or its empty state if none
                                        // came back.
                                        deviceDao.deleteAll();
                                        deviceDao.insertOrReplaceInTx(listroles);
                                        loadLocalData();
                                    } else {
                                        // An empty or null response also clears the table, but the
                                        // empty-text message is left unchanged.
                                        deviceDao.deleteAll();
                                        mAdapter.clear();
                                        mLayoutEmpty.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(String strError) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure only the indicators stop; the list keeps its current
                                // local data.
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        });
                    }
                });
    }

    /**
     * Re-reads the local table for this type on the UI thread. Unlike loadLocalData, it does not
     * update the empty-text message.
     */
    public void onEvent(NotifyGroupEvent event) {
        if (event != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<GroupEntity> group = GroupManager.getInstance().queryTypeGroupList(type);
                    if (group != null && group.size() > 0) {
                        mLayoutEmpty.setVisibility(View.GONE);
                        mAdapter.updateList(group);
                    } else {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                        mAdapter.clear();
                    }
                }
            });

        }
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        setEvent();
        getArgument();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_group);
        springview = mContentView.findViewById(R.id.refresh_view);
        mLvGroupList = mContentView.findViewById(R.id.mLvGroupList);
        mLayoutEmpty = mContentView.findViewById(R.id.layout_group_empty);
        mEmptyText = mContentView.findViewById(R.id.empty_text);
        mLvGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The divider row has no group. Other rows map to adapter item position - 1, so
                // list row 1 opens group 0.
                if (position == 0) {
                    return;
                }
                GroupEntity item = mAdapter.getItem(position - 1);
                if (item!= null) {
                    UILuancher.startChatActivity(mContext, 1, item);
                }

            }
        });
        initAdapter();//初始化adapter
        loadLocalData();//mAdapter需先初始化

        springview.setEnableLoadMore(false);//禁止上拉加载，这里无加载更多
        // Each pull-to-refresh, including the automatic one started below, calls queryGroupList.
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryGroupList();
            }
        });
        springview.autoRefresh();//自动刷新加载数据
    }

    private void getArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If there are no arguments, type keeps its default "1".
            type = arguments.getString(GroupFragment.TYPE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
    }

}
