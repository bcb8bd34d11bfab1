/*
 * Screen where a user writes a consultation request to the lawyer passed in the launching Intent,
 * attaches up to nine pictures, enters a payment password and submits. initView reads the lawyer
 * record and the type extra, fills the profile views and wires the Start button, whose payment
 * popup hands the entered text to lawyermessagePush. Pictures flow through the nine-photo layout
 * delegate: the add tile asks for permissions and opens the picture dialog, onActivityResult
 * uploads the chosen compressed files and appends the list returned to both selectListUrlmage and
 * the layout, and delete removes from both by position. On success the screen opens
 * WaitingOrderActivity and closes itself.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.NoScrollGridView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.upLoad.UpImage;
import com.galrotro.smart_monitor.util.upLoad.UpImageListent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnLineLawyerMessageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Read from the "type" extra with default 1 and passed on unchanged to WaitingOrderActivity.
     */
    private int type;
    private TextView tvTitle;
    private TextView consultTitle;
    ImageView iv_bg;
    private NoScrollGridView picGridview;
    private EditText consultEdtext;
    /**
     * Lawyer record from the "data" Parcelable extra; initView and lawyermessagePush dereference
     * it without a null check, so the launching Intent has to carry it.
     */
    private DoctorInfo data;
    private LinearLayout btnBack;
    private TextView name;
    private TextView tagName;
    private RatingBar level;
    private TextView age;
    private TextView yuyan;
    private TextView evaluateCount;
    private TextView pictures;
    private View line;
    /**
     * Created again on every Start click that passes the empty-content check.
     */
    private PayPopupWindow payPopupWindow;
    private TextView nickName;
    private Button Start;
    /**
     * Attached image strings, kept index-aligned with the nine-photo layout; its size limits
     * further picks to nine in total, and it is joined with commas into the "image" request field.
     */
    private ArrayList<String> selectListUrlmage = new ArrayList<>();
    /**
     * Built on the first permission grant and reused; only its max-select count is changed on
     * later opens.
     */
    private PictureVideoDialog pictureDialog2;
    private ImageView headImage;
    RelativeLayout rlyt_start;

    /**
     * Reused for every preview launch and cleared first, so keys from an earlier launch do not
     * carry over.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_line_lawyer_message;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        data = getIntent().getParcelableExtra("data");
        rlyt_start = findViewById(R.id.rlyt_start);
        iv_bg = findViewById(R.id.iv_bg);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title view id comes from the io.rong.imkit resource class, not the app's own R.
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        tvTitle.setText("咨询");
        name = findViewById(R.id.name);
        nickName = findViewById(R.id.nickName);
        tagName = findViewById(R.id.tagName);
        level = findViewById(R.id.level);
        age = findViewById(R.id.age);
        yuyan = findViewById(R.id.yuyan);
        evaluateCount = findViewById(R.id.evaluateCount);
        pictures = findViewById(R.id.pictures);
        line = findViewById(R.id.line);
        consultTitle = findViewById(R.id.consult_title);
        consultEdtext = findViewById(R.id.consult_edtext);
        picGridview = findViewById(R.id.pic_gridview);
        headImage = findViewById(R.id.headImage);
        Start = findViewById(R.id.Start);
        // Tags and languages are joined with a full-width comma, e.g. ["A","B","C"] becomes
        // "A，B，C"; a null list leaves the string empty, so the label shows only its prefix.
        String tagNames = "", languageNames = "";
        if (data.getTagNameList() != null) {
            for (String tag : data.getTagNameList()) {
                if (TextUtils.isEmpty(tagNames)) {
                    tagNames = tag;
                } else {
                    tagNames = tagNames + "，" + tag;
                }
            }
        }
        if (data.getLanguageNameList() != null) {
            for (String lan : data.getLanguageNameList()) {
                if (TextUtils.isEmpty(languageNames)) {
                    languageNames = lan;
                } else {
                    languageNames = languageNames + "，" + lan;
                }
            }
        }
        yuyan.setText("沟通语言：" + languageNames);
        // Concatenating with "" turns the number into a String, so setText(CharSequence) is called
        // rather than setText(int), which would treat the number as a resource id.
        evaluateCount.setText("" + data.getConsultNumber());
        name.setText(data.getName());
        age.setText("法        龄：" + data.getLawyerAge());
        nickName.setText(data.getLawyerType());
        tagName.setText("擅长法律：" + tagNames);
        pictures.setText("收费标准：" + data.getFeePrice() + "宠物蛋/次");
        level.setStar(data.getLawyerLevel());
        ImageManager.getInstance().loadAvatarImage(mContext, data.getHeadImage(), headImage, R.drawable.morentouxiang);
        Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content that is blank after trimming stops here with a toast, so the payment
                // popup never opens for an empty request.
                if (TextUtils.isEmpty(consultEdtext.getText().toString().trim())) {
                    ToastUtil.showShort(mContext, "请填写咨询内容");
                    return;
                }
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, OnLineLawyerMessageActivity.this, 0f, "123456");
                payPopupWindow.show(v);
                // The popup's completion text is used as the payment password for the submit
                // request.
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String text) {
                        lawyermessagePush(text);
                    }
                });
            }
        });
        initImageAdapter();
    }


    /**
     * Wraps the user, lawyer, token, password, trimmed content and joined image list under one
     * "lawyermessagePush" key, e.g. {"lawyermessagePush":{"userId":...,"image":"a,b"}}, and posts
     * it to the endpoint of the same name; success moves to the waiting screen, while failure or
     * any exception only dismisses the progress dialog and leaves the form as it is.
     */
    private void lawyermessagePush(String pay) {
        try {
            // Shown before the body is built, which is why every exit path, including the catch
            // block, dismisses it.
            showProgressDialog();
            JSONObject lawyermessagePush = new JSONObject();
            lawyermessagePush.put("userId", AccountManager.getInstance().getUserId());
            lawyermessagePush.put("lawyerId", data.getUserId());
            lawyermessagePush.put("accessToken", AccountManager.getInstance().getToken());
            lawyermessagePush.put("payPwd", pay);
            lawyermessagePush.put("symptom", consultEdtext.getText().toString().trim());
            // An empty selection sends "" here.
            lawyermessagePush.put("image", getImageUrl(selectListUrlmage));
            JSONObject json = new JSONObject();
            json.put("lawyermessagePush", lawyermessagePush);
            String body = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "lawyermessagePush", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    // UI work is posted with runOnUiThread so it runs on the main thread whichever
                    // thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Intent intent = new Intent(OnLineLawyerMessageActivity.this, WaitingOrderActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("userName", data.getName());
                            intent.putExtra("otherUserId", data.getUserId());
                            intent.putExtra("userPic", data.getHeadImage());
                            startActivity(intent);
                            // Finishing removes the form from the back stack, so Back from the
                            // waiting screen does not return to it.
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Catches JSONException from put and anything postData throws before returning.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    //初始化图片与视频适配器
    private void initImageAdapter() {
        // Looked up here at the end of initView, before any delegate callback can use it.
        ac_goods_evaluation_item_et_rv = findViewById(R.id.ac_goods_evaluation_item_et_rv);
        ac_goods_evaluation_item_et_rv.setDelegate(this);
        ac_goods_evaluation_item_et_rv.setData(selectListUrlmage);
    }

    private BGASortableNinePhotoLayout ac_goods_evaluation_item_et_rv;

    //拼接图片字符串
    private String getImageUrl(ArrayList<String> selectListUrl) {
        if (selectListUrl == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectListUrl.size(); i++) {
            builder.append(selectListUrl.get(i));
            if (i < selectListUrl.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    //图片添加
    private void addPhoto() {
        // Storage, camera and audio permissions are requested together; if any is denied nothing
        // happens.
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                if (pictureDialog2 == null) {
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, 5000, 60000, false);
                }
                if (selectListUrlmage != null) {
                    // Remaining slots are nine minus those already attached, e.g. six attached
                    // gives 3; at zero the limit is not changed and the dialog keeps its previous
                    // one.
                    int size = 9 - selectListUrlmage.size();
                    if (size > 0) {
                        pictureDialog2.setMaxSelectNum(size);
                    }
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private List<LocalMedia> selectList;

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes from the layout and from the list at the same index so both stay aligned for
        // later deletes.
        ac_goods_evaluation_item_et_rv.removeItem(position);
        selectListUrlmage.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview gets the tapped position and the layout's full model list.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);

        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST result is handled, and only when fewer than nine are
        // attached and the result is RESULT_OK.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//选择照片的回调
            // 图片选择结果回调
            if (selectListUrlmage.size() < 9 && resultCode == RESULT_OK) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> filePaths = new ArrayList<>();
                for (LocalMedia lmUrl : list) {
                    LogUtils.e("原图片-----》", lmUrl.getPath());
                    LogUtils.e("压缩图片-----》", lmUrl.getCompressPath());
                    // The compressed path, not the original, is what gets uploaded.
                    filePaths.add(lmUrl.getCompressPath());
                }
                UpImage up = new UpImage();
                up.UPImgs(filePaths, new UpImageListent() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinally(List<String> failurePaths) {
                        dismissProgressDialog();
                        // The list passed to onFinally is appended to both the URL list and the
                        // layout, so indexes stay aligned for deletion and for the joined "image"
                        // field; onError adds nothing.
                        selectListUrlmage.addAll(failurePaths);
                        ac_goods_evaluation_item_et_rv.addMoreData(failurePaths);
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog();
                    }
                });
            }
        }
    }
}
