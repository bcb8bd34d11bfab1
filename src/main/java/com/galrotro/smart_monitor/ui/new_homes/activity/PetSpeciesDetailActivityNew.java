/*
 * Shows one pet category: its image, name, description and post counts, a short list of pinned
 * posts, and three tabbed post lists. The category arrives as a serialized PetLabelInfoChildren in
 * the intent extras. getIntentData copies that object into the header views and, when it has a tag
 * id, asks the server for pinned posts. The reply is trimmed to at most three entries in
 * creamList2, which the list adapter displays. Pull-to-refresh only broadcasts an EventBus event
 * for the tab fragments to handle. A static reference to the refresh layout stays available to
 * other code until onDestroy clears it.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.AllPostsFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.DistillatedPostsFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.prt.LatestPostsFragment;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 宠物类别详情（新）
 */

public class PetSpeciesDetailActivityNew extends BaseActivity {

    /**
     * Extras key under which the caller stores the serialized category object.
     */
    public static final String INTENT_FLAG = "PetLabelInfoChildren";

    /**
     * Package-private so the generated ViewBinder can assign these views.
     */
    TextView    toolbar_username;
    RoundedImageView     iv_pet_image;
    TextView    tv_petTypeName;
    TextView    tv_total_posts;
    TextView    tv_today_posts;
    TextView    tv_pet_explain;
    CustomListView mListView_cream;
    TextView    tv_more_reply;    // 更多回复（精华的更多回复）
    LinearLayout llyt_reply_all;    // 精华帖的查看全部
    LinearLayout ll;
    SlidingTabLayout stlMain;   // 滑动Title
    ViewPager  viewpager;

    CircleImageView post_btn;  // 发帖


    View      tv_space;

    SmartRefreshLayout refreshLayout_;

    Toolbar toolbar;

    /**
     * Displays creamList2, not creamList, so only the trimmed and sorted entries appear.
     */
    private LazyAdapter  creamAdapter;    // 精华帖

    private PetLabelInfoChildren children = null;
    /**
     * Stays "-1" when the intent carries no category. onViewClicked also maps an empty id to -1.
     */
    private String               tagId    = "-1"; // 类别Id
    /**
     * Never changes in this class, so each response takes the page-one branch and replaces
     * creamList.
     */
    private int currPagerNum = 1;

    /**
     * Copied from the category. A value of 1 blocks the post button after login.
     */
    private int  flag;
    /**
     * Static handle to refreshLayout_ for use outside this instance. It is set in initListent and
     * cleared in onDestroy.
     */
    public static SmartRefreshLayout refreshLayout;
    private ArrayList<PostInfo> creamList = new ArrayList<>(); // 精华数据集合
    private ArrayList<PostInfo> creamList2 = new ArrayList<>(); // 处理后的精华数据集合

    @Override
    public int getLayoutId() {
        return R.layout.activity_pet_species_detail_new;
    }

    @Override
    public void initView() {
        PublicMethod.setTextHeight(mContext, tv_space); // 顶栏的适配

        initListent();

        // The adapter is created before getIntentData, which can start the request whose callback
        // calls creamAdapter.notifyDataSetChanged.
        initCreamAdapter(); // 精华帖

        getIntentData(); // 获取对象数据

        initTabLayout(); // 初始化滑动布局
    }

    private void initListent() {
        refreshLayout = refreshLayout_;
        // Only the pull-down refresh is active. Paging is not done through this layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setPrimaryColorsId(R.color.theme_color,R.color.white);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // The activity loads nothing itself here. It only posts a LazyFragmentRefreshEvent on
            // the default EventBus.
            EventBus.getDefault().post(new LazyFragmentRefreshEvent());
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the toolbar as the header is pulled. For example, percent 0 gives alpha 1,
                // 0.4 gives 0.6, and anything at or above 1 gives 0.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });
    }

    private void initTabLayout() {
        // Titles pair with the fragments by index: all, latest, featured.
        String[] mTitles = {"全部","最新","精华"};

        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new AllPostsFragment());
        mFragments.add(new LatestPostsFragment());
        mFragments.add(new DistillatedPostsFragment());

