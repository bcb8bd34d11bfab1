/*
 * Lets the user create a pet profile or edit and delete an existing one, then sends it to the
 * server as JSON. The intent extras pick add or edit mode in initView, which in edit mode copies
 * the passed PetInfo into paired _old/_new fields and the views. Dialogs, the date pickers, the
 * photo picker and the species event each write one _new field; the title-bar save runs verify,
 * which reads the text boxes into the rest, and then savePetInfo posts them. A picked photo is
 * shown at once and uploaded separately, and the returned server path becomes the head image sent
 * on save.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.event.AddOrEditPetEvent;
import com.galrotro.smart_monitor.event.SelectSpeciesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DateDialog;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.dialog.PictureDialog;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;

import butterknife.Bind;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：添加或编辑宠物
 */
public class AddOrEditorPetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_loginOut)
    Button btn_loginOut;
    public static final String PAGETYPE = "pageType";         //当前页面类型页面类型   0：添加  1：编辑
    public static final int PAGETYPE_ADD = 0;
    public static final int PAGETYPE_EDITOR = 1;
    public static final String INTENT_KEY = "PetInfo";

    @Bind(R.id.et_bingshi)
    EditText et_bingshi;
    @Bind(R.id.et_allergy_drugs)
    EditText et_allergy_drugs;
    @Bind(R.id.come_date)
    LinearLayout come_date;
    @Bind(R.id.tv_come_date)
    TextView tv_come_date;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.llyt_select_sex)
    LinearLayout llyt_select_sex;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.et_nickName)
    EditText et_nickName;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.btn_birthday)
    LinearLayout btn_birthday;
    @Bind(R.id.tv_species)
    TextView tv_species;
    @Bind(R.id.btn_species)
    LinearLayout btn_species;
    @Bind(R.id.et_pet_length)
    EditText et_pet_length;
    @Bind(R.id.et_weight)
    EditText et_weight;

    @Bind(R.id.select_size)
    LinearLayout select_size;
    /**
     * Each _new field holds what save sends; in edit mode initView fills both copies from PetInfo,
     * and the _old copies are read only in initView to fill the views.
     */
    private String nickName_new = "";                        //输入的宠物昵称
    private String nickName_old = "";                       //原宠物昵称
    private String medicalHistory_new = "";                  //输入的病史
    private String medicalHistory_old = "";                  //原病史
    private String allergyDrugs_new = "";                    //输入的过敏药物
    private String allergyDrugs_old = "";                    //原过敏药物
    private String come_date_new = "";                       //来家时间
    private String come_date_old = "";                       //原来家时间
    private String birthday_new = "";                        //输入的出生日期
    private String birthday_old = "";                        //原出生日期
    private String petType_new = "";                         //输入的宠物品种
    private String petType_old = "";                         //原宠物品种
    /**
     * Sent as tagId on save; it comes from PetInfo in edit mode, or from onEvent after the species
     * list returns a choice.
     */
    private String petType_id = "";                          //输入的宠物品种id
    private String petLength_new = "";                       //输入的宠物长度
    private String petLength_old = "";                       //原宠物长度
    private String old_head_img = "";                  //原头像地址
    private String new_head_img = "";                  //现头像地址
    private String old_sex = "";  //原宠物性别
    private String new_sex = "";  //现宠物性别
    /**
     * Size type codes are 1, 2 and 3, matching the three rows of the size dialog and the switch in
     * initView.
     */
    private int lengthType_old = 1;  //原宠物尺寸类型
    private int lengthType_new = 1;  //现宠物尺寸类型
    /**
     * Weight is whole numbers only; in add mode 0 is sent unless verify parses a value from the
     * weight box.
     */
    private int weight_old = 0;  //原宠物体重
    private int weight_new = 0;  //现宠物体重
    private String petId = "";                                  //当前宠物Id
    private int pageType = PAGETYPE_ADD;  //打开页面类型
    private Dialog mProgressDialog;    //加载对话框
    private PetInfo petInfo = null; //  获取跳转过来的参数

    /**
     * Set only by a successful upload in UPImg, which also copies it into new_head_img.
     */
    private String serverImagePath = "";//图片上传后返回的图片路径

    private PictureDialog mPictureDialog;


    @Override
    public void initView() {

        // Bundle.getInt returns 0 when the key is missing, so an intent without pageType opens in
        // add mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageType = bundle.getInt(PAGETYPE);
            if (pageType == PAGETYPE_ADD) {
                setTitleAndRightText(getStrForResources(R.string.add_pet), getStrForResources(R.string.save_text), true);
            } else {
                setTitleAndRightText(getStrForResources(R.string.editor_pet), getStrForResources(R.string.save_text), true);
                // petId stays empty when no PetInfo comes with an edit intent, and the block below
                // then leaves every view blank.
                petInfo = (PetInfo) bundle.getSerializable(INTENT_KEY);
                if (petInfo != null) {
                    petId = petInfo.getPetId();
                }
            }
        }
        //初始化显示的值
        if (pageType == PAGETYPE_EDITOR && petInfo != null) {
            // Old and new values start equal, so any field the user does not touch goes back to
            // the server unchanged on save.
            old_head_img = petInfo.getHeadImage();
            new_head_img = petInfo.getHeadImage();
            ImageManager.getInstance().loadAvatarImage(mContext, old_head_img, iv_head, R.drawable.my_icon);

            nickName_new = petInfo.getNickname();
            nickName_old = petInfo.getNickname();
            et_nickName.setText(nickName_old);

            // Dates are reformatted by DataUtils.formatDate2 before display; birthday_new must be
            // non-empty to pass verify, so in add mode the date dialog must set it.
            birthday_new = DataUtils.formatDate2(petInfo.getBirthday());
            birthday_old = DataUtils.formatDate2(petInfo.getBirthday());
            tv_birthday.setText(birthday_old);

            petType_new = petInfo.getTagName();
            petType_old = petInfo.getTagName();
            tv_species.setText(petType_old);

            petType_id = petInfo.getTagId();

            petLength_new   = petInfo.getLength();
            petLength_old   = petInfo.getLength();
            et_pet_length.setText(petLength_old);

            old_sex = petInfo.getSex();
            new_sex = petInfo.getSex();
            // Sex codes "1", "2" and "3" map to male, female and unknown text; any other code
            // leaves tv_sex as laid out.
            switch (old_sex) {
                case "1":
                    tv_sex.setText(getResources().getString(R.string.sex_gong));
                    break;
                case "2":
                    tv_sex.setText(getResources().getString(R.string.sex_mu));
                    break;
                case "3":
                    tv_sex.setText(getResources().getString(R.string.sex_weizhi));
                    break;
            }
            lengthType_new = petInfo.getLengthType();
            lengthType_old = petInfo.getLengthType();
            switch (lengthType_new) {
                case 1:
                    tv_size.setText(getResources().getString(R.string.body_length));
                    break;
                case 2:
                    tv_size.setText(getResources().getString(R.string.plastron));
                    break;
                case 3:
                    tv_size.setText(getResources().getString(R.string.rimming));
                    break;
                default:

                    break;
            }
            weight_old   = petInfo.getWeight();
            weight_new   = petInfo.getWeight();
            // The empty-string prefix turns the int into text for setText; passing the int alone
            // would be read as a string resource id.
            et_weight.setText("" + weight_old);

            come_date_new = DataUtils.formatDate2(petInfo.getHomeTime());
            come_date_old = DataUtils.formatDate2(petInfo.getHomeTime());
            tv_come_date.setText(come_date_old);

            medicalHistory_new = petInfo.getMedicalHistory();
            medicalHistory_old = petInfo.getMedicalHistory();
            et_bingshi.setText(medicalHistory_old);

            allergyDrugs_new = petInfo.getAllergyDrugs();
            allergyDrugs_old = petInfo.getAllergyDrugs();
            et_allergy_drugs.setText(allergyDrugs_old);
            // The delete button is made visible only in edit mode, and its click handler also
            // checks pageType.
            btn_loginOut.setVisibility(View.VISIBLE);
        }
        // The loading dialog and picture dialog are built once here and reused by every later
        // upload and photo pick.
        mProgressDialog = DialogUtils.showProgressDialog(mContext);
        mPictureDialog = new PictureDialog(this);
        mPictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPictureDialog.setActivity(this);
        // These five rows are wired here; the birthday and species rows get their listeners from
        // the generated view binder.
        llyt_select_sex.setOnClickListener(this);
        select_size.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        come_date.setOnClickListener(this);
        btn_loginOut.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_or_editor_pet;
    }

    /**
     * The right title text was set to the save label in initView, so this is the save action;
     * nothing is sent unless verify passes.
     */
    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        if (verify()) {
            savePetInfo();
        }
    }

    /**
     * 保存前验证
     */
    private boolean verify() {
        // verify also gathers the free-text fields into their _new copies, so savePetInfo relies
        // on it running first.
        medicalHistory_new = et_bingshi.getText().toString().trim();
        allergyDrugs_new = et_allergy_drugs.getText().toString().trim();
        petLength_new = et_pet_length.getText().toString().trim();
        String weightText = et_weight.getText().toString().trim();
        // An empty or non-integer weight keeps the previous weight_new: for example "12" gives 12,
        // while "12.5" throws NumberFormatException and keeps the loaded value, or 0 in add mode.
        if (!TextUtils.isEmpty(weightText)) {
            try {
                weight_new = Integer.parseInt(weightText);
            } catch (NumberFormatException e) {
                // 非整数输入时保留原体重
            }
        }
        nickName_new = et_nickName.getText().toString().trim();
        // Checks stop at the first failure with one toast: empty nickname, nickname rejected by
        // isIIIegalCharacter, missing birthday, then missing species.
        if (TextUtils.isEmpty(nickName_new)) {
            ToastUtil.showShort(mContext, R.string.input_nickname_hint);
            return false;
        } else if (!AppUtils.isIIIegalCharacter(nickName_new)) {
            ToastUtil.showShort(mContext, R.string.nick_name_error);
            return false;
        }
        if (TextUtils.isEmpty(birthday_new)) {
            ToastUtil.showShort(mContext, R.string.date_of_birth);
            return false;
        }
        // Species is read from the displayed text, while the id sent on save is petType_id, set
        // alongside it by onEvent.
        petType_new = tv_species.getText().toString();
        if (TextUtils.isEmpty(petType_new)) {
            ToastUtil.showShort(mContext, R.string.species_hint);
            return false;
        }

        return true;
    }

    /**
     * 保存宠物信息
     */
    private void savePetInfo() {
        final String savePetInfo = "savePetInfo";
        try {

            showProgressDialog();
            JSONObject requestData = new JSONObject();
            // The request body is wrapped under the method name, as in {"savePetInfo": {...}}; the
            // same name is passed to postData as the call name.
            requestData.put("userId", SPUtils.get(mContext, "userId", ""));
            requestData.put("accessToken", SPUtils.get(mContext, "token", ""));
            // petId is included only when editing; an add request carries no petId.
            if (pageType == PAGETYPE_EDITOR) {
                requestData.put("petId", petId);
            }
            requestData.put("nickname", nickName_new);
            requestData.put("sex", new_sex);
            requestData.put("length", petLength_new);
            requestData.put("size", petLength_new);
            requestData.put("tagId", petType_id);
            requestData.put("weight", weight_new);
            requestData.put("lengthType", lengthType_new);
            requestData.put("homeTime", come_date_new);
            requestData.put("allergyDrugs", allergyDrugs_new);
            requestData.put("headImage", new_head_img);
            requestData.put("medicalHistory", medicalHistory_new);
            requestData.put("birthday", birthday_new);


            JSONObject reqObj = new JSONObject();
            reqObj.put(savePetInfo, requestData);
            CallHttpManager.initInstance(mContext).postData(mContext, savePetInfo, reqObj.toString(), new RequestListener() {

                @Override
                public void onComplete(final JSONObject response) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();

                            ToastUtil.showShort(mContext, R.string.save_succes);
                            // Posts AddOrEditPetEvent(true) so EventBus subscribers elsewhere can
                            // refresh before this screen closes.
                            EventBus.getDefault().post(new AddOrEditPetEvent(true));
                            finish();

                        }
                    });
                }

                @Override
                public void onFailure(String msg) {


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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_select_sex:
                showSexDialog();
                break;
            case R.id.select_size:

                showSizeDialog();
                break;
            case R.id.iv_head:  //宠物头像
                // The photo dialog opens only after both storage write and camera permissions are
                // granted; a denial does nothing.
                new RxPermissionsUtlis(this, getString(R.string.permissions2), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        showPictureDialog();
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.btn_birthday:
                //出生日期
                final DateDialog dateDialog = new DateDialog(mContext, R.style.dateDialog_style, true);
                dateDialog.getWindow().setGravity(Gravity.BOTTOM);
                dateDialog.setOnDateSelectListener(new DateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String year, String month, String day) {
                        //判断大小
                        long wantTime = PublicMethod.dateAndTimeStrToTimeMillis(year + "-" + month + "-" + day, "yyyy-MM-dd");
                        long curTime = Calendar.getInstance().getTimeInMillis();
                        if (wantTime > curTime) {
                            ToastUtil.showShort(mContext,R.string.select_birthday_tips);
                        } else {
                            birthday_new = year + "-" + month + "-" + day;
                            tv_birthday.setText(birthday_new);
                        }
                    }
                });

                dateDialog.show();
                break;
            case R.id.btn_species:
                // The current tag id goes to the label screen as a one-item list; the choice comes
                // back through onEvent rather than onActivityResult.
                ArrayList<String> couponIds = new ArrayList<>();
                couponIds.add(petType_id);
                UILuancher.startLabelActivity(mContext, couponIds, 1);
                break;
            case R.id.come_date:
                //来家时间
                final DateDialog comeDateDialog = new DateDialog(mContext, R.style.dateDialog_style, true);
                comeDateDialog.getWindow().setGravity(Gravity.BOTTOM);
                comeDateDialog.setOnDateSelectListener(new DateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String year, String month, String day) {

                        //判断大小
                        long wantTime = PublicMethod.dateAndTimeStrToTimeMillis(year + "-" + month + "-" + day, "yyyy-MM-dd");
                        long curTime = Calendar.getInstance().getTimeInMillis();
                        if (wantTime > curTime) {
                            ToastUtil.showShort(mContext,R.string.select_birthday_tips);
                        } else {
                            come_date_new = year + "-" + month + "-" + day;
                            tv_come_date.setText(come_date_new);
                        }

                    }
                });

                comeDateDialog.show();
                break;
            case R.id.btn_loginOut:
                //删除宠物
                if (pageType == PAGETYPE_EDITOR) {
                    DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.confirm), getStrForResources(R.string.cancel), getStrForResources(R.string.delete_pet_tips), "", new DialogListener() {
                        @Override
                        public void onComplete() {
                            // The delete request is started and the screen closes right away, so
                            // the success toast and refresh event arrive after it has closed.
                            delPetInfo(petId);
                            finish();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除宠物信息
     */
    private void delPetInfo(String petId) {
        final String delPetInfo = "delPetInfo";
        try {
            showProgressDialog();
            JSONObject requestData = new JSONObject();
            // Unlike savePetInfo, credentials here come from AccountManager instead of SPUtils.
            requestData.put("userId", AccountManager.getInstance().getUserId());
            requestData.put("accessToken", AccountManager.getInstance().getToken());
            requestData.put("petId", petId);


            JSONObject reqObj = new JSONObject();
            reqObj.put(delPetInfo, requestData);
            CallHttpManager.initInstance(mContext).postData(mContext, delPetInfo, reqObj.toString(), new RequestListener() {

                @Override
                public void onComplete(final JSONObject response) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();

                            ToastUtil.showShort(mContext, R.string.del_success);
                            // Success reuses AddOrEditPetEvent(true), so subscribers refresh the
                            // same way after a delete as after a save.
                            EventBus.getDefault().post(new AddOrEditPetEvent(true));

                        }
                    });
                }

                @Override
                public void onFailure(String msg) {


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

    //尺寸选择
    private void showSizeDialog() {
        // show() is called before setContentView so the window exists and its custom layout
        // replaces the default dialog content.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_size);
        window.setGravity(Gravity.BOTTOM);
        // The size layout reuses the btn_sex ids for its rows; each row sets tv_size,
        // lengthType_new and closes the dialog.
        LinearLayout btn_size1 = window.findViewById(R.id.btn_sex1);
        LinearLayout btn_size2 = window.findViewById(R.id.btn_sex2);
        LinearLayout btn_size3 = window.findViewById(R.id.btn_sex3);

        btn_size1.setOnClickListener(new View.OnClickListener() {
            //体长
            @Override
            public void onClick(View v) {
                tv_size.setText(R.string.body_length);
                lengthType_new = 1;
                mDialog.cancel();
            }
        });

        btn_size2.setOnClickListener(new View.OnClickListener() {
            //胸甲
            @Override
            public void onClick(View v) {
                tv_size.setText(R.string.plastron);
                lengthType_new = 2;
                mDialog.cancel();
            }
        });

        btn_size3.setOnClickListener(new View.OnClickListener() {
            //甲缘
            @Override
            public void onClick(View v) {
                tv_size.setText(R.string.rimming);
                lengthType_new = 3;
                mDialog.cancel();
            }
        });
    }

    //选择图片
    private void showPictureDialog() {
        // The listener is set again on every open; it shows the bitmap at once and then starts the
        // upload, with the loading dialog cancellable by touching outside.
        mPictureDialog.setListener(new PictureDialog.ReturnBitmapPath() {
            @Override
            public void returnBitmapPath(String bitmapPath, Bitmap bitMap) {
                try {
                    mProgressDialog.show();
                    mProgressDialog.setCanceledOnTouchOutside(true);//设置点击外部可取消
                    iv_head.setImageBitmap(bitMap);
                    // The head image sent on save changes only when this upload succeeds; if it
                    // fails, iv_head shows the new picture while new_head_img keeps the old path.
                    UPImg(bitMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPictureDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 6 continues into the camera through the picture dialog and code 7 opens the local
        // image picker with one slot; a denial shows a toast.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureDialog.initImgPath();
                mPictureDialog.intentCamera();
            } else {
                Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> imgList = new ArrayList<>();
                UILuancher.startLocalImageActivity(this, 1, imgList);
            } else {
                Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * 上传图片到服务器
     */
    private void UPImg(Bitmap bitmap) {

        UpLoadPicture.getInstance(this).upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A missing imagePath key throws JSONException, so new_head_img keeps
                            // its previous value; the dialog is closed on both paths.
                            serverImagePath = result.getString("imagePath");
                            Log.e("=======宠物图片地址", "" + serverImagePath.toString());
                            new_head_img = serverImagePath;
                        } catch (JSONException e) {
                            mProgressDialog.dismiss();
                            e.printStackTrace();
                        }
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {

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
        // Forwards every result to the picture dialog so it can read the camera or gallery image
        // and call the listener set in showPictureDialog.
        mPictureDialog.setActivityResult(requestCode, resultCode, data);
    }

    //性别选择
    private void showSexDialog() {
        // Built like the size dialog: each row sets tv_sex, stores the code "1", "2" or "3" in
        // new_sex and closes the dialog.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_sex2);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout btn_sex1 = window.findViewById(R.id.btn_sex1);
        LinearLayout btn_sex2 = window.findViewById(R.id.btn_sex2);
        LinearLayout btn_sex3 = window.findViewById(R.id.btn_sex3);

        btn_sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_gong);
                new_sex = "1";
                mDialog.cancel();
            }
        });

        btn_sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_mu);
                mDialog.cancel();
                new_sex = "2";
            }
        });

        btn_sex3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_weizhi);
                mDialog.cancel();
                new_sex = "3";
            }
        });
    }

    /**
     * 选择宠物品种回调
     */
    public void onEvent(SelectSpeciesEvent event) {
        if (event != null) {
            petType_id = event.getId();
            petType_new = event.getName();
            tv_species.setText(petType_new);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture dialog may never have been built if initView did not finish; deletePicture
        // lets it remove its picture files when the screen ends.
        if (mPictureDialog != null) {
            mPictureDialog.deletePicture();
        }
    }
}
