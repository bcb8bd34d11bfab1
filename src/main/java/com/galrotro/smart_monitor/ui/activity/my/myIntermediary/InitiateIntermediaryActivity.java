/*
 * Builds and submits an intermediary post: a title, a description, up to nine images or videos, an
 * amount with a derived service fee, an optional access password and, for type 1, a delivery
 * address. initView reads the intent, loads the default address when type is 1, then fetches the
 * fee ratio; that reply starts getOrderinfo to prefill the form when an intermediaryId was passed.
 * Media go from the picker dialog through onActivityResult into processPhoto, which uploads images
 * via UPImg and insertImage or sends a video to cropping and then insertVideo. Every path appends
 * to inItiaImageVideoUrlBeans, which getImagesOrVideos mirrors into the grid. Submit runs isOK,
 * which also fills the fields submitDatas sends, then asks for the pay password, and on destroy
 * removed or unpublished uploads are deleted on the server.
 */
package com.galrotro.smart_monitor.ui.activity.my.myIntermediary;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.AgencyDetailsBean1;
import com.galrotro.smart_monitor.bean.InItiaImageVideoUrlBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressBean;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the nine-photo grid's Delegate, so add, delete and tap events on acInitEtRv come back
 * here once initView sets this activity as delegate.
 */
public class InitiateIntermediaryActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    EditText acInitEtTitle;
    EditText acInitEtInfo;
    BGASortableNinePhotoLayout acInitEtRv;
    /**
     * Scratch list used only by setDatas to hold the comma-split URL entries before they become
     * beans; setDatas clears it on each call.
     */
    private ArrayList<String> imageList;
    EditText acInitEtMoney;
    TextView acInitEtCwd;
    CircleImageView buysInfoHeader;
    TextView buysInfoName;
    CircleImageView sellerInfoHeader;
    TextView sellerInfoName;
    private Bundle bundle;
    TextView acMyAddressItemName;
    TextView acMyAddressItemPhone;
    TextView acMyAddressItemAddress;
    ImageView acInitSeletePassword;
    EditText acInitEtSetPassword;
    EditText acInitEtSetPasswordAgain;
    /**
     * 0 means no address is chosen, and isOK rejects a type 1 post while it is 0. It is set by
     * selUserAddress from the default row, by the address picker result and by a loaded order.
     */
    private int addressId = 0;
    /**
     * Toggled by the cl6 row, which also shows or hides the password rows cl7 and cl8. Only value
     * 1 makes isOK read and compare the passwords and makes submitDatas send one.
     */
    private int isEncryption = 2;          //(1是 2否)
    private String title;                  //标题
    /**
     * Read from the intent with default 0. Every value other than 2 takes the buyer branch in
     * getIntentDatas, but only 1 loads a default address, requires one in isOK and sends
     * addressId.
     */
    private int type;                      //1我的买家 2我的卖家
    ImageView acInitIvAgreePPCW;
    TextView acInitIvAgreePPCWXy;
    TextView acInitiateInteFwfInfo;
    private PayPopupWindow payPopupWindow;
    ConstraintLayout cl7;
    ConstraintLayout cl8;
    ConstraintLayout cl5;
    /**
     * A non-empty value means the form edits an existing order: the reply of getIntermediaryMoney
     * calls getOrderinfo with it.
     */
    private String intermediaryId;
    TextView ac_init_inte_select_address;
    /**
     * Set to false only in the success callback of submitDatas; deleteCacheUrl reads it during
     * onDestroy.
     */
    private boolean isPublishTag = true;//是否尚未发布，未发布时退出会删除已上传的图片视频

    /**
     * Request codes matched in onActivityResult. REQUEST_CROP is the VideoCropActivity result,
     * SELECT_REQUEST the address picker, and VIDEO_RECORD a camera result carrying outputPath and
     * isTag.
     */
    public final int REQUEST_CROP = 2002;
    public final int SELECT_REQUEST = 3000;
    public final int VIDEO_RECORD = 5000;

    /**
     * Created lazily on the first permission grant in addPhoto and reused afterwards, so only its
     * selection limit is refreshed on later openings.
     */
    private PictureVideoDialog pictureDialog2;
    private List<LocalMedia> mySelectList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_initiate_intermediary;
    }

    /**
     * Order matters here. getIntentDatas must run first because type and intermediaryId are read
     * there and used by the checks below, and insertDialog must exist before any upload calls
     * UPImg.
     */
    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.release_post), true);
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在上传图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        getIntentDatas();
        if (type == 1) {
            selUserAddress();
        }
        // Without the delegate, taps on the grid's add, delete and item cells would not reach
        // addPhoto, the deletion bookkeeping or the preview.
        acInitEtRv.setDelegate(this);
        getIntermediaryMoney();
        // Limits the amount to two decimals and keeps it below 10,000,000; the watcher also
        // recomputes the fee on every change.
        setPoint(acInitEtMoney, 2, 10000000);
    }


    /**
     * 获取中介订单详情
     */
    private void getOrderinfo() {
        // Called only from the reply of getIntermediaryMoney, and only when intermediaryId is set.
        // password is whatever isOK last stored, which is still null on the first load.
        showProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("intermediaryId", intermediaryId);
            jsonObject.put("password", password);
            JSONObject jsonObject_root = new JSONObject();
            jsonObject_root.put("getOrderinfo", jsonObject);
            // The body wraps the parameters under a key equal to the action name; every request in
            // this class uses that same shape.
            CallHttpManager.initInstance(mContext).postData(mContext, "getOrderinfo", jsonObject_root.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    // The listener may be called off the main thread, so view updates are posted
                    // with runOnUiThread.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            Gson gson = new Gson();
                            // Any exception from parsing or from filling views in setDatas falls
                            // to the catch and shows the get_msg_fail toast. The form can then be
                            // left partly filled.
                            AgencyDetailsBean1 agencyDetailsBean1 = gson.fromJson(response.toString(), AgencyDetailsBean1.class);
                            setDatas(agencyDetailsBean1);
                        } catch (Exception e) {
                            ToastUtil.showShort(mContext, getString(R.string.get_msg_fail));
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String errorBody) {
                    // A failed request only closes the progress dialog; the form stays empty and
                    // no message is shown.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from a loaded order and shows or hides the password rows to match its
     * encryption flag. It then seeds the media list from the order's comma-joined URL string and
     * refreshes the grid.
     */
    private void setDatas(AgencyDetailsBean1 agencyDetailsBean1) {
        acInitEtTitle.setText(agencyDetailsBean1.getTitle());
        acInitEtInfo.setText(agencyDetailsBean1.getIntermediaryContent());
        // Setting the amount fires the setPoint watcher, which recomputes the fee with the ratio.
        // The next line then overwrites the shown fee with the server's intermediaryPay, while the
        // intermediaryPay field keeps the watcher's value.
        acInitEtMoney.setText(agencyDetailsBean1.getIntermediaryMoney()+"");
        acInitEtCwd.setText(agencyDetailsBean1.getIntermediaryPay() + getString(R.string.pet_money));
        acMyAddressItemName.setText(agencyDetailsBean1.getName());
        acMyAddressItemPhone.setText(agencyDetailsBean1.getPhone());
        acMyAddressItemAddress.setText(agencyDetailsBean1.getRegion() + " " + agencyDetailsBean1.getAddress());
        addressId = agencyDetailsBean1.getAddressId();
        isEncryption = agencyDetailsBean1.getIsEncryption();
        // The stored password is put into both fields, so isOK's equality check passes unless the
        // user edits one of them.
        if (isEncryption == 1) {
            acInitSeletePassword.setImageResource(R.drawable.open);
            cl7.setVisibility(View.VISIBLE);
            cl8.setVisibility(View.VISIBLE);
            acInitEtSetPassword.setText(agencyDetailsBean1.getPassword());
            acInitEtSetPasswordAgain.setText(agencyDetailsBean1.getPassword());
        } else {
            acInitSeletePassword.setImageResource(R.drawable.close_setting);
            cl7.setVisibility(View.GONE);
            cl8.setVisibility(View.GONE);
        }
        //是否同意协议
        is_agree = true;
        // An existing order counts as already agreed, so the box is drawn ticked and isOK's
        // agreement check passes without a tap.
        acInitIvAgreePPCW.setImageResource(is_agree ? R.drawable.sign_in_selected_click : R.drawable.sign_in_selected);

        String intermediaryUrl = agencyDetailsBean1.getIntermediaryUrl();
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.clear();
        // Comma separated, in the format isOK builds. Empty entries are skipped, so an empty
        // intermediaryUrl yields none.
        String[] split = intermediaryUrl.split(",");
        Collections.addAll(imageList, split);

        // Each entry is split on the ppcw_video marker that isOK inserts. For
        // cover.jpgppcw_videoclip.mp4, parts[1] (clip.mp4) becomes the bean. An image entry with
        // an empty video part, a.jpgppcw_video, splits to just a.jpg because Java drops trailing
        // empty strings, so parts[0] is used.
        for (int i = 0; i < imageList.size(); i++) {
            String s = imageList.get(i);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            String[] parts = s.split("ppcw_video");
            if (parts.length > 1) {
                inItiaImageVideoUrlBeans.add(new InItiaImageVideoUrlBean(parts[1]));
            }else {
                inItiaImageVideoUrlBeans.add(new InItiaImageVideoUrlBean(parts[0]));
            }
        }
        // The same bean objects go into the initial list, which deleteCacheUrl subtracts so the
        // order's existing media survive an unpublished exit.
        inItiaImageVideoUrlBeans_initial.addAll(inItiaImageVideoUrlBeans);
        //这里处理刷新图片视频
        getImagesOrVideos();
    }

    /**
     * num is the number of decimals allowed and max the exclusive upper bound, with -1 meaning no
     * bound. Each setText below re-enters onTextChanged, so the corrected text is checked again
     * and getCWD runs again for it.
     */
    private void setPoint(final EditText editText, final int num, final int max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Too many decimals drops the single character typed at start. With num 2, typing
                // 5 into 12.34 gives 12.345, where 6 - 1 - 2 = 3 > 2, so index 5 is removed and
                // 12.34 returns.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > num) {
                        String temp = s.toString().subSequence(0, start).toString();
                        temp += s.toString().subSequence(start + 1, s.length()).toString();
                        s = temp;
                        editText.setText(s);
                        editText.setSelection(temp.length());
                    }
                }
                // A second point after the first cuts the last character, so 1.2. becomes 1.2
                // again.
                if (editText.getText().toString().indexOf(".") >= 0) {
                    if (editText.getText().toString().indexOf(".", editText.getText().toString().indexOf(".") + 1) > 0) {
                        editText.setText(editText.getText().toString().substring(0, editText.getText().toString().length() - 1));
                        editText.setSelection(editText.getText().toString().length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero not followed by a point is cut back to just 0, so 05 becomes 0
                // while 0.5 is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                // A value reaching max loses the typed character. With max 10000000, typing a 0
                // after 1000000 is undone, so the largest whole amount is 9999999.
                if (max != -1) {
                    if (!TextUtils.isEmpty(s) && (Double.parseDouble(s + "") >= max)) {
                        String temp = s.toString().subSequence(0, start).toString();
                        temp += s.toString().subSequence(start + 1, s.length()).toString();
                        s = temp;
                        editText.setText(s);
                        editText.setSelection(temp.length());
                    }
                }
                getCWD(s);
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 本次服务费
     */
    private long intermediaryPay = 0;

    /**
     * The fee is 10 times the entered amount, combined with the server ratio through AppUtils.mul
     * and rounded by AppUtils.round to zero places. The result is kept in intermediaryPay for
     * submitDatas. Before getIntermediaryMoney answers, the ratio is still 0. An empty field shows
     * 0 but leaves intermediaryPay at its last value.
     */
    private void getCWD(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            final Double mul = 10 * Double.parseDouble(s.toString());
            double MoneyRes = AppUtils.mul(mul, intermediaryMoney);
            intermediaryPay = AppUtils.round(MoneyRes, 0);
            acInitEtCwd.setText(intermediaryPay + getString(R.string.pet_money));
        } else {
            acInitEtCwd.setText("0" + getString(R.string.pet_money));
        }
    }

    /**
     * Asks for storage, camera and audio permissions first; a denial does nothing. The selection
     * limit is 9 minus the items present, so 3 items leave 6. With 9 items the limit is left
     * unchanged and the dialog still opens.
     */
    private void addPhoto() {
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                if (pictureDialog2 == null) {
                    pictureDialog2 = new PictureVideoDialog(mContext,9, 5000, 60 * 1000);
                }
                int max_number = 9 - inItiaImageVideoUrlBeans.size();
                if (max_number > 0) {
                    pictureDialog2.setMaxSelectNum(max_number);
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }

    /**
     * For type 2, the current user's avatar and nickname go into the seller slot and the address
     * row cl5 is hidden. Otherwise they go into the buyer slot. With no intent, type stays 0 and
     * intermediaryId stays null.
     */
    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);//1我的买家 2我的卖家
            intermediaryId = intent.getStringExtra("intermediaryId");
            if (type == 2) {
                cl5.setVisibility(View.GONE);
                ImageManager.getInstance().loadAvatarImage(mContext, AccountManager.getInstance().getInfo().getHeadImage(), sellerInfoHeader);
                sellerInfoName.setText(AccountManager.getInstance().getInfo().getNickName());
            } else {
                ImageManager.getInstance().loadAvatarImage(mContext, AccountManager.getInstance().getInfo().getHeadImage(), buysInfoHeader);
                buysInfoName.setText(AccountManager.getInstance().getInfo().getNickName());

            }
        }

    }

    /**
     * Fee ratio from the server, used by getCWD; it is 0 until getIntermediaryMoney replies.
     */
    private double intermediaryMoney;

    /**
     * Loads the fee ratio and shows it in the fee hint text. Only after that reply does it load an
     * existing order.
     */
    private void getIntermediaryMoney() {
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject jsonObject_root = new JSONObject();
            jsonObject_root.put("getIntermediaryMoney", jsonObject);
            CallHttpManager.initInstance(mContext).postData(mContext, "getIntermediaryMoney", jsonObject_root.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        //中介服务费比例
                        intermediaryMoney = response.optDouble("intermediaryMoney");
                        // optDouble yields NaN when the key is missing. DecimalFormat #0.00 prints
                        // exactly two decimals and at least one integer digit, so 5 prints as 5.00
                        // and 0.5 as 0.50. The same value fills both placeholders of the format
                        // string.
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String s = getString(R.string.ac_initiate_inte_fwf_info);
                        String mul = df.format(AppUtils.mul(intermediaryMoney, 100d));
                        acInitiateInteFwfInfo.setText(String.format(s, mul, mul));
                        // Loading the order only after the ratio arrives lets the amount watcher,
                        // fired by setDatas, compute the fee with the real ratio.
                        if (!TextUtils.isEmpty(intermediaryId)){
                            getOrderinfo();
                        }
                    });
                }

                @Override
                public void onFailure(String errorBody) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看用户默认的收货地址
     */
    private void selUserAddress() {
        // Picks the first row with isDefault 1 and fills the address rows from it. If no row is
        // default or the list is empty, addressId keeps its value and, when that is 0, the
        // select-address hint is shown. A reply without rows throws, and the error is only
        // printed.
        showProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject jsonObject_root = new JSONObject();
            jsonObject_root.put("selUserAddress", jsonObject);
            CallHttpManager.initInstance(mContext).postData(mContext, "selUserAddress", jsonObject_root.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            ArrayList<MyAddressBean> rows = (ArrayList<MyAddressBean>) JSON.parseArray(response.getString("rows"), MyAddressBean.class);
                            if (rows.size() > 0) {
                                for (int i = 0; i < rows.size(); i++) {
                                    //isDefault为1表示默认地址
                                    if (rows.get(i).getIsDefault() == 1) {
                                        addressId = rows.get(i).getAddressId();
                                        acMyAddressItemName.setText(rows.get(i).getName());
                                        acMyAddressItemPhone.setText(rows.get(i).getPhone());
                                        acMyAddressItemAddress.setText(rows.get(i).getRegion() + " " + rows.get(i).getAddress());
                                        break;
                                    }
                                }
                                if (addressId == 0) {
                                    ac_init_inte_select_address.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ac_init_inte_select_address.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String errorBody) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }

    }

    /**
     * Starts false, so a new post needs the agreement box tapped; setDatas sets it to true for an
     * existing order.
     */
    private boolean is_agree;
    /**
     * Held so the first button's callback can dismiss the dialog it belongs to; each
     * showSetPayPwdDialog call replaces it.
     */
    private Dialog show;

    /**
     * Single handler for the five views bound with listeners; the view id picks the action.
     */
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ac_init_iv_agree_PPCW:
                is_agree = !is_agree;
                acInitIvAgreePPCW.setImageResource(is_agree ? R.drawable.sign_in_selected_click : R.drawable.sign_in_selected);
                break;
            case R.id.ac_init_iv_agree_PPCW_xy:
                MyWebViewActivity.loadUrl(mContext, "file:///android_asset/html/zj_xy.html", null);
                break;
            case R.id.ac_rel_int_add_btn_submit:
                // isOK both validates and stores the title, content, amount, password and joined
                // media list in fields that submitDatas reads, so it must run before the payment
                // prompt. Without a stored pay password, the user is offered the settings screen
                // (tag 1) instead.
                if (isOK()) {
                    if (TextUtils.isEmpty(AccountManager.getInstance().getPayPwd())) {
                        showSetPayPwdDialog(R.string.plse_set_pay_pwd, R.string.go_settings, 1);
                    } else {
                        // The listener below hands the password typed into the popup to
                        // submitDatas, which sends it as paypwd.
                        payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this, 0f, "123456");
                        payPopupWindow.show(view);
                        payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                            @Override
                            public void onComplete(String pwd) {
                                submitDatas(pwd);
                            }
                        });
                    }
                }
                break;
            case R.id.cl5:
                // The picker replies through onActivityResult with SELECT_REQUEST and the address
                // extras.
                UILuancher.startMyAddressActivity(this, 2, SELECT_REQUEST);
                break;
            // Toggles encryption. Hiding cl7 and cl8 keeps any typed passwords, but isOK ignores
            // them while isEncryption is 2.
            case R.id.cl6:
                //isEncryption  1是 2否
                if (isEncryption == 1) {
                    isEncryption = 2;
                    acInitSeletePassword.setImageResource(R.drawable.close_setting);
                    cl7.setVisibility(View.GONE);
                    cl8.setVisibility(View.GONE);
                } else {
                    isEncryption = 1;
                    acInitSeletePassword.setImageResource(R.drawable.open);
                    cl7.setVisibility(View.VISIBLE);
                    cl8.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * do_what is the message and go the label of the second button. Tag 1 opens the pay password
     * settings, and any other tag opens recharge. The cancel button dismisses the dialog through
     * the stored show reference.
     */
    private void showSetPayPwdDialog(int do_what, int go, final int tag) {
        // 显示一个新的对话框
        show = StyledDialog.buildIosAlert("", getString(do_what), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(show);
            }

            @Override
            public void onSecond() {
                if (tag == 1) {
                    UILuancher.startPasswordSettingActivity(mContext);
                } else {
                    UILuancher.startRechargeActivity(mContext);
                }
            }
        }).setBtnText(getString(R.string.cancel), getString(go)).setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show();
    }

    /**
     * 发布中介
     */
    private void submitDatas(String pwd) {
        // Relies on fields that isOK filled just before (title, intermediaryContent,
        // my_intermediaryMoney, last_submit_urls, password) and on intermediaryPay from getCWD.
        // The intermediaryMoney key carries the user's amount string, not the ratio field of the
        // same name.
        showProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("type", type);
            jsonObject.put("intermediaryContent", intermediaryContent);
            jsonObject.put("intermediaryUrl", last_submit_urls);
            jsonObject.put("intermediaryPay", intermediaryPay);//中介支付费
            jsonObject.put("intermediaryMoney", my_intermediaryMoney);

            //type(1我的买家 2我的卖家)"
            if (type == 2) {
                // The current user goes into intermediaryOtherUserid for type 2 and into
                // intermediaryUserid for type 1; addressId is likewise sent only for type 1.
                jsonObject.put("intermediaryOtherUserid", AccountManager.getInstance().getUserId());//类型为2时传

            }
            if (type == 1) {
                jsonObject.put("intermediaryUserid", AccountManager.getInstance().getUserId());//我的id (类型为1 必传)
            }
            jsonObject.put("isEncryption", isEncryption);
            if (isEncryption == 1) {
                jsonObject.put("password", password);
            }
            jsonObject.put("title", title);
            if (type == 1) {
                jsonObject.put("addressId", addressId);
            }
            jsonObject.put("paypwd", pwd);
            JSONObject jsonObject_root = new JSONObject();
            jsonObject_root.put("LaunchIntermediary", jsonObject);
            CallHttpManager.initInstance(mContext).postData(mContext, "LaunchIntermediary", jsonObject_root.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(() -> {
                        // Clearing isPublishTag before finish stops onDestroy from deleting the
                        // media the post now uses. Items the user removed are still deleted.
                        isPublishTag = false;
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, "中介进入审核，请耐心等待");
                        AppManager.getInstance().removeActivity(SeleteIntermediaryActivity.class.getSimpleName());
                        finish();
                    });
                }

                @Override
                public void onFailure(String errorBody) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            // The error body is parsed as JSON with the action name as its root
                            // key. err_code 2007 opens the recharge dialog (tag 2). Any other
                            // code, or a body that cannot be parsed, only closes the progress
                            // dialog.
                            JSONObject errorJson = new JSONObject(errorBody);
                            JSONObject root = errorJson.getJSONObject("LaunchIntermediary");
                            int err_code = root.optInt("err_code");
                            if (err_code == 2007) {
                                showSetPayPwdDialog(R.string.plse_recharge_cwd, R.string.go_recharge, 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Filled by isOK and read by submitDatas; password is also sent by getOrderinfo.
     */
    private String password;
    private String my_intermediaryMoney;
    private String intermediaryContent;

    /**
     * Comma-joined media entries built at the end of isOK, with video entries first.
     */
    private String last_submit_urls;

    /**
     * 判断是否可以提交中介
     */
    private boolean isOK() {
        //标题
        title = acInitEtTitle.getText().toString().trim();
        // Checks run in a fixed order, and the first failure shows its toast and returns false:
        // title, content, at least one media item, an amount of at least 10, an address for type
        // 1, matching passwords when encrypted, then agreement. Fields read by later checks keep
        // their previous values on an early return.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_title));
            return false;
        }
        //详情内容
        intermediaryContent = acInitEtInfo.getText().toString().trim();
        if (TextUtils.isEmpty(intermediaryContent)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_play_info));
            return false;
        }
        if (inItiaImageVideoUrlBeans.size() == 0) {
            ToastUtil.showShort(mContext, getString(R.string.plse_select_image_video));
            return false;
        }
        //中介费金额
        my_intermediaryMoney = acInitEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(my_intermediaryMoney)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_money));
            return false;
        }
        // setPoint can leave text such as 0., which parses as 0 and is rejected here as below 10.
        if (Double.parseDouble(my_intermediaryMoney) < 10.0) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_money_10));
            return false;
        }

        //addressId int32 【地址编号 必传】
        if (type == 1 && addressId == 0) {
            ToastUtil.showShort(mContext, getString(R.string.select_address_info));
            return false;
        }

        //isEncryption  1是 2否
        if (isEncryption == 1) {
            //密码
            password = acInitEtSetPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(mContext, getString(R.string.input_pwd_hint));
                return false;
            }
            String password_again = acInitEtSetPasswordAgain.getText().toString().trim();
            //再次输入密码
            if (TextUtils.isEmpty(password_again)) {
                ToastUtil.showShort(mContext, getString(R.string.input_pwd_again));
                return false;
            }
            if (!password.equals(password_again)) {
                ToastUtil.showShort(mContext, getString(R.string.input_pwd_check_3));
                return false;
            }
        }
        if (!is_agree) {
            ToastUtil.showShort(mContext, getString(R.string.ple_select_is_agree_zj_xy));
            return false;
        }
        //拼接待提交的图片视频地址，视频排在前面
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer videoBuffer = new StringBuffer();//视频的
        // Each bean becomes one entry. Normally it is the image URL plus ppcw_video plus the video
        // URL. When the video URL ends in .mp4, it is the cover URL plus ppcw_video plus the video
        // URL instead. For an image a.jpg with an empty video URL and a video v.mp4 with cover
        // c.jpg, the result is c.jpgppcw_videov.mp4,a.jpgppcw_video, because .mp4 entries are
        // collected separately and put in front.
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(i);
            String image_url = inItiaImageVideoUrlBean.getImage_url();
            String video_url = inItiaImageVideoUrlBean.getVideo_url();
            String video_cover_url = inItiaImageVideoUrlBean.getVideo_cover_url();
            // MyApp.isLocal picks the DEBUG or RELEASE prefix, and removing it leaves a relative
            // image path in the entry.
            if (image_url.contains((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL))) {
                image_url = image_url.replace((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL), "");
            }
            LogUtils.e(TAG, "点击保存去掉头部url后的src：" + image_url);
            String submit_image_video = "";
            if (StringUtils.isEmpty(video_url) || !video_url.endsWith(".mp4")) {//没有视频
                submit_image_video = image_url + "ppcw_video" + video_url;
            } else {//说明有视频
                submit_image_video = video_cover_url + "ppcw_video" + video_url;
            }
            if (submit_image_video.endsWith(".mp4")) {
                videoBuffer.append(submit_image_video).append(",");
            } else {
                stringBuffer.append(submit_image_video).append(",");
            }
        }
        if (videoBuffer.length() > 0) {
            stringBuffer.insert(0, videoBuffer);
        }
        last_submit_urls = stringBuffer.toString();
        // Trims the trailing comma that each appended entry leaves; the media check above
        // guarantees at least one entry.
        if (last_submit_urls.endsWith(",")) {
            last_submit_urls = last_submit_urls.substring(0, last_submit_urls.length() - 1);
        }
        LogUtils.e(TAG, "点击保存去掉头部最终拼接待提交的src：" + last_submit_urls);

        return true;
    }

    /**
     * Latest picker result, or a one-item list built from a camera photo; processPhoto reads it.
     */
    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    processPhoto();
                    break;
                // insertVideo receives the play URL, the video id and the cover's server path; the
                // local cover imageUrl is only logged.
                case REQUEST_CROP:
                    if (data != null) {
                        String videoId = data.getStringExtra("videoId");   //视频id用于删除视频使用
                        String playURL = data.getStringExtra("playURL");
                        String imageUrl = data.getStringExtra("imageUrl"); //视频封面
                        String serverImagePath = data.getStringExtra("serverImagePath"); //视频封面,上传到服务器的absolute path

                        LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                        LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                        LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                        LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                        insertVideo(videoId, playURL, imageUrl, serverImagePath);
                    }
                    break;
                case SELECT_REQUEST:
                    if (data != null) {
                        // Replaces any current address, including a default or loaded one, and
                        // hides the select-address hint.
                        addressId = data.getIntExtra("addressId", 0);
                        acMyAddressItemName.setText(data.getStringExtra("name"));
                        acMyAddressItemPhone.setText(data.getStringExtra("phone"));
                        acMyAddressItemAddress.setText(data.getStringExtra("region") + " " + data.getStringExtra("address"));
                        ac_init_inte_select_address.setVisibility(View.GONE);
                    }
                    break;
                // A true isTag means a photo. It is wrapped in a LocalMedia with cut and
                // compressed off, so processPhoto uploads the original path. false means a
                // recorded video, handled like a cropped one.
                case VIDEO_RECORD://拍照
                    if (data != null) {
                        String outPath = data.getStringExtra("outputPath");
                        boolean isTag = data.getBooleanExtra("isTag", false);
                        LogUtils.e(TAG, "拍摄返回的路径为 " + outPath);
                        LogUtils.e(TAG, "拍摄返回的标记状态为 " + isTag);
                        if (isTag) {//说明拍照了,这里就模拟返回localmedia
                            if (!StringUtils.isEmpty(outPath)) {
                                selectList = new ArrayList<>();
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(outPath);
                                localMedia.setCut(false);
                                localMedia.setCompressed(false);
                                selectList.add(localMedia);
                                processPhoto();
                            }
                        } else {//说明录像了
                            String videoId = data.getStringExtra("videoId");   //视频id用于删除视频使用
                            String playURL = data.getStringExtra("playURL");
                            String imageUrl = data.getStringExtra("imageUrl"); //视频封面
                            String serverImagePath = data.getStringExtra("serverImagePath"); //视频封面,上传到服务器的absolute path

                            LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                            LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                            LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                            LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                            insertVideo(videoId, playURL, imageUrl, serverImagePath);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Only the first item is tested for video. If it is one, that single video goes to
     * VideoCropActivity; otherwise every item is uploaded as an image. The counters and srcMap are
     * reset per batch so UPImg can tell when the batch is complete.
     */
    private void processPhoto() {
        if (selectList != null) {
            if (PictureMimeType.isHasVideo(selectList.get(0).getMimeType())) {
                //选择的是视频
                Intent intent = new Intent(mContext, VideoCropActivity.class);
                intent.putExtra("video_path", selectList.get(0).getPath());
                ActivityUtils.startActivityForResult(InitiateIntermediaryActivity.this, intent, REQUEST_CROP);
            } else {
                mySelectList.addAll(selectList);
                //异步上传图片到服务器
                number_tag = 0;
                isTag = false;
                if (srcMap != null) {
                    srcMap.clear();
                }
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    String srcPatn;
                    // A cut but uncompressed image uses the cut path, any compressed image uses
                    // the compressed path, and anything else uses the original.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        srcPatn = localMedia.getCutPath();
                        LogUtils.e("---裁剪过", srcPatn);
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        srcPatn = localMedia.getCompressPath();
                        LogUtils.e("---压缩过", srcPatn);
                    } else {
                        // 原图
                        srcPatn = localMedia.getPath();
                        LogUtils.e("---原图", srcPatn);
                    }
                    LogUtils.e("---", srcPatn);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_4444 stores two bytes per pixel instead of four, halving the decoded
                    // bitmap's memory before upload.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPatn, options);
                    UPImg(bitmap, i, selectList.size());
                }
            }
        }
    }

    /**
     * Upload progress dialog. It is created in initView and closed once the batch's last reply
     * arrives.
     */
    private ProgressDialog insertDialog;
    /**
     * Replies counted for the current batch, successes and failures alike.
     */
    private int number_tag = 0;
    /**
     * Guards insertImage so it runs once per batch, even if the count check is met again.
     */
    private boolean isTag = false;
    /**
     * Server path of each uploaded image, keyed by its index in the batch; a failed upload leaves
     * its index absent.
     */
    private Map<Integer, String> srcMap = new HashMap<>();

    /**
     * i is the item's index and size the batch length, and the batch completes when number_tag
     * reaches size. With size 3 and replies for indexes 2, 0, 1, the third reply triggers
     * insertImage, which restores the order 0, 1, 2 from srcMap.
     */
    private void UPImg(Bitmap file, final int i, final int size) {
        insertDialog.show();
        UpLoadPicture.getInstance(InitiateIntermediaryActivity.this).upLoadImage(file, new RequestListener() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    String imagePath = response.getString("imagePath");
                    LogUtils.e(TAG, "上传图片的地址结果：" + imagePath);
                    srcMap.put(i, imagePath);
                    number_tag++;
                    LogUtils.e(TAG, "上传数量回调number_tag==" + number_tag);
                    if ((number_tag == size) && !isTag) {
                        insertDialog.dismiss();
                        isTag = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                insertImage();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply without imagePath still counts toward size, so the dialog closes at
                    // the last reply and the images already uploaded are inserted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            number_tag++;
                            if ((number_tag == size)) {
                                insertDialog.dismiss();
                            }
                            if ((number_tag == size) && !isTag) {
                                isTag = true;
                                insertImage();
                            }
                            ToastUtil.showShort(mContext, "图片上传失败，请重试");

                        }
                    });
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorBody) {
                // A network failure closes the dialog and still counts toward size, so the images
                // already uploaded are inserted at the last reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertDialog.dismiss();
                        number_tag++;
                        if ((number_tag == size) && !isTag) {
                            isTag = true;
                            insertImage();
                        }
                        ToastUtil.showShort(mContext, "图片上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Description:插入图片
     */
    private void insertImage() {
        // Entries are sorted by key, so media appear in selection order whatever order the uploads
        // finished in; failed indexes are skipped.
        List<Map.Entry<Integer, String>> mappingList;
        //通过ArrayList构造函数把map.entrySet()转换成list
        mappingList = new ArrayList<>(srcMap.entrySet());
        //通过比较器实现比较排序
        Collections.sort(mappingList, (mapping1, mapping2) -> mapping1.getKey().compareTo(mapping2.getKey()));
        for (int i = 0; i < mappingList.size(); i++) {
            inItiaImageVideoUrlBeans.add(new InItiaImageVideoUrlBean(mappingList.get(i).getValue()));
        }
        //这里处理刷新图片视频
        getImagesOrVideos();
    }

    /**
     * Description:插入视频,一次只能插入一个视频
     */

    private void insertVideo(String videoId, String videoPath, String imagePath, String serverImagePath) {
        // Counts beans whose video URL ends in .mp4 and refuses a fourth. With three present,
        // video_number is 3 > 2, so a toast is shown and nothing is added.
        int video_number = 0;
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            String s = inItiaImageVideoUrlBeans.get(i).getVideo_url();
            if (!StringUtils.isEmpty(s) && s.endsWith(".mp4")) {
                video_number++;
            }
        }
        if (video_number > 2) {
            ToastUtil.showShort(mContext, "视频最多只能添加3个");
            return;
        }
        inItiaImageVideoUrlBeans.add(new InItiaImageVideoUrlBean(videoPath, videoId, serverImagePath));
        //这里处理刷新图片视频
        getImagesOrVideos();
    }

    /**
     * Display URLs for the grid, rebuilt from the beans each time, so grid position i matches bean
     * i.
     */
    private ArrayList<String> imageMessageList;


    private ArrayList<String> image_cache_list = new ArrayList<>();
    private ArrayList<String> video_cache_list = new ArrayList<>();
    private ArrayList<String> video_id_cache_list = new ArrayList<>();
    /**
     * The one list of current media; isOK, the delete callback and the grid all index it.
     */
    private ArrayList<InItiaImageVideoUrlBean> inItiaImageVideoUrlBeans = new ArrayList<>();
    /**
     * Media the user removed, deleted on the server in onDestroy.
     */
    private ArrayList<InItiaImageVideoUrlBean> inItiaImageVideoUrlBeans_delete = new ArrayList<>();
    /**
     * Media that came with a loaded order; they are excluded from the unpublished-exit deletion.
     */
    private ArrayList<InItiaImageVideoUrlBean> inItiaImageVideoUrlBeans_initial = new ArrayList<>();

    /**
     * 得到图片视频封面
     */
    private void getImagesOrVideos() {
        // Rebuilds the whole list rather than appending, so it stays aligned with
        // inItiaImageVideoUrlBeans after inserts and deletes. Videos show their .mp4 URL. Images
        // get ImageManager's post URL prefix unless they already start with http: or https:.
        if (imageMessageList == null) {
            imageMessageList = new ArrayList<>();
        }
        imageMessageList.clear();
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(i);
            if (inItiaImageVideoUrlBean.getVideo_url().endsWith(".mp4")) {//如果是视频
                imageMessageList.add(inItiaImageVideoUrlBean.getVideo_url());
            } else {//如果是图片
                String temp = inItiaImageVideoUrlBean.getImage_url();
                temp = temp.startsWith("http:") || temp.startsWith("https:") ? temp : (ImageManager.getInstance().getPostUrl() + temp);
                imageMessageList.add(temp);
            }
        }
        acInitEtRv.setData(imageMessageList);
    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

        // position indexes both the grid and inItiaImageVideoUrlBeans, because getImagesOrVideos
        // builds one grid entry per bean in the same order. The bean is queued for deletion before
        // it is removed from the list.
        acInitEtRv.removeItem(position);

        LogUtils.e(TAG, "删除的数据==" + inItiaImageVideoUrlBeans.get(position).toString());

        //记录删除项，退出页面时统一从服务器删除
        inItiaImageVideoUrlBeans_delete.add(inItiaImageVideoUrlBeans.get(position));

        inItiaImageVideoUrlBeans.remove(position);

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The bundle field is reused and cleared first, so extras from an earlier tap do not
        // linger.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    /**
     * Comma-joined server image paths and video ids, gathered by deleteCacheUrl and read by
     * delete_images_videos when it builds its requests.
     */
    private StringBuffer image_cache_urls = new StringBuffer();
    private StringBuffer video_cache_urls = new StringBuffer();

    /**
     * The buffers are reset before deleteCacheUrl appends to them. The delete requests are issued
     * before super.onDestroy, and the shared UpLoadPicture instance is torn down after it.
     */
    @Override
    protected void onDestroy() {
        image_cache_urls = new StringBuffer();
        video_cache_urls = new StringBuffer();
        deleteCacheUrl();
        super.onDestroy();
        if (UpLoadPicture.instance != null) {
            UpLoadPicture.instance.onDestroy();
        }

    }

    /**
     * 删除不用的缓存的视频或封面图片
     */
    private void deleteCacheUrl() {
        //如果没有发布，把本次的所有图片视频数据都取消掉
        if (isPublishTag && inItiaImageVideoUrlBeans != null) {
            // Not published: every current item is queued for deletion as well as the ones removed
            // by the user, except items loaded from the existing order.
            inItiaImageVideoUrlBeans_delete.addAll(inItiaImageVideoUrlBeans);
            inItiaImageVideoUrlBeans_delete.removeAll(inItiaImageVideoUrlBeans_initial);
        }
        // removeAll matches by equals, and setDatas put the same bean objects into both lists, so
        // loaded items are matched.
        LogUtils.e(TAG, "inItiaImageVideoUrlBeans_delete==" + inItiaImageVideoUrlBeans_delete.toString());
        if (inItiaImageVideoUrlBeans_delete.size() > 0) {
            for (int i = 0; i < inItiaImageVideoUrlBeans_delete.size(); i++) {
                InItiaImageVideoUrlBean inItiaImageVideoUrlBean_delete = inItiaImageVideoUrlBeans_delete.get(i);
                LogUtils.e(TAG, "inItiaImageVideoUrlBean_delete==" + inItiaImageVideoUrlBean_delete.toString());
                String image_url = inItiaImageVideoUrlBean_delete.getImage_url();
                String video_url = inItiaImageVideoUrlBean_delete.getVideo_url();
                String video_id = inItiaImageVideoUrlBean_delete.getVideo_id();
                String video_cover_url = inItiaImageVideoUrlBean_delete.getVideo_cover_url();
                // Images are sent as relative paths joined by commas, so beans a.jpg and b.jpg
                // give a.jpg,b.jpg. Videos are sent by id in a separate list. At most one image
                // request and one video request are made.
                if (image_url.contains((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL))) {
                    image_url = image_url.replace((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL), "");
                }
                //这里先判断是否为空，再进行拼接
                if (!TextUtils.isEmpty(image_url)) {
                    if (!StringUtils.isEmpty(image_cache_urls)) {
                        image_cache_urls.append(",");
                    }
                    image_cache_urls.append(image_url);
                }
                if (!TextUtils.isEmpty(video_id)) {
                    if (!StringUtils.isEmpty(video_cache_urls)) {
                        video_cache_urls.append(",");
                    }
                    video_cache_urls.append(video_id);
                }
            }
            if (!StringUtils.isEmpty(image_cache_urls)) {//图片
                delete_images_videos(0);
            }
            if (!StringUtils.isEmpty(video_cache_urls)) {//视频
                delete_images_videos(1);
            }
        }
    }

    /**
     * type==0图片
     * type==1视频
     */
    private void delete_images_videos(final int type) {

        // type 0 posts delImage with the paths under image, and type 1 posts delVoide with the ids
        // under videoId. The reply is only logged, a failure is ignored, and nothing waits for
        // either, as this runs from onDestroy.
        try {
            String url = (type == 0 ? "delImage" : "delVoide");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put((type == 0 ? "image" : "videoId"), (type == 0 ? image_cache_urls.toString() : video_cache_urls.toString()));
            JSONObject jsonObject_root = new JSONObject();
            jsonObject_root.put(url, jsonObject);
            CallHttpManager.initInstance(mContext).postData_p(mContext, url, jsonObject_root.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("删除无用图片和视频返回》==" + response.toString());
                        }
                    });
                }

                @Override
                public void onFailure(String errorBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