        stlMain.setViewPager(viewpager, mTitles, PetSpeciesDetailActivityNew.this, mFragments);
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            children = (PetLabelInfoChildren) extras.getSerializable(INTENT_FLAG);
        }

        // Without a category, the views keep their layout text, tagId stays "-1", flag stays 0 and
        // no request is made.
        if(children != null){
            if (!TextUtils.isEmpty(children.getIcon())){
                ImageManager.getInstance().loadAvatarImage(mContext,children.getIcon(),iv_pet_image,R.drawable.morentouxiang,true);
            }
            Log.e("宠物类别头像======》》",children.getIcon()+"");
            toolbar_username.setText(children.getTagName());
            tv_petTypeName.setText(children.getTagName());
            tv_pet_explain.setText(children.getRemark());
            String invitationCount = children.getInvitationCount(); // 总帖子
            // An empty count is shown as "0" rather than blank.
            tv_total_posts.setText(TextUtils.isEmpty(invitationCount) ? "0" : invitationCount);
            String postCount = children.getPostCount();  // 新帖子
            tv_today_posts.setText(TextUtils.isEmpty(postCount) ? "0" : postCount);

            tagId = children.getTagId();
            // The pinned-post request is skipped for an empty tag id.
            if (!TextUtils.isEmpty(tagId)){
                getTopData(); // 精华
            }

            flag = children.getFlag();
        }
    }

    // 置顶精华帖子
    private void getTopData() {
        try {
            JSONObject query = new JSONObject();
            // The body is {"listInvitationInfo": {tagId, type 4, currentPage, pageSize 10,
            // userId}}, sent as a string to the "listInvitationInfo" endpoint.
            query.put("tagId", tagId);
            query.put("type", 4);
            query.put("currentPage", currPagerNum);
            query.put("pageSize", 10);
            query.put("userId", AccountManager.getInstance().getUserId()); // 用户Id

            JSONObject requestInfo = new JSONObject();
            requestInfo.put("listInvitationInfo", query);

            String params = requestInfo.toString();

            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", params, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The reply changes views and the adapter's data, so it is handled on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray rows = result.getJSONArray("rows");
                                String json = rows.toString();
                                LogUtils.e("来了啊json==" + json);
                                List<PostInfo> list = JSON.parseArray(json, PostInfo.class);
                                // On page one, earlier rows are dropped before the new ones are
                                // appended.
                                if (currPagerNum == 1) {
                                    creamList.clear();
                                }
                                for(int i = 0; i<list.size(); i++){
                                    creamList.add(list.get(i));
                                }
                                creamList2.clear();
                                LogUtils.e("来了啊list.size()==" + list.size());
                                // The branch depends on this response's row count. For example, 5
                                // rows show the view-all link and copy creamList's first three
                                // items, while 2 rows hide the link and copy all of creamList.
                                if (list.size() <=3 ){
                                    llyt_reply_all.setVisibility(View.GONE);
                                    for (int j = 0; j<creamList.size(); j++){
                                        creamList2.add(creamList.get(j));
                                    }
                                }else {
                                    llyt_reply_all.setVisibility(View.VISIBLE);
                                    for (int a = 0; a<3; a++){
                                        creamList2.add(creamList.get(a));
                                    }
                                }
                                // Only the displayed copy is sorted, so creamList keeps the
                                // server's order.
                                if (creamList2.size() > 0){
                                    PetSpeciesDetailActivityNew.this.sort(creamList2);
                                }
                                creamAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // A missing "rows" array or a parse error is only printed. In that
                                // case the adapter is not notified.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // Failure is ignored, so the pinned list keeps whatever it showed before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // Errors while building the request JSON are printed and nothing else happens.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    // 按置顶时间倒序排序，有置顶时间的在前
    private void sort(ArrayList<PostInfo> list) {
        // Items with a top time come before items without one, and items without one compare as
        // equal. For example, top times "b", "" and "c" sort to "c", "b", "".
        Collections.sort(list, (info, info1) -> {
            if (TextUtils.isEmpty(info1.getTopTime()) && TextUtils.isEmpty(info.getTopTime())) {
                return 0;
            }
            if (TextUtils.isEmpty(info1.getTopTime()) && !TextUtils.isEmpty(info.getTopTime())) {
                return -1;
            }
            if (!TextUtils.isEmpty(info1.getTopTime()) && TextUtils.isEmpty(info.getTopTime())) {
                return 1;
            }
            // Plain string comparison with the operands swapped, so larger strings sort first.
            return info1.getTopTime().compareTo(info.getTopTime());
        });
    }

    public void initCreamAdapter() {

        try {
            creamAdapter = new LazyAdapter<PostInfo>(PetSpeciesDetailActivityNew.this, creamList2) {
                @Override
                public View layoutView(ArrayList list, int position, View convertView, ArrayList data) {
                    if (convertView == null) {
                        convertView = PetSpeciesDetailActivityNew.this.getLayoutInflater().inflate(R.layout.item_pet__species_deatil_cream, null);
                    }
                    EmojiconTextView tv_post_title = ViewHolderUtils.get(convertView, R.id.tv_post_title);
                    tv_post_title.setText(creamList2.get(position).getTitle());
                    return convertView;
                }
            };

            mListView_cream.setAdapter(creamAdapter);
            mListView_cream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes creamList2, the same list the rows were drawn from.
                    UILuancher.startThemePostActivity(mContext, creamList2.get(position).getInvitationId());
                }
            });

            mListView_cream.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    PublicMethod.showReportDialog(mContext);
                    // Returning true consumes the long press, so the item click does not also
                    // fire.
                    return true;
                }
            });
            llyt_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full pinned-post list for the current tagId, which may still be
                    // "-1".
                    UILuancher.startStickyThreadActivity(mContext, tagId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the three clicks wired by the ViewBinder and dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_sousuo: // 搜索
                // An empty tagId is replaced by "-1" before being parsed to an int.
                UILuancher.startSearchPostsActivity(mContext, Integer.parseInt(TextUtils.isEmpty(tagId) ? "-1" : tagId));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_btn:
                // 发帖
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        if (flag == 1) { // 不允许发布
                            ToastUtil.showShort(mContext, R.string.user_flag_error2);
                            return;
                        }

                        UILuancher.startReleasePostActivity(mContext, children);
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
        }
    }

    /**
     * Returns "-1" until the intent supplies a category, and after that whatever that category's
     * tag id was.
     */
    public String getTagId() {
        return tagId;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field before super.onDestroy keeps it from holding this activity's
        // layout after destruction.
        refreshLayout = null;
        super.onDestroy();
    }
}
