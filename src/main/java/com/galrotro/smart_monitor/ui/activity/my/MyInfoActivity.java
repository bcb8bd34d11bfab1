/*
 * Displays the signed-in user's profile from AccountManager and lets the user edit the avatar,
 * nickname, sex, area, labels and signature, then saves the result with one "modifyinfo" request.
 * Each editable value is held as an old_/new_ pair. initView fills both halves from PersonInfo.
 * The sex dialog, the avatar upload and the EventBus-style onEvent handlers for area and label
 * screens change only the new_ half. When the title's right button is pressed, the pairs are
 * compared and the request is posted only if at least one differs. A successful save shows a toast
 * and finishes the screen. initView must run before any click or event handler, because it creates
 * the dialogs and records the original values.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.event.AreaChooseEvent;
import com.galrotro.smart_monitor.event.SelectLabelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.dialog.PictureDialog;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView iv_head;
    private TextView tv_account, tv_area, tv_mobileOrEmail, tv_label, tv_sex;
    private LinearLayout llyt_select_sex, llyt_select_area, llyt_select_label, llyt_mailbox,et_personalized_sign_ll;
    private EditText et_personalized_sign, et_nickName;
    private PictureDialog mPictureDialog;
    private Dialog mProgressDialog;
    /**
     * Server-side path of the most recently uploaded avatar, taken from the upload response's
     * "imagePath".
     */
    private String serverImagePath = "";
    private String userId, accessToken;

    // 记录原始值的，用于最后保存时判断是否修改以确定是否要请求保存接口
    private String old_head_img = "";
    private String new_head_img = "";
    private String old_nickname = "";
    private String new_nickname = "";
    private String old_sex = "";
    private String new_sex = "";
    private String old_area_code = "";
    private String new_area_code = "";
    /**
     * Display name of the chosen area. It is only shown in tv_area; the save request sends the
     * area code instead.
     */
    private String areaName="";

    private String old_labelName = "";
    private String new_labelName = "";

    /**
     * Tag ids and names of the current label selection. They start from the stored profile strings
     * and are replaced wholesale by getLabelNames. The id list is what saveInfo sends as tagIdList
     * and what the label screen receives as its current selection.
     */
    private ArrayList<String> new_labelId_list = new ArrayList();
    private ArrayList<String> new_labelName_list = new ArrayList();

    private String old_sign = "";
    private String new_sign = "";

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.person_info), getStrForResources(R.string.save_text), true);
        iv_head = findViewById(R.id.iv_head);
        et_nickName = findViewById(R.id.et_nickName);
        tv_mobileOrEmail = findViewById(R.id.tv_mobileOrEmail);
        llyt_mailbox = findViewById(R.id.llyt_mailbox);
        tv_account = findViewById(R.id.tv_account);
        llyt_select_sex = findViewById(R.id.llyt_select_sex);
        tv_sex = findViewById(R.id.tv_sex);
        llyt_select_area = findViewById(R.id.llyt_select_area);
        tv_area = findViewById(R.id.tv_area);
        llyt_select_label = findViewById(R.id.llyt_select_label);
        et_personalized_sign_ll = findViewById(R.id.et_personalized_sign_ll);
        tv_label = findViewById(R.id.tv_label);
        et_personalized_sign = findViewById(R.id.et_personalized_sign);

        // With no stored PersonInfo every field keeps its "" default. Both halves of each pair are
        // then equal, so saving sends nothing until the user edits something.
        PersonInfo data = AccountManager.getInstance().getInfo();
        if (data != null) {
            accessToken = data.getAccessToken();
            userId = data.getUserId();

            //头像
            if (!TextUtils.isEmpty(data.getHeadImage())) {
                old_head_img = data.getHeadImage();
                new_head_img = data.getHeadImage();
                ImageManager.getInstance().loadAvatarImage(mContext, old_head_img, iv_head, R.drawable.my_icon);
            }

            //昵称
            if (!TextUtils.isEmpty(data.getNickName())) {
                old_nickname = data.getNickName();
                et_nickName.setText(old_nickname);
            }

            // The nickname field is made non-editable whenever the account name differs from the
            // stored nickname. If no nickname is stored, old_nickname is "", so any non-empty
            // account name locks the field.
            if (!data.getAccountName().equals(old_nickname)) {
                et_nickName.setFocusable(false);
                et_nickName.setClickable(false);
            }

            //账号
            String accountName = data.getAccountName();
            if (!TextUtils.isEmpty(accountName)) {
                tv_account.setText(accountName);
            }

            ((TextView) findViewById(R.id.text)).setText(getString(R.string.phone_number_mailbox));
            String account = data.getAccount();
            if (!TextUtils.isEmpty(account)) {
                tv_mobileOrEmail.setText(account);
            }

            if (!TextUtils.isEmpty(data.getSex())) {
                old_sex = data.getSex();
                new_sex = data.getSex();
                // Only "1" is shown as male; any other non-empty value is shown as female. This
                // matches the "1"/"2" codes written by showSexDialog.
                tv_sex.setText(old_sex.equals("1") ? R.string.sex_male : R.string.sex_female);
            }
            if (!TextUtils.isEmpty(data.getAreaCode())) {
                old_area_code = data.getAreaCode();
                new_area_code = data.getAreaCode();
            }

            if (!TextUtils.isEmpty(data.getAreaName())) {
                areaName=data.getAreaName();
                tv_area.setText(areaName);
            }

            new_labelId_list = PublicMethod.stringToArrayList(data.getTagId());                   //id
            new_labelName_list = PublicMethod.stringToArrayList(data.getTagName());

            // Both label strings are built from the same list, so they start out equal. Changing
            // the label selection is later detected by comparing the text displayed in tv_label
            // against old_labelName.
            new_labelName = getTagNames(new_labelName_list);
            old_labelName = getTagNames(new_labelName_list);

            if (!TextUtils.isEmpty(old_labelName)) {
                tv_label.setText(old_labelName);
            }

            //签名
            if (!TextUtils.isEmpty(data.getSignature())) {
                old_sign = data.getSignature();
                new_sign = data.getSignature();
                et_personalized_sign.setText(old_sign);
            }

        }
        mProgressDialog = DialogUtils.showProgressDialog(mContext);
        mPictureDialog = new PictureDialog(this);

        //对话框显示在底部
        mPictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPictureDialog.setActivity(this);
        iv_head.setOnClickListener(this);
        llyt_select_sex.setOnClickListener(this);
        llyt_select_area.setOnClickListener(this);
        llyt_select_label.setOnClickListener(this);
        llyt_mailbox.setOnClickListener(this);

    }

    /**
     * Joins names with "、" and no trailing separator. For example, ["cat","dog"] gives "cat、dog",
     * ["cat"] gives "cat", and an empty or null list gives "".
     */
    private String getTagNames(ArrayList<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            labels.append(list.get(i));
            if (i < list.size() - 1)
                labels.append("、");
        }
        return labels.toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }


    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);

        // Nickname and signature are read from their fields and trimmed only at save time. Head
        // image, sex and area are already kept up to date by their own handlers. For example, a
        // signature edited from "hi" to " hi " trims back to "hi", equals old_sign, and on its own
        // causes no request.
        new_nickname = et_nickName.getText().toString().trim();
        new_labelName = tv_label.getText().toString();
        new_sign = et_personalized_sign.getText().toString().trim();
        if (new_head_img.equals(old_head_img) && new_nickname.equals(old_nickname) && new_sex.equals(old_sex)
                && new_area_code.equals(old_area_code) && new_labelName.equals(old_labelName) && new_sign.equals(old_sign)) {
            return;  //数据没有改变
        }

        // Only the head image and nickname are passed in. Sex, area code, tag ids and signature
        // are read from the fields inside saveInfo.
        saveInfo(new_head_img, new_nickname);

    }

    private void saveInfo(final String headImage, final String nickName) {

        try {
            showProgressDialog();

            JSONObject mobj = new JSONObject();
            // The user id and token are read from AccountManager again here, not from the
            // userId/accessToken fields set in initView. The payload is wrapped as {"modifyinfo":
            // {...}}, with tags sent as a JSON array of ids.
            mobj.put("userId", AccountManager.getInstance().getUserId());
            mobj.put("accessToken", AccountManager.getInstance().getToken());
            mobj.put("headImage", headImage);
            mobj.put("nickName", nickName);
            mobj.put("sex", new_sex);
            mobj.put("areaCode", new_area_code);
            JSONArray resultTags = new JSONArray();
            for (int i = 0; i < new_labelId_list.size(); i++) {
                resultTags.put(new_labelId_list.get(i));
            }
            mobj.put("tagIdList", resultTags);
            mobj.put("signature", new_sign);
            JSONObject object = new JSONObject();
            object.put("modifyinfo", mobj);
            final String s = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "modifyinfo", s, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // The dialog and finish() calls are posted with runOnUiThread, so they run on
                    // the main thread whichever thread the listener is called on. On failure the
                    // dialog is only dismissed: the screen stays open and the edits are kept.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext,R.string.save_succes);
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
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the JSON or starting the request still dismisses the
            // progress dialog shown at the start of this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // Both storage-write and camera permissions are requested before the picture
                // dialog opens. If they are denied, nothing happens.
                new RxPermissionsUtlis(MyInfoActivity.this, getString(R.string.permissions2),
                        new RxPermissionsUtlis.PermissionCallbacks() {
                            @Override
                            public void onPermissionsGranted() {
                                showPictureDialog();
                            }

                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.llyt_mailbox:
                // Passes mode 0 to the mailbox screen when no phone/mailbox text is shown, and
                // mode 1 when one is present.
                if (StringUtils.isEmpty(tv_mobileOrEmail.getText().toString().trim())) {
                    UILuancher.startBindTheMailboxActivity(mContext, userId, accessToken, 0);
                } else {
                    UILuancher.startBindTheMailboxActivity(mContext, userId, accessToken, 1);
                }
                break;
            case R.id.llyt_select_sex:
                showSexDialog();
                break;
            case R.id.llyt_select_area:
                // The current (possibly already changed) area code is passed so the chooser can
                // start from it. The choice comes back through onEvent(AreaChooseEvent).
                UILuancher.startAreaChooseActivity(mContext,new_area_code);
                break;
            case R.id.llyt_select_label:
                UILuancher.startLabelActivity(mContext, new_labelId_list, 0);
                break;
        }
    }

    private void showPictureDialog() {
        mPictureDialog.setListener(new PictureDialog.ReturnBitmapPath() {
            @Override
            public void returnBitmapPath(String path, Bitmap bitmap) {
                try {
                    // The picked bitmap is shown right away as a preview. new_head_img changes
                    // only once the upload succeeds, so a failed upload leaves the saved avatar
                    // unchanged even though the preview shows the new image.
                    mProgressDialog.show();
                    // Touching outside cancels the progress dialog; the upload callback still runs
                    // afterward.
                    mProgressDialog.setCanceledOnTouchOutside(true);
                    iv_head.setImageBitmap(bitmap);
                    UPImg(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPictureDialog.show();
    }

    private void UPImg(Bitmap bitmap) {
        UpLoadPicture.getInstance(this).upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                MyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Storing the server path in new_head_img is what makes the head-image
                            // comparison in rightOnClick see the change. If "imagePath" is
                            // missing, the JSONException leaves new_head_img as it was.
                            serverImagePath = result.getString("imagePath"); //这个路径用于保存
                            new_head_img = serverImagePath;
                            // Cached picture files are cleared only after a successful upload, so
                            // a failed upload leaves them in place.
                            PictureFileUtils.deleteAllCacheDirFile(mContext);   //删除缓存资源
                        } catch (JSONException e) {
                            mProgressDialog.dismiss();
                            e.printStackTrace();
                        }
                        mProgressDialog.dismiss();

                    }
                });

            }

            @Override
            public void onFailure(String errMsg) {
                MyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShort(mContext, "图片上传错误，请重试");
                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded so PictureDialog can decode the chosen image
        // and call the listener set in showPictureDialog.
        mPictureDialog.setActivityResult(requestCode, resultCode, data);

    }

    /**
     * 性别
     */
    private void showSexDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(MyInfoActivity.this).create();
        mDialog.show();
        final Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_sex);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout sex1 = window.findViewById(R.id.btn_sex1);
        LinearLayout sex2 = window.findViewById(R.id.btn_sex2);
        sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_male);
                // Sex is stored as "1" for male and "2" for female, the same codes initView reads
                // back.
                new_sex = "1";
                mDialog.cancel();
            }
        });
        sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_female);
                mDialog.cancel();
                new_sex = "2";
            }
        });

    }

    /**
     * Receives the result of the area chooser. new_area_code is what the save comparison and the
     * request use; areaName is only displayed.
     */
    public void onEvent(AreaChooseEvent event) {
        if (event != null){
            areaName =event.getAreaName();
            new_area_code = event.getAreaCode();
            tv_area.setText(areaName);
        }

    }
    /**
     * 个人信息处的选择标签EventBus后获取标签名称
     */
    public void onEvent(SelectLabelEvent event) {
        if(event != null && event.getPetLabelInfoChildList() != null){
            // Rebuilding the names also refills new_labelId_list and new_labelName_list. The next
            // save therefore sends the newly chosen ids, and the next label-screen launch
            // preselects them.
            new_labelName = getLabelNames(event.getPetLabelInfoChildList());
            tv_label.setText(new_labelName);
        } else if (event != null) {
            // The string form carries the bound phone or mailbox, which goes to its own view.
            tv_mobileOrEmail.setText(event.getYouXiangt());
        }
    }


    private String getLabelNames(ArrayList<PetLabelInfoChildren> list) {
        // A null list returns "" and leaves the id and name lists as they were.
        if (list == null) {
            return "";
        }
        // Both lists are cleared before refilling, so the event's list fully replaces the previous
        // selection instead of adding to it. An empty list clears the selection and returns "".
        new_labelId_list.clear();
        new_labelName_list.clear();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String tagName = list.get(i).getTagName();
            new_labelId_list.add(list.get(i).getTagId());
            new_labelName_list.add(list.get(i).getTagName());
            labels.append(tagName);
            if (i < list.size() - 1)
                labels.append("、");
        }
        return labels.toString();
    }

}
