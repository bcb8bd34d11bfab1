/*
 * Runs a real-name form with a name, a phone number and two ID-card images, in a mode chosen by
 * the intent extra "tag": 1 reviews a record with agree and disagree buttons, 2 creates one, 3
 * modifies one. initView reads the intent and may call getDatas, which fills the form from the
 * "getRealNameInfo" request. A picked image is shown at once and uploaded by UPImg, and its server
 * path goes into serverImagePath1 or serverImagePath2. Submit runs isOK and then saveAuthInfo,
 * while review buttons post through isAdoptOrNotadopt. Every network callback switches to the UI
 * thread before it touches views or dialogs.
 */
package com.galrotro.smart_monitor.ui.activity.my.intermediary;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.MyIntermediaryActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.dialog.PictureDialog;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名制
 */

public class RealIntermediaryActivity extends BaseActivity {

    /**
     * Filled by RealIntermediaryActivity$$ViewBinder; null before binding and after unbind.
     */
    EditText etName;
    EditText etTelephoner;
    ImageView acRelIntAddImage1;
    ImageView acRelIntAddImage2;
    TextView acRelIntAddBtnYes;
    TextView acRelIntAddBtnNo;
    TextView ac_rel_int_add_btn_submit;
    /**
     * Set by isOK and read by saveAuthInfo, so a save sends these values only after isOK has run.
     */
    private String name_str;//姓名
    private String phone;//电话

    /**
     * Holds the most recent StyledDialog, either the change confirmation or the reject-reason
     * input. A successful isAdoptOrNotadopt dismisses it.
     */
    private Dialog show;
    /**
     * Stays 0 when the intent has no "tag" extra; then no data loads and only the submit button is
     * active.
     */
    private int tag;// 1.审核;2.新建实名制 3 修改
    /**
     * While -1, saveAuthInfo omits realId, so the server receives an add rather than an edit.
     */
    private int realId = -1;//为-1表示添加实名制
    /**
     * Taken from the loaded record and sent by isAdoptOrNotadopt; stays 0 if nothing was loaded.
     */
    private int userId;
    /**
     * Covers image uploads only; requests use showProgressDialog and dismissProgressDialog
     * instead.
     */
    private Dialog mProgressDialog;
    private PictureDialog mPictureDialog;

