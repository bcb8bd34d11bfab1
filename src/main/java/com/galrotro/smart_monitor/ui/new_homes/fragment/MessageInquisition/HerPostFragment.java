package com.galrotro.smart_monitor.ui.new_homes.fragment.MessageInquisition;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.NewestFragmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of one user's posts, 10 per page. The first page is requested as soon as the view is
 * built.
 */
public class HerPostFragment extends BaseFragment {

    TextView tv_prompt;

    RecyclerView mRecyclerView;

    private NewestFragmentAdapter mAdapter;
    private ArrayList<PostInfo> hotspotList = new ArrayList<>();
    private int type;
    private int currPagerNum = 1;
    private int isNoData = 0;
    private int userId;
    /**
     * type and userId travel in the arguments Bundle so they survive re-creation. When absent,
     * they read back as type 1 and userId 0.
     */
    public static HerPostFragment getInstance(int type,int userId) {
        HerPostFragment fragment =new HerPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getArguments().getInt("type", 1);
        userId=getArguments().getInt("userId",0);
        setContentView(R.layout.item_recyclerview);
        tv_prompt = mContentView.findViewById(R.id.tv_prompt);
        mRecyclerView = mContentView.findViewById(R.id.mRecyclerView);
        // Paging restarts at 1 whenever the view is rebuilt. Only page 1 decides whether the empty
        // prompt shows.
        currPagerNum = 1;
        getData();
    }

    private void getData() {
        try {
            JSONObject json = new JSONObject();

            // Body: {"listInvitationInfo":{currentPage, pageSize:10, type, userId}}. The page size
            // must match the "< 10" end-of-list check below.
            json.put("currentPage",currPagerNum);
            json.put("pageSize",10);
            json.put("type",type);
            json.put("userId",userId);
            JSONObject postJson = new JSONObject();
            postJson.put("listInvitationInfo",json );
            String postData = postJson.toString();
            // 调用listInvitationInfo接口
            CallHttpManager.initInstance(mContext).postData_p(mContext, "listInvitationInfo", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Once the fragment is detached, the response is dropped.
                    if(getActivity()==null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = result.getJSONArray("rows").toString();
                                Type type = new TypeToken<ArrayList<PostInfo>>(){}.getType();
                                ArrayList<PostInfo> list = new Gson().fromJson(rows,type);
                                // hotspotList is cleared on every response, so it only holds the
                                // latest page, and addData appends just that page.
                                hotspotList.clear();
                                if(currPagerNum==1){
                                    tv_prompt.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                                // A short page marks the end. For example, 7 rows stops loading,
                                // while exactly 10 rows requests one more page even if that page
                                // comes back empty.
                                if (list.size() < 10) {
                                    isNoData = 1;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    isNoData = 0;
                                    mAdapter.loadMoreComplete();
                                }
                                // The page number advances only after a successful parse, so after
                                // a JSONException (such as a missing "rows" array) the retry asks
                                // for the same page.
                                currPagerNum ++;
                                hotspotList.addAll(list);
                                mAdapter.addData(hotspotList);
                            }catch (JSONException e){
                                mAdapter.loadMoreFail();
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    if(getActivity()==null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    protected void setListener() {
        // The adapter is created here while the first request is sent from initView. The response
        // handlers use mAdapter, so it must exist before that response is handled.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new NewestFragmentAdapter(R.layout.item_newest, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

        //上拉加载更多数据
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // There is a 500 ms pause before the next page. isNoData is read when the delay
                // ends, so a last page received in the meantime ends loading instead of sending a
                // request.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNoData == 0) {
                            getData();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into the adapter's data. The post is opened by its
                // invitationId.
                PostInfo info = (PostInfo) adapter.getData().get(position);
                UILuancher.startThemePostActivity(mContext, info.getInvitationId());
            }
        });

        mAdapter.setType(type);
    }
}
