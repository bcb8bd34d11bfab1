/*
 * Shows the community page: an auto-turning advert banner as the list header, then one row per
 * post tag group, each row holding a grid of child tags laid out in pairs. Adverts come from a
 * local AdvertisingDB in two lists, one feeding the banner and one filling odd-sized grids. Tag
 * groups come from the listTagInfo HTTP call, are written into the list the row adapter holds, and
 * are reloaded on pull-to-refresh and on two EventBus events. The view fields are bound by the
 * view binder in onCreateView and nulled in onDestroyView, so the asynchronous callbacks check
 * them before use.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetLabelInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.event.RefreshPostEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.adapter.ImageHolderView;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.landalia.data.AdvertisingDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommunityFragment extends Fragment{

    private View pageView;
    ListView     mListView;
    SmartRefreshLayout springview;
    TextView tv_prompt;

    /**
     * Found inside headView rather than bound by the view binder, so unbind leaves this field set.
     */
    ConvenientBanner convenientBanner;
    /**
     * Shared with mAdapter, which renders from this same instance; responses replace its contents
     * in place rather than assigning a new list, so the adapter keeps seeing the data.
     */
    private ArrayList<PetLabelInfo> petLabelInfoArrayList = new ArrayList<>();
    private LazyAdapter             mAdapter;
    private View headView;
    private Context mContext;
    AdvertisingDB db;
    List<ListXtpBean> listImageLb; // 轮播图片的List
    List<ListXtpBean> listImageSqlf; // 补位广告的List
    private EventBus mEventBus;
    /**
     * Stays -1 until the first odd-sized grid needs a filler; it is then seeded at random and
     * advanced after each filler, so successive fillers take successive entries of listImageSqlf.
     */
    private int index = -1; // 空格的index


    /**
     * Registers on creation; because onDestroyView unregisters, onCreateView registers again when
     * the view is rebuilt for the same fragment instance.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_community, null);
        // Fills mListView, springview and tv_prompt through CommunityFragment$$ViewBinder; they
        // must be bound before the header and listeners below use them.
        ButterKnife.bind(this,pageView);
        mContext = getActivity();
        // The isRegistered check keeps the first view creation from registering a second time,
        // which EventBus rejects as already registered.
        if (null != mEventBus && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        //轮播图
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner =  headView.findViewById(R.id.convenientBanner);
        // The header is added before initAdapter calls setAdapter, the order older ListView
        // versions require.
        mListView.addHeaderView(headView);
        initAdapter();

        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging: load-more just ends both indicators at once.
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reuses the banner list read at creation instead of querying
                // AdvertisingDB again, then refetches the tag groups.
                setAdver(listImageLb);
                getListTagInfo();
            }
        });
        // The row adapter reads listImageSqlf only when rows are drawn, which happens after
        // onCreateView returns, so loading it here after initAdapter is still in time.
        db = new AdvertisingDB();
        listImageSqlf = db.getAdvertisingList(4);
        listImageLb = db.getAdvertisingList(8);
        setAdver(listImageLb);
        getListTagInfo();

        return pageView;
    }

    /**
     * Pages advance every 3000 ms while the fragment is resumed; onPause stops the timer so the
     * banner does not turn while hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 停止翻页
        convenientBanner.stopTurning();
    }

    /**
     * 获取帖子标签列表
     */
    private void getListTagInfo() {
        // Builds the body {"listTagInfo": {queryType 1, flag 2, LOCAL language code, and userId
        // when logged in}} and posts it under the listTagInfo name.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryType", 1);
            jsonObject.put("flag", 2);
            // userId is sent only when the saved isLogin value equals the string "true"; otherwise
            // the request goes out without it.
            if ("true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
                jsonObject.put("userId" , AccountManager.getInstance().getUserId());
            }
            jsonObject.put("LOCAL",SPUtils.get(mContext, "language_code", "ZH").toString());

            Log.e("---社区------>>",""+ SPUtils.get(mContext, "language_code", "ZH").toString());
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("listTagInfo", jsonObject);
            String params = jsonObject2.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "listTagInfo", params, new RequestListener() {

                @Override
                public void onComplete(final JSONObject object) {
                    // The response can arrive after the fragment has left its activity;
                    // getActivity() is then null and the result is dropped.
                    if (getActivity() == null)
                        return;

                    // Adapter and refresh-layout updates are posted to the UI thread, since the
                    // listener may be called from another thread.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The indicators are ended before parsing so a malformed response
                                // still stops the refresh; springview is null once unbind has run.
                                if (null != springview) {
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                                // A response without a rows key makes getJSONArray throw; the
                                // catch below then leaves the old rows on screen.
                                ArrayList<PetLabelInfo> petLabelInfoArrayList_dao = (ArrayList<PetLabelInfo>) JSON.parseArray(object.getJSONArray("rows").toString(), PetLabelInfo.class);
                                // Only a non-null parse result replaces the rows, and the swap
                                // runs on the UI thread, so the adapter never draws a half-filled
                                // list.
                                if (null != petLabelInfoArrayList_dao) {
                                    petLabelInfoArrayList.clear();
                                    petLabelInfoArrayList.addAll(petLabelInfoArrayList_dao);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {

                    // On failure only the indicators are ended, so previously loaded rows stay
                    // visible.
                    if (getActivity() == null)
                        return;

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (null != springview) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or starting the request throws; the indicators are
            // still ended on the UI thread.
            e.printStackTrace();

            getActivity().runOnUiThread(new Runnable() {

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

    /**
     * Gives the banner one page per entry of mList, each drawn by ImageHolderView from
     * ac_add_com_banner_item, with hollow and solid dot indicators centred horizontally. The click
     * listener captures mList, so a tap's position indexes the list passed to the latest call.
     */
    private void setAdver(final List<ListXtpBean> mList) {
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new ImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.ac_add_com_banner_item;
                    }
                }, mList)
                .setPageIndicator(new int[]{R.drawable.hollow_dots, R.drawable.solid_dots})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Dispatch on eventKey: 20 opens the theme post with invitationId as a
                        // string, 10 opens eventValue as an outside link, 30 and 40 open the
                        // doctor screen with mode 1 or 2 and the entry's userId, and any other key
                        // only logs.
                        if (mList.get(position).getEventKey() == 20) {
                            UILuancher.startThemePostActivity(mContext, "" + mList.get(position).getInvitationId());
                        } else if (mList.get(position).getEventKey() == 10) {
                            if(!TextUtils.isEmpty(mList.get(position).getEventValue())) {
                                // Store links are matched by substring in this order, so a value
                                // containing both taobao and tmall goes to startTb; a value
                                // matching none goes to startOthere.
                                if (mList.get(position).getEventValue().contains("taobao")) {
                                    MyApp.getInstance().startTb(mList.get(position).getEventValue());
                                } else if (mList.get(position).getEventValue().contains("jd.com")) {
                                    MyApp.getInstance().startJd(mList.get(position).getEventValue());
                                } else if (mList.get(position).getEventValue().contains("tmall")) {
                                    MyApp.getInstance().startTm(mList.get(position).getEventValue());
                                } else {
                                    MyApp.getInstance().startOthere(mList.get(position).getEventValue());
                                }
                            }
                        } else if (mList.get(position).getEventKey() == 30) {
                            UILuancher.startDoctorActivity(mContext, 1, mList.get(position).getUserId());
                        } else if (mList.get(position).getEventKey() == 40) {
                            UILuancher.startDoctorActivity(mContext, 2, mList.get(position).getUserId());
                        }else{
                            Log.e("不做跳转处理","不做跳转处理");
                        }
                    }
                });
    }

    /**
     * Creates the row adapter over petLabelInfoArrayList; each row inflates item_community, sets
     * the group's tag name and, when its tagList is not null, gives its grid a new child adapter
     * and click listener built around that tagList.
     */
    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<PetLabelInfo>(getActivity(), petLabelInfoArrayList) {

                @Override
                public View layoutView(ArrayList<?> adapter, int position, View convertView, ArrayList<PetLabelInfo> mDataArr) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community, null);
                    }
                    TextView tv_tag_name_view = ViewHolderUtils.get(convertView, R.id.tv_tag_name);
                    CustomGridView mGridView    = ViewHolderUtils.get(convertView, R.id.mGridView);

                    final PetLabelInfo petLabelInfo = petLabelInfoArrayList.get(position);
                    tv_tag_name_view.setText(petLabelInfo.getTagName());
                    final ArrayList<PetLabelInfoChildren> tagList = petLabelInfo.getTagList();
                    if (null != tagList) {
                        // 奇数个时用广告补齐一格
                        if(tagList.size()%2 != 0){
                            PetLabelInfoChildren petLabelInfoChildren = new PetLabelInfoChildren();
                            if (index == -1) {
                                // Seeds index in 0 to size-1. With an empty listImageSqlf this
                                // gives 0, no advert fields are copied below, and a blank child is
                                // still appended.
                                index = (int) (Math.random() * listImageSqlf.size());
                            }
                            if(TextUtils.isEmpty(petLabelInfoChildren.getImg()) && listImageSqlf.size() > 0) {
                                // Cycles through the filler adverts: with 3 adverts and a seed of
                                // 2, the first odd row takes entry 2, the next takes 3 % 3 = 0,
                                // then 1.
                                int i = index%(listImageSqlf.size());
                                petLabelInfoChildren.setImg(listImageSqlf.get(i).getImg());
                                petLabelInfoChildren.setAdvertisementId(listImageSqlf.get(i).getAdvertisementId());
                                petLabelInfoChildren.setEventKey(listImageSqlf.get(i).getEventKey());
                                petLabelInfoChildren.setEventValue(listImageSqlf.get(i).getEventValue());
                                petLabelInfoChildren.setXtInvitationId(listImageSqlf.get(i).getInvitationId());
                                petLabelInfoChildren.setJumptype(listImageSqlf.get(i).getJumptype());
                                petLabelInfoChildren.setxUserId(listImageSqlf.get(i).getUserId());
                                index++;
                            }
                            tagList.add(petLabelInfoChildren);
                        }
                        // A new child adapter is set on every row bind, because a recycled row
                        // view may now show a different group.
                        mGridView.setAdapter(new LazyAdapter<PetLabelInfoChildren>(getActivity(), tagList) {

                            @Override
                            public View layoutView(ArrayList<?> adapter, final int position, View convertView, ArrayList<PetLabelInfoChildren> mDataArr) {
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_child, null);
                                }

                                RoundedImageView iv_head_view       = ViewHolderUtils.get(convertView, R.id.iv_head);
                                TextView         tv_pet_name_view   = ViewHolderUtils.get(convertView, R.id.tv_pet_name);
                                TextView         tv_total_posts_view= ViewHolderUtils.get(convertView, R.id.tv_total_posts);
                                TextView         tv_s_line  = ViewHolderUtils.get(convertView, R.id.tv_s_line);
                                // Hides the vertical divider on odd positions, the right cell of
                                // each pair: positions 0, 2 and 4 show it, 1, 3 and 5 do not.
                                tv_s_line.setVisibility(position%2==1?View.GONE:View.VISIBLE);   //竖分割线

                                final PetLabelInfoChildren petLabelInfoChildren = tagList.get(position);
                                // A child with a tagId is a real tag and shows its icon; one
                                // without is an advert filler, whose image is widened to fill the
                                // cell and given its own click handler.
                                if(!TextUtils.isEmpty(petLabelInfoChildren.getTagId())) {
                                    ImageManager.getInstance().loadAvatarImage(mContext, petLabelInfoChildren.getIcon(),iv_head_view, R.drawable.bg_sequ, Boolean.TRUE);
                                } else {
                                    LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) iv_head_view.getLayoutParams();
                                    containerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                    iv_head_view.setLayoutParams(containerLayoutParams);
                                    ImageManager.getInstance().loadAvatarImage(mContext, petLabelInfoChildren.getImg(), iv_head_view, R.drawable.bg_sequ_gg);
                                    iv_head_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same eventKey dispatch as the banner, but reading
                                            // the advert fields copied into the child:
                                            // xtInvitationId for 20 and xUserId for 30 and 40.
                                            if (petLabelInfoChildren.getEventKey() == 20) {
                                                UILuancher.startThemePostActivity(mContext, "" + petLabelInfoChildren.getXtInvitationId());
                                            } else if(petLabelInfoChildren.getEventKey() == 10 && !TextUtils.isEmpty(petLabelInfoChildren.getEventValue())) {
                                                // As in the banner, an empty eventValue opens nothing.
                                                if (petLabelInfoChildren.getEventValue().contains("taobao")) {
                                                    MyApp.getInstance().startTb(petLabelInfoChildren.getEventValue());
                                                } else if (petLabelInfoChildren.getEventValue().contains("jd.com")) {
                                                    MyApp.getInstance().startJd(petLabelInfoChildren.getEventValue());
                                                } else if (petLabelInfoChildren.getEventValue().contains("tmall")) {
                                                    MyApp.getInstance().startTm(petLabelInfoChildren.getEventValue());
                                                } else {
                                                    MyApp.getInstance().startOthere(petLabelInfoChildren.getEventValue());
                                                }
                                            } else if (petLabelInfoChildren.getEventKey() == 30) {
                                                UILuancher.startDoctorActivity(mContext, 1, petLabelInfoChildren.getxUserId());
                                            } else if (petLabelInfoChildren.getEventKey() == 40) {
                                                UILuancher.startDoctorActivity(mContext, 2, petLabelInfoChildren.getxUserId());
                                            } else {
                                                Log.e("不做跳转处理", "不做跳转处理");
                                            }
                                        }
                                    });
                                }

                                String tagName = petLabelInfoChildren.getTagName();
                                if(!TextUtils.isEmpty(tagName)) {
                                    tv_pet_name_view.setText(tagName);
                                }

                                String invitationCount = petLabelInfoChildren.getInvitationCount();
                                // A missing count, as on filler cells, which get no count copied,
                                // is shown as "0".
                                tv_total_posts_view.setText(TextUtils.isEmpty(invitationCount)?"0" : invitationCount);
                                return convertView;
                            }
                        });

                        // Grid taps read the same tagList the child adapter draws from:
                        // intermediarytype 1 opens the intermediary screen, and any other value
                        // opens the pet species detail screen with that child.
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
                                if(tagList.get(position).getIntermediarytype() == 1){
                                    UILuancher.startIntermediaryTypeActivity(mContext,tagList.get(position));
                                }else {
                                    // 进入宠物类型帖子详情页
                                    UILuancher.startPetSpeciesDetailActivity(mContext,tagList.get(position));
                                }
                            }
                        });
                    }
                    return convertView;
                }
            };

            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新帖子列表
     *
     * @param event
     */
    public void onEvent(RefreshPetSpeciesDetailEvent event) {
        // This EventBus finds these handlers by the onEvent name and calls them on the posting
        // thread; getListTagInfo posts its own UI updates, so that thread need not be the main
        // one.
        if (null != event && event.isRefresh()) {
            getListTagInfo();
        }
    }

    /**
     * 刷新帖子列表
     *
     * @param event
     */
    public void onEvent(RefreshPostEvent event) {
        // Same reload for post changes; a null event or a false flag is ignored.
        if (null != event && event.isRefreshPost()) {
            getListTagInfo();
        }
    }


    /**
     * Unregisters here, so events only reach the fragment while its view exists.
     */
    public void onDestroyView() {
        // Unbinding sets the three bound view fields to null through the view binder, which is why
        // the network callbacks test springview before touching it.
        super.onDestroyView();
        ButterKnife.unbind(this);

        if (null != mEventBus){
            mEventBus.unregister(this);
        }
    }
}
