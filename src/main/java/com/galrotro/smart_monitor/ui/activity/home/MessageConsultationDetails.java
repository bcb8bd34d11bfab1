/*
 * Shows the detail screen for one consultation or legal message, with the question, the pet's case
 * data, photos, replies, likes and views. initView reads the type, leaveOrderId and clickPosition
 * extras, builds a ListView with an inflated header and footer, then loads the order with
 * getLeaveOrderInfo. The parsed LeaveOrderInfoBean stays in cForPetCases and drives ispays, which
 * uses price, isRefund and isPay to decide whether replies are copied into commentList and whether
 * liking is allowed. Paying, liking and posting a reply each send a JSON body wrapped under the
 * action name and update views on the UI thread. A posted reply clears the shared lists and
 * reloads everything through getLeaveOrderInfo.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.ClipboardManager;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.LeaveOrderInfoBean;
import com.galrotro.smart_monitor.entity.LikeEntity;
import com.galrotro.smart_monitor.event.CommentEvent2;
import com.galrotro.smart_monitor.event.MessageRefreshPostEvent;
import com.galrotro.smart_monitor.event.RecordEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PictureUtil;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.galrotro.smart_monitor.util.select.MyAdapter;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息-问诊详情
 * 类名：MessageConsultationDetails
 */

