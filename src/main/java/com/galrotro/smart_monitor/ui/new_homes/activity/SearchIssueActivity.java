/*
 * Lets the user search hot topic posts by keyword, page through the results, and either open a
 * post or, when started with the boolean extra "tag" set to true, return the chosen post's title
 * and id to the caller. The search button, pull-to-refresh and load-more all go through
 * getHotsportPostData. That method posts a paged request and, on success, replaces or extends
 * hotspotList and redraws the list. currPagerNum and isNoData are the shared paging state:
 * searches and refreshes reset the page to 1, each successful response advances it, and a short
 * page stops further load-more requests. The adapter draws rows straight from hotspotList and
 * highlights the current search text in red.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.InputWatcher;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/*
* 搜索话题界面
* */
public class SearchIssueActivity extends BaseActivity {
    @Bind(R.id.springview)
    SmartRefreshLayout springview;
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;
    @Bind(R.id.edi_sou)
    EditText edi_sou;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.qing_kong)
    ImageView qing_kong;
    @Bind(R.id.image_sousuo)
    RelativeLayout image_sousuo;
    @Bind(R.id.btn_back_click)
    RelativeLayout btn_back_click;

    /**
     * Row adapter over hotspotList, created in initAdapter and notified after each successful
     * response.
     */
    private LazyAdapter mAdapter;
    //首页
    private int currPagerNum = 1;
    /**
     * 分页列表集合
     */
    private ArrayList<PostInfo> hotspotList = new ArrayList<PostInfo>();
    /*
    * 是否加载到底部
    * */
    private int isNoData = 0;
    /**
     * True puts the screen in picker mode: a tap returns the post to the caller instead of opening
     * it, and a long press shows no report dialog.
     */
    private boolean tag;

    @Override
    public int getLayoutId() {
        return R.layout.search_issue_ac;
    }

    @Override
    public void initView() {
        // Defaults to false, so a caller that passes no extra gets browse mode.
        tag = getIntent().getBooleanExtra("tag", false);
        initAdapter();
        btn_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchIssueActivity.this.finish();
            }
        });

        image_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard using the window's decor view token before the search
                // starts.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(SearchIssueActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A new search starts from page 1 so that the response replaces the list instead
                // of appending to it.
                currPagerNum = 1;
                getHotsportPostData();
            }
        });
        edi_sou.addTextChangedListener(new InputWatcher(qing_kong, edi_sou));
        qing_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box does not touch the listed results; rows redrawn afterwards
                // simply have no text to highlight.
                edi_sou.setText("");
            }
        });
        // Refresh restarts from page 1 with the box's current text; load more asks for the page
        // held in currPagerNum.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isNoData is 1 after a page came back with fewer than 10 rows, so no request is
                // sent and only the indicators are stopped.
                if (isNoData == 0) {
                    Log.e("走加载更多了", "走加载更多了");
                    getHotsportPostData();
                } else {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currPagerNum = 1;
                getHotsportPostData();
            }
        });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        try {
            // Rows are drawn from hotspotList by position, the same list that the response handler
            // clears and fills.
            mAdapter = (new LazyAdapter<PostInfo>(this, hotspotList) {
                @Override
                public View layoutView(ArrayList list, int position,
                                       View contentView, ArrayList duplicates) {//视图处理
                    // A null contentView means there is no row to reuse, so a new one is inflated;
                    // otherwise the reused row's views are overwritten below.
                    if (contentView == null) {
                        contentView = LayoutInflater.from(mContext).inflate(R.layout.search_issue_ac_item, null);
                    }

                    TextView tv_cream = ViewHolderUtils.get(contentView, R.id.tv_cream);
                    TextView tv_name = ViewHolderUtils.get(contentView, R.id.tv_name);
                    TextView tv_content = ViewHolderUtils.get(contentView, R.id.tv_content);
                    PostInfo pi = hotspotList.get(position);
                    String cream = pi.getCream();
                    String pushTop = pi.getPushTop();
                    // pushTop is checked only when cream is not "1". When neither is "1", the
                    // badge stays hidden.
                    tv_cream.setVisibility(View.GONE);
                    if ("1".equals(cream)) {//精华
                        tv_cream.setText("精华");
                        tv_cream.setVisibility(View.VISIBLE);
                    } else if ("1".equals(pushTop)) {//置顶
                        tv_cream.setText("置顶");
                        tv_cream.setVisibility(View.VISIBLE);
                    }
                    String title = pi.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // The keyword is read from the search box at draw time, so rows highlight
                        // whatever the box holds now, not necessarily the text that was searched.
                        tv_name.setText(TextUtils.getHighLightKeyWord(Color.RED, title, edi_sou.getText().toString()));
                    } else {
                        tv_name.setText("");
                    }
                    String content = pi.getContent();
                    String[] quest = {"ApostbgB3.jpgA/postbgB", "ApostbgBbg4.pngA/postbgB"};
                    if (!TextUtils.isEmpty(content)) {
                        // The quest entries spell the brackets as A and B; the shown text keeps
                        // its brackets.
                        content = TextUtils.removeMarkers(content, quest);
                        tv_content.setText(TextUtils.getHighLightKeyWord(Color.RED, content, edi_sou.getText().toString()));
                    } else {
                        tv_content.setText("");
                    }
                    return contentView;
                }
            });
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // In picker mode the tapped post's title and id go back under tz_name and
                    // select_tz_id with RESULT_OK, and the screen closes.
                    if (tag) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("tz_name", hotspotList.get(i).getTitle());//话题名称
                        bundle.putString("select_tz_id", hotspotList.get(i).getInvitationId());//话题id
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // In browse mode the post is opened by its invitation id.
                        UILuancher.startThemePostActivity(mContext, hotspotList.get(i).getInvitationId());
                    }
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!tag) {
                        PublicMethod.showReportDialog(mContext);//举报
                    }
                    // Returning true consumes the long press in both modes, so it never also fires
                    // the item click.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取热点话题帖子数据
     */
    private void getHotsportPostData() {
        // Every entry point reads the box afresh, so refresh and load more use whatever was typed
        // since the last search.
        String sou_name = edi_sou.getText().toString();
        // An empty box stops both indicators and returns here with a toast, before any request
        // is sent or the page number changes.
        if (TextUtils.isEmpty(sou_name)) {
            if (springview != null) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }
            ToastUtil.showShort(mContext, "请输入搜索内容");
            return;
        }
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            // The body sent is {"getSearch": {currentPage, pageSize, type, content}}. A pageSize
            // of 10 is the same threshold the response handler uses to decide whether more pages
            // exist.
            params.put("currentPage", currPagerNum);
            params.put("pageSize", 10);
            params.put("type", 1);//1 搜热点
            params.put("content", sou_name);
            JSONObject jb = new JSONObject();
            jb.put("getSearch", params);
            String body = jb.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "getSearch", body, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    // Views are updated on the main thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // If the response has no rows array, this line throws and the
                                // catch below logs it. The list and page number then stay
                                // unchanged, while the indicators and dialog have already been
                                // stopped.
                                String data = jsonObject.getJSONArray("rows").toString();
                                // The anonymous TypeToken subclass keeps the generic type, so Gson
                                // builds a list of PostInfo objects.
                                Type type = new TypeToken<ArrayList<PostInfo>>() {
                                }.getType();
                                //赋值给对象集合
                                ArrayList<PostInfo> list = new Gson().fromJson(data, type);
                                // currPagerNum still holds the page that was requested, so a
                                // page-1 response replaces the list and later pages append to it.
                                if (currPagerNum == 1) {
                                    hotspotList.clear();
                                }
                                hotspotList.addAll(list);
                                // Example: a full page of 10 rows leaves isNoData at 0 and moves
                                // the next request to page 2. A page of 7 rows sets isNoData to 1,
                                // and load more stops requesting.
                                isNoData = (list.size() >= 10 ? 0 : 1);
                                Log.e("========>>isNoData", isNoData + "");
                                currPagerNum++;
                                // The empty prompt shows only when nothing at all is listed.
                                tv_prompt.setVisibility(hotspotList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String localizedMessage) {
                    LogUtils.e(localizedMessage);
                    // A failure keeps the list and page number unchanged and shows the empty
                    // prompt only when the list is empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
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
            // Reached when building or sending the request throws; only the refresh indicators are
            // stopped here.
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

}
