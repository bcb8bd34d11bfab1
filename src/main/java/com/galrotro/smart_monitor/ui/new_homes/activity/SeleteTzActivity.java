/*
 * Shows a paged list of hotspot posts fetched from the server and hands the one the user picks
 * back to the calling activity. initView builds the adapter, requests the first page and hooks up
 * the refresh layout. Pull-to-refresh resets currPagerNum to 1, and load-more asks for the next
 * page only while isNoData is 0. The success handler for getHotsportPostData replaces or appends
 * rows on the UI thread, advances the page counter and sets isNoData. A row tap, or a pick
 * returned from the search screen, goes through goData, which sets RESULT_OK with the post's title
 * and id and finishes.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import butterknife.Bind;

public class SeleteTzActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.springview)
    SmartRefreshLayout springview;
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;
    @Bind(R.id.mListView)
    ListView mListView;
    private LazyAdapter mAdapter;
    @Bind(R.id.image_sousuo)
    RelativeLayout image_sousuo;
    @Bind(R.id.btn_back_click)
    RelativeLayout btn_back_click;

    /**
     * Page to request next: it starts at 1, is reset to 1 on refresh and goes up by one after each
     * successful response, so after pages 1 and 2 have loaded it holds 3.
     */
    private int currPagerNum = 1;
    /**
     * The adapter is given this list, and layoutView and the item click listener read it directly,
     * so it is changed in place with clear and addAll rather than replaced.
     */
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();// 存放Data 的List
    private int isNoData = 0;//0还有数据 1没数据了
    @Override
    public int getLayoutId() {
        return R.layout.customer_c_activity;
    }

    @Override
    public void initView() {
        // The adapter is created before the first request so that mAdapter exists when the
        // response handler calls notifyDataSetChanged.
        initAdapter();
        getHotsportPostData();
        btn_back_click.setOnClickListener(this);
        image_sousuo.setOnClickListener(this);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a short last page no request is made, but the refresh and load-more
                // indicators are still stopped so the layout does not stay in its loading state.
                if (isNoData == 0){
                    Log.e("走加载更多了","走加载更多了");
                    getHotsportPostData();
                }else{
                    if(null != springview) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the success handler clears the list for page 1,
                // so rows are replaced rather than duplicated.
                currPagerNum = 1;
                getHotsportPostData();
            }
        });
    }
    public void initAdapter() {

        try {
            mAdapter = new LazyAdapter<PostInfo>(this, hotspotList) {

                @Override
                public View layoutView(ArrayList items, int position, View convertView, ArrayList parent) {
                    // A recycled row is reused as is; a new row is inflated only when convertView
                    // is null.
                    if (null == convertView) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.search_issue_ac_item, null);
                    }
                    TextView tv_cream = ViewHolderUtils.get(convertView, R.id.tv_cream);
                    TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
                    TextView tv_content = ViewHolderUtils.get(convertView, R.id.tv_content);
                    PostInfo postInfo = hotspotList.get(position);
                    String cream = postInfo.getCream();//是否精华 null 或空 0否 1是
                    // Only the exact string "1" shows the badge; null, empty or "0" hide it.
                    tv_cream.setVisibility("1".equals(cream) ? View.VISIBLE : View.GONE);

                    String title = postInfo.getTitle();
                    // Both branches set the text so that a recycled row never keeps the previous
                    // post's title.
                    if (!TextUtils.isEmpty(title)) {
                        tv_name.setText(title);
                    } else {
                        tv_name.setText("");
                    }

                    String content = postInfo.getContent();
                    // 内容中要去掉的背景图片标记（方括号已换成 A/B）
                    String[] replaceMsg= new String[]{"ApostbgB3.jpgA/postbgB", "ApostbgBbg4.pngA/postbgB"};
                    // Empty or null content clears the text for the same recycling reason;
                    // otherwise the marker-stripped content is shown.
                    if (!TextUtils.isEmpty(content)) {
                        // The markers above are written with A/B; the shown text keeps its
                        // brackets.
                        String split_str = TextUtils.removeMarkers(content, replaceMsg);

                        tv_content.setText(split_str);
                    }else{
                        tv_content.setText("");
                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a row ends this screen with that post's title and invitation id as
                    // its result.
                    goData(hotspotList.get(position).getTitle(), hotspotList.get(position).getInvitationId());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void goData(String name,String id){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These keys match the extras read back from the search screen in onActivityResult, so
        // both ways of picking return the same format.
        bundle.putString("tz_name", name);
        bundle.putString("select_tz_id", id);
        intent.putExtras(bundle);
        // The result is set before finish so the caller receives RESULT_OK together with these
        // extras.
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void getHotsportPostData() {//获取帖子列表数据
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("currentPage", currPagerNum);
            // The page size of 10 is the threshold the success handler uses to decide whether more
            // pages remain.
            json.put("pageSize", 10);
            json.put("type", 1);//热点1
            JSONObject msg = new JSONObject();
            // The page request is nested under a getSearch key, and its string form is passed with
            // the getSearch call.
            msg.put("getSearch", json);
            String sign = msg.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "getSearch", sign, new RequestListener() {
                @Override
                public void onComplete(final JSONObject json) {
                    // The list and the views are only touched inside runOnUiThread, in both the
                    // success and the failure handler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // springview may already be null once unbind has cleared the
                                // fields after the activity closed.
                                if (null != springview) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }

                                // If parsing fails, for example because there is no rows array,
                                // the catch below runs before the list, isNoData or the page
                                // counter are changed.
                                String list = json.getJSONArray("rows").toString();
                                Type listType = new TypeToken<ArrayList<PostInfo>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<PostInfo> dataList_new = gson.fromJson(list, listType);
                                // Page 1 means a first load or a refresh, so old rows are dropped;
                                // later pages are appended.
                                if (currPagerNum == 1) {
                                    hotspotList.clear();
                                }
                                hotspotList.addAll(dataList_new);
                                // A full page suggests there may be more: 10 rows gives 0, while 7
                                // rows gives 1 and load-more stops requesting. With exactly 10
                                // posts in total, one further request returns an empty page and
                                // then sets 1.
                                isNoData = dataList_new.size() >= 10 ? 0 : 1;
                                Log.e("========>>isNoData",""+isNoData);
                                // The counter advances only on success, so a failed load-more asks
                                // for the same page again.
                                currPagerNum++;
                                // The empty prompt shows only when no rows are held after merging.
                                tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    LogUtils.e(msg);
                    // Failure leaves currPagerNum, isNoData and the listed rows unchanged; it only
                    // stops the indicators, updates the prompt and closes the dialog.
                    SeleteTzActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != springview) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                            // The prompt is shown on failure only when no rows are listed.
                            if (tv_prompt != null) {
                                tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                            dismissProgressDialog();
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending the request throws, the indicators are still stopped so a
            // pull gesture does not hang.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != springview) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.image_sousuo://搜索
                intent = new Intent(mContext, SearchIssueActivity.class);
                intent.putExtra("tag",true);
                // Request code 50 is the value checked in onActivityResult.
                startActivityForResult(intent, 50);
                break;
                case R.id.btn_back_click://返回
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the search screen is forwarded through goData, so this screen also closes
        // with that post. This happens only for RESULT_OK with non-null data.
        if (requestCode == 50) {
            // 判断是哪一个Activity的返回码 50
            if (resultCode == RESULT_OK) {

                if (data != null){
                    String tz_name = data.getStringExtra("tz_name");
                    String select_tz_id = data.getStringExtra("select_tz_id");
                    goData(tz_name, select_tz_id);
                }

            }
        }
    }

}
