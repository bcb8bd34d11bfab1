package com.galrotro.smart_monitor.ui.new_homes.fragment.MessageInquisition;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.MessageInquisitionFragmentAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of message consultations, 10 per page, filtered by type, flag and the other user's
 * id. Page 1 is requested when the view is built.
 */
public class MessageInquisitionNewFragment extends BaseFragment {
    private TextView tv_prompt;

    private RecyclerView mRecyclerView;

    private MessageInquisitionFragmentAdapter mAdapter;
    private ArrayList<MessageInquisitionBean> doctorList = new ArrayList<>();
    private int type;
    private int flag;
    private int currPagerNum = 1;
    private int isNoData = 0;
    /**
     * Overwritten in initView. If the argument is missing, the value becomes 0, not -1.
     */
    private int otherUserId = -1;

    /**
     * type, otherUserId and flag are kept in the arguments Bundle so they survive re-creation.
     * When absent, type and flag read back as 1.
     */
    public static MessageInquisitionNewFragment getInstance(int type, int otherUserId, int flag) {
        MessageInquisitionNewFragment fragment = new MessageInquisitionNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("otherUserId", otherUserId);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getArguments().getInt("type", 1);
        flag = getArguments().getInt("flag", 1);
        otherUserId = getArguments().getInt("otherUserId", 0);

        setContentView(R.layout.item_recyclerview);
        tv_prompt = mContentView.findViewById(R.id.tv_prompt);
        mRecyclerView = mContentView.findViewById(R.id.mRecyclerView);
        // Paging restarts at 1 with each new view, and only page 1 decides whether the empty
        // prompt shows.
        currPagerNum = 1;

        getData();
    }

    @Override
    protected void setListener() {
        // The adapter is created here while the first request is sent from initView. It must exist
        // before that response's handler runs.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MessageInquisitionFragmentAdapter(R.layout.item_message_inquisiton, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

        //上拉加载更多数据
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 500 ms pause, isNoData decides whether to fetch the next page or close
                // loading. A last page that arrives during the delay ends loading.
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
                // Opening a consultation goes through the login dialog. The item is read from the
                // adapter only once that dialog completes, using the position captured at tap
                // time.
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        MessageInquisitionBean bean = (MessageInquisitionBean) adapter.getData().get(position);
                        // The list's type is passed on together with the order's leaveOrderId.
                        UILuancher.startMessageConsultationDetails(mContext, type, bean.getLeaveOrderId());
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }

    private void getData() {
        try {
            JSONObject json = new JSONObject();
            // Body: {"getMessageInquisition":{otherUserId, userId, currentPage, pageSize:10, type,
            // flag}}. userId is the stored value, or "" if none is stored.
            json.put("otherUserId", otherUserId);
            json.put("userId",SPUtils.get(getActivity(),"userId",""));
            json.put("currentPage",currPagerNum);
            json.put("pageSize",10);
            json.put("type",type);
            json.put("flag",flag);
            JSONObject postJson = new JSONObject();
            postJson.put("getMessageInquisition",json );
            String postData = postJson.toString();
            // 调用getMessageInquisition接口
            CallHttpManager.initInstance(mContext).postData(mContext, "getMessageInquisition", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Once the fragment is detached, the response is dropped.
                    if(getActivity()==null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = result.getJSONArray("rows").toString();
                                Type type = new TypeToken<ArrayList<MessageInquisitionBean>>(){}.getType();
                                ArrayList<MessageInquisitionBean> list = new Gson().fromJson(rows,type);
                                // doctorList is cleared on every response, so addData appends only
                                // the newly received page.
                                doctorList.clear();

                                if(currPagerNum==1){
                                    tv_prompt.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                                // Fewer than 10 rows marks the last page. Exactly 10 keeps paging,
                                // so one extra request may come back empty.
                                if (list.size() < 10) {
                                    isNoData = 1;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    isNoData = 0;
                                    mAdapter.loadMoreComplete();
                                }
                                // The page number moves only after a successful parse. After a
                                // JSONException (such as a missing "rows" array), the next attempt
                                // re-requests the same page.
                                currPagerNum ++;
                                doctorList.addAll(list);
                                mAdapter.addData(doctorList);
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


}
