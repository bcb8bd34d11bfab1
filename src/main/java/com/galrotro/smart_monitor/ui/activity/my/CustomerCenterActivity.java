/*
 * Shows the customer-service screen: a pull-to-refresh list of hot posts, a search entry, a
 * call-support dialog and a chat-with-support entry. initView builds the adapter, wires the clicks
 * and requests page 1; each response arrives on a network callback and is moved to the UI thread
 * before it touches views. The fields currPagerNum, isNoData and hotspotList are shared by the
 * refresh listener, the request callback, the adapter and the item-click listeners, which together
 * form the paging state. The support ids come from SPUtils and are cached in fields on first use.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 客服中心
 *
 */
@SuppressLint("InflateParams")
public class CustomerCenterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.springview)
    SmartRefreshLayout springview;
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.image_sousuo)
    RelativeLayout image_sousuo;
    @Bind(R.id.btn_back_click)
    RelativeLayout btn_back_click;
    @Bind(R.id.ll_ll)
    LinearLayout ll_ll;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.kf_call_ll)
    LinearLayout kf_call_ll;
    @Bind(R.id.kf_mesg_ll)
    LinearLayout kf_mesg_ll;

    /**
     * Page to request next: it starts at 1, goes up by one after each successful response and is
     * set back to 1 by pull-to-refresh.
     */
    private int currPagerNum = 1;

    /**
     * Single backing list shared by the adapter and both item listeners, so a list position
     * indexes straight into it.
     */
    private ArrayList<PostInfo> hotspotList = new ArrayList<PostInfo>();

    private LazyAdapter mAdapter;
    /**
     * Set from the size of the last page received; a value of 1 makes load-more stop the spinner
     * instead of sending a request.
     */
    private int isNoData = 0; //0代表有下一页数据   1为没有数据
    /**
     * Cached from SPUtils on the first message click, so later clicks skip the preference read
     * unless the value is empty.
     */
    private String customerService;
    private String customer_service_list;
    /**
     * The call dialog is built once and kept here so later clicks reuse it.
     */
    private Dialog show;

    @Override
    public int getLayoutId() {
        return R.layout.customer_c_activity;
    }

    @Override
    public void initView() {
        ll_ll.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        // The adapter is created before the first request because the response handler calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        getHotsportPostData();//热点帖子数据
        btn_back_click.setOnClickListener(this);//点击返回
        image_sousuo.setOnClickListener(this);//点击搜索
        kf_call_ll.setOnClickListener(this);//点击呼叫客服
        kf_mesg_ll.setOnClickListener(this);//点击发送客服消息
        /**
         * 下拉刷新
         */
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a page that brought 7 rows, isNoData is 1, so pulling up only
                // closes the loading indicator and no request is sent.
                if (isNoData == 0) {
                    Log.e("走加载更多了", "走加载更多了");
                    getHotsportPostData();
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear hotspotList before adding
                // the new rows, so the list is replaced rather than extended.
                currPagerNum = 1;
                getHotsportPostData();
            }
        });

    }

    @SuppressWarnings("unchecked")
    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<PostInfo>(CustomerCenterActivity.this, hotspotList) {

                @Override
                public View layoutView(ArrayList data, int position,
                                       View convertView, ArrayList extraData) {
                    if (null == convertView) {
                        convertView = LayoutInflater.from(CustomerCenterActivity.this.mContext).inflate(R.layout.search_issue_ac_item, null);
                    }
                    TextView tv_cream = ViewHolderUtils.get(convertView,
                            R.id.tv_cream);
                    TextView tv_name = ViewHolderUtils.get(convertView,
                            R.id.tv_name);
                    TextView tv_content = ViewHolderUtils.get(convertView,
                            R.id.tv_content);
                    // Rows are read from hotspotList rather than the data argument; both refer to
                    // the list handed to the constructor.
                    PostInfo postsInfo = hotspotList.get(position);
                    String cream = postsInfo.getCream();
                    String pushTop = postsInfo.getPushTop();
                    // The tag is hidden first so that a recycled convertView never keeps a label
                    // from an earlier row.
                    tv_cream.setVisibility(View.GONE);
                    // Cream takes priority over pushTop. Example: cream "0" and pushTop "1" enter
                    // this block, fail the cream test and show the pin label; an empty cream with
                    // pushTop "0" skips the block, leaving the tag hidden.
                    if (!TextUtils.isEmpty(cream) || "1".equals(pushTop)) {//是否精华
                        if ("1".equals(cream)) {
                            tv_cream.setText("精华");
                            tv_cream.setVisibility(View.VISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(pushTop)) {//是否置顶
                                if ("1".equals(pushTop)) {
                                    tv_cream.setText("置顶");
                                    tv_cream.setVisibility(View.VISIBLE);
                                } else {
                                    tv_cream.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    String name = postsInfo.getTitle();  //帖子名字
                    if (!TextUtils.isEmpty(name)) {
                        tv_name.setText(name);
                    } else {
                        // The empty string is set explicitly so that recycled views drop an
                        // earlier title.
                        tv_name.setText("");
                    }
                    String content = postsInfo.getContent();    //贴子内容
                    String bqstr1 = "A" + "postbgB" + "3.jpg" + "A/postbgB";
                    String bqstr2 = "A" + "postbgB" + "bg4.png" + "A/postbgB";
                    // Both tag strings are passed together to TextUtils.removeMarkers before the
                    // content is shown.
                    String[] strsr = new String[]{bqstr1, bqstr2};
                    if (!TextUtils.isEmpty(content)) {
                        // The tag strings in strsr spell the brackets as A and B; the shown text
                        // keeps its brackets.
                        content = TextUtils.removeMarkers(content, strsr);
                        tv_content.setText(content);
                    } else {
                        tv_content.setText("");
                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);

            //给listview点击item添加监听事件
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // arg2 is the clicked position; the row's invitation id is what the post
                    // screen is opened with.
                    PostInfo mPostsDetail = hotspotList.get(arg2);
                    String id = mPostsDetail.getInvitationId();
                    UILuancher.startThemePostActivity(mContext, id);
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                    PublicMethod.showReportDialog(mContext);
                    // Returning true consumes the long press, so the normal item click is not also
                    // delivered.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Hotsport接口数据
     */
    private void getHotsportPostData() {
        try {
            // The progress dialog is dismissed in both the success and the failure callback.
            showProgressDialog();
            String url = "getSearch";
            // 设置请求参数
            JSONObject getSearch = new org.json.JSONObject();
            getSearch.put("currentPage", currPagerNum);
            getSearch.put("pageSize", 10);
            //1 热点
            getSearch.put("type", 1);

            JSONObject params = new JSONObject();
            params.put("getSearch", getSearch);
            CallHttpManager.initInstance(mContext).postData_p(mContext, url, params.toString(), new RequestListener() {

                @Override
                public void onComplete(final JSONObject response) {
                    // The listener may be called off the main thread, so list and view updates are
                    // posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // springview is checked because the view binder's unbind sets it
                                // to null, and a response can arrive after that.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                String rowsResult = null;
                                // If the response has no "rows" array, getJSONArray throws, the
                                // catch below handles it and the list and page number stay
                                // unchanged.
                                rowsResult = response.getJSONArray("rows").toString();
                                //  解析成LIST
                                Type listType = new TypeToken<ArrayList<PostInfo>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<PostInfo> findList = (ArrayList<PostInfo>) gson.fromJson(rowsResult, listType);

                                //判单当前分页 如果是第一页
                                if (currPagerNum == 1) {
                                    hotspotList.clear();
                                }
                                hotspotList.addAll(findList);
                                //判断加载数据是不是最后一页了
                                isNoData = findList.size() >= 10 ? 0 : 1;
                                Log.e("========>>isNoData", isNoData + "");
                                currPagerNum++;
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String Error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                            dismissProgressDialog();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // This path runs when building the request throws; it only stops the refresh
            // indicators.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_click://点击返回
                finish();
                break;
            case R.id.image_sousuo://点击头部搜索
                UILuancher.startSearchActivity(mContext);
                break;
            case R.id.kf_call_ll://点击呼叫客服
                //调出系统拨打电话界面
                showDiaolg();
                break;
            case R.id.kf_mesg_ll://点击发送客服消息
                // The preference value "1" marks the current user as support staff; such a user
                // gets a notice instead of a chat.
                if (TextUtils.isEmpty(customerService)) {
                    customerService = (String) SPUtils.get(mContext, "customerService", "");//1  就是客服
                }
                if ("1".equals(customerService)) {
                    ToastUtil.showShort(mContext, "您就是客服");
                    return;
                }
                if (TextUtils.isEmpty(customer_service_list)) {
                    customer_service_list = (String) SPUtils.get(mContext, "customerServiceList", "");
                }
                // Checked again after the preference read, since the stored value may still be
                // empty.
                if (TextUtils.isEmpty(customer_service_list)) {
                    ToastUtil.showShort(mContext, "缺少客服ID");
                } else {
                    // The stored support value is used as the chat partner's user id, with a fixed
                    // display name. The avatar host is the debug or release image URL, chosen by
                    // MyApp.isLocal, with KF_HEADURL appended.
                    UserInfo info = new UserInfo(customer_service_list, "示例客服", Uri.parse((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + HttpUrl.KF_HEADURL));
                    UILuancher.startChatActivity(mContext, 0, info);
                }
                break;
        }
    }

    //呼叫客服
    private void showDiaolg() {
        if (show == null) {
            // The first button only dismisses the dialog; the second opens the dialer with the
            // number filled in. ACTION_DIAL does not place the call itself.
            show = StyledDialog.buildIosAlert("", "4001234567", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            StyledDialog.dismiss(show);
                        }

                        @Override
                        public void onSecond() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // FLAG_ACTIVITY_NEW_TASK starts the dialer as a separate task from
                            // this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("tel:" + "4001234567"));
                            startActivity(intent);
                        }
                    }).setBtnText("取消", "呼叫")
                    .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0)
                    .show();
        } else {
            // When the dialog already exists it is shown again rather than built anew.
            show.show();
        }

    }
}
