/*
 * Shows a paged list of vets (type 1) or lawyers (type 2) under an advertising banner, loaded from
 * the server with pull-to-refresh and load-more. getData is the one list-loading path: view
 * creation, refresh, load-more and ScreenEvent searches reset or advance currPagerNum and call it,
 * and its reply merges rows into doctorList, which the LazyAdapter renders. For a type 1 fragment
 * whose stored user_type is "1" or "4", an order-taking control also appears: showEnd swaps the
 * start and in-order layouts and spins or pauses an icon, following getUserState replies, while
 * getIsCheck toggles a red dot. EventBus registration runs from onCreate to onDestroy so the
 * onEvent handlers get searches and state changes.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.galrotro.smart_monitor.event.AnimatedEvents;
import com.galrotro.smart_monitor.event.DoctorFragmentEvent;
import com.galrotro.smart_monitor.event.ScreenEvent;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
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

/**
 * 描述：在线兽医列表/律师列表页
 */
public class OnlineDoctorFragment extends Fragment implements View.OnClickListener {


    private View pageView;
    private ListView mListView;
    private LinearLayout mStart;
    private ImageView mEndTreatment;
    /**
     * Read from the arguments in onCreateView, defaulting to 1; it picks the endpoint, the row
     * fields shown and whether the order control can appear.
     */
    private int type;//1为在线兽医，2为法律咨询
    private CircleImageView start;
    private Context mContext;
    /**
     * Backing list shared by the adapter and the item click handler; it is cleared only when a
     * page-1 reply is accepted, otherwise replies are appended.
     */
    private ArrayList<DoctorBean> doctorList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. getData captures it when sending and increments it only
     * when a reply for that same page is accepted; view creation, refresh and search reset it to
     * 1.
     */
    private int currPagerNum = 1;
    private LazyAdapter mAdapter;
    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    /**
     * Set from each accepted reply's row count; while it is 1, load-more closes the footer without
     * sending a request.
     */
    private int isNoData = 0;// 是否还有数据 0还有 1没有
    /**
     * Set only in onCreateView for a type 1 list opened by a doctor account; it gates the
     * AnimatedEvents handler.
     */
    private boolean isDoctor = false;//是否是医生
    private boolean isLawyer = false;//是否是律师
    private String pageSize = "20";//分页
    private ImageView mIvStart;
    /**
     * Created once by initAnimation; the null checks in startAnimation and stopAnimation cover
     * calls made before that.
     */
    private ObjectAnimator operatingAnim;
    private LinearLayout mEnd;
    /**
     * Search filters from the last ScreenEvent. Both are null until one arrives, and refresh and
     * load-more pass them on so paging keeps the same filter.
     */
    private ArrayList<String> doctorTypeCodeList = null;
    private ArrayList<String> tagIdList = null;
    private ImageView iv_redDot;

