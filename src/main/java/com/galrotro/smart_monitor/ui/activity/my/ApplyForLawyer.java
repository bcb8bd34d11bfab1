/*
 * Shows and submits a lawyer application form: name, phone, practice date, specialty, languages,
 * qualification photos, ID photos and a rich-text introduction. On start, getAuthInfo loads any
 * saved data and fills each field twice, as the current value and as the loaded value, so verify
 * can reject a submit that changes nothing. On submit, the qualification photos are uploaded first
 * and their paths joined, then the ID photos, then everything is posted with saveAuthInfo. The
 * flag field records which photo target the picker was opened for, and onActivityResult routes the
 * picked photos by it. srcMap, number_tag and isTag hold the progress of the current upload pass.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorAuthInfo;
import com.galrotro.smart_monitor.event.PhotoEvent;
import com.galrotro.smart_monitor.event.SelectLanguagesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.GridImageAdapter;
import com.galrotro.smart_monitor.ui.dialog.DateDialog;
import com.galrotro.smart_monitor.ui.dialog.PictureDialog;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.FullyGridLayoutManager;
import com.galrotro.smart_monitor.util.MyPictureSelector;
import com.galrotro.smart_monitor.util.PictureUtil;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RichEditor.view.RichEditor;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.galrotro.smart_monitor.util.select.MyAdapter;
import com.galrotro.smart_monitor.util.select.PhotoInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForLawyer extends BaseActivity {

    ImageView iv_bg;
    LinearLayout pictureSelector;
    RichEditor mEditor;
    RecyclerView mGridView;
    RecyclerView mGridViewID;
    ScrollView mScrollView;
    EditText et_name;
    EditText et_telephoner;
    TextView tv_doctor_year;
    EditText et_standard_fees;
    TextView tv_good_species;
    TextView tv_communication_language;
    Button btn_submit;

    private GridImageAdapter imageAdapter;
    private GridImageAdapter imageAdapterId;
    /**
     * selectList_zg and selectList_id back the qualification and ID grids. The _old lists keep the
     * entries loaded from the server and are only compared against, in verify.
     */
    private List<LocalMedia> selectList_zg = new ArrayList<>();
    private List<LocalMedia> selectList_zg_old = new ArrayList<>();
    private List<LocalMedia> selectList_id = new ArrayList<>();
    private List<LocalMedia> selectList_id_old = new ArrayList<>();
    private PopupWindow pop = null;//选择图片的弹窗
    private String serverImagePath = "";
    /**
     * Set just before a picker opens and read when its result returns, so only one picker may be
     * pending at a time.
     */
    private int flag = 0;//标识 0代表资格证上传，1代表身份证上传，2代表个人简介上传照片
    private String name_new = "";
    private String name_old = "";
    private String phone_new = "";
    private String phone_old = "";
    private String doctor_year_new = "";
    private String doctor_year_old = "";
    private String feePrice_new = "";
    private String feePrice_old = "";
    private String good_species_new = "";
    private String good_species_old = "";
    private ArrayList<String> goodSpeciesList = new ArrayList<>();
    private String communication_language_new = "";
    private String communication_language_old = "";
    /**
     * Language ids sent to the server. The visible names are kept separately in
     * communication_language_new.
     */
    private String language_ids = "";
    private String qualification_imgUrl_new = "";//资质图片地址
    private String qualification_imgUrl_old = "";//资质图片地址
    private String id_card_imgUrl_new = "";//身份证图片地址
    private String id_card_imgUrl_old = "";//身份证图片地址
    private String person_info_new = "";
    private String person_info_old = "";

    /**
     * Filled per upload pass, keyed by the photo's index in its list, so insertImage can restore
     * the original order even if uploads finish out of order.
     */
    private Map<Integer, String> srcMap = new HashMap<>();//存放图片Url的Map
    /**
     * isTag and number_tag are reset at the start of every gotoPost pass. number_tag counts
     * finished entries, and when it reaches the list size, isTag lets only the first such
     * completion call insertImage.
     */
    private boolean isTag;//防止多次调用插入Image方法的标识
    private int number_tag = 0;//已处理完成的图片数量
    private String[] url;//资格证URLS
    private String[] urlId;//身份证URLS
    private Dialog mProgressDialog;
    private PictureDialog mPictureDialog;

    /**
     * Adapters and the editor must exist before getAuthInfo, because its response callback writes
     * into both.
     */
    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.apply_for_a_lawyer), true);
        mScrollView.smoothScrollTo(0, 0);

        initImageAdapter();
        initEditor();
        getAuthInfo();

        pictureSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The introduction's picker opens directly, with flag 2, no preselection and at
                // most 9 photos. Its result is uploaded at once and inserted into the editor.
                new RxPermissionsUtlis(ApplyForLawyer.this, getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() { //所有权限已经通过
                        flag = 2;
                        MyPictureSelector.getInstance().onlyManySelectPhoto(ApplyForLawyer.this, null, 9, false, false, true);
                    }

                    @Override
                    public void onPermissionsDenied() { //不同意权限
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * 初始化文本编辑器
     */
    private void initEditor() {
        mEditor.setEditorFontSize(15);//字体大小
        mEditor.setEditorFontColor(Color.BLACK);//字体颜色
        mEditor.setEditorBackgroundColor(Color.WHITE);//字体背景颜色
        mEditor.setPadding(15, 10, 15, 10);//内边距
        mEditor.focusEditor();//获取焦点
        mEditor.setPlaceholder("你想说的话");

        // Logging only. The introduction is read from the editor on submit, by saveNoteData, not
        // from this callback.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.json("mEditor", "html文本：" + text);
            }
        });
    }

    private void initImageAdapter() {
        // Three-column grid for the qualification photos. The add tile sets flag 0 and allows up
        // to 9 photos, matching setSelectMax below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                new RxPermissionsUtlis(ApplyForLawyer.this, getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() { //所有权限已经通过
                        flag = 0;
                        showPopuWindow(9);
                    }

                    @Override
                    public void onPermissionsDenied() { //不同意权限
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

            }
        });
        imageAdapter.setList(selectList_zg);
        imageAdapter.setSelectMax(9);
        mGridView.setAdapter(imageAdapter);
        // Tapping an item previews it by media type: video and audio open the external player for
        // that path, and images open the gallery preview at that position.
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList_zg.size() > 0) {
                    LocalMedia media = selectList_zg.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(ApplyForLawyer.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(ApplyForLawyer.this).externalPictureAudio(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(ApplyForLawyer.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList_zg);
                            break;
                    }
                }
            }
        });


        // Same setup for the ID-card grid, but flag 1 and a maximum of 2 photos.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGridViewID.setLayoutManager(manager1);
        imageAdapterId = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                new RxPermissionsUtlis(ApplyForLawyer.this, getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() { //所有权限已经通过
                        flag = 1;
                        showPopuWindow(2);
                    }

                    @Override
                    public void onPermissionsDenied() { //不同意权限
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

            }
        });
        imageAdapterId.setList(selectList_id);
        imageAdapterId.setSelectMax(2);
        mGridViewID.setAdapter(imageAdapterId);
        imageAdapterId.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList_id.size() > 0) {
                    LocalMedia media = selectList_id.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(ApplyForLawyer.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(ApplyForLawyer.this).externalPictureAudio(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(ApplyForLawyer.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList_id);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 显示popuwindow
     */
    private void showPopuWindow(final int num) {
        // iv_bg is shown as a backdrop while the sheet is open and hidden again in the dismiss
        // listener. num is the maximum selection passed on to the picker.
        iv_bg.setVisibility(View.VISIBLE);
        pop = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        final LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        LinearLayout parent = view.findViewById(R.id.parent);
        LinearLayout item_popupwindows_camera = (LinearLayout) view
                .findViewById(R.id.item_popupwindows_camera);
        LinearLayout item_popupwindows_Photo = (LinearLayout) view
                .findViewById(R.id.item_popupwindows_Photo);
        TextView item_popupwindows_cancel = (TextView) view
                .findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

                List<LocalMedia> selectedImage = null;
                // Passes the grid's current list so the picker opens with those photos
                // preselected. For any other flag the picker gets null, meaning no preselection.
                if (flag == 0) {
                    selectedImage = selectList_zg;
                } else if (flag == 1) {
                    selectedImage = selectList_id;
                }
                MyPictureSelector.getInstance().onlyManyTakePhoto(ApplyForLawyer.this, selectedImage, num, false, false);

            }
        });

        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

                List<LocalMedia> selectedImage = null;
                if (flag == 0) {
                    selectedImage = selectList_zg;
                } else if (flag == 1) {
                    selectedImage = selectList_id;
                }
                MyPictureSelector.getInstance().onlyManySelectPhoto(ApplyForLawyer.this, selectedImage, num, false, false, false);
            }
        });

        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_bg.setVisibility(View.GONE);
            }
        });
        pop.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Click target for the four buttons bound in the ViewBinder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doctor_year:
                DateDialog dialog = new DateDialog(mContext, R.style.dateDialog_style, true);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dialog.setOnDateSelectListener(new DateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String year, String month, String day) {
                        // The picked date is parsed as yyyy-MM-dd and compared with now. A later
                        // date only shows a hint and leaves the field unchanged, so practice dates
                        // can't lie in the future.
                        long timeMllis = PublicMethod.dateAndTimeStrToTimeMillis(year + "-" + month + "-" + day, "yyyy-MM-dd");
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (timeMllis > currentTime) {
                            ToastUtil.showShort(mContext, R.string.select_doctor_year_tips);
                        } else {
                            doctor_year_new = year + "-" + month + "-" + day;
                            tv_doctor_year.setText(doctor_year_new);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_good_species:
                break;
            case R.id.btn_communication_language:
                UILuancher.startCommunicationLanguageActivity(mContext, language_ids);
                break;
            // saveNoteData must run before verify so person_info_new holds the editor's current
            // HTML. Passing verify starts the upload chain with the qualification list, tag 0.
            case R.id.btn_submit:
                saveNoteData();
                if (verify()) {
                    gotoPost(selectList_zg, 0);
                }
                break;
        }
    }

    /**
     * 上传图片集合
     *
     * @param mList
     * @param tag   0: 资格证上传图片
     *              1：身份证图片上传
     *              2：个人简介图片上传
     */
    private void gotoPost(final List<LocalMedia> mList, final int tag) {
        // Uploads one list of photos and records each result in srcMap under its index. When every
        // entry is done, insertImage(tag) runs once. Entries whose path starts with http are
        // already on the server, so their compress path, the bare server name, is reused without
        // uploading. Example: three entries, with 0 and 1 remote and 2 local, put 0 and 1 in
        // srcMap at once (number_tag 2), and the upload callback for 2 brings number_tag to 3 and
        // triggers insertImage. For tags 0 and 1, verify has already rejected empty lists.
        number_tag = 0;
        isTag = false;
        if (srcMap != null) {
            srcMap.clear();
        }
        for (int i = 0; i < mList.size(); i++) {
            String path = mList.get(i).getPath();

            // If every entry is remote, the last one here reaches number_tag == size and schedules
            // insertImage without any network call.
            if (path.startsWith("http")) {
                srcMap.put(i, mList.get(i).getCompressPath());
                number_tag += 1;//设置判断 TAG，防止多开线程的时候 多次调用了insert方法
                if (number_tag == mList.size()) {
                    if (!isTag) {
                        isTag = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                insertImage(tag);
                            }
                        });
                    }
                }
            } else {
                // Local files are decoded at 16 bits per pixel (ARGB_4444) before upload, halving
                // the memory of the default 32-bit config.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                UPImg(tag, bitmap, i, mList.size());
            }
        }
    }

    /**
     * 校验个人信息是否填写完整
     */
    private boolean verify() {
        // Checks the fields in form order and stops at the first failure with its own toast. The
        // name must be non-empty and pass AppUtils.isIIIegalCharacter. Phone, practice date,
        // specialty and languages must be non-empty. Both photo lists must hold at least one
        // entry, and the introduction must be non-empty. The stored *_new strings are refreshed
        // from the views here, so the submit uses what verify saw.
        name_new = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name_new)) {
            ToastUtil.showShort(mContext, R.string.input_full_name);
            return false;
        } else if (!AppUtils.isIIIegalCharacter(name_new)) {
            ToastUtil.showShort(mContext, R.string.name_error);
            return false;
        }

        phone_new = et_telephoner.getText().toString().trim();
        if (TextUtils.isEmpty(phone_new)) {
            ToastUtil.showShort(mContext, R.string.input_number);
            return false;
        }

        doctor_year_new = tv_doctor_year.getText().toString().trim();
        if (TextUtils.isEmpty(doctor_year_new)) {
            ToastUtil.showShort(mContext, R.string.select_doctor_years);
            return false;
        }

        good_species_new = tv_good_species.getText().toString();
        if (TextUtils.isEmpty(good_species_new)) {
            ToastUtil.showShort(mContext, "请输入擅长法律");
            return false;
        }

        communication_language_new = tv_communication_language.getText().toString();
        if (TextUtils.isEmpty(communication_language_new)) {
            ToastUtil.showShort(mContext, R.string.communication_language_hint);
            return false;
        }

        if (selectList_zg.size() == 0) {
            ToastUtil.showShort(mContext, R.string.upload_qualification);
            return false;
        }

        if (selectList_id.size() == 0) {
            ToastUtil.showShort(mContext, R.string.upload_id_card);
            return false;
        }

        if (TextUtils.isEmpty(person_info_new)) {
            ToastUtil.showShort(mContext, R.string.person_info_hint);
            return false;
        }

        // Rejected as unchanged when every text field equals its loaded value, both image counts
        // match, every qualification path is among the loaded ones, and every ID path is among
        // the loaded ones.
        if (name_new.equals(name_old) && phone_new.equals(phone_old) && doctor_year_new.equals(doctor_year_old) && good_species_new.equals(good_species_old) &&
                communication_language_new.equals(communication_language_old) && selectList_zg.size() == selectList_zg_old.size() && selectList_id.size() == selectList_id_old.size() && person_info_new.equals(person_info_old)) {
            if (allPathsIn(selectList_zg, selectList_zg_old) && allPathsIn(selectList_id, selectList_id_old)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes_your_info);
                return false;
            }
        }

        return true;
    }

    /**
     * True when each path in current matches the path of some entry in old. An empty current list
     * returns true, and a null path never matches. Example: current [A,B] against old [A,C] fails
     * on B, so a replaced photo counts as a change. Because only membership is checked, current
     * [A,A] against old [A,B] passes.
     */
    private boolean allPathsIn(List<LocalMedia> current, List<LocalMedia> old) {
        for (int i = 0; i < current.size(); i++) {
            boolean found = false;
            for (int j = 0; j < old.size(); j++) {
                if (current.get(i).getPath() != null && current.get(i).getPath().equals(old.get(j).getPath())) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the saved application with the user id and token wrapped as
     * {"getLawyerInfo":{...}}, then fills the form on the UI thread. Failures and request-building
     * exceptions only close the progress dialog, leaving the form empty.
     */
    private void getAuthInfo() {
        try {
            showProgressDialog();
            JSONObject user = new JSONObject();
            user.put("userId", AccountManager.getInstance().getUserId());
            Log.e("userId", AccountManager.getInstance().getUserId() + "");
            user.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject sendJsonObject = new JSONObject();
            sendJsonObject.put("getLawyerInfo", user);

            CallHttpManager.initInstance(mContext).postData(mContext, "getLawyerInfo", sendJsonObject.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();

                                // fastjson maps the response onto DoctorAuthInfo. Each non-empty
                                // field sets both its _old and _new copy, so an untouched form
                                // compares equal in verify. Any exception while filling is only
                                // printed, and fields filled before it stay filled.
                                DoctorAuthInfo pullInfo = JSON.parseObject(result.toString(), DoctorAuthInfo.class);
                                if (!TextUtils.isEmpty(pullInfo.getName())) {
                                    name_old = pullInfo.getName();
                                    name_new = pullInfo.getName();
                                    et_name.setText(name_old);
                                }

                                if (!TextUtils.isEmpty(pullInfo.getTelephone())) {
                                    phone_old = pullInfo.getTelephone();
                                    phone_new = pullInfo.getTelephone();
                                    et_telephoner.setText(phone_old);
                                }

                                if (!TextUtils.isEmpty(pullInfo.getTime())) {
                                    doctor_year_old = DataUtils.formatDate(pullInfo.getTime());
                                    doctor_year_new = DataUtils.formatDate(pullInfo.getTime());
                                    tv_doctor_year.setText(doctor_year_old);
                                }

                                if (!TextUtils.isEmpty(pullInfo.getFeePrice())) {
                                    feePrice_old = pullInfo.getFeePrice();
                                    feePrice_new = pullInfo.getFeePrice();
                                    et_standard_fees.setText(feePrice_old);
                                }

                                if (!TextUtils.isEmpty(pullInfo.getTagName())) {
                                    good_species_new = pullInfo.getTagName();
                                    good_species_old = pullInfo.getTagName();
                                    tv_good_species.setText(good_species_old);
                                }
                                // Specialty and language ids are stored without being shown. The
                                // language names are joined with arrayListToString for display.
                                if (pullInfo.getTagIdList() != null) {
                                    goodSpeciesList = pullInfo.getTagIdList();
                                }

                                if (!TextUtils.isEmpty(pullInfo.getLanguage())) {
                                    language_ids = pullInfo.getLanguage();
                                }
                                if (pullInfo.getLanguageNameList() != null) {
                                    communication_language_old = arrayListToString(pullInfo.getLanguageNameList());
                                    communication_language_new = arrayListToString(pullInfo.getLanguageNameList());
                                    tv_communication_language.setText(communication_language_old);

                                }

                                // The server sends the photo names as one comma-separated string.
                                // Each name becomes a LocalMedia whose path is the debug or
                                // release image base plus the name, for display, and whose
                                // compress path is the bare name, which gotoPost reuses for
                                // entries that aren't re-uploaded. Example: "a.jpg,b.jpg" gives
                                // two entries at positions 0 and 1, and an unchanged resubmit
                                // rebuilds "a.jpg,b.jpg".
                                if (!TextUtils.isEmpty(pullInfo.getCertification())) {
                                    qualification_imgUrl_old = pullInfo.getCertification();
                                    url = qualification_imgUrl_old.split(",");
                                    for (int i = 0; i < url.length; i++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPosition(i);
                                        localMedia.setPath((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + url[i]);
                                        localMedia.setCompressPath(url[i]);
                                        // The same object goes into both lists, so the _old list
                                        // keeps the loaded entries even after a picker result
                                        // replaces selectList_zg with a new list.
                                        selectList_zg.add(localMedia);
                                        selectList_zg_old.add(localMedia);

                                    }
                                    imageAdapter.setList(selectList_zg);
                                    imageAdapter.notifyDataSetChanged();
                                }

                                if (!TextUtils.isEmpty(pullInfo.getCardNO())) {
                                    id_card_imgUrl_old = pullInfo.getCardNO();
                                    urlId = id_card_imgUrl_old.split(",");
                                    for (int i = 0; i < urlId.length; i++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPosition(i);
                                        localMedia.setPath((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + urlId[i]);
                                        localMedia.setCompressPath(urlId[i]);
                                        selectList_id.add(localMedia);
                                        selectList_id_old.add(localMedia);

                                    }
                                    imageAdapterId.setList(selectList_id);
                                    imageAdapterId.notifyDataSetChanged();
                                }

                                if (!TextUtils.isEmpty(pullInfo.getIntro())) {
                                    person_info_old = pullInfo.getIntro();
                                    person_info_new = pullInfo.getIntro();
                                    // setHtml is queued on the editor's message queue instead of
                                    // being called directly.
                                    mEditor.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mEditor.setHtml(person_info_old);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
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
     * Posts the form under {"saveLawyerInfo":{...}}, using the photo strings built by insertImage
     * and the intro HTML. Success shows a toast and closes the screen. Failure only closes the
     * progress dialog, so the user can submit again.
     */
    private void saveAuthInfo(ArrayList<String> goodSpeciesList, String intro) {
        try {
            showProgressDialog();
            JSONObject rquestLawyerApply = new JSONObject();
            rquestLawyerApply.put("userId", AccountManager.getInstance().getUserId());
            rquestLawyerApply.put("accessToken", AccountManager.getInstance().getToken());
            rquestLawyerApply.put("name", name_new);
            rquestLawyerApply.put("telephone", phone_new);
            rquestLawyerApply.put("time", doctor_year_new);
            rquestLawyerApply.put("tagName", good_species_new);
            rquestLawyerApply.put("language", language_ids);
            rquestLawyerApply.put("certification", qualification_imgUrl_new);
            rquestLawyerApply.put("cardNO", id_card_imgUrl_new);
            rquestLawyerApply.put("intro", intro);

            JSONObject sendJsonObject = new JSONObject();
            sendJsonObject.put("saveLawyerInfo", rquestLawyerApply);

            CallHttpManager.initInstance(mContext).postData(mContext, "saveLawyerInfo", sendJsonObject.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.submit_success);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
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
     * 获取图片的URL地址集合
     */
    private String getImageUrl(List<Map.Entry<Integer, String>> intValue) {
        // Joins the values of the already sorted entries with commas, with no trailing comma:
        // [(0,"a"),(1,"b")] gives "a,b", an empty list gives "", and null gives "".
        if (intValue == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        LogUtils.e("有几张图片？？？", intValue.size() + "");
        for (int i = 0; i < intValue.size(); i++) {
            stringBuilder.append(intValue.get(i).getValue());
            LogUtils.e("拼接的上传图片地址Image", i + "-----" + intValue.get(i).getValue());
            if (i < intValue.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * ArrayList转String
     *
     * @param arrayList
     * @return
     */
    private String arrayListToString(ArrayList<String> arrayList) {
        // Joins the names with the ideographic comma used in the files' own text, for example [x,
        // y] becomes "x、y". Null or empty input gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                stringBuilder.append(arrayList.get(i));
                if (i < arrayList.size() - 1) {
                    stringBuilder.append("、");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 上传文件
     */
    private void UPImg(final int tag, final Bitmap bitmap, final int i, final int size) {
        // Uploads one decoded photo. On success it records the returned imagePath under index i
        // and counts it toward size, the length of the list in this pass. A JSON error or failed
        // request shows a toast but doesn't count, so that pass never reaches insertImage and the
        // submit chain stops there.
        showProgressDialog();
        UpLoadPicture.getInstance(ApplyForLawyer.this).upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(JSONObject response) {
                dismissProgressDialog();
                try {
                    String imagePath;
                    // Photos for the introduction (tag 2) get the full image base URL, because
                    // they are inserted into the HTML as image sources. Qualification and ID
                    // photos keep the bare path the server expects.
                    if (tag == 2) {
                        imagePath = (MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + response.getString("imagePath");
                    } else {
                        imagePath = response.getString("imagePath");
                    }
                    LogUtils.e(TAG, "上传图片的地址结果：" + imagePath);
                    srcMap.put(i, imagePath);
                    number_tag += 1;
                    if (number_tag == size) {
                        if (!isTag) {
                            isTag = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    insertImage(tag);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(mContext, "图片上传错误，请重试");
                        }
                    });

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, "图片上传错误，请重试");
                    }
                });

            }
        });
    }


    /**
     * 插入图片的地址
     */
    private void insertImage(int tag) {
        // Sorts the srcMap entries by index so the joined string or inserted images follow the
        // order of the source list.
        List<Map.Entry<Integer, String>> intValue = new ArrayList<>(srcMap.entrySet());
        Collections.sort(intValue, new Comparator<Map.Entry<Integer, String>>() {
            @Override
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // The ID pass starts only after the qualification string has been built, because gotoPost
        // clears srcMap and the counters for the next list. The ID pass (tag 1) then triggers the
        // final save.
        if (tag == 0) {
            qualification_imgUrl_new = getImageUrl(intValue);//资质图片地址
            gotoPost(selectList_id, 1);

        }
        if (tag == 1) {
            id_card_imgUrl_new = getImageUrl(intValue);//身份证图片地址
            saveAuthInfo(goodSpeciesList, person_info_new);
        }
        // Introduction photos are appended to the editor in list order. This does not continue the
        // submit chain.
        if (tag == 2) {
            for (int i = 0; i < intValue.size(); i++) {
                mEditor.insertImage(intValue.get(i).getValue(), "postSrc", "", "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the upload singleton release what it holds when this screen goes away.
        if (UpLoadPicture.instance != null) {
            UpLoadPicture.instance.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_for_lawyer;
    }

    /**
     * Updates the ids to submit and the names to show and compare. verify then sees
     * communication_language_new differ from the loaded value.
     */
    public void onEvent(SelectLanguagesEvent event) {
        if (event != null) {
            language_ids = event.getSelectResultId();
            communication_language_new = event.getSelectResultName();
            tv_communication_language.setText(communication_language_new);
        }
    }

    /**
     * Handles photo events through the static lists in MyAdapter. For a release event, each jpg
     * entry not yet uploaded is shrunk, Base64-encoded and uploaded on a posted Runnable, and the
     * matching grid is refreshed. The refresh flags only refresh a grid.
     */
    public void onEvent(PhotoEvent event) {
        String flag = event.getFlag();
        if ("photo_release".equals(flag)) {
            for (int i = 0; i < MyAdapter.mFinalSelectImage.size(); i++) {
                PhotoInfo info = MyAdapter.mFinalSelectImage.get(i);
                final String imageUrl = info.getLocalUrl();
                Log.e("本地地址URL", imageUrl + "");
                if (imageUrl.contains("jpg")) {
                    if (!info.isUpload()) {
                        final int position = i;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = PictureUtil.getSmallBitmap(imageUrl);
                                PublicMethod.uploadImage(ApplyForLawyer.this, PublicMethod.bitmapToBase64(bitmap), MyAdapter.mFinalSelectImage, position);
                            }
                        });
                    }
                } else {
                    if (i + 1 >= MyAdapter.mFinalSelectImage.size()) {
                        break;
                    }
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else if ("photo_refresh".equals(flag)) {
            imageAdapter.notifyDataSetChanged();
        } else if ("photo_refresh_id".equals(flag)) {
            imageAdapterId.notifyDataSetChanged();
        } else if ("photo_releaseId".equals(flag)) {
            for (int i = 0; i < MyAdapter.mFinalSelectImageId.size(); i++) {
                PhotoInfo info = MyAdapter.mFinalSelectImageId.get(i);
                final String imageUrl = info.getLocalUrl();
                if (imageUrl.contains("jpg")) {
                    if (!info.isUpload()) {
                        final int position = i;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = PictureUtil.getSmallBitmap(imageUrl);
                                PublicMethod.uploadImage(ApplyForLawyer.this, PublicMethod.bitmapToBase64(bitmap), MyAdapter.mFinalSelectImageId, position);
                            }
                        });
                    }
                } else {
                    if (i + 1 >= MyAdapter.mFinalSelectImageId.size()) {
                        break;
                    }
                }
            }
            imageAdapterId.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled. The picker returns the whole selection,
        // which started from the preselected current list, so flag 0 and flag 1 replace their list
        // outright. setList is needed again because the adapter still points at the previous list
        // object.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        LogUtils.e("原图片-----》", localMedia.getPath());//原图片
                        LogUtils.e("压缩图片-----》", localMedia.getCompressPath());//压缩图片
                    }
                    if (flag == 0) {
                        selectList_zg = selectList;
                        imageAdapter.setList(selectList_zg);
                        imageAdapter.notifyDataSetChanged();
                    } else if (flag == 1) {
                        selectList_id = selectList;
                        imageAdapterId.setList(selectList_id);
                        imageAdapterId.notifyDataSetChanged();
                    } else if (flag == 2) {
                        gotoPost(selectList, 2);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears MyAdapter's static selection lists on Back so the next screen that uses them
        // starts empty, then finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyAdapter.mSelectedImage.clear();
            MyAdapter.mFinalSelectImage.clear(); //清空
            MyAdapter.mFinalSelectImageId.clear(); //清空
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the editor's HTML into person_info_new for verify and the save request.
     */
    private void saveNoteData() {
        // Get Editor Content
        String html = mEditor.getHtml();
        LogUtils.json(TAG, "点击保存后获取的html：" + html);
        // Empty HTML shows a toast and clears person_info_new, so verify stops the submit.
        if (html.length() == 0) {
            Toast.makeText(this, "请输入个人简介", Toast.LENGTH_SHORT).show();
            person_info_new = "";
            return;
        }

        person_info_new = html;
    }

}
