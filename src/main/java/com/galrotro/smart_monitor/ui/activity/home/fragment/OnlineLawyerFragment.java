/*
 * Shows a paged list of doctors (type 1) or lawyers (type 2) under an advertising banner, with
 * pull-to-refresh and load-more. On other types, users whose stored user_type is 3 or 4 also get a
 * take-orders control with a rotating icon and a red-dot badge. onCreateView binds the views,
 * fills the banner from AdvertisingDB, attaches the adapter and requests page 1. Each server reply
 * comes through a RequestListener and is moved to the UI thread before it touches views.
 * currPagerNum, isNoData and doctorList are shared between the refresh listener and the reply
 * handlers, and EventBus AnimatedEventsL events make lawyer users re-query their order state.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorBean;
import com.galrotro.smart_monitor.entity.UserStateBean;
import com.galrotro.smart_monitor.event.AnimatedEventsL;
import com.galrotro.smart_monitor.event.DoctorFragmentEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.activity.home.TakeOrdersActivity;
import com.galrotro.smart_monitor.ui.adapter.ImageHolderView;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landalia.data.AdvertisingDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineLawyerFragment extends Fragment implements View.OnClickListener {

    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    private ListView mListView;
    /**
     * Backs the adapter. It is cleared only when a page-1 reply is accepted, so refresh replaces
     * the list and load-more appends to it.
     */
    private ArrayList<DoctorBean> doctorList = new ArrayList<>();

    private Context mContext;
    private LazyAdapter mAdapter;
    /**
     * Next page to request. It is reset to 1 before a refresh and advanced by one after each
     * accepted reply, and getData also compares it against the page a reply was requested for to
     * drop stale replies.
     */
    private int currPagerNum = 1;
    /**
     * Set from the row count of the last accepted page: fewer than 10 rows means 1, which makes
     * load-more just close the indicators.
     */
    private int isNoData = 0;//（0表示还有数据，1表示没有数据了）
    private View pageView;
    /**
     * Read from the fragment arguments in onCreateView, defaulting to 1. It picks the request
     * method, the request fields and the row field mapping.
     */
    private int type;
    private boolean isDoctor = false;
    private boolean isLawyer = false;
    private String pageSize = "20";
    /**
     * These arrays are sent as the doctor-type and tag filters of type 1 requests.
     */
    private String[] doctorTypeCodeList = null;
    private String[] tagIdList = null;
    private LinearLayout mStart;
    private CircleImageView start;
    private ImageView mIvStart,iv_redDot;
    private LinearLayout mEnd;
    private ImageView mEndTreatment;
    /**
     * Built once by initAnimation and driven by showEnd through startAnimation and stopAnimation.
     */
    private ObjectAnimator operatingAnim;
    ConvenientBanner convenientBanner;
    private View headView;
    /**
     * Loaded once in initBanner; every refresh hands this same list back to the banner.
     */
    List<ListXtpBean> listImageLb;
    AdvertisingDB db;
    private EventBus mEventBus;
    /**
     * Last flag from getIsCheck, where a missing key gives 0. startHandle forwards it to
     * TakeOrdersActivity.
     */
    private int ischeck;
    TextView main_tab_msg_count;

    /**
     * Puts type in the arguments Bundle so it survives fragment recreation; onCreateView reads it
     * back with a default of 1.
     */
    public static OnlineLawyerFragment getInstance(int type) {
        OnlineLawyerFragment dkf = new OnlineLawyerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dkf.setArguments(bundle);
        return dkf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy confines onEvent delivery to the
        // fragment's lifetime.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.fragment_online, null);
        // Every later branch (request method, row fields, detail screen extra) depends on this
        // value.
        type = getArguments().getInt("type", 1);
        mContext = getActivity();
        springview = pageView.findViewById(R.id.springview);
        mListView = pageView.findViewById(R.id.mListView);
        llyt_prompt = pageView.findViewById(R.id.llyt_prompt);
        mEndTreatment = pageView.findViewById(R.id.identity_bg);
        main_tab_msg_count = pageView.findViewById(R.id.main_tab_msg_count);
        mIvStart = pageView.findViewById(R.id.identity_start);
        mEnd = pageView.findViewById(R.id.identity_in_the_order_layout);
        mStart = pageView.findViewById(R.id.llyt_start);
        start = pageView.findViewById(R.id.start);

        if (type != 1) {//只有用户类型为3和4时才显示接单状态
            Log.e("是不是律师3和4都是====》》", "" + SPUtils.get(mContext, "user_type", "2").toString());
            // user_type is read with a default of "2", so an unset value never shows the order
            // controls. isLawyer set here is what lets onEvent refresh the state later.
            if ("4".equals(SPUtils.get(mContext, "user_type", "2").toString()) || "3".equals(SPUtils.get(mContext, "user_type", "2").toString())){//接单功能
                start.setImageResource(R.drawable.start2);
                mStart.setVisibility(View.VISIBLE);
                isLawyer = true;
                getUserState();

                getIsCheck();
            }
        }
        mStart.setOnClickListener(this);
        mEndTreatment.setOnClickListener(this);

        // getUserState above only posts its reply through runOnUiThread. That reply cannot run
        // until this method returns on the main thread, so the animator exists before showEnd can
        // start it.
        initAnimation(mContext);
        // Must run before setAdver and initAdapter: it creates convenientBanner and listImageLb,
        // and adds the banner as list header index 0, which the item click handler offsets by one.
        initBanner();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                getIsCheck();
                if (isNoData == 0) {
                    getData(doctorTypeCodeList, tagIdList);
                } else {
                    springview.finishLoadMore();
                    springview.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the accepted reply clear doctorList first; the banner
                // is re-set from the cached ad list, not reloaded from the database.
                currPagerNum = 1;
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                getIsCheck();
                setAdver(listImageLb);
                getData(doctorTypeCodeList, tagIdList);
            }
        });
        initAdapter();
        // Ensures the first request is page 1, so its reply clears the list rather than appending.
        currPagerNum = 1;

        setAdver(listImageLb);
        getData(doctorTypeCodeList, tagIdList);
        return pageView;
    }

    private void initBanner() {

        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        mListView.addHeaderView(headView);
        db = new AdvertisingDB();
        // The ad list is read once from local storage here and is not refreshed from the network
        // in this class.
        listImageLb = db.getAdvertisingList(6);
    }

    /**
     * Binds the banner pages to mList and routes a page click by its event key. Key 20 opens a
     * theme post by invitation id. Key 10 opens the link with a helper picked by substring,
     * checked in order taobao, jd.com, tmall, so a link containing both "taobao" and "tmall" goes
     * to startTb. Key 30 opens doctor details (type 1), key 40 lawyer details (type 2), and any
     * other key is only logged.
     */
    private void setAdver(final List<ListXtpBean> mList) {
        convenientBanner.setPages(new CBViewHolderCreator() {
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
                        if (mList.get(position).getEventKey() == 20) {
                            UILuancher.startThemePostActivity(mContext, mList.get(position).getInvitationId() + "");
                        } else if (mList.get(position).getEventKey() == 10) {//链接地址
                            // An empty link value leads to no navigation at all.
                            if (!TextUtils.isEmpty(mList.get(position).getEventValue())) {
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
                        } else if (mList.get(position).getEventKey() == 30) {//跳转兽医详情
                            UILuancher.startDoctorActivity(mContext, 1, mList.get(position).getUserId());
                        } else if (mList.get(position).getEventKey() == 40) {//跳转律师详情
                            UILuancher.startDoctorActivity(mContext, 2, mList.get(position).getUserId());
                        } else {
                            Log.e("不做跳转处理", "不做跳转处理");
                        }
                    }
                });
    }

    private void initAnimation(Context context) {//初始化动画
        if (operatingAnim == null) {
            // Rotates from 360 down to 0 degrees, so the icon turns counterclockwise; with a
            // linear interpolator that is a steady 180 degrees per second for the 2000 ms
            // duration.
            operatingAnim = ObjectAnimator.ofFloat(mIvStart, "rotation", 360, 0);
            operatingAnim.setDuration(2000);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            // The null guard above keeps repeated calls from building a second animator that
            // startAnimation and stopAnimation would not control.
            operatingAnim.setRepeatCount(ValueAnimator.INFINITE);//设置无限循环
        }
    }

    private void startAnimation() {
        if (operatingAnim != null)
            operatingAnim.start();
    }

    private void stopAnimation() {
        // Pausing rather than cancelling keeps the current angle. On API levels below 19 nothing
        // is done here, so the rotation keeps going.
        if (operatingAnim != null && operatingAnim.isStarted()) {//如果动画存在，并且现在动画还在继续进行，那么就暂停动画
            if (Build.VERSION.SDK_INT >= 19) {
                operatingAnim.pause();
            }
        }
    }

    //    true 在接单
    public void showEnd(boolean a) {
        // True shows the in-order layout and false the start layout. The state is saved through
        // SPUtils.putIsOrder and the icon rotation is started or paused to match. onClick calls
        // this with false before TakeOrdersActivity reports anything, and getUserState calls it
        // with the server's answer.
        mStart.setVisibility(a ? View.GONE : View.VISIBLE);
        mEnd.setVisibility(a ? View.VISIBLE : View.GONE);
        //保存接单状态
        if (a) {
            SPUtils.putIsOrder(mContext, true);
            startAnimation();
        } else {
            SPUtils.putIsOrder(mContext, false);
            stopAnimation();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Builds each row from doctorList[position]; the adapter's own positions exclude the list
        // header, so no offset is needed here, unlike the item click handler.
        mAdapter = new LazyAdapter<DoctorBean>(getActivity(), doctorList) {
            @Override
            public View layoutView(ArrayList lists, int position, View convertView, ArrayList bitmaps) {
                View view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_online_lawyer, null);
                }
                DoctorBean mDoctorBean = doctorList.get(position);
                CircleImageView headImage = ViewHolderUtils.get(view, R.id.headImage);
                TextView doctorName = ViewHolderUtils.get(view, R.id.doctorName);
                TextView doctorTypeName = ViewHolderUtils.get(view, R.id.doctorTypeName);
                TextView diagnoseStatusName = ViewHolderUtils.get(view, R.id.diagnoseStatusName);
                TextView tagNameList = ViewHolderUtils.get(view, R.id.tagNameList);
                RatingBar level = ViewHolderUtils.get(view, R.id.level);
                TextView feePrice = ViewHolderUtils.get(view, R.id.feePrice);
                TextView intro = ViewHolderUtils.get(view, R.id.intro);
                TextView leaveCount = ViewHolderUtils.get(view, R.id.leaveCount);
                TextView consultNumber = ViewHolderUtils.get(view, R.id.consultNumber);
                //接单状态
                diagnoseStatusName.setText(mDoctorBean.getDiagnoseStatusName());
                // Only statuses 1 to 3 set a background. Any other value leaves whatever
                // background a recycled row already had.
                switch (mDoctorBean.getDiagnoseStatus()) {
                    case 1:
                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status1));
                        break;
                    case 2:
                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status2));
                        break;
                    case 3:
                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status3));
                        break;
                }
                //头像
                ImageManager.getInstance().loadAvatarImage(mContext, mDoctorBean.getHeadImage(), headImage, R.drawable.morentouxiang);
                // Doctor and lawyer rows read different bean fields for name, type, rating and
                // count. tagNameList is only filled for type 2, and a fragment never changes type,
                // so recycled rows stay consistent.
                if (type == 1) {
                    doctorName.setText(mDoctorBean.getDoctorName());
                    doctorTypeName.setText(mDoctorBean.getDoctorTypeName());
                    level.setStar(mDoctorBean.getLevel());
                    feePrice.setText(mDoctorBean.getFeePrice() + "宠物蛋/次");
                    leaveCount.setText(mDoctorBean.getLeaveCount() + "");
                    consultNumber.setText(mDoctorBean.getConsultNumber() + "");
                }
                if (type == 2) {
                    doctorName.setText(mDoctorBean.getName());
                    doctorTypeName.setText(mDoctorBean.getLawyerType());
                    tagNameList.setText("擅长法律：" + mDoctorBean.getTagName());
                    level.setStar(mDoctorBean.getLawyerLevel());
                    feePrice.setText(mDoctorBean.getFeePrice() + "宠物蛋/次");
                    consultNumber.setText(mDoctorBean.getFeeCount() + "");
                    leaveCount.setText(mDoctorBean.getLeaveCount() + "");

                }

                //去掉对象替换字符
                String str= TextUtils.delHTMLTag(mDoctorBean.getIntro());
                // replace removes every occurrence; the contains check only avoids building a new
                // string when none is present.
                if(str.contains("\ufffc")){
                    str=str.replace("\ufffc","");
                }
                intro.setText(str);

                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DoctorActivity.class);
                intent.putExtra("type", type);
                // The banner header takes list position 0, so data rows start at 1: tapping the
                // first row gives position 1 and reads doctorList[0].
                intent.putExtra("userId", doctorList.get(position - 1).getUserId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求方法
     */
    private void getData(String[] doctorTypeCodeList, String[] tagIdList) {
        // Wraps the parameters as {methodName: {...}}. Type 1 sends getDoctorList with userId and
        // the filter arrays, and type 2 sends getLawyerlist with paging only. Both ask for 10 rows
        // per page.
        try {
            JSONObject userParams = new JSONObject();
            String methodName = "";
            if (type == 1) {
                userParams.put("userId", SPUtils.get(getActivity(), "userId", ""));
                userParams.put("doctorTypeCodeList", doctorTypeCodeList);
                userParams.put("tagIdList", tagIdList);
                methodName = "getDoctorList";
            }
            if (type == 2) {
                methodName = "getLawyerlist";
            }
            userParams.put("currentPage", currPagerNum);
            userParams.put("pageSize", 10);
            JSONObject params = new JSONObject();
            params.put(methodName, userParams);
            String json = params.toString();
            // Records the page this request was sent for so the reply can be checked against the
            // page expected when it arrives.
            final int requestPage = currPagerNum;

            CallHttpManager.initInstance(mContext).postData(mContext, methodName, json, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // A detached fragment has no activity to post to, so the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = result.getJSONArray("rows").toString();
                                Type type = new TypeToken<ArrayList<DoctorBean>>() {
                                }.getType();
                                ArrayList<DoctorBean> tempDoctorList = new Gson().fromJson(rows, type);
                                // Indicators end before the stale check, so a spinner never hangs
                                // even when the reply is then discarded.
                                if (springview != null) {
                                    springview.finishLoadMore();
                                    springview.finishRefresh();
                                }
                                // A reply for a page other than the one now expected is stale.
                                if (requestPage != currPagerNum) {
                                    return;
                                }
                                if (currPagerNum == 1) {
                                    doctorList.clear();
                                }
                                doctorList.addAll(tempDoctorList);
                                // The threshold matches the pageSize of 10 sent in the request. A
                                // full page of 10 keeps load-more active, while 7 rows set
                                // isNoData to 1 until a later refresh reply has at least 10 rows.
                                if (tempDoctorList.size() >= 10) {
                                    isNoData = 0;
                                } else {
                                    isNoData = 1;
                                }
                                // Advanced only after an accepted reply, so a failed or discarded
                                // request is retried for the same page.
                                currPagerNum = currPagerNum + 1;
                                mAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (springview != null) {
                                    springview.finishLoadMore();
                                    springview.finishRefresh();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (springview != null) {
                                springview.finishLoadMore();
                                springview.finishRefresh();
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


    @Override
    public void onClick(View v) {
        // Both the background image and the start layout do the same thing: open
        // TakeOrdersActivity, then switch the view to the start layout and pause the icon.
        switch (v.getId()) {
            case R.id.identity_bg:

                startHandle();
                showEnd(false);

                break;
            case R.id.llyt_start:

                startHandle();
                showEnd(false);
                break;
        }
    }

    private void startHandle() {
        // Only the local badge is hidden; the server flag is not changed here, so the next
        // getIsCheck reply can show it again.
        if (ischeck == 1) {//点击后隐藏红点
            main_tab_msg_count.setVisibility(View.GONE);
        }

        Intent mIntent = new Intent(getActivity(), TakeOrdersActivity.class);
        mIntent.putExtra("type", type);
        mIntent.putExtra("ischeck", ischeck);
        startActivity(mIntent);

    }

    /**
     * Asks the server for the current user's order state. Lawyer status 1 or 2 counts as taking
     * orders and shows the in-order layout; any other status shows the start layout. A failed
     * request leaves the current layout as it is.
     */
    public void getUserState() {

        try {
            JSONObject userParams = new JSONObject();
            userParams.put("userId", AccountManager.getInstance().getUserId());
            userParams.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject params = new JSONObject();
            params.put("getUserState", userParams);
            String json = params.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "getUserState", json, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The whole response object is mapped onto UserStateBean, so the
                            // status is read from its top-level fields.
                            UserStateBean mConfig = gson.fromJson(result.toString(), UserStateBean.class);

                            Log.e("咨询状态", "" + mConfig.getLawyerStatus());
                            if (mConfig.getLawyerStatus() == 1 || mConfig.getLawyerStatus() == 2) {//接单中
                                showEnd(true);
                            } else {
                                showEnd(false);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

//    查询Fragment是否显示红点
    private void getIsCheck() {
        // Sends the current user as otherUserId together with this fragment's type and flag 1. The
        // reply's ischeck is stored for startHandle, and the badge is shown only when it equals 1,
        // since optInt returns 0 for a missing or non-numeric key.
        try {
            JSONObject userParams = new JSONObject();
            userParams.put("otherUserId", AccountManager.getInstance().getUserId());
            userParams.put("type", type);
            userParams.put("flag", 1);
            JSONObject params = new JSONObject();
            params.put("getIsCheck", userParams);
            String json = params.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "getIsCheck", json, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("Fragment查询是否显示红点result", "" + result.optInt("ischeck"));
                                ischeck = result.optInt("ischeck");
                                if (result.optInt("ischeck") == 1) {
                                    main_tab_msg_count.setVisibility(View.VISIBLE);
                                } else {
                                    main_tab_msg_count.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * EventBus delivers AnimatedEventsL to this onEvent method. Only users flagged as lawyers in
     * onCreateView re-query their order state, and the network reply is then moved to the UI
     * thread inside getUserState.
     */
    public void onEvent(AnimatedEventsL e) {
        if (isLawyer) {
            getUserState();
        }
    }

}