    /**
     * Carries type in the argument Bundle, which the framework restores when it recreates the
     * fragment; onCreateView reads it back.
     */
    public static OnlineDoctorFragment getInstance(int type) {
        OnlineDoctorFragment fragment = new OnlineDoctorFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        // Registration spans onCreate to onDestroy, the fragment's whole life, not only the time
        // its view exists.
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.fragment_online, null);
        // Expects the arguments set by getInstance; a missing "type" key yields 1.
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
        // Must come after mIvStart is found, because the animator is built on that view.
        initAnimation(mContext);
        if (type == 1) {
            // user_type "1" or "4" marks a doctor account; an unset value falls back to "2", which
            // matches neither.
            if ("1".equals(SPUtils.get(mContext, "user_type", "2").toString()) || "4".equals(SPUtils.get(mContext, "user_type", "2").toString())) {
                start.setImageResource(R.drawable.icon_dot_start2);
                mStart.setVisibility(View.VISIBLE);
                isDoctor = true;
                // An even MyApp.getDoctorType() shows the in-order layout at once, an odd one the
                // start button; the getUserState reply below can switch it again.
                if (MyApp.getDoctorType() % 2 == 0) {//抢单
                    showEnd(true);
                } else {//禁止抢单
                    showEnd(false);
                }
                getUserState();
                getIsCheck();
            }
        }
        // Must run before setAdver, which uses the convenientBanner and listImageLb it assigns,
        // and before initAdapter, so the header is added before setAdapter.
        initBanner();
        mStart.setOnClickListener(this);
        mEndTreatment.setOnClickListener(this);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both gestures post DoctorFragmentEvent(1) to other subscribers and re-check the
                // red dot; getIsCheck itself skips non-doctor accounts.
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                getIsCheck();
                // isNoData 1 means the last short page is already shown, so only the indicators
                // are closed.
                if (isNoData == 0) {
                    getData(doctorTypeCodeList, tagIdList);
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new DoctorFragmentEvent(1));
                // With page 1 the next accepted reply replaces doctorList, and any reply still in
                // flight for a later page is dropped as stale.
                currPagerNum = 1;
                // Rebinds the banner with the entries read once in initBanner; the database is not
                // read again here.
                setAdver(listImageLb);
                getData(doctorTypeCodeList, tagIdList);
                getIsCheck();
            }
        });
        initAdapter();
        currPagerNum = 1;
        setAdver(listImageLb);
        getData(doctorTypeCodeList, tagIdList);
        return pageView;
    }

    private View headView;
    ConvenientBanner convenientBanner;
    List<ListXtpBean> listImageLb;
    AdvertisingDB db;

    /**
     * Inflates the banner layout and adds it as the list header, which shifts every list position
     * by one, then reads the banner entries once from AdvertisingDB.
     */
    private void initBanner() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_adver, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        mListView.addHeaderView(headView);
        db = new AdvertisingDB();
        listImageLb = db.getAdvertisingList(5);
    }

    /**
     * Binds mList to the banner with ImageHolderView rows, two-state centred dots and a click
     * handler that dispatches on the entry's eventKey.
     */
    private void setAdver(List<ListXtpBean> mList) {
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
                        // eventKey 20 opens a post by invitationId, 10 opens eventValue as a link,
                        // 30 and 40 open the doctor or lawyer detail for userId; any other key
                        // only logs.
                        if (mList.get(position).getEventKey() == 20) {
                            UILuancher.startThemePostActivity(mContext, mList.get(position).getInvitationId() + "");
                        } else if (mList.get(position).getEventKey() == 10) {
                            // An empty eventValue makes the click do nothing.
                            if (!TextUtils.isEmpty(mList.get(position).getEventValue())) {
                                // Substrings are tested in order and the first match wins; e.g. a
                                // value containing "jd.com" but not "taobao" goes to startJd, and
                                // one matching none goes to startOthere.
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

                        } else {
                            Log.e("不做跳转处理", "不做跳转处理");
                        }
                    }
                });
    }

    /**
     * 初始化动画
     */
    private void initAnimation(Context mContext) {
        if (operatingAnim == null) {
            // Rotates mIvStart from 360 to 0 degrees, one counterclockwise turn every 2000 ms at
            // constant speed, repeated without end.
            operatingAnim = ObjectAnimator.ofFloat(mIvStart, "rotation", 360f, 0f);
            operatingAnim.setDuration(2000);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            operatingAnim.setInterpolator(linearInterpolator);
            operatingAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /* 使用ObjectAnimator实现View的旋转动画 圆形 360 - 0*/

    private void startAnimation() {
        if (operatingAnim != null) {
            operatingAnim.start();
        }
    }

    /**
     * 停止播放动画
     */
    private void stopAnimation() {
        if (operatingAnim != null && operatingAnim.isStarted()) {
            // Animator.pause exists only from API 19, so on older devices this call does nothing
            // and the icon keeps spinning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                operatingAnim.pause();
            }
        }
    }

    /**
     * 是否在抢单
     */
    public void showEnd(boolean isEnd) {
        // true shows the in-order layout with the spinning icon; false shows the start button and
        // pauses the spin. The choice is also saved through SPUtils.putIsOrder.
        mStart.setVisibility(isEnd ? View.GONE : View.VISIBLE);
        mEnd.setVisibility(isEnd ? View.VISIBLE : View.GONE);
        if (isEnd) {
            SPUtils.putIsOrder(mContext, true);
            startAnimation();
        } else {
            SPUtils.putIsOrder(mContext, false);
            stopAnimation();
        }
    }

    /**
     * Red dot view; getIsCheck shows it when the server reports ischeck 1, and startHandle hides
     * it when the orders page is opened.
     */
    TextView main_tab_msg_count;

    //初始化列表适配器
    private void initAdapter() {
        // Rows are bound from doctorList by position; the adapter's datas arguments are not read.
        mAdapter = new LazyAdapter<DoctorBean>(getActivity(), doctorList) {

            @Override
            public View layoutView(ArrayList datas, int position, View convertView, ArrayList allDatas) {
                View view;
                // Reuses a recycled row when one is given, so every field below is rewritten on
                // each bind.
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_online_doctor, null);
                } else {
                    view = convertView;
                }
                final DoctorBean doctor = doctorList.get(position);
                final CircleImageView headImage = ViewHolderUtils.get(view, R.id.headImage);
                final TextView doctorName = ViewHolderUtils.get(view, R.id.doctorName);
                final TextView doctorTypeName = ViewHolderUtils.get(view, R.id.doctorTypeName);
                final TextView diagnoseStatusName = ViewHolderUtils.get(view, R.id.diagnoseStatusName);
                final TextView tagNameList = ViewHolderUtils.get(view, R.id.tagNameList);
                final RatingBar level = ViewHolderUtils.get(view, R.id.level);
                final TextView feePrice = ViewHolderUtils.get(view, R.id.feePrice);
                final TextView intro = ViewHolderUtils.get(view, R.id.intro);
                final TextView leaveCount = ViewHolderUtils.get(view, R.id.leaveCount);
                final TextView consultNumber = ViewHolderUtils.get(view, R.id.consultNumber);
                diagnoseStatusName.setText(doctor.getDiagnoseStatusName());
                // Diagnose status 1, 2 or 3 each picks a badge background; any other value leaves
                // the row's current background unchanged.
                switch (doctor.getDiagnoseStatus()) {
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
                ImageManager.getInstance().loadAvatarImage(mContext, doctor.getHeadImage(), headImage, R.drawable.morentouxiang);
                // Joins the tag names with a full-width comma; e.g. ["a", "b"] gives "a，b", and a
                // null list gives an empty string.
                StringBuffer tagNameLists = new StringBuffer();
                if (doctor.getTagNameList() != null) {
                    for (String tagName : doctor.getTagNameList()) {
                        if (TextUtils.isEmpty(tagNameLists.toString())) {
                            tagNameLists.append(tagName);
                        } else {
                            tagNameLists.append("，" + tagName);
                        }
                    }
                }
                // Doctors and lawyers use different bean fields for name, type and level, and a
                // different label before the tags.
                if (type == 1) {
                    //doctor/getDoctorList
                    doctorName.setText(doctor.getDoctorName());
                    doctorTypeName.setText(doctor.getDoctorTypeName());
                    tagNameList.setText("擅长物种：" + tagNameLists.toString());
                    level.setStar(doctor.getLevel());
                }
                if (type == 2) {
                    //lawyer/getLawyerlist
                    doctorName.setText(doctor.getName());
                    doctorTypeName.setText(doctor.getLawyerType());
                    tagNameList.setText("擅长法律：" + tagNameLists.toString());
                    level.setStar(doctor.getLawyerLevel());
                }
                // HTML tags are removed from the intro, then every occurrence of the character in
                // the literal.
                String htmlText = TextUtils.delHTMLTag(doctor.getIntro());
                if (htmlText.contains("￼")) {
                    htmlText = htmlText.replace("￼", "");
                }
                intro.setText(htmlText);
                // Fee, consultation count and leave count are numbers turned into text by string
                // concatenation.
                feePrice.setText("" + doctor.getFeePrice() + "宠物蛋/次");
                consultNumber.setText("" + doctor.getConsultNumber());
                leaveCount.setText("" + doctor.getLeaveCount());
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        // The header banner occupies list position 0, so the data entry for position i is
        // doctorList.get(i - 1).
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //拿到点击的Position（减去头部），找到对应的userId，然后跳入详情界面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the detail page 100 ms after the tap, passing the list type and
                        // the entry's userId as a string.
                        Intent intent = new Intent(getActivity(), DoctorActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("userId", "" + doctorList.get(i - 1).getUserId());
                        startActivity(intent);
                    }
                }, 100);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param doctorTypeCodeList
     * @param tagIdList
     */
    private void getData(ArrayList<String> doctorTypeCodeList, ArrayList<String> tagIdList) {
        JSONObject jb = new JSONObject();
        // Stays empty for any type other than 1 or 2.
        String method = "";
        if (type == 1) {
            method = "getDoctorList";
        }
        if (type == 2) {
            method = "getLawyerlist";
        }
        // Requests pages of 10 rows, the same size the reply handler uses to decide whether more
        // pages exist.
        String json = JsonUtils.parseQueryDoctor(method, doctorTypeCodeList, tagIdList, currPagerNum, 10, type);
        // Captured at send time so the reply can be matched against the page expected when it
        // arrives.
        final int requestPage = currPagerNum;
        CallHttpManager.getInstance(mContext).postData(mContext, method, json, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                // A reply that arrives after the fragment has left its activity is ignored.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = result.getJSONArray("rows").toString();
                            Type type = new TypeToken<ArrayList<DoctorBean>>() {
                            }.getType();
                            // Gson turns the "rows" array into beans; an empty array gives an
                            // empty list.
                            ArrayList<DoctorBean> datas = new Gson().fromJson(json, type);
                            // Indicators are closed before the stale check, so even a dropped
                            // reply stops the refresh or load-more spinner.
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                            // A reply for a page other than the one now expected is stale.
                            if (requestPage != currPagerNum) {
                                return;
                            }
                            // Only a page-1 reply replaces the list; later pages append to it.
                            if (currPagerNum == 1) {
                                doctorList.clear();
                            }
                            doctorList.addAll(datas);
                            // A full page means more may follow; e.g. 10 rows leave isNoData 0, 7
                            // rows set it to 1 and stop further load-more requests.
                            isNoData = datas.size() >= 10 ? 0 : 1;
                            // Advancing after the merge means a second reply for the same page now
                            // fails the stale check and is dropped.
                            ++currPagerNum;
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
            public void onFailure(String error) {
                // On failure the list and page number stay as they were; only the indicators are
                // closed so the user can retry.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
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
    }

    /**
     * 搜索
     */
    public void onEvent(ScreenEvent event) {
        if (event != null && type == 1) {
            Log.e("测试event=getLabels====>>", "" + event.getLabels());
            Log.e("测试event.getItems()==>>", "" + event.getItems());
            // Resetting to page 1 makes the reply replace the list instead of appending to it.
            currPagerNum = 1;
            // The filter lists are kept in the fields that refresh and load-more pass to getData.
            // Only the type 1 list handles the search.
            doctorTypeCodeList = event.getItems();
            tagIdList = event.getLabels();
            getData(doctorTypeCodeList, tagIdList);
        }
    }

    public void onEvent(AnimatedEvents events) {
        // Each AnimatedEvents re-queries the server so the visible layout follows the current
        // consultation state. Only a doctor's list shows that layout.
        if (isDoctor) {
            getUserState();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the in-order background and the start button open the orders page, then show the
        // start button and pause the spin.
        switch (v.getId()) {
            case R.id.identity_bg:
                startHandle();
                showEnd(false);
                break;
            case R.id.llyt_start:
                startHandle();
                showEnd(false);
                break;
            default:
                break;
        }
    }

    /**
     * Opening the orders page counts as seeing the red dot, so it is hidden when ischeck is 1;
     * ischeck and type go to TakeOrdersActivity.
     */
    private void startHandle() {
        if (ischeck == 1) {
            main_tab_msg_count.setVisibility(View.GONE);
        }
        Intent intent = new Intent(getActivity(), TakeOrdersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ischeck", ischeck);
        startActivity(intent);
    }

    /**
     * Posts {"getUserState": {userId, accessToken, tagIdList}} and, on reply, shows the in-order
     * layout when diagnoseStatus is 1 or 2, the start button otherwise.
     */
    public void getUserState() {
        try {
            JSONObject otherJsonObject = new JSONObject();
            try {
                otherJsonObject.put("userId", AccountManager.getInstance().getUserId());
                otherJsonObject.put("accessToken", AccountManager.getInstance().getToken());
                otherJsonObject.put("tagIdList", tagIdList);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("getUserState", otherJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String json = jsonObject.toString();
            // The outer catch absorbs anything thrown while sending, so a failure here never
            // reaches the caller.
            CallHttpManager.initInstance(mContext).postData(mContext, "getUserState", json, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("是否正在咨询返回的数据", "" + result.toString());
                                UserStateBean userStateBean = new Gson().fromJson(result.toString(), UserStateBean.class);
                                // diagnoseStatus 1 or 2 means a consultation is running; any other
                                // value shows the start button.
                                if (userStateBean.getDiagnoseStatus() == 1 || userStateBean.getDiagnoseStatus() == 2) {
                                    //正在咨询中
                                    showEnd(true);
                                } else {
                                    showEnd(false);
                                }
                            }
                        });
                    }
                }

                // A failed request leaves the layout as it was.
                @Override
                public void onFailure(String error) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last ischeck value from getIsCheck, 0 until a reply arrives; 1 means the red dot is showing.
     */
    private int ischeck;

    /**
     * Only for doctor accounts, posts {"getIsCheck": {otherUserId, type, flag}} and shows the red
     * dot when the reply's ischeck is 1.
     */
    private void getIsCheck() {
        if ("1".equals(SPUtils.get(mContext, "user_type", "2").toString()) || "4".equals(SPUtils.get(mContext, "user_type", "2").toString())) {
            //当前用户身份为医生
            try {
                JSONObject otherJsonObject = new JSONObject();
                try {
                    otherJsonObject.put("otherUserId", AccountManager.getInstance().getUserId());
                    otherJsonObject.put("type", type);
                    otherJsonObject.put("flag", 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("getIsCheck", otherJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                String json = jsonObject.toString();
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
                                    // optInt gives 0 when "ischeck" is missing or not a number,
                                    // which hides the dot.
                                    ischeck = result.optInt("ischeck");
                                    if (result.optInt("ischeck") == 1) {
                                        main_tab_msg_count.setVisibility(View.VISIBLE);
                                    } else {
                                        main_tab_msg_count.setVisibility(View.GONE);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed request leaves the dot and ischeck unchanged.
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
    }
}
