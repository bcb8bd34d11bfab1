/*
 * Shows one pet category's header and the posts tagged with it. Posts whose pushTop is "1" go to a
 * cream list at the top, and all others go to an ordinary list below. initView reads the category
 * from the intent, fills the header and builds both adapters over lists that the activity owns.
 * Each onStart resets to page one and requests posts from the server. The response is handled on
 * the UI thread, where it refills those same lists and notifies both adapters. onClick routes the
 * three bound buttons to other screens, and onEvent increments the displayed post count.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class PetSpeciesDetailActivity extends BaseActivity {
    /**
     * Extras key under which the caller puts a serializable PetLabelInfoChildren. Without it, the
     * header keeps its layout defaults and tagId stays empty.
     */
    public static final String INTENT_FLAG = "PetLabelInfoChildren";
    /**
     * These fields have package access so that PetSpeciesDetailActivity$$ViewBinder.bind can
     * assign them; its unbind sets them back to null.
     */
    RoundedImageView iv_pet_image;
    TextView tv_petTypeName;
    TextView tv_pet_explain;
    TextView tv_total_posts;
    CustomListView mListView_cream;
    CustomListView mListView_ordinary;
    SmartRefreshLayout refresh_view;
    TextView tv_space;
    TextView tv_prompt;


    /**
     * These lists are created once and are only cleared and refilled, never replaced. This keeps
     * the adapters built over them, and the row and click code that index them, in step with the
     * current data.
     */
    private ArrayList<PostInfo> creamList = new ArrayList<>();
    private LazyAdapter creamAdapter;
    private ArrayList<PostInfo> ordinaryList = new ArrayList<>();
    private LazyAdapter ordinaryAdapter;
    /**
     * Holds the page to request next. onStart sets it to 1, which makes the next response clear
     * both lists, and each successfully parsed response increments it.
     */
    private int currPagerNum = 1;
    /**
     * Set to 1 when a response holds fewer rows than the 100-row page size, and to 0 otherwise.
     * For example, 37 rows gives 1 and 100 rows gives 0.
     */
    private int isNoData = 0;
    /**
     * Count shown in tv_total_posts; it starts at 0 and only onEvent changes it.
     */
    private int postNum = 0;
    /**
     * Category id sent with every request and passed to the cream-post screen. It stays empty if
     * no category arrived in the intent.
     */
    private String tagId = "";
    private PetLabelInfoChildren children=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pet_species_detail;
    }

    @Override
    public void initView() {
        PublicMethod.setTextHeight(mContext, tv_space);
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            children= (PetLabelInfoChildren) extras.getSerializable(INTENT_FLAG);
        }
        if (children!=null){
            // A missing or empty icon skips the image load and leaves iv_pet_image as the layout
            // sets it. Otherwise the icon is loaded, with morentouxiang given to the loader as its
            // fallback drawable.
            if (!TextUtils.isEmpty(children.getIcon())){
                ImageManager.getInstance().loadAvatarImage(mContext,children.getIcon(),iv_pet_image,R.drawable.morentouxiang);
            }
            tv_petTypeName.setText(children.getTagName());
            tv_pet_explain.setText(children.getRemark());
            tagId=children.getTagId();
        }
        // The adapters must exist before onStart calls getPostData, because its response handler
        // calls notifyDataSetChanged on both of them.
        initCreamAdapter();
        initOrdinaryAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible again, for example after returning from a
        // post or from the release screen. The lists are therefore reloaded from page one instead
        // of being appended to.
        currPagerNum = 1;
        getPostData(true);
    }

    /**
     * 获取该分类帖子数据(精华在上、普通在下)
     */
    private void getPostData(final boolean isDrop) {
        try {
            // The request body is {"listInvitationInfo": {tagId, cream, currentPage, pageSize}},
            // posted to the listInvitationInfo endpoint. The pageSize of 100 matches the threshold
            // used to set isNoData.
            JSONObject listInvitationInfo = new JSONObject();
            listInvitationInfo.put("tagId", tagId);
            listInvitationInfo.put("cream", 2);
            listInvitationInfo.put("currentPage", currPagerNum);
            listInvitationInfo.put("pageSize", 100);
            JSONObject object = new JSONObject();
            object.put("listInvitationInfo", listInvitationInfo);
            String params = object.toString();
            // The handler reads and changes the lists, adapters and views, so its work is posted
            // to the UI thread with runOnUiThread.
            CallHttpManager.initInstance(mContext).postData(mContext, "listInvitationInfo", params, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // fastjson parses the result's rows array into PostInfo objects. A
                                // missing rows key or a parse error throws before the lists are
                                // cleared, so the catch below leaves both lists and adapters as
                                // they were.
                                ArrayList<PostInfo> temp = (ArrayList<PostInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), PostInfo.class);
                                // Only a page-one response replaces the content; responses for
                                // later pages are appended to it.
                                if (currPagerNum == 1) {
                                    creamList.clear();
                                    ordinaryList.clear();
                                }
                                isNoData = temp.size() >= 100 ? 0 : 1;
                                currPagerNum++;
                                for (int i = 0; i < temp.size(); i++) {
                                    PostInfo postInfo = temp.get(i);
                                    // Only the exact string "1" selects the cream list. Any other
                                    // value, including null, goes to the ordinary list, and both
                                    // lists keep the server's order.
                                    if ("1".equals(postInfo.getPushTop())) {
                                        creamList.add(postInfo);
                                    } else {
                                        ordinaryList.add(postInfo);
                                    }
                                }
                                // Only the cream list is sorted; ordinary posts stay in the order
                                // the server sent them.
                                if (creamList.size() > 0) {
                                    //进行排序 找出最新的一条
                                    sort(creamList);
                                }
                                // The empty-state prompt is shown only when both lists are empty
                                // after this response.
                                tv_prompt.setVisibility(creamList.size() > 0 || ordinaryList.size() > 0 ? View.GONE : View.VISIBLE);
                                creamAdapter.notifyDataSetChanged();
                                ordinaryAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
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

    /**
     * 精华帖适配器
     */
    public void initCreamAdapter() {
        try {
            creamAdapter = new LazyAdapter<PostInfo>(this, creamList) {
                @Override
                public View layoutView(ArrayList arrayList, int position, View convertView, ArrayList items) {
                    // A recycled row view is reused, and a new one is inflated only when none is
                    // offered. The title is read from creamList by position rather than from the
                    // method's arguments.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_pet__species_deatil_cream, null);
                    }
                    EmojiconTextView tv_post_title = ViewHolderUtils.get(convertView, R.id.tv_post_title);
                    tv_post_title.setText(creamList.get(position).getTitle());
                    return convertView;
                }
            };
            mListView_cream.setAdapter(creamAdapter);
            mListView_cream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens the post screen with the invitationId of the cream post found in
                    // creamList at the clicked position.
                    UILuancher.startThemePostActivity(mContext, creamList.get(i).getInvitationId());
                }
            });
            mListView_cream.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every row opens the same report dialog, whichever post was pressed.
                    // Returning true consumes the long press, so no item click follows it.
                    PublicMethod.showReportDialog(mContext);//举报
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通帖适配器
     */
    public void initOrdinaryAdapter() {
        try {
            ordinaryAdapter = new LazyAdapter<PostInfo>(this, ordinaryList) {
                @Override
                public View layoutView(ArrayList arrayList, int position, View convertView, ArrayList items) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_my_collection, null);
                    }
                    View line_space = ViewHolderUtils.get(convertView, R.id.line_space);
                    RoundedImageView iv_head = ViewHolderUtils.get(convertView, R.id.iv_head);
                    TextView tv_nick_name = ViewHolderUtils.get(convertView, R.id.tv_nick_name);
                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, R.id.tv_dateAndTime);
                    EmojiconTextView tv_content = ViewHolderUtils.get(convertView, R.id.tv_content);
                    TextView tv_watch_number = ViewHolderUtils.get(convertView, R.id.tv_watch_number);
                    TextView tv_comment_num = ViewHolderUtils.get(convertView, R.id.tv_comment_num);
                    // The spacer is shown only for the row at position 0. It has to be set on
                    // every bind because a recycled view may come from another position.
                    line_space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    //显示数据
                    PostInfo postInfo = ordinaryList.get(position);
                    ImageManager.getInstance().loadAvatarImage(mContext, postInfo.getHeadImage(), iv_head, R.drawable.morentouxiang);
                    tv_nick_name.setText(postInfo.getNickName());
                    tv_content.setText(postInfo.getTitle());
                    String createTime = postInfo.getCreateTime();
                    // An empty or missing createTime clears the text explicitly, so a recycled row
                    // does not keep the previous post's time.
                    if (!TextUtils.isEmpty(createTime)) {
                        tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime));
                    } else {
                        tv_dateAndTime.setText("");
                    }
                    tv_watch_number.setText(TextUtils.getTextTo_K(postInfo.getPageView()));
                    tv_comment_num.setText(TextUtils.getTextTo_K(postInfo.getReplyCount()));
                    return convertView;
                }
            };
            mListView_ordinary.setAdapter(ordinaryAdapter);
            mListView_ordinary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens the post screen with the invitationId of the ordinary post found in
                    // ordinaryList at the clicked position.
                    UILuancher.startThemePostActivity(mContext, ordinaryList.get(i).getInvitationId());
                }
            });
            mListView_ordinary.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    PublicMethod.showReportDialog(mContext);//举报
                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks on backButton, releasePost and tv_cream_post through the binder's listeners.
     * Any other id falls through the switch with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.releasePost://发布帖子
                // Publishing goes through DialogUtils.showIsLoginDialog. The release screen opens
                // only when that listener's onComplete runs, and onFail does nothing.
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        UILuancher.startReleasePostActivity(mContext);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tv_cream_post:
                // Passes this category's tagId so that the cream-post screen lists the same
                // category.
                UILuancher.startCreamPostActivity(mContext,tagId);
                break;
        }
    }

    /**
     * A RefreshPetSpeciesDetailEvent with isRefresh true adds one to postNum and shows it, so the
     * first such event turns 0 into 1. Null events and false flags change nothing, and the lists
     * are not reloaded here.
     */
    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        if (event != null) {
            if (event.isRefresh()) {//发帖  帖子数量加1
                postNum++;
                tv_total_posts.setText(String.valueOf(postNum));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sorts the list in place by topTime in descending string order, because compare sets
     * entity2's value against entity1's. For entity1 "5" and entity2 "9", "9".compareTo("5") is
     * positive, so "9" comes first. A post with an empty topTime goes after any post that has one,
     * and two empty values compare equal. Collections.sort is stable, so posts that compare equal
     * keep their response order.
     */
    private void sort(ArrayList<PostInfo> temp) {
        Collections.sort(temp, new Comparator<PostInfo>() {
            @Override
            public int compare(PostInfo entity1, PostInfo entity2) {
                if (TextUtils.isEmpty(entity2.getTopTime()) && TextUtils.isEmpty(entity1.getTopTime())) {
                    return 0;
                }
                if (TextUtils.isEmpty(entity2.getTopTime()) && !TextUtils.isEmpty(entity1.getTopTime())) {
                    return -1;
                }
                if (!TextUtils.isEmpty(entity2.getTopTime()) && TextUtils.isEmpty(entity1.getTopTime())) {
                    return 1;
                }
                String size1 = entity2.getTopTime();
                String size2 = entity1.getTopTime();
                return size1.compareTo(size2);
            }
        });
    }

}
