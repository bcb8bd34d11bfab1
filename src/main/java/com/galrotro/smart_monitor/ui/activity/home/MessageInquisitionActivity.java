/*
 * Lists the leave-messages the current user has received, ten per page, in a pull-to-refresh list.
 * onStart triggers a refresh, which resets the page counter and calls getMessageInquisition. That
 * method parses the response into doctorList on the UI thread and updates the page counter and the
 * no-more-data flag. The LazyAdapter built in initAdapter renders each bean from that same list,
 * and thumbnail taps open the shared ImageWatcher overlay. Tapping a row opens its details, and a
 * long press opens a report dialog.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.net.Uri;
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
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.fragment.MessageInquisitionFragment;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MessageInquisitionActivity extends BaseActivity {

    ListView mListView;//问诊咨询列表
    private LinearLayout btnBack;
    private TextView tvTitle;
    private MessageInquisitionFragment mMessageFragment;
    private int type;
    /**
     * The page counter starts at 1, goes up by one after each parsed response, and goes back to 1
     * on every refresh.
     */
    private int currPagerNum = 1;//当前请求的pagerNum
    private int otherUserId;

    TextView tv_space;
    /**
     * 0 means the last page came back full, so load-more may ask for more. 1 means it held fewer
     * than ten rows, so load-more only ends the indicators.
     */
    private int isNoData = 0;
    private LazyAdapter mAdapter;
    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    private int clickPosition;
    /**
     * This list is reused as scratch space for each row's image URLs and is cleared at the start
     * of every bind.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    public ImageWatcher imageWatcher;
    String postUrl;
    /**
     * 留言列表数据
     */
    private ArrayList<MessageInquisitionBean> doctorList = new ArrayList<>();



    @Override
    public void initView() {
        // Image paths from the server are relative. This prefix, picked by the app's isLocal
        // setting, turns them into full URLs in the adapter.
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL;
        type = getIntent().getIntExtra("type", 1);
        clickPosition = getIntent().getIntExtra("clickPosition", 1);
        otherUserId = getIntent().getIntExtra("otherUserId",0);
        //返回按钮
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored language code, "ZH" when none is saved, is applied before the title text is
        // set.
        String languagelocal = SPUtils.get(this, "language_code", "ZH").toString();
        PublicMethod.setLanguage(this,languagelocal);
        // Only type 1 gets the inquiry title. Every other value gets the legal-message title.
        if(type==1){
            setTitleAndBack("收到的问询留言",true);
        }else {
            setTitleAndBack("收到的法律留言",true);
        }
        tv_space=findViewById(R.id.tv_space);
        springview = findViewById(R.id.refresh_view);
        imageWatcher=findViewById(R.id.vImageWatcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());

        PublicMethod.setTextHeight(mContext,tv_space);

        mListView = findViewById(R.id.mListView);
        llyt_prompt = findViewById(R.id.llyt_prompt);
        initAdapter();

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once isNoData is 1, no request is sent. The indicators still have to be ended
                // here, or the footer would keep spinning.
                if (isNoData == 0) {
                    getMessageInquisition(false);//获取列表
                } else {
                    springview.finishLoadMore();
                    springview.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting the page back to 1 makes the response handler clear doctorList, so a
                // refresh replaces the list instead of adding to it.
                currPagerNum = 1;
                getMessageInquisition(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This refresh runs each time the activity becomes visible, for example on return from a
        // details screen. It fires the listener's onRefresh, so the list reloads from page 1.
        springview.autoRefresh();
    }

    /**
     *   获取问诊留言
     */
    private void getMessageInquisition(final boolean loadMore) {
        try {
            JSONObject params = new JSONObject();

            params.put("otherUserId",SPUtils.get(this,"userId",""));
            params.put("userId",SPUtils.get(this,"userId",""));
            params.put("currentPage", currPagerNum);
            // The page size of 10 must match the size check in the response handler. A smaller
            // full page would otherwise look like the last page.
            params.put("pageSize", 10);
            params.put("type",type);//1是专家问诊，2是法律咨询
            params.put("flag",1);//1（收到）

            JSONObject objectData = new JSONObject();

            // The server expects the parameters nested under a key with the same name as the
            // method string passed to postData.
            objectData.put("getMessageInquisition", params);

            final String requestJson = objectData.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getMessageInquisition", requestJson, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The response is handled through runOnUiThread because the handler changes
                    // doctorList, views and the adapter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A response without a "rows" array throws here. The catch below
                                // then only ends the indicators, and the list and page counter
                                // stay as they were.
                                String rows = result.getJSONArray("rows").toString();
                                Log.e("留言返回数据", "" + rows.toString());
                                Type listType = new TypeToken<ArrayList<MessageInquisitionBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<MessageInquisitionBean> beanslist = gson.fromJson(rows, listType);//解析

                                // Example: a refresh returns 10 rows, so the list holds 10,
                                // isNoData becomes 0 and the page becomes 2. A load-more then
                                // returns 4 rows, so the list holds 14, isNoData becomes 1 and the
                                // page becomes 3. Later load-mores send nothing until the next
                                // refresh.
                                if (currPagerNum == 1) {
                                    doctorList.clear();
                                }

                                doctorList.addAll(beanslist);
                                isNoData=beanslist.size()<10 ? 1:0;
                                currPagerNum++;
                                // The empty-state prompt shows only when no rows are held at all,
                                // not when a later page comes back empty.
                                llyt_prompt.setVisibility(doctorList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();//更新界面数据
                                springview.finishLoadMore();
                                springview.finishRefresh();

                            } catch (Exception e) {
                                e.printStackTrace();
                                springview.finishLoadMore();
                                springview.finishRefresh();
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            springview.finishLoadMore();
                            springview.finishRefresh();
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
     * Builds the row adapter over doctorList and sets tap and long-press handling on the list. It
     * must run before the first refresh, because the response handler calls
     * mAdapter.notifyDataSetChanged.
     */
    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<MessageInquisitionBean>(this, doctorList) {
                @Override
                public View layoutView(ArrayList<?> data, final int position, View convertView, ArrayList<MessageInquisitionBean> mDatas) {
                    View view = convertView;
                    if (view == null) {
                        // A recycled row view is reused as it is. Every branch below therefore
                        // sets visibility explicitly, so state from an earlier row cannot carry
                        // over.
                        view = LayoutInflater.from(MessageInquisitionActivity.this.mContext).inflate(R.layout.item_leave_work, null);
                    }
                    // The row reads doctorList directly. This is the same list handed to the
                    // adapter, so rows added by getMessageInquisition appear after
                    // notifyDataSetChanged.
                    final MessageInquisitionBean bean = doctorList.get(position);
                    CircleImageView headImage = ViewHolderUtils.get(view, R.id.headImage);
                    TextView nickName = ViewHolderUtils.get(view, R.id.nickName);
                    TextView reply = ViewHolderUtils.get(view, R.id.reply);
                    TextView main_tab_msg_count = ViewHolderUtils.get(view, R.id.main_tab_msg_count);
                    TextView createTime = ViewHolderUtils.get(view, R.id.createTime);
                    TextView content = ViewHolderUtils.get(view, R.id.content);
                    TextView viewsCount = ViewHolderUtils.get(view, R.id.viewsCount);
                    TextView likesCount = ViewHolderUtils.get(view, R.id.likesCount);
                    ImageView likesImage = ViewHolderUtils.get(view, R.id.likesImage);
                    MessagePicturesLayout pictures = ViewHolderUtils.get(view, R.id.pictures);
                    LinearLayout viewsCount_ll = ViewHolderUtils.get(view, R.id.viewsCount_ll);
                    // With isAnonymous 2, no avatar is loaded and the default image and anonymous
                    // name are used instead.
                    if (bean.getIsAnonymous() == 2) {//匿名
                        nickName.setText("匿名用户");
                        headImage.setImageResource(R.drawable.morentouxiang);
                    } else {
                        ImageManager.getInstance().loadAvatarImage(MessageInquisitionActivity.this.mContext,bean.getHeadImage(),headImage, R.drawable.morentouxiang);
                        nickName.setText(bean.getNickName());
                    }

                    // createTime is taken as epoch milliseconds by the Date constructor.
                    createTime.setText(DataUtils.formatDateAndTime(new Date(bean.getCreateTime())));
                    content.setText(bean.getContent());

                    // The badge shows only when isRead is 1. Any other value hides it.
                    if (bean.getIsRead() == 1) {//是否已读
                        main_tab_msg_count.setVisibility(View.VISIBLE);
                    } else {
                        main_tab_msg_count.setVisibility(View.GONE);
                    }
                    if (bean.getIsLikes() == 1) {//是否点赞（1是，其它否）
                        likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes1));
                    } else {
                        likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes));
                    }
                    // Only status 2 shows the view and like counts. Values outside 0 to 3 change
                    // none of the views in this switch.
                    switch (bean.getIsRefund()) {//0未回复，1已回复，2已结束，3已退款
                        case 0:
                            reply.setText("未回复");
                            reply.setTextColor(getResources().getColor(R.color.select_emoji_click));
                            viewsCount_ll.setVisibility(View.GONE);
                            break;
                        case 1:
                            reply.setText("已回复");
                            reply.setTextColor(getResources().getColor(R.color.theme_color));
                            viewsCount_ll.setVisibility(View.GONE);
                            break;
                        case 2:
                            reply.setText("已结束");
                            reply.setTextColor(getResources().getColor(R.color.red_text));
                            viewsCount_ll.setVisibility(View.VISIBLE);
                            // Each count is turned into a string and passed through
                            // TextUtils.getTextTo_K before the label is added.
                            viewsCount.setText(TextUtils.getTextTo_K(bean.getViewsCount() + "")+"次围观");
                            likesCount.setText(TextUtils.getTextTo_K(bean.getLikesCount() + "") );
                            break;
                        case 3:
                            reply.setText("已退款");
                            reply.setTextColor(getResources().getColor(R.color.red_text));
                            viewsCount_ll.setVisibility(View.GONE);
                            break;
                    }
                    if (bean.getImg() != null && bean.getImg().size() != 0) {

                        // The shared list is filled with full URLs, and copies go to the layout.
                        // Each row therefore keeps its own list after the field is cleared for the
                        // next row.
                        imageList.clear();
                        for (int i=0;i<bean.getImg().size();i++){
                            imageList.add(postUrl+bean.getImg().get(i));
                        }

                        pictures.set(new ArrayList<>(imageList), new ArrayList<>(imageList));
                        pictures.setVisibility(View.VISIBLE);
                        // The callback is set again on every bind, so a recycled layout opens the
                        // images of the row it now shows.
                        pictures.setCallback(new MessagePicturesLayout.Callback() {
                            @Override
                            public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageViews, List<Uri> uris) {
                                imageWatcher.show(i, imageViews, uris);
                            }
                        });
                    } else {
                        pictures.setVisibility(View.GONE);
                    }
                    return view;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped row's leaveOrderId, with the screen's type, picks which message
                    // the details screen opens.
                    UILuancher.startMessageConsultationDetails(mContext,type, doctorList.get(position).getLeaveOrderId(),2);

                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    PublicMethod.showReportDialog(mContext);
                    // Returning true consumes the long press, so the row's tap handler does not
                    // also run.
                    return true;
                }
            });

        } catch (Exception e) {
            // If the setup throws, the failure is only logged. The list then has no adapter, and a
            // later response calling mAdapter.notifyDataSetChanged fails inside its own catch.
            e.printStackTrace();
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The image viewer gets the back key first. The screen closes only when the viewer
            // does not consume it, and returning true stops the default handling.
            if(!imageWatcher.handleBackPressed()){
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        finish();
    }


    @Override
    public int getLayoutId() {
        // This layout must contain every id that initView looks up, including refresh_view,
        // mListView and vImageWatcher.
        return R.layout.activity_message_inquisition;
    }
}
