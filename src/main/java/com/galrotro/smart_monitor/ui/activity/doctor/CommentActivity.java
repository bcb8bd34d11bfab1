/*
 * Lets a user give a star rating, write a text and attach up to nine images, then posts the
 * evaluation to the server. initData reads the ids, type and avatar from the launching intent, and
 * initView wires the rating bar, character counter, submit button and photo grid. Picked images
 * are uploaded first, and the paths the uploader returns are kept in selectListUrlmage, which the
 * grid mirrors. On submit those paths are joined with commas and sent with the rating and text.
 * After success a refresh event is posted, the record screen may be reopened, and this screen
 * finishes.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.KeyBoardUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.upLoad.UpImage;
import com.galrotro.smart_monitor.util.upLoad.UpImageListent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    /**
     * Intent extra key under which the launcher passes the avatar image shown above the form.
     */
    public static final String HEAD_IMG = "head_img";
    Button btn_comment;
    ImageView iv_bg;
    TextView tv_comment_num;   //统计评论的字数
    CircleImageView iv_comment_head;
    private String diagnoseHistId;
    EditText edit_comment_content; //评论的内容
    BGASortableNinePhotoLayout ac_goods_evaluation_item_et_rv;

    @Override
    public void leftBackClick(View v) {
        // Closes the soft keyboard of the comment field first, then lets the base class handle the
        // back action.
        KeyBoardUtils.closeKeybord(edit_comment_content, mContext);
        super.leftBackClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    private String userId;
    /**
     * Star count last reported by the rating bar; it stays 0 until the user touches the bar and is
     * sent as a string, so 4 becomes "4".
     */
    private int level;
    RelativeLayout rlyt_start;
    RatingBar bar_comment_status;
    private String headImg;
    /**
     * Uploaded image paths in display order; the add, delete and upload callbacks keep it in step
     * with the photo grid, and it is joined for the request.
     */
    private ArrayList<String> selectListUrlmage = new ArrayList<>();
    /**
     * Read from the "order_enter" extra with default false; it decides whether enterService opens
     * the consultation record screen.
     */
    private boolean isEnterService;
    /**
     * Raw "type" extra, sent with the evaluation and parsed as an int when the record screen is
     * reopened.
     */
    private String type;
    /**
     * Created on the first granted permission and reused afterwards, so a selection limit set on
     * it carries over to later opens.
     */
    private PictureVideoDialog pictureDialog2;
    private Bundle bundle;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent every field read here stays null and isEnterService stays false.
        if (intent != null) {
            type = intent.getStringExtra("type");
            Log.e("评价里面的type", type + "");
            diagnoseHistId = intent.getStringExtra("diagnoseHistId");
            userId = intent.getStringExtra("userId");
            //头像
            headImg = intent.getStringExtra(CommentActivity.HEAD_IMG);
            isEnterService = intent.getBooleanExtra("order_enter", false);
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.evaluate), true);
        // Enables touch input on the rating bar; the listener stores the new count and redraws
        // that many stars.
        bar_comment_status.setmClickable(true);
        edit_comment_content.addTextChangedListener(mWatcher);
        bar_comment_status.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                level = RatingCount;
                bar_comment_status.setStar(level);
            }
        });
        btn_comment.setOnClickListener(this);
        ImageManager.getInstance().loadAvatarImage(mContext, headImg, iv_comment_head);
        //进行增加图片的点击列表
        initImageAdapter();
    }

    //进行评论
    private void comment(String level, String content) {
        // The progress dialog stays up until one of the callbacks below dismisses it.
        showProgressDialog();
        // Posts the "getAddEvaluate" action with a body built from the intent ids, the current
        // account and token, the rating, text, type and the comma-joined image paths.
        CallHttpManager.getInstance(mContext).
                postData(mContext, "getAddEvaluate",
                        JsonUtils.parseComment(diagnoseHistId, userId, AccountManager.getInstance().getAcount(),
                                level, content, AccountManager.getInstance().getToken(), type, getImageUrl(selectListUrlmage)), new RequestListener() {
                            @Override
                            public void onComplete(JSONObject info) {
                                // Both callbacks route their work through runOnUiThread, so the
                                // dialog, toast and navigation run on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        ToastUtil.showLong(mContext, getString(R.string.evaluation_succeed));
                                        // enterService runs before finish, so the event and any
                                        // new activity are issued while this activity is still
                                        // alive.
                                        enterService();
                                        finish();

                                    }
                                });

                            }

                            @Override
                            public void onFailure(String errMsg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        // On failure the screen stays open with its text and
                                        // images, so the user can submit again.
                                        ToastUtil.showLong(mContext, R.string.submit_fail);
                                    }
                                });
                            }
                        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                String content = edit_comment_content.getText().toString();
                // Only the text is required; an untouched rating is submitted as "0", and no
                // images give an empty string.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(mContext, getString(R.string.evaluation_tips));
                    return;
                }
                comment(level + "", content);

                break;
        }
    }

    /**
     * Updates the counter after each edit; typing 12 characters fills the refused_num string with
     * "12".
     */
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_comment_num.setText(getString(R.string.refused_num, s.length() + ""));
        }
    };

    //通知刷新，需要时打开问诊记录
    public void enterService() {
        // Posts a RefundEvent with code 1 on the default bus whether or not the record screen is
        // opened.
        EventBus.getDefault().post(new RefundEvent(1));
        if (isEnterService) {
            Intent intent = new Intent(this, InterrogationRecordActivity.class);
            // REORDER_TO_FRONT brings an existing record activity forward instead of stacking
            // another one; the tab and clickPosition values go along as extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", Integer.parseInt(type));
            intent.putExtra("tab", 0);
            intent.putExtra("clickPosition", 1);
            startActivity(intent);
        }
    }

    private void initImageAdapter() {
        // This activity receives the grid's add, delete, click and exchange callbacks; the grid
        // starts from the selected-image list.
        ac_goods_evaluation_item_et_rv.setDelegate(this);
        ac_goods_evaluation_item_et_rv.setData(selectListUrlmage);
    }

    /**
     * 使用","逗号拼接多张图片
     *
     * @param selectListUrlmage
     * @return
     */
    private String getImageUrl(ArrayList<String> selectListUrlmage) {
        // Joins with commas and adds none after the last path: ["a.jpg","b.jpg"] gives
        // "a.jpg,b.jpg", one path gives itself, and an empty list gives "".
        if (selectListUrlmage == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectListUrlmage.size(); i++) {
            stringBuilder.append(selectListUrlmage.get(i));
            if (i < selectListUrlmage.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 添加图片
     */
    private void addPhoto() {
        // Storage, camera and audio permissions are requested together; the picker dialog opens
        // only from the granted callback, and denial does nothing.
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                if (pictureDialog2 == null) {
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, 5000, 60 * 1000, false);
                }
                if (selectListUrlmage != null) {
                    //最多可以选择9张,需要减去已经选择的张数
                    int maxSelectNum = 9 - selectListUrlmage.size();
                    if (maxSelectNum > 0) {
                        pictureDialog2.setMaxSelectNum(maxSelectNum);
                    }
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The same index is removed from the grid and the backing list, so positions in both stay
        // aligned.
        ac_goods_evaluation_item_et_rv.removeItem(position);
        selectListUrlmage.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The reused bundle is cleared first, so no extras from an earlier preview carry over.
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
        switch (requestCode) {
            // 图片选择返回
            case PictureConfig.CHOOSE_REQUEST:
                // A result is used only while fewer than nine images are held and the picker
                // returned RESULT_OK; otherwise it is dropped.
                if (selectListUrlmage.size() < 9 && resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> file = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        LogUtils.e("原图片-----》", media.getPath());
                        LogUtils.e("压缩图片-----》", media.getCompressPath());
                        // Only the compressed path is uploaded; the original path is just logged.
                        file.add(media.getCompressPath());
                    }

                    new UpImage().UPImgs(file, new UpImageListent() {

                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinally(List<String> paths) {
                            dismissProgressDialog();
                            // The paths returned by the uploader, not the local files, are
                            // appended to both the list and the grid, so the request sends those.
                            selectListUrlmage.addAll(paths);
                            ac_goods_evaluation_item_et_rv.addMoreData(paths);
                        }


                        @Override
                        public void onError() {
                            dismissProgressDialog();
                            // When the upload fails nothing is added to the list or the grid.
                            ToastUtil.showLong(mContext, "图片上传失败");
                        }
                    });
                }
                break;

        }
    }
}
