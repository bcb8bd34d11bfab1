/*
 * Shows a paged list of message consultations for the signed-in user. The list reloads from page 1
 * on pull-to-refresh or when a RecordEvent arrives on the default EventBus. initView reads the
 * arguments, registers for events and fetches the first page. setListener binds a LazyAdapter over
 * doctorList, and the same list is filled by getData's reply handler. getData posts one
 * getMessageInquisition request for currPagerNum; its UI-thread reply replaces or extends
 * doctorList, advances currPagerNum and sets isNoData so load-more stops once a page returns fewer
 * than 10 rows.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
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
import com.galrotro.smart_monitor.event.DoctorFragmentEvent;
import com.galrotro.smart_monitor.event.RecordEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecordFragment extends BaseFragment {

    /**
     * Record category from the arguments, default 1. It is sent as the request's type, passed to
     * the detail screen, and together with clickPosition decides whether the pet name row is
     * shown.
     */
    private int type;
    private int otherUserId;
    /**
     * Tab index from the arguments, default 0. It drives the request flag, the pet name row and
     * the detail screen.
     */
    private int clickPosition;
    /**
     * Request flag override: a value of 3 is sent unchanged, and any other value lets
     * clickPosition derive the flag.
     */
    int flag;

    private LazyAdapter mAdapter;
    /**
     * Backing list handed to mAdapter. Page 1 replies replace its contents, later pages append,
     * and item clicks index into it by position.
     */
    private ArrayList<MessageInquisitionBean> doctorList = new ArrayList<>();
    private SmartRefreshLayout springview;
    private ListView mListView;
    private LinearLayout llyt_prompt;
    private EventBus mEventBus;
    int ischeck = 0;
    /**
     * Advanced by one after each accepted reply, so after pages 1 and 2 load it holds 3, the next
     * page to request.
     */
    private int currPagerNum = 1;//接口传的分页的页数，从1开始
    /**
     * Set to 1 once a reply has fewer than 10 rows; load-more then only stops the spinners.
     */
    private int isNoData = 0;//默认不是最后一页请求服务器是可以加载数据
    /**
     * Base URL that is prepended to each relative image path, chosen in initView from
     * MyApp.isLocal().
     */
    String postUrl; // 图片地址

    /**
     * Stores the four ints in the argument bundle under the keys that initView reads back, so the
     * key names must match there.
     */
    public static MessageRecordFragment getInstance(int type, int id, int clickPosition, int flag) {
        MessageRecordFragment myCollection = new MessageRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("otherUserId", id);
        args.putInt("clickPosition", clickPosition);
        args.putInt("flag", flag);
        myCollection.setArguments(args);
        return myCollection;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Registering lets onEvent(RecordEvent) trigger reloads; onDestroy undoes it.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL;
        type = getArguments().getInt("type", 1);
        otherUserId = getArguments().getInt("otherUserId", 0);
        clickPosition = getArguments().getInt("clickPosition", 0);
        flag = getArguments().getInt("flag", 0);
        setContentView(R.layout.fragment_online_record);
        springview = mContentView.findViewById(R.id.springview);
        mListView = mContentView.findViewById(R.id.mListView);
        llyt_prompt = mContentView.findViewById(R.id.llyt_prompt);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1, and the reply for page 1 clears doctorList
                // before adding rows.
                currPagerNum = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isNoData == 0) {
                    getData();
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }
        });
        // Initial load of the first page as soon as the views exist.
        currPagerNum = 1;
        getData();
    }

    @Override
    protected void setListener() {
        mAdapter = new LazyAdapter<MessageInquisitionBean>(getActivity(), doctorList) {
            @Override
            public View layoutView(ArrayList data, int position,
                                   View convertView, ArrayList mFilteredData) {
                // Rows are recycled: a view is inflated only when none is offered, and a reused
                // row keeps any state the code below does not overwrite.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_leave_work, null);
                }
                // Reads the entity from doctorList by position; the same list instance was given
                // to the adapter, so both see the same rows.
                MessageInquisitionBean entity = doctorList.get(position);
                CircleImageView headImage = ViewHolderUtils.get(convertView, R.id.headImage);
                TextView nickName = ViewHolderUtils.get(convertView, R.id.nickName);
                TextView reply = ViewHolderUtils.get(convertView, R.id.reply);
                TextView createTime = ViewHolderUtils.get(convertView, R.id.createTime);
                TextView content = ViewHolderUtils.get(convertView, R.id.content);
                TextView viewsCount = ViewHolderUtils.get(convertView, R.id.viewsCount);
                TextView likesCount = ViewHolderUtils.get(convertView, R.id.likesCount);
                TextView main_tab_msg_count = ViewHolderUtils.get(convertView, R.id.main_tab_msg_count);
                TextView tvPetName = ViewHolderUtils.get(convertView, R.id.tv_pet_name);
                MessagePicturesLayout pictures = ViewHolderUtils.get(convertView, R.id.pictures);
                ImageView likesImage = ViewHolderUtils.get(convertView, R.id.likesImage);

                //评论数量以及评论框
                LinearLayout viewsCount_ll = ViewHolderUtils.get(convertView, R.id.viewsCount_ll);

                ImageManager.getInstance().loadAvatarImage(mContext, entity.getHeadImage(), headImage, R.drawable.morentouxiang);
                nickName.setText(entity.getNickName());
                // The Date constructor treats getCreateTime as epoch milliseconds.
                createTime.setText(DataUtils.formatDateAndTime(new Date(entity.getCreateTime())));
                content.setText(entity.getContent());
                // The pet name row is made visible only for type 1 with clickPosition 1.
                if (type == 1 && clickPosition == 1) {
                    tvPetName.setVisibility(View.VISIBLE);
                    tvPetName.setText("宠物:" + entity.getPetName());
                }
                // isLikes 1 picks the likes1 drawable; any other value picks the plain likes
                // drawable.
                if (entity.getIsLikes() == 1) {
                    likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes1));
                } else {
                    likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes));
                }
                // isRead 1 shows the main_tab_msg_count badge; any other value removes it from the
                // layout with GONE.
                if (entity.getIsRead() == 1) {
                    main_tab_msg_count.setVisibility(View.VISIBLE);
                } else {
                    main_tab_msg_count.setVisibility(View.GONE);
                }
                // isRefund picks the reply label and its color. Only status 2 shows viewsCount_ll,
                // with view and like counts formatted by getTextTo_K. Values outside 0 to 3 leave
                // the label and counts row as the recycled view had them.
                switch (entity.getIsRefund()) {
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
                        viewsCount.setText(TextUtils.getTextTo_K(entity.getViewsCount() + "") + "次围观");
                        likesCount.setText(TextUtils.getTextTo_K(entity.getLikesCount() + ""));
                        break;
                    case 3:
                        reply.setText("已退款");
                        reply.setTextColor(getResources().getColor(R.color.red_text));
                        viewsCount_ll.setVisibility(View.GONE);
                        break;
                }

                // Each relative image path gets postUrl prepended. For paths a and b, the layout
                // receives postUrl+a and postUrl+b, passed twice as two separate copies of the
                // list.
                List<String> imgUrls = new ArrayList<>();
                if (entity.getImg() != null && entity.getImg().size() != 0) {
                    imgUrls.clear();
                    for (int i = 0; i < entity.getImg().size(); i++) {
                        imgUrls.add(postUrl + entity.getImg().get(i));
                    }
                    pictures.set(new ArrayList<>(imgUrls), new ArrayList<>(imgUrls));
                    pictures.setVisibility(View.VISIBLE);
                    // A thumbnail tap opens the host activity's imageWatcher, so this fragment
                    // must be hosted by InterrogationRecordActivity or the cast fails.
                    pictures.setCallback(new MessagePicturesLayout.Callback() {
                        @Override
                        public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> pictureSet,
                                                        List<Uri> imageUrls) {
                            ((InterrogationRecordActivity) getActivity()).imageWatcher.show(imageView, pictureSet, imageUrls);
                        }
                    });
                } else {
                    pictures.setVisibility(View.GONE);
                }
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the consultation details for the tapped row's leaveOrderId, passing type
                // and clickPosition along.
                UILuancher.startMessageConsultationDetails(mContext, type, doctorList.get(position).getLeaveOrderId(), clickPosition);
            }
        });
    }

    @Override
    protected void processLogic(Bundle arguments) {

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initView registered it.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Requests one page of 10 for currPagerNum; that size matches the 10-row threshold that sets
     * isNoData. Callers set currPagerNum to 1 first when they want a full reload.
     */
    private void getData() {
        try {

            Log.e("有请求", "有请求" + "clickPosition=" + clickPosition);

            JSONObject json1 = new JSONObject();
            // Both ids are read from the stored userId preference, with an empty string as
            // default.
            json1.put("otherUserId", SPUtils.get(getActivity(), "userId", ""));
            json1.put("userId", SPUtils.get(getActivity(), "userId", ""));
            json1.put("currentPage", currPagerNum);
            json1.put("pageSize", 10);
            json1.put("type", type);
            // flag 为 3 时原样传递，否则由 clickPosition 推算
            if (flag == 3) {
                json1.put("flag", flag);
            } else if (clickPosition == 2) {
                // Example: clickPosition 2 sends flag 1.
                json1.put("flag", clickPosition - 1);
            } else {
                // Other positions add one: clickPosition 0 sends flag 1 and clickPosition 1 sends
                // flag 2.
                json1.put("flag", clickPosition + 1);
            }


            JSONObject json2 = new JSONObject();
            // The parameters are wrapped under the getMessageInquisition key, the same name passed
            // to postData as the action.
            json2.put("getMessageInquisition", json1);

            String comload = json2.toString();
            // Captured so the reply can be compared with currPagerNum when it arrives, since a
            // refresh may have reset the page in between.
            final int requestPage = currPagerNum;

            CallHttpManager.initInstance(mContext).postData(mContext, "getMessageInquisition", comload, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    final Activity activity = getActivity();
                    // A reply that arrives after the fragment is detached is dropped, because
                    // there is no activity to run it on.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // DoctorFragmentEvent(1) is posted for every completed reply
                                // before rows are parsed, so it fires even when parsing then
                                // throws.
                                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                                JSONObject response = result;
                                Log.e("留言返回结果", response.toString() + "");
                                // A missing rows array throws JSONException; the handler below
                                // only finishes the indicators.
                                String json = response.getJSONArray("rows").toString();
                                Type listType = new TypeToken<ArrayList<MessageInquisitionBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                ArrayList<MessageInquisitionBean> arrayList = gson.fromJson(json, listType);
                                // The indicators stop before the stale check, so a discarded reply
                                // still ends the refresh or load-more animation.
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currPagerNum) {
                                    return;
                                }
                                // Page 1 replaces the list, so a refresh drops all earlier pages.
                                if (currPagerNum == 1) {
                                    doctorList.clear();
                                }
                                doctorList.addAll(arrayList);
                                // Example: a full page of 10 keeps isNoData at 0, while a page of
                                // 4 sets it to 1 and later load-more calls fetch nothing.
                                isNoData = arrayList.size() >= 10 ? 0 : 1;
                                currPagerNum++;
                                // Prompt visibility follows the size of the whole list.
                                llyt_prompt.setVisibility(doctorList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (springview != null) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String errorMsg) {
                    // On failure only the indicators are finished. currPagerNum and doctorList are
                    // unchanged, so the next load-more retries the same page.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Called by EventBus for each posted RecordEvent while registered, and reloads the list from
     * page 1.
     */
    public void onEvent(RecordEvent event) {
        Log.e("接收到了吗", "接收到了吗");
        if (event != null) {
            currPagerNum = 1;
            getData();
        }
    }
}