    /**
     * Null until an upload succeeds or getDatas loads a record, and isOK refuses to submit until
     * both are non-empty.
     */
    private String serverImagePath1, serverImagePath2;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.real_intermediary), true);
        // getIntentDatas sets button visibility, so the view fields must already be bound when
        // initView runs.
        getIntentDatas();

        mProgressDialog = DialogUtils.showProgressDialog(mContext);
        mPictureDialog = new PictureDialog(RealIntermediaryActivity.this);
        // Shows the picker as a sheet at the bottom of the screen.
        mPictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPictureDialog.setActivity(RealIntermediaryActivity.this);
        mPictureDialog.setCrop(false);//隐藏裁剪框

    }

    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give tag 0 and realId -1, so neither mode branch loads anything.
            tag = intent.getIntExtra("tag", 0);
            realId = intent.getIntExtra("realId", -1);
            if (tag == 1) {
                // 1.审核 显示不同意和同意按钮
                acRelIntAddBtnYes.setVisibility(View.VISIBLE);
                acRelIntAddBtnNo.setVisibility(View.VISIBLE);
                ac_rel_int_add_btn_submit.setVisibility(View.GONE);
                // 从填写实名制启动的不需要加载数据
                if (realId != -1) {
                    getDatas();
                }
            } else if (tag == 2 || tag == 3) {
                // 2.新建 3.修改，加载数据
                getDatas();
            }
            // Besides this label, tag 3 also makes onViewClicked ask for confirmation before
            // saving.
            if (tag == 3) {
                // 更改中介
                ac_rel_int_add_btn_submit.setText(getString(R.string.modify_text));
            }
        }
    }

    // 请求数据
    private void getDatas() {
        // Builds {"getRealNameInfo": {...}}: tags 2 and 3 query by the signed-in user's id, and
        // tag 1 queries by realId. Both carry the access token.
        try {
            showProgressDialog();
            JSONObject objectsInfo = new JSONObject();
            if (tag == 2 || tag == 3) {
                objectsInfo.put("userId", AccountManager.getInstance().getUserId());
            }
            objectsInfo.put("accessToken", AccountManager.getInstance().getToken());
            if (tag == 1) {
                objectsInfo.put("realId", realId);
            }
            JSONObject object = new JSONObject();
            object.put("getRealNameInfo", objectsInfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "getRealNameInfo", object.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                                try {
                                    // getJSONArray throws when "rows" is missing; the catch below
                                    // only logs, so the form stays empty. Only the first row is
                                    // used.
                                    JSONArray jsonArray = result.getJSONArray("rows");
                                    if (jsonArray.length() > 0) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        // This userId, not the signed-in user's, is what a review
                                        // later sends with approve or reject.
                                        userId = jsonObject.optInt("userId");
                                        String name = jsonObject.optString("realName");
                                        etName.setText(name);
                                        // 手机号超出 int 范围，按字符串读取
                                        String realPhone = jsonObject.has("realPhone")
                                                ? jsonObject.optString("realPhone")
                                                : "" + jsonObject.optInt("realPhone");
                                        etTelephoner.setText(realPhone);
                                        String realUrl = jsonObject.optString("realUrl");
                                        // realUrl holds the two paths joined by saveAuthInfo:
                                        // "a.jpg,b.jpg" gives split[0] "a.jpg" and split[1]
                                        // "b.jpg". An empty realUrl splits into one element, so
                                        // both paths stay null and isOK will ask for uploads.
                                        String[] split = realUrl.split(",");
                                        if (split.length > 1) {
                                            serverImagePath1 = split[0];
                                            serverImagePath2 = split[1];
                                            ImageManager.getInstance().loadAvatarImage(mContext, split[0], acRelIntAddImage1, R.drawable.bg_grid);
                                            ImageManager.getInstance().loadAvatarImage(mContext, split[1], acRelIntAddImage2, R.drawable.bg_grid);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // A failed load only closes the progress dialog, with no message.
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one click handler for all five bound views, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_rel_int_add_image1:
                // Asks for storage and camera access; the picker opens only when granted, and
                // denial does nothing.
                new RxPermissionsUtlis(this, getString(R.string.permissions2), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        showPictureDialog(1);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.ac_rel_int_add_image2:
                new RxPermissionsUtlis(this, getString(R.string.permissions2), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        showPictureDialog(2);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.ac_rel_int_add_btn_yes:
                // type 1 means agree, and needs no reason.
                isAdoptOrNotadopt(1, null);
                break;
            case R.id.ac_rel_int_add_btn_no:
                // 不同意
                showDiaolg();
                break;
            case R.id.ac_rel_int_add_btn_submit:
                // Validation comes first, and the modify mode then confirms before it saves.
                if (isOK()) {
                    if (tag == 3) {
                        showChangeDialog();
                    } else {
                        saveAuthInfo();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showChangeDialog() {
        // Choosing the first button calls saveAuthInfo; the second only closes this dialog.
        show = StyledDialog.buildIosAlert(getString(R.string.sure_change_intermediary)
                , getString(R.string.sure_change_intermediary_info)
                , new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        saveAuthInfo();
                    }

                    @Override
                    public void onSecond() {
                        StyledDialog.dismiss(show);
                    }
                }).setBtnText(getString(R.string.select_ok), getString(R.string.cancel))
                .setBtnColor(R.color.theme_color, R.color.lcColorGray, 0)
                .setCancelable(false, false)
                .show();
    }

    // 不同意，输入原因
    private void showDiaolg() {
        ViewGroup customView = (ViewGroup) View.inflate(this, R.layout.input_customview, null);
        EditText et = customView.findViewById(R.id.input_customview_et);
        customView.findViewById(R.id.input_customview_ok).setOnClickListener((v) -> {
            String reason = et.getText().toString().trim();
            // A blank or whitespace-only reason gives a toast and keeps the dialog open; otherwise
            // it is sent as a type 3 reject.
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showShort(mContext, getString(R.string.no_reason));
            } else {
                isAdoptOrNotadopt(3, reason);
            }
        });

        // Kept in show so a successful submission can close it.
        show = StyledDialog.buildCustom(customView, Gravity.CENTER).show();
    }

    // 同意或不同意提交数据
    private void isAdoptOrNotadopt(int type, String reason) {
        // Posts {"isAdoptOrNotadopt": {...}} with the loaded record's userId, realId and type,
        // where the call sites use 1 for agree and 3 for disagree.
        try {
            showProgressDialog();
            JSONObject objectsInfo = new JSONObject();
            objectsInfo.put("userId", userId);
            objectsInfo.put("accessToken", AccountManager.getInstance().getToken());
            objectsInfo.put("realId", realId);
            objectsInfo.put("type", type);
            // Only a reject carries the reason, under "fail".
            if (type == 3) {
                objectsInfo.put("fail", reason);
            }
            JSONObject object = new JSONObject();
            object.put("isAdoptOrNotadopt", objectsInfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "isAdoptOrNotadopt", object.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            // Any completion closes the open dialog and the screen without reading
                            // the result.
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                                if (show != null) {
                                    show.dismiss();
                                }
                                finish();
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // On failure the screen and any reason dialog stay open, so the user
                            // can try again.
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存实名制信息
     */
    private void saveAuthInfo() {
        // Relies on isOK having just run: name_str, phone and both server paths are set.
        try {
            showProgressDialog();
            JSONObject objectsInfo = new JSONObject();
            objectsInfo.put("userId", AccountManager.getInstance().getUserId());
            objectsInfo.put("accessToken", AccountManager.getInstance().getToken());
            objectsInfo.put("realName", name_str);
            objectsInfo.put("realPhone", phone);
            // Joins the two paths with a comma, "a.jpg" and "b.jpg" giving "a.jpg,b.jpg", the
            // format getDatas splits.
            objectsInfo.put("realUrl", serverImagePath1 + "," + serverImagePath2);
            // realId is sent only for an existing record; when it is left out, the request is an
            // add.
            if (realId != -1) {
                objectsInfo.put("realId", realId);
            }
            JSONObject object = new JSONObject();
            object.put("realNameEdit", objectsInfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "realNameEdit", object.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, R.string.submit_success);
                                    if (tag == 3) {
                                        // After a modify, also closes any open
                                        // MyIntermediaryActivity before this screen finishes.
                                        ActivityUtils.finishActivity(MyIntermediaryActivity.class);
                                    }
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
            // Unlike the other requests, a build error here also closes the progress dialog so it
            // does not stay on screen.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    // 判断是否合法
    private boolean isOK() {
        // Checks run in order and the first failure shows its toast and returns false. The phone
        // is checked only for being non-empty, not for format.
        name_str = etName.getText().toString().trim();
        phone = etTelephoner.getText().toString().trim();
        if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(name_str)) {
            ToastUtil.showShort(mContext, R.string.input_real_name);
            return false;
        } else if (!AppUtils.isIIIegalCharacter(name_str)) {
            ToastUtil.showShort(mContext, R.string.name_error);
            return false;
        } else if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, R.string.input_number);
            return false;
        } else if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(serverImagePath1) || com.galrotro.smart_monitor.util.TextUtils.isEmpty(serverImagePath2)) {
            ToastUtil.showShort(mContext, R.string.upload_id_card);
            return false;
        }

        return true;
    }

    private void showPictureDialog(final int index) {
        // Replaces the listener on every call, so the picked image goes to the slot of the latest
        // tap; any index other than 1 fills image 2.
        mPictureDialog.setListener(new PictureDialog.ReturnBitmapPath() {
            @Override
            public void returnBitmapPath(String path, Bitmap bitmap) {
                try {
                    // The preview appears before the upload ends, and the upload runs behind
                    // mProgressDialog, which a touch outside can close.
                    mProgressDialog.show();
                    mProgressDialog.setCanceledOnTouchOutside(true);
                    if (index == 1) {
                        acRelIntAddImage1.setImageBitmap(bitmap);
                    } else {
                        acRelIntAddImage2.setImageBitmap(bitmap);
                    }
                    UPImg(bitmap, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPictureDialog.show();
    }

    private void UPImg(Bitmap bitmap, final int index) {
        // On success the returned "imagePath" fills the slot chosen by index, and the picker's
        // cache files are deleted.
        final UpLoadPicture upLoadPicture = UpLoadPicture.getInstance(this);
        upLoadPicture.upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (index == 1) {
                                serverImagePath1 = result.getString("imagePath");
                            } else {
                                serverImagePath2 = result.getString("imagePath");
                            }
                            PictureFileUtils.deleteAllCacheDirFile(mContext);
                        } catch (JSONException e) {
                            mProgressDialog.dismiss();
                            e.printStackTrace();
                        }
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed upload shows a toast, and the slot keeps its previous path.
                runOnUiThread(new Runnable() {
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
        // Passes camera and gallery results on to PictureDialog, which returns the picked image
        // through returnBitmapPath.
        mPictureDialog.setActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        // This layout supplies every id that RealIntermediaryActivity$$ViewBinder looks up.
        return R.layout.activity_real_intermediary;
    }

}