public class MessageConsultationDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Header and footer views are inflated in initView and attached to mListView, so they scroll
     * together with the reply rows.
     */
    View headView;
    View tailVIew;
    private Button mButtom; //立即支付
    /**
     * A new popup is created on every tap of the pay button; its password callback is what starts
     * getPayViews.
     */
    private PayPopupWindow payPopupWindow; // 支付密码输入框
    /**
     * Height of each question photo cell. It is set in initView to a quarter of the screen width
     * less 34dp, e.g. (1080 - 102) / 4 = 244 px at density 3. The cell width comes from imageWith,
     * which is later reset to a third of that width.
     */
    private int imageHeight = 0;
    private LazyAdapter mAdapter;
    private LazyAdapter imageAdapter;
    private LazyAdapter commentAdapter;
    /**
     * Photo URLs of the question. Each successful load fills it with addAll, so getLeaveReply
     * clears it before reloading; otherwise the photos would appear twice.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private ArrayList<LeaveOrderInfoBean> messageList = new ArrayList<>();
    private CustomGridView mGridView;
    private TextView payMoney; //支付费用
    /**
     * The last parsed server response. It is null until the first getLeaveOrderInfo succeeds, and
     * ispays, parseCommentEntity and getPayViews all read it.
     */
    private LeaveOrderInfoBean cForPetCases;
    private LeaveOrderInfoBean.PetCaseBean petCase;
    private LeaveOrderInfoBean.PetBean pet;
    ListView mListView; //评论列表
    private LinearLayout petInfo_ll; //宠物信息模块
    LinearLayout btn_send_edit; //底部评论编辑框
    LinearLayout pet_ll;
    TextView likesCount; //赞
    TextView viewsCount; //围观次数
    private ImageView likesImage; //点赞图标
    private ImageView line; //细线
    private ImageView line1; //细线
    /**
     * Value 2 hides the pet views for a legal message. Any other value besides 1, including the
     * default 0 when the extra is missing, gets the third title. After a fetch, only 1 and 3 load
     * pet details.
     */
    int type; //1 普通问诊 2法律维权
    private TextView sex; //性别
    private TextView tagNamePet; //品种
    private TextView birthday; //生日
    private TextView homeTime;
    RelativeLayout rlyt_start;
    private EditText consult_edtext;
    private TextView consult_title;
    private TextView consult_title2;
    private int imageWith = 0;
    /**
     * Side of each square reply photo cell: a third of the screen width less 87dp, e.g. (1080 -
     * 261) / 3 = 273 px at density 3.
     */
    private int imageWith_comment = 0;

    /**
     * Gate for liking. It becomes true when the order's price is not -1, when isPay is 1, or after
     * getPayViews succeeds. While it is false, tapping the views row only shows a toast.
     */
    boolean onclick = false;
    LikeEntity likeEntity;
    private TextView tvTitle;
    private LinearLayout viewsCount_ll;
    /**
     * Pet case fields. Each getPetLayout call points them at freshly inflated rows. Only the rows
     * for the current parentId are added to pet_ll, but all of them are made read-only afterwards.
     */
    EditText length, weight, sickTime, foodCount, bathingCount, foodTime, waterCount, isChlorine, isBasin, food, temperature, humidity, drug, material, materialCount, isVaccine, isViruses, vaccineTime, anthelminticTime, petTemperature, heartbeat, Breathing, isSterilization, length_arthropod, length_turtle;
    EditText basincount;

    private LinearLayout btnBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_consultation_details;
    }

    /**
     * Defaults to 0 when the extra is missing. In ispays, value 2 opens the reply bar when
     * isRefund is 0, while isRefund 1 opens it for any value.
     */
    private int clickPosition; //从哪个界面跳过来
    /**
     * Order id from the intent, or 0 if absent; it is sent with every request this screen makes.
     */
    int leaveOrderId;
    private String lawyerHistId;
    /**
     * Copied from isAnonymous after each load. Value 2 makes the comment rows show the user's own
     * replies (flag 1) with the anonymous label and the default avatar.
     */
    private int whetherName;

    @Override
    public void initView() {
        // The extras are read first because the title and the visibility choices below depend on
        // type.
        Intent intent = this.getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            Log.e("===========type======>>", "" + type);
            leaveOrderId = intent.getIntExtra("leaveOrderId", 0);
            clickPosition = intent.getIntExtra("clickPosition", 0);
        }
        // Draft comment text, selected images and temporary photos live in static fields of MyApp
        // and MyAdapter, so they are reset here to start this screen with nothing left over.
        MyApp.input_comment_content = "";
        MyApp.input_reply_content = "";
        MyAdapter.mFinalSelectImage.clear();
        cleanTempImage();
        MyAdapter.mSelectedImage.clear();
        headView = getLayoutInflater().inflate(R.layout.layout_message_consultation_head, null);
        tailVIew = getLayoutInflater().inflate(R.layout.layout_message_consultation_tail, null);
        // btn_send_edit is looked up in the activity layout rather than in the header or footer,
        // so it stays outside the scrolling list.
        rlyt_start = tailVIew.findViewById(R.id.rlyt_start);
        btn_send_edit = findViewById(R.id.btn_send_edit);
        payMoney = tailVIew.findViewById(R.id.payMoney);
        line = headView.findViewById(R.id.line);
        line1 = headView.findViewById(R.id.line1);
        consult_title = headView.findViewById(R.id.consult_title);
        consult_title2 = headView.findViewById(R.id.consult_title2);
        likesImage = tailVIew.findViewById(R.id.likesImage);
        viewsCount_ll = tailVIew.findViewById(R.id.viewsCount_ll);
        viewsCount = tailVIew.findViewById(R.id.viewsCount);
        likesCount = tailVIew.findViewById(R.id.likesCount);
        consult_edtext = headView.findViewById(R.id.consult_edtext);
        pet_ll = headView.findViewById(R.id.pet_ll);
        sex = headView.findViewById(R.id.sex);
        tagNamePet = headView.findViewById(R.id.tagName_pet);
        birthday = headView.findViewById(R.id.birthday);
        homeTime = headView.findViewById(R.id.homeTime);
        btnBack = this.findViewById(R.id.btn_back);
        tvTitle = this.findViewById(io.rong.imkit.R.id.tv_title);
        // The back button and the hardware back key both post RecordEvent(1) before finishing.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RecordEvent(1));
                MessageConsultationDetails.this.finish();
            }
        });
        petInfo_ll = headView.findViewById(R.id.petInfo_ll);
        mGridView = headView.findViewById(R.id.mGridView);
        mButtom = tailVIew.findViewById(R.id.mButtom);
        mButtom.setOnClickListener(this);
        btn_send_edit.setOnClickListener(this);
        viewsCount_ll.setOnClickListener(this);
        //计算图片的高度
        imageHeight = imageWith = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(34)) / 4;
        // For type 2 the pet rows, both separator lines and the second title are hidden, and only
        // consult_title stays visible.
        if (type == 1) {
            tvTitle.setText("问询留言详情");
        } else if (type == 2) {
            tvTitle.setText("法律留言详情");
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            pet_ll.setVisibility(View.GONE);
            petInfo_ll.setVisibility(View.GONE);
            consult_title.setVisibility(View.VISIBLE);
            consult_title2.setVisibility(View.GONE);
        } else {
            tvTitle.setText("它的问询留言详情");
        }
        mListView = findViewById(R.id.mListView);
        // The header and footer are added before initCommentAdapter calls setAdapter. On older
        // Android versions, ListView rejects addHeaderView once an adapter is set.
        mListView.addHeaderView(headView);
        mListView.addFooterView(tailVIew);
        //计算图片的高度
        imageWith = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(34)) / 3;
        imageWith_comment = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(87)) / 3;
        // The adapter is attached while commentList is still empty. Rows appear only after ispays
        // or getPayViews fills the list and notifyDataSetChanged runs.
        initCommentAdapter();
        getLeaveOrderInfo();
    }

    /**
     * 评论
     */
    private ArrayList<LeaveOrderInfoBean.LeaveReplyBean> commentList = new ArrayList<LeaveOrderInfoBean.LeaveReplyBean>();

    /**
     * Builds the reply adapter over commentList. Each row holds two mirrored halves, and every
     * view lookup below picks its id by the same flag test, so one row binds only the half it
     * shows.
     */
    private void initCommentAdapter() {
        try {
            commentAdapter = new LazyAdapter<LeaveOrderInfoBean.LeaveReplyBean>(this, commentList) {
                public View layoutView(ArrayList<?> items, final int position, View convertView, ArrayList<LeaveOrderInfoBean.LeaveReplyBean> otherItems) {
                    // A recycled row keeps both halves, so visibility is set again on every bind;
                    // without that, a reused row could show the wrong side.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_message_consultation, null);
                    }
                    LeaveOrderInfoBean.LeaveReplyBean item = commentList.get(position);
                    LinearLayout ll_no_user = ViewHolderUtils.get(convertView, R.id.ll_no_user); //不是自己发送的信息
                    LinearLayout ll_user = ViewHolderUtils.get(convertView, R.id.ll_user);//自己发表的信息
                    // Flag 1 marks a reply by the viewing user and uses ll_user with the ids
                    // ending in 1; any other flag uses ll_no_user.
                    if (item.getFlag() != 1) {
                        ll_no_user.setVisibility(View.VISIBLE);
                        ll_user.setVisibility(View.GONE);
                    } else {
                        ll_user.setVisibility(View.VISIBLE);
                        ll_no_user.setVisibility(View.GONE);
                    }
                    CircleImageView my_iv_head = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.iv_head : R.id.iv_head1); //用户头像
                    TextView tv_nick_name = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.tv_nick_name : R.id.tv_nick_name1);//昵称
                    TextView tv_dateAndTime = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.tv_dateAndTime : R.id.tv_dateAndTime1);//日期
                    final EmojiconTextView tv_comment_content = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.tv_comment_content : R.id.tv_comment_content1);//评论内容
                    final CustomGridView gv_comment = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.gridview_comment : R.id.gridview_comment1);//评论的咨询图片
                    RelativeLayout rlyt_reports = ViewHolderUtils.get(convertView, item.getFlag() != 1 ? R.id.rlyt_longclick : R.id.rlyt_longclick1);
                    // A long press anywhere on the reply area opens the report dialog and is
                    // marked as handled.
                    rlyt_reports.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PublicMethod.showReportDialog(mContext);
                            return true;
                        }
                    });
                    // Anonymity applies only to the user's own replies. When whetherName is 2, the
                    // name and avatar are replaced; replies from others always show their own name
                    // and avatar.
                    if (item.getFlag() == 1) {
                        if (whetherName == 2) {
                            tv_nick_name.setText("匿名用户");
                            my_iv_head.setImageResource(R.drawable.morentouxiang);
                        } else {
                            ImageManager.getInstance().loadAvatarImage(mContext, item.getHeadImage(), my_iv_head,
                                    R.drawable.morentouxiang);
                            tv_nick_name.setText(item.getNickName());
                        }
                    } else {
                        ImageManager.getInstance().loadAvatarImage(mContext, item.getHeadImage(), my_iv_head,
                                R.drawable.morentouxiang);
                        tv_nick_name.setText(item.getNickName());
                    }
                    String dateTime = item.getCreateTime();
                    // The date is formatted and set only when createTime is non-empty.
                    if (!TextUtils.isEmpty(dateTime)) {
                        String newTime = DataUtils.formatDateAndTime2(dateTime);
                        tv_dateAndTime.setText(newTime);
                    }

                    Log.e("图片地址++++++", "" + item.getImage());
                    // image holds comma-separated URLs, e.g. "a.jpg,b.jpg" splits into two cells.
                    // A new inner adapter is built on each bind with its own list, so a tap opens
                    // the zoom view on that reply's photos at the tapped index.
                    if (TextUtils.isEmpty(item.getImage())) {
                        gv_comment.setVisibility(View.GONE);
                    } else {
                        gv_comment.setVisibility(View.VISIBLE);
                        // 拆分图片地址
                        final ArrayList<String> imageList = new ArrayList<String>();
                        String[] strs = item.getImage().split(",");
                        for (int i = 0; i < strs.length; i++) {
                            imageList.add(strs[i]);
                        }
                        LazyAdapter<String> imageAdapter;
                        imageAdapter = new LazyAdapter<String>(MessageConsultationDetails.this, imageList) {
                            public View layoutView(ArrayList<?> items, final int positions, View convertView, ArrayList<String> otherItems) {
                                if (convertView == null) {
                                    convertView = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                                }
                                ImageView iv_image = ViewHolderUtils.get(convertView, R.id.image);
                                ViewGroup.LayoutParams layoutParams;
                                layoutParams = iv_image.getLayoutParams();
                                // Width and height both use imageWith_comment, which keeps reply
                                // photos square, unlike the question grid.
                                layoutParams.height = imageWith_comment;
                                layoutParams.width = imageWith_comment;
                                iv_image.setLayoutParams(layoutParams);
                                ImageManager.getInstance().loadAvatarImage(mContext, imageList.get(positions), iv_image, R.drawable.default_image);
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UILuancher.startImageZoomActivity(mContext, imageList, positions);
                                    }
                                });
                                return convertView;
                            }
                        };
                        gv_comment.setAdapter(imageAdapter);
                    }
                    Log.e("回复的内容==============》》", "" + item.getContent());
                    // A reply without text hides the content view, so a photo-only reply shows
                    // just its grid.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        tv_comment_content.setVisibility(View.VISIBLE);
                        tv_comment_content.setText(item.getContent());
                    } else {
                        tv_comment_content.setVisibility(View.GONE);
                    }
                    // A long press copies the displayed text through the system ClipboardManager
                    // and confirms with a toast. It returns true to mark the long press as
                    // consumed.
                    tv_comment_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            cbm.setText(tv_comment_content.getText());

                            ToastUtil.showLong(mContext, R.string.copy_success);
                            return true;
                        }
                    });
                    return convertView;
                }
            };
            mListView.setAdapter(commentAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论列表
     */
    private List<LeaveOrderInfoBean.LeaveReplyBean> leaveReply;

    /**
     * Loads the order by posting {"getLeaveOrderInfo": {leaveOrderId, userId}} and parsing the
     * whole result into LeaveOrderInfoBean. It also runs as the reload step after a reply is sent,
     * which is why that caller clears imageList and commentList first.
     */
    private void getLeaveOrderInfo() {
        try {
            // The progress dialog is dismissed on success, on failure, and when building the
            // request throws; each dismissal runs on the UI thread.
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveOrderId", leaveOrderId);
            jsonObject.put("userId", SPUtils.get(mContext, "userId", ""));
            JSONObject json = new JSONObject();
            json.put("getLeaveOrderInfo", jsonObject);
            String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getLeaveOrderInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // RequestListener callbacks are moved onto the UI thread before any view is
                    // touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Log.e("问诊宠物详细病情", "" + String.valueOf(result));
                            Gson gson = new Gson();
                            cForPetCases = gson.fromJson(result.toString(), LeaveOrderInfoBean.class);
                            // leaveReply keeps the server's reply list. It reaches commentList
                            // only when ispays or getPayViews decides the replies may be shown.
                            leaveReply = cForPetCases.getLeaveReply();
                            consult_edtext.setText(cForPetCases.getContent());
                            // Types 1 and 3 show pet data, which locks the question text through
                            // getPetLayout. For any other type, the question text is locked right
                            // here instead.
                            if (type == 1 || type == 3) {
                                pet = cForPetCases.getPet();
                                petCase = cForPetCases.getPetCase();
                                showPetData();
                            } else {
                                consult_edtext.setEnabled(false);
                                consult_edtext.setFocusable(false);
                                consult_edtext.setKeyListener(null);
                            }
                            // ispays runs before whetherName is updated, but rows are drawn only
                            // after notifyDataSetChanged at the end, so they use the new anonymity
                            // value.
                            ispays();
                            whetherName = cForPetCases.getIsAnonymous();
                            List<String> img = cForPetCases.getImg();
                            // A missing or empty img list hides the grid. Otherwise the URLs are
                            // appended and a fresh adapter is set on mGridView.
                            if (img != null && img.size() > 0) {
                                imageList.addAll(img);
                                initImageAdapter();
                            } else {
                                mGridView.setVisibility(View.GONE);
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Chooses what the footer shows from server fields. With a price other than -1, liking is
     * allowed and replies are copied in; isRefund 0, 1 or 3 hides the like row, and any other
     * value shows likes, views and the income text and hides the pay button. With price -1, the
     * like row shows, and isPay 1 hides the pay button and copies replies; otherwise the button
     * offers watchPrice.
     */
    public void ispays() {
        Log.e("回复状态============", "" + cForPetCases.getIsRefund());
        if (cForPetCases.getPrice() != -1) {
            onclick = true;
            // Example: price 5, isRefund 0 and clickPosition 2 hide the like row and show the
            // reply bar. With isRefund 3 and clickPosition 2, neither branch matches, so the bar
            // keeps its current visibility.
            if (cForPetCases.getIsRefund() == 0 || cForPetCases.getIsRefund() == 1 || cForPetCases.getIsRefund() == 3) {
                Log.e("点赞不显示", "点赞不显示");
                rlyt_start.setVisibility(View.GONE);
                if (clickPosition == 2 && cForPetCases.getIsRefund() != 3) {
                    btn_send_edit.setVisibility(View.VISIBLE);
                } else if (cForPetCases.getIsRefund() == 1) {
                    btn_send_edit.setVisibility(View.VISIBLE);
                }
            } else {
                Log.e("点赞有显示", "点赞有显示");
                rlyt_start.setVisibility(View.VISIBLE);
                likesCount.setText(TextUtils.getTextTo_K(cForPetCases.getLikesCount() + ""));
                viewsCount.setText(TextUtils.getTextTo_K(cForPetCases.getViewsCount() + "") + "次围观");
                payMoney.setVisibility(View.VISIBLE);
                mButtom.setVisibility(View.GONE);
                if (type == 1 || type == 3) {
                    // The income text uses price, and type only changes the wording between a
                    // consultation and a legal message.
                    payMoney.setText("此问询留言围观收入" + cForPetCases.getPrice() + "宠物蛋");
                } else {
                    payMoney.setText("此法律留言围观收入" + cForPetCases.getPrice() + "宠物蛋");
                }
            }
            mListView.setVisibility(View.VISIBLE);
            // Replies are appended, not replaced, so every reload path clears commentList first.
            for (int i = 0; i < leaveReply.size(); i++) {
                commentList.add(leaveReply.get(i));
            }
        }
        // This is a separate if rather than an else, but since price is either -1 or not, exactly
        // one of the two blocks runs.
        if (cForPetCases.getPrice() == -1) {
            /** 判断用户是否付款 */
            rlyt_start.setVisibility(View.VISIBLE);
            likesCount.setText(TextUtils.getTextTo_K(cForPetCases.getLikesCount() + ""));
            viewsCount.setText(TextUtils.getTextTo_K(cForPetCases.getViewsCount() + "") + "次围观");
            if (cForPetCases.getIsPay() == 1) {
                /** 支付过了 */
                Log.e("是否付费->>1是付费，2没有付费", "---值---》》" + cForPetCases.getIsPay());
                mButtom.setVisibility(View.GONE);
                onclick = true;
                mListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < leaveReply.size(); i++) {
                    commentList.add(leaveReply.get(i));
                }
                /** 没有支付 */
            } else {
                mButtom.setVisibility(View.VISIBLE);
                // The button label uses watchPrice, while the income text in the other branch uses
                // price.
                mButtom.setText("立即支付" + cForPetCases.getWatchPrice() + "宠物蛋围观");
            }
        }
        // isLikes 1 selects the filled like icon; any other value selects the plain one.
        if (cForPetCases.getIsLikes() == 1) {
            likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes1));
        } else {
            likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes));
        }
    }

    /**
     * Fills the header pet rows. Sex 1 gets the first label and any other value the second.
     * Birthday and homeTime go through Long.valueOf into a Date before formatting, and the pet's
     * parentId chooses the case rows.
     */
    private void showPetData() {
        petInfo_ll.setVisibility(View.VISIBLE);
        sex.setText("宠物性别：" + (pet.getSex() == 1 ? "雌性" : "雄性"));
        tagNamePet.setText("品种：" + pet.getTagName());
        birthday.setText("出生日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getBirthday()))));
        homeTime.setText("到家日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getHomeTime()))));
        getPetLayout(pet.getParentId());
    }

    /**
     * Rebuilds pet_ll for one parentId. Every possible row is inflated anew on each call, so the
     * EditText fields always point at the current views; then only the matching set is added and
     * filled. Case 1 uses the arthropod length row, case 3 the turtle length row, and cases 4 and
     * 8 the plain one; cases 2, 5, 6 and 7 have no length row. A state outside 1 to 8 adds
     * nothing.
     */
    private void getPetLayout(int state) {
        // Old rows are removed first so that a reload after a reply does not stack a second set
        // under the first.
        pet_ll.removeAllViews();
        //长度(龟)
        View turtle = LinearLayout.inflate(this, R.layout.layout_length, null);
        length_turtle = turtle.findViewById(R.id.length);
        //长度(节肢)
        View arthropod = LinearLayout.inflate(this, R.layout.layout_length_arthropod, null);
        length_arthropod = arthropod.findViewById(R.id.length);
        //长度
        View length = LinearLayout.inflate(this, R.layout.layout_length, null);
        this.length = length.findViewById(R.id.length);
        //体重
        View weight = LinearLayout.inflate(this, R.layout.layout_weight, null);
        this.weight = weight.findViewById(R.id.weight);
        //患病时长
        View sickTime = LinearLayout.inflate(this, R.layout.layout_sicktime, null);
        this.sickTime = sickTime.findViewById(R.id.sickTime);
        //喂食频率
        View foodCount = LinearLayout.inflate(this, R.layout.layout_foodcount, null);
        this.foodCount = foodCount.findViewById(R.id.foodCount);
        //洗澡频率
        View bathingCount = LinearLayout.inflate(this, R.layout.layout_bathingcount, null);
        this.bathingCount = bathingCount.findViewById(R.id.bathingCount);
        //洗澡盘情况
        View isBasin = LinearLayout.inflate(this, R.layout.layout_isbasin, null);
        this.isBasin = isBasin.findViewById(R.id.isBasin);
        //食物情况
        View food = LinearLayout.inflate(this, R.layout.layout_food, null);
        this.food = food.findViewById(R.id.food);
        //温度调节
        View itemTemperature = LinearLayout.inflate(this, R.layout.layout_temperature, null);
        this.temperature = itemTemperature.findViewById(R.id.temperature);
        //湿度情况
        View humidity = LinearLayout.inflate(this, R.layout.layout_humidity, null);
        this.humidity = humidity.findViewById(R.id.humidity);
        //用药情况
        View drug = LinearLayout.inflate(this, R.layout.layout_drug, null);
        this.drug = drug.findViewById(R.id.drug);
        //宠物体温
        View petTemperature = LinearLayout.inflate(this, R.layout.layout_pettemperature, null);
        this.petTemperature = petTemperature.findViewById(R.id.petTemperature);
        //心跳
        View heartbeat = LinearLayout.inflate(this, R.layout.layout_heartbeat, null);
        this.heartbeat = heartbeat.findViewById(R.id.heartbeat);
        //呼吸
        View breathing = LinearLayout.inflate(this, R.layout.layout_breathing, null);
        this.Breathing = breathing.findViewById(R.id.Breathing);
        //是否绝育
        View isSterilization = LinearLayout.inflate(this, R.layout.layout_issterilization, null);
        this.isSterilization = isSterilization.findViewById(R.id.isSterilization);
        //是否疫苗
        View isVaccine = LinearLayout.inflate(this, R.layout.layout_isvaccine, null);
        this.isVaccine = isVaccine.findViewById(R.id.isVaccine);
        //疫苗最后体检日期
        View vaccineTime = LinearLayout.inflate(this, R.layout.layout_vaccinetime, null);
        this.vaccineTime = vaccineTime.findViewById(R.id.vaccineTime);
        //驱虫最后体检日期
        View anthelminticTime = LinearLayout.inflate(this, R.layout.layout_anthelmintictime, null);
        this.anthelminticTime = anthelminticTime.findViewById(R.id.anthelminticTime);
        //是否接触过感染病
        View isViruses = LinearLayout.inflate(this, R.layout.layout_isviruses, null);
        this.isViruses = isViruses.findViewById(R.id.isViruses);
        //	平均多久使用一次洗澡盘
        View basincount = LinearLayout.inflate(this, R.layout.layout_basincount, null);
        this.basincount = basincount.findViewById(R.id.basincount);
        //	食物投喂时间间隔
        View foodTime = LinearLayout.inflate(this, R.layout.layout_foodtime, null);
        this.foodTime = foodTime.findViewById(R.id.foodTime);
        //	换水频率
        View waterCount = LinearLayout.inflate(this, R.layout.layout_watercount, null);
        this.waterCount = waterCount.findViewById(R.id.waterCount);
        //	是否除氯
        View isChlorine = LinearLayout.inflate(this, R.layout.layout_ischlorine, null);
        this.isChlorine = isChlorine.findViewById(R.id.isChlorine);
        //垫材
        View material = LinearLayout.inflate(this, R.layout.layout_material, null);
        this.material = material.findViewById(R.id.material);
        //平均多久换一次垫材
        View materialCount = LinearLayout.inflate(this, R.layout.layout_materialcount, null);
        this.materialCount = materialCount.findViewById(R.id.materialCount);
        switch (state) {
            case 1:
                /** 节肢 */
                pet_ll.addView(arthropod);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(material);
                pet_ll.addView(materialCount);
                pet_ll.addView(drug);
                // Each value is concatenated with an empty string so that numeric getters become
                // text.
                length_arthropod.setText(petCase.getLength() + "");
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.isBasin.setText(petCase.getIsBasin() + "");
                this.food.setText(petCase.getFood() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.material.setText(petCase.getMaterial() + "");
                this.materialCount.setText(petCase.getMaterialCount() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 2:
                // Case 2 has no weight or length rows and uses the water change, chlorine and
                // feeding interval rows instead.
                pet_ll.addView(sickTime);
                pet_ll.addView(waterCount);
                pet_ll.addView(isChlorine);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(foodTime);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(drug);
                this.sickTime.setText(petCase.getSickTime() + "");
                this.waterCount.setText(petCase.getWaterCount() + "");
                this.isChlorine.setText(petCase.getIsChlorine() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.food.setText(petCase.getFood() + "");
                this.foodTime.setText(petCase.getFoodTime() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 3:
                /** 龟 */
                pet_ll.addView(turtle);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(bathingCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                length_turtle.setText(petCase.getLength() + "");
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.bathingCount.setText(petCase.getBathingCount() + "");
                this.isBasin.setText(petCase.getIsBasin() + "");
                this.food.setText(petCase.getFood() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 4:
                pet_ll.addView(length);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(bathingCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                this.length.setText(petCase.getLength() + "");
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.bathingCount.setText(petCase.getBathingCount() + "");
                this.isBasin.setText(petCase.getIsBasin() + "");
                this.food.setText(petCase.getFood() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 5:
                // Case 5 uses the body temperature, heartbeat, breathing, sterilisation, vaccine
                // and deworming rows, and has no environment temperature or humidity row.
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(petTemperature);
                pet_ll.addView(heartbeat);
                pet_ll.addView(breathing);
                pet_ll.addView(food);
                pet_ll.addView(isSterilization);
                pet_ll.addView(isVaccine);
                pet_ll.addView(vaccineTime);
                pet_ll.addView(anthelminticTime);
                pet_ll.addView(drug);
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.petTemperature.setText(petCase.getPetTemperAture() + "");
                this.heartbeat.setText(petCase.getHeartbeat() + "");
                // Breathing is set without "this." because the local view is named breathing in
                // lower case, so the capitalised field name is not shadowed.
                Breathing.setText(petCase.getBreathing() + "");
                this.food.setText(petCase.getFood() + "");
                this.isSterilization.setText(petCase.getIsSterilization() + "");
                this.isVaccine.setText(petCase.getIsVaccine() + "");
                this.vaccineTime.setText(petCase.getVaccineTime() + "");
                this.anthelminticTime.setText(petCase.getAnthelminticTime() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 6:
                pet_ll.addView(weight);
                pet_ll.addView(isViruses);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                this.weight.setText(petCase.getWeight() + "");
                this.isViruses.setText(petCase.getIsViruses() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.food.setText(petCase.getFood() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 7:
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                // Case 7 is the only set that includes the basin count row.
                pet_ll.addView(basincount);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(foodTime);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.basincount.setText(petCase.getBasinCount() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.food.setText(petCase.getFood() + "");
                this.foodTime.setText(petCase.getFoodTime() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
            case 8:
                pet_ll.addView(length);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(itemTemperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                this.length.setText(petCase.getLength() + "");
                this.weight.setText(petCase.getWeight() + "");
                this.sickTime.setText(petCase.getSickTime() + "");
                this.foodCount.setText(petCase.getFoodCount() + "");
                this.isBasin.setText(petCase.getIsBasin() + "");
                this.food.setText(petCase.getFood() + "");
                this.temperature.setText(petCase.getTemperAture() + "");
                this.humidity.setText(petCase.getHumidity() + "");
                this.drug.setText(petCase.getDrug() + "");
                break;
        }
        // Every field is locked, including rows not added for this state and the question text
        // consult_edtext. Unadded rows also receive the placeholder text, but they stay invisible.
        EditText[] editText = {this.basincount, this.isViruses, this.anthelminticTime, this.vaccineTime, this.isVaccine, this.isSterilization, Breathing,
                this.heartbeat, this.petTemperature, this.length, this.bathingCount, length_turtle, this.foodTime, this.isChlorine, length_arthropod,
                this.waterCount, this.weight, this.sickTime, this.foodCount, this.isBasin, this.food, temperature, this.humidity, this.material, this.materialCount, this.drug, consult_edtext};
        settingsAreNotEditable(editText);
    }

    /**
     * 设置EditText不可编辑，空内容显示“无”
     */
    private void settingsAreNotEditable(EditText[] editText) {
        // Each field is locked three ways: disabled, not focusable, and given a null KeyListener
        // so that no input method can edit it. Empty text is replaced with "无" in the unpress_gray
        // color.
        for (int i = 0; i < editText.length; i++) {
            editText[i].setEnabled(false);
            editText[i].setFocusable(false);
            editText[i].setKeyListener(null);
            if (TextUtils.isEmpty(editText[i].getText().toString())) {
                editText[i].setText("无");
                editText[i].setTextColor(getResources().getColor(R.color.unpress_gray));
            }
        }
    }

    /**
     * Builds the question photo adapter over imageList, using imageHeight and imageWith for the
     * cells. A tap opens the zoom view on the whole list at the tapped index; a new adapter
     * replaces the old one on each load.
     */
    private void initImageAdapter() {
        try {
            imageAdapter = new LazyAdapter<String>(MessageConsultationDetails.this, imageList) {
                public View layoutView(ArrayList<?> items, final int positions, View convertView, ArrayList<String> otherItems) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                    }
                    ImageView iv_image = ViewHolderUtils.get(convertView, R.id.image);
                    ViewGroup.LayoutParams layoutParams;
                    layoutParams = iv_image.getLayoutParams();
                    layoutParams.height = imageHeight;
                    layoutParams.width = imageWith;
                    iv_image.setLayoutParams(layoutParams);
                    ImageManager.getInstance().loadAvatarImage(mContext, imageList.get(positions), iv_image, R.drawable.default_image);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UILuancher.startImageZoomActivity(mContext, imageList, positions);
                        }
                    });
                    return convertView;
                }

            };
            mGridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three views that registered this activity as their listener in initView.
        switch (v.getId()) {
            case R.id.mButtom: //立即支付 围观
                // A new popup is shown on each tap. The entered password reaches getPayViews only
                // through the listener set below.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, MessageConsultationDetails.this, 0.0f, "123456");
                payPopupWindow.show(v);
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String payPwd) {
                        getPayViews(payPwd);
                    }
                });
                break;
            case R.id.btn_send_edit: //底部评论编辑框
                //判断用户是否登录或注册
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        UILuancher.startCommentEditActivity2(mContext, parseCommentEntity());
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.viewsCount_ll: //围观
                // Likes go to the server only when onclick is true; see the field comment for the
                // three ways it becomes true.
                if (onclick) {
                    likes();
                } else {
                    ToastUtil.showShort(mContext, "围观后才可点赞");
                }
                break;
        }
    }

    /**
     * Requires cForPetCases to be loaded. The invitation id is the order's leaveOrderId as a
     * string, and commentType 1 marks a case message comment.
     */
    private CommentEntity parseCommentEntity() {
        CommentEntity entity = new CommentEntity();
        entity.setInvitationId("" + cForPetCases.getLeaveOrderId());
        entity.setUserId(AccountManager.getInstance().getUserId());
        entity.setCommentType(1);//评论类型 1 病历留言评论
        return entity;
    }

    /**
     * 付费见解围观
     */
    public void getPayViews(final String payPWord) {
        // Posts {"getPayViews": {leaveOrderId, userId, payPwd}}. On success it unlocks liking,
        // hides the pay button, shows the replies already held in leaveReply and bumps the views
        // text locally without fetching again.
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveOrderId", leaveOrderId);
            jsonObject.put("userId", SPUtils.get(mContext, "userId", ""));
            jsonObject.put("payPwd", payPWord);
            JSONObject json = new JSONObject();
            json.put("getPayViews", jsonObject);
            String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getPayViews", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            onclick = true;
                            mButtom.setVisibility(View.GONE);
                            // The count is built locally as viewsCount + 1, e.g. 41 shows "42次围观",
                            // without the getTextTo_K formatting that ispays applies.
                            viewsCount.setText((cForPetCases.getViewsCount() + 1) + "次围观");
                            mListView.setVisibility(View.VISIBLE);
                            // commentList is still empty here because the unpaid branch of ispays
                            // did not copy the replies.
                            for (int i = 0; i < leaveReply.size(); i++) {
                                commentList.add(leaveReply.get(i));
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void likes() {
        // Posts {"likes": {leaveOrderId, userId}}. The request carries no like or unlike flag, so
        // the count and icon follow the LikeEntity in the response. On success it posts
        // MessageRefreshPostEvent(true) so other subscribers can refresh.
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveOrderId", leaveOrderId);
            jsonObject.put("userId", SPUtils.get(mContext, "userId", ""));
            JSONObject json = new JSONObject();
            json.put("likes", jsonObject);
            String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "likes", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Log.e("====result.toString()", "" + result.toString());
                            Gson gson = new Gson();
                            likeEntity = gson.fromJson(result.toString(), LikeEntity.class);
                            likesCount.setText(TextUtils.getTextTo_K(likeEntity.getLikesCount() + ""));
                            if (likeEntity.getIsLikes() == 1) {
                                likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes1));
                            } else {
                                likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes));
                            }
                            EventBus.getDefault().post(new MessageRefreshPostEvent(true));
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 留言发送成功返回-初始化数据
     */
    public void onEvent(CommentEvent2 event) {
        // Null events are ignored; otherwise the entity carried by the event is sent as a reply to
        // this order.
        if (event != null) {
            Log.e("发送-请求", "评论请求");
            getLeaveReply(event.getEntity());
        }
    }

    /**
     * 评论
     */
    private void getLeaveReply(CommentEntity entity) {
        // Sends a reply as {"getLeaveReply": {leaveOrderId, userId, content?, image?}}. content
        // and image are added only when non-empty, so a photo-only reply has no content key. On
        // success the drafts, temporary photos and lists are cleared and the whole order is
        // reloaded.
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveOrderId", leaveOrderId);
            jsonObject.put("userId", SPUtils.get(mContext, "userId", ""));
            if (!TextUtils.isEmpty(entity.getContent())) {
                jsonObject.put("content", entity.getContent());
                Log.e("======content=======>>", "" + entity.getContent());
            }
            if (!TextUtils.isEmpty(entity.getImgUrl())) {
                jsonObject.put("image", entity.getImgUrl());
            }
            JSONObject json = new JSONObject();
            json.put("getLeaveReply", jsonObject);
            String data = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getLeaveReply", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Log.e("====result.toString()", "" + result.toString());
                            // The draft state shared through MyAdapter and MyApp is cleared only
                            // after the server accepts the reply; on failure it is kept.
                            MyAdapter.mFinalSelectImage.clear();
                            MyAdapter.mSelectedImage.clear();
                            MyApp.input_comment_content = "";
                            cleanTempImage();
                            // The lists must be emptied before getLeaveOrderInfo runs, because
                            // that method and ispays append rather than replace.
                            imageList.clear();
                            commentList.clear();
                            leaveReply.clear();
                            getLeaveOrderInfo();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 删除评论时  对应删除的本地的图片
     */
    private void cleanTempImage() {
        // Deletes each path in MyApp.tempPhotos whose file exists, through PictureUtil. An
        // exception is only logged.
        try {
            File file = null;
            for (String filePath : MyApp.tempPhotos) {
                file = new File(filePath);
                if (file.exists()) {
                    PictureUtil.deleteTempFile(filePath);
                    MyApp.tempPhotos.remove(filePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clear runs after the try block, so the list ends up empty even if deleting stopped
        // early.
        MyApp.tempPhotos.clear();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts RecordEvent(1), finishes the activity and returns true to consume the
        // key; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(new RecordEvent(1));
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
