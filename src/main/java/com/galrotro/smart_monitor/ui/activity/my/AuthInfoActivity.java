/*
 * Shows and edits an account's certification profile: name, phone, practice start date,
 * specialities, languages, a qualification image grid, an ID image grid and an HTML introduction.
 * initView builds the grids and editor, then getAuthInfo loads the saved profile and stores each
 * value twice, as an _old baseline and a _new working copy. Pickers, the date dialog and the
 * onEvent callbacks update the _new values. Submit runs verify, then a chain: gotoPost uploads the
 * qualification images through UPImg, insertImage(0) joins their paths and starts gotoPost for the
 * ID images, and insertImage(1) calls saveAuthInfo. flag tells onActivityResult which grid a
 * picker result belongs to, and srcMap, number_tag and isTag are shared by one upload batch at a
 * time and reset by each gotoPost.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorAuthInfo;
import com.galrotro.smart_monitor.event.PhotoEvent;
import com.galrotro.smart_monitor.event.SelectLanguagesEvent;
import com.galrotro.smart_monitor.event.SelectorGoodSpeciesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.GridImageAdapter;
import com.galrotro.smart_monitor.ui.dialog.DateDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe  认证信息
 */
public class AuthInfoActivity extends BaseActivity{

    /**
     * These view fields are filled by the ViewBinder's bind before initView runs and set back to
     * null by unbind.
     */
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

    /*上传图片*/
    private GridImageAdapter imageAdapter;// 创建适配器对象
    /**
     * Backs the ID grid, which initImageAdapter limits to two images; imageAdapter backs the
     * qualification grid with a limit of nine.
     */
    private GridImageAdapter imageAdapterId;// 创建适配器对象

    /**
     * Entries loaded from the server carry the full image URL as path and the server-relative path
     * as compressPath. onActivityResult replaces this list object with the picker's result.
     */
    private List<LocalMedia> selectList_zg = new ArrayList<>();// 初始化选择集合对象
    /**
     * The baseline that verify compares against. It receives the same LocalMedia objects as
     * selectList_zg at load time and is never reassigned, so it keeps the loaded set even after
     * the current list is replaced.
     */
    private List<LocalMedia> selectList_zg_old = new ArrayList<>();// 初始化选择集合对象

    private List<LocalMedia> selectList_id = new ArrayList<>();// 初始化选择集合对象
    private List<LocalMedia> selectList_id_old = new ArrayList<>();// 初始化选择集合对象

    private PopupWindow pop = null;
    /**
     * Set just before a picker opens and read when its result returns, so the result lands in the
     * right grid or in the editor.
     */
    private int flag = 0;// 0.资格认证图片  1.身份证头像  2.富文本编辑器图片
    /**
     * The comma-split server paths from the last load; only getAuthInfo fills url and urlId.
     */
    private String[] url;
    private String[] urlId;
    private String name_new      = "";
    private String name_old      = "";
    private String phone_new     = "";
    private String phone_old     = "";
    private String doctor_year_new  = "";
    private String doctor_year_old  = "";
    private String feePrice_new  = "";
    private String feePrice_old  = "";
    private String good_species_new = "";
    private String good_species_old = "";
    private ArrayList<String> goodSpeciesList = new ArrayList<>();
    private String communication_language_new = "";
    private String communication_language_old = "";
    /**
     * An id string passed to the language picker and sent unchanged as "language" on save;
     * onEvent(SelectLanguagesEvent) overwrites it.
     */
    private String language_ids               = "";//发起网络请求的id语言集合
    /**
     * Filled by insertImage(0) with the comma-joined qualification paths and sent as
     * "certification"; id_card_imgUrl_new is filled by insertImage(1) and sent as "cardNO".
     */
    private String qualification_imgUrl_new   = "";
    private String id_card_imgUrl_new         = "";
    private String person_info_new= "";
    private String person_info_old= "";
    /**
     * Set once a batch's count reaches the list size, so insertImage runs at most once per
     * gotoPost even if both completion paths reach the total.
     */
    private boolean isTag;
    /*富文本编辑器上传图片*/
    private Map<Integer, String> srcMap=new HashMap<>();
    /*用来标记当前插入第几张图*/
    private int number_tag=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_info;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.auth_info),true);
        mScrollView.smoothScrollTo(0, 0);//让顶部ScrollView获取到焦点，则editText就不会拿到焦点
        initImageAdapter();
        initEditor();
        getAuthInfo();
        /**点击上传图片布局*/
        pictureSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RxPermissionsUtlis(AuthInfoActivity.this,
                        getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {

                    @Override
                    public void onPermissionsGranted() {
                        // flag 2 sends the picker result to gotoPost(list, 2), which uploads the
                        // images and inserts them into the editor. Here no list is preselected and
                        // up to nine images may be picked.
                        flag = 2;
                        MyPictureSelector.getInstance().onlyManySelectPhoto(AuthInfoActivity.this,null,9, false, false, true);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
    }

    private void initEditor() {
        // Editor styling is applied before any content is set; getAuthInfo later posts the saved
        // HTML into it.
        mEditor.setEditorFontSize(15);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(15, 10, 15, 10);
        mEditor.focusEditor();
        mEditor.setPlaceholder("你想说的话");
        // The listener only logs the HTML. The text for saving is read through getHtml in verify.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                //获取文本内容
                LogUtils.json("mEditor","html文本："+text);
            }
        });
    }

    /** 初始化图片适配器 */
    private void initImageAdapter() {
        // Three-column grid for the qualification images; the ID grid below uses the same layout.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                new RxPermissionsUtlis(AuthInfoActivity.this,
                        getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {

                    @Override
                    public void onPermissionsGranted() {
                        // flag must be set before the popup opens, because the popup's buttons and
                        // onActivityResult both read it to choose the qualification list. 9
                        // becomes the picker's maximum.
                        flag = 0;
                        showPopuWindow(9);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });

        // The adapter starts with the same list object as the field. onActivityResult later
        // replaces both the field and the adapter's list with the picker result.
        imageAdapter.setList(selectList_zg);
        imageAdapter.setSelectMax(9);
        mGridView.setAdapter(imageAdapter);
        // 监听 甲乙 图片 点击事件
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click arriving while the list is empty; position is taken to
                // index the same list the adapter shows.
                if (selectList_zg.size() > 0) {
                    LocalMedia media = selectList_zg.get(position);
                    String pictureType = media.getMimeType();
                    // The picker library's MIME code decides the previewer: image, video or audio,
                    // as the case comments say; any other code does nothing.
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AuthInfoActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList_zg);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AuthInfoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AuthInfoActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        FullyGridLayoutManager idManager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGridViewID.setLayoutManager(idManager);

        imageAdapterId = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //相机胶卷调用,获取权限
                new RxPermissionsUtlis(AuthInfoActivity.this,
                        getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {

                    @Override
                    public void onPermissionsGranted() {
                        // flag 1 routes the result into the ID list, and the maximum of 2 matches
                        // the grid's select limit.
                        flag = 1;
                        showPopuWindow(2);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });

        imageAdapterId.setList(selectList_id);
        imageAdapterId.setSelectMax(2);
        mGridViewID.setAdapter(imageAdapterId);
        // 监听 甲乙 图片 点击事件
        imageAdapterId.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Same preview dispatch as the qualification grid, but over selectList_id.
                if (selectList_id.size() > 0) {
                    LocalMedia media = selectList_id.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AuthInfoActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList_id);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AuthInfoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AuthInfoActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new bottom sheet with camera, gallery and cancel choices. num is passed
     * on as the picker's maximum count. iv_bg is shown as a backdrop while the popup is open and
     * hidden again in onDismiss.
     */
    private void showPopuWindow (final int num) {
        iv_bg.setVisibility(View.VISIBLE);
        pop = new PopupWindow(this);
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        final LinearLayout popup = contentView.findViewById(R.id.ll_popup);
        pop.setContentView(contentView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部popueWindow消失
        pop.setBackgroundDrawable(new BitmapDrawable());
        //设置焦点
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        LinearLayout parent   = contentView.findViewById(R.id.parent);
        LinearLayout takePhoto= contentView.findViewById(R.id.item_popupwindows_camera);
        LinearLayout selectorPhoto = contentView.findViewById(R.id.item_popupwindows_Photo);
        TextView tv_cancel    = contentView.findViewById(R.id.item_popupwindows_cancel);


        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the outer area closes the popup like cancel does; the dismiss listener
                // hides the backdrop.
                pop.dismiss();
                popup.clearAnimation();
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popup.clearAnimation();
                // The current selection passed to the camera picker is chosen by flag: 0 gives the
                // qualification list, 1 gives the ID list, and anything else gives null.
                MyPictureSelector.getInstance().onlyManyTakePhoto(AuthInfoActivity.this, flag == 0 ? selectList_zg : flag == 1 ? selectList_id : null, num,false, false);
            }
        });
        selectorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popup.clearAnimation();
                // The gallery picker gets the same list choice as the camera button; the final
                // false is where the editor picker in initView passes true.
                MyPictureSelector.getInstance().onlyManySelectPhoto(AuthInfoActivity.this, flag == 0 ? selectList_zg : flag == 1 ? selectList_id : null, num,false, false, false);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popup.clearAnimation();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_bg.setVisibility(View.GONE);
            }
        });
        //设置pop从底部弹出
        pop.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Called through the ViewBinder's listeners for submit and the three picker buttons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:// 保存
                // Only the qualification upload is started here; insertImage chains the ID upload
                // and the save after it.
                if (verify()) {
                    //先上传资格证图片
                    gotoPost(selectList_zg,0);
                }
                break;
            case R.id.btn_doctor_year:// 执业年限

                DateDialog mDateDialog = new DateDialog(mContext,R.style.dateDialog_style,true);
                mDateDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDateDialog.setOnDateSelectListener(new DateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String year, String month, String day) {
                        // The picked date is turned into epoch millis and compared with now. A
                        // date later than today shows a tip and leaves the field unchanged; any
                        // other date is kept.
                        long mDateStamp = PublicMethod.dateAndTimeStrToTimeMillis(year + "-" + month + "-"+day,"yyyy-MM-dd");
                        long mCurrentTimeStamp = Calendar.getInstance().getTimeInMillis();
                        //如果选择的时间大于当前的时间，则提示
                        if(mDateStamp>mCurrentTimeStamp){
                            ToastUtil.showShort(mContext,R.string.select_doctor_year_tips);
                        }else{
                            // Stored as year-month-day joined exactly as the dialog supplies the
                            // parts, and verify later reads it back from the TextView.
                            doctor_year_new  = year + "-" + month + "-"+day;
                            tv_doctor_year.setText(doctor_year_new);
                        }
                    }
                });
                mDateDialog.show();

                break;
            case R.id.btn_good_species:// 擅长品种

                // The current id list preselects entries; the new choice comes back through
                // onEvent(SelectorGoodSpeciesEvent).
                UILuancher.startGoodSpeciesActivity(mContext,goodSpeciesList);

                break;
            case R.id.btn_communication_language:// 沟通语言
                // The selection comes back through onEvent(SelectLanguagesEvent), which replaces
                // language_ids and the displayed names.
                UILuancher.startCommunicationLanguageActivity(mContext,language_ids);
                break;
        }
    }

    /**
     * 根据类型上传图片
     * 0:表示  上传资格证图片
     * 1:表示  上传身份证图片
     * 2:表示  上传富文本编辑器里的图片
     * @param tag
     */
    private void gotoPost(List<LocalMedia> uploadImageList,final int tag) {
        number_tag   =  0;
        isTag        =  false;
        // Entries from an earlier batch are cleared so that insertImage sees only this batch's
        // indexes.
        if(srcMap!=null){
            srcMap.clear();
        }
        for (int i = 0; i < uploadImageList.size(); i++) {
            String photoname = uploadImageList.get(i).getPath();
            if (photoname.startsWith("http")) {
                srcMap.put(i, uploadImageList.get(i).getCompressPath());
                number_tag++;
                // When every entry is remote, the last loop pass triggers insertImage here, posted
                // to the UI thread.
                if(number_tag == uploadImageList.size() && !isTag){
                    isTag = true;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            insertImage(tag);
                        }
                    });
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_4444 uses 2 bytes per pixel instead of 4, which halves the decoded bitmap's
                // memory before upload.
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                UPImg(tag,BitmapFactory.decodeFile(photoname, options), i,uploadImageList.size());
            }
        }
    }

    /**
     * Reads each field in order, shows a toast for the first one that fails and returns false. It
     * also refreshes the _new values that saveAuthInfo sends. The final block rejects a submit in
     * which nothing differs from the loaded profile.
     */
    private boolean verify() {
        name_new    = et_name.getText().toString().trim();
        //如果填写的姓名为空
        if(TextUtils.isEmpty(name_new)){
            ToastUtil.showShort(mContext, R.string.input_full_name);
            return false;
        }
        // The name is rejected when AppUtils.isIIIegalCharacter returns false.
        if(!AppUtils.isIIIegalCharacter(name_new)){
            ToastUtil.showShort(mContext, R.string.name_error);
            return false;
        }
        phone_new     = et_telephoner.getText().toString().trim();
        if(TextUtils.isEmpty(phone_new)){
            ToastUtil.showShort(mContext, R.string.input_number);
            return false;
        }
        // The date text comes either from the loaded profile or from the date dialog.
        doctor_year_new  = tv_doctor_year.getText().toString().trim();
        if(TextUtils.isEmpty(doctor_year_new)){
            ToastUtil.showShort(mContext, R.string.select_doctor_years);
            return false;
        }
        good_species_new = tv_good_species.getText().toString();
        if(TextUtils.isEmpty(good_species_new)){
            ToastUtil.showShort(mContext, R.string.good_species_hint);
            return false;
        }
        communication_language_new = tv_communication_language.getText().toString();
        if(TextUtils.isEmpty(communication_language_new)){
            ToastUtil.showShort(mContext, R.string.communication_language_hint);
            return false;
        }
        // At least one image is required in each grid; remote entries from the loaded profile
        // count.
        if(selectList_zg.size()==0){
            ToastUtil.showShort(mContext, R.string.upload_qualification);
            return false;
        }
        if(selectList_id.size()==0){
            ToastUtil.showShort(mContext, R.string.upload_id_card);
            return false;
        }
        //验证个人简介
        person_info_new = mEditor.getHtml();
        LogUtils.json(TAG,"点击保存后获取的html："+person_info_new);
        if(TextUtils.isEmpty(person_info_new)){
            ToastUtil.showShort(mContext, R.string.person_info_hint);
            return false;
        }

        //如果全部字段信息未改变，则提示用户
        if(name_new.equals(name_old)
                &&phone_new.equals(phone_old)
                &&doctor_year_new.equals(doctor_year_old)
                &&good_species_new.equals(good_species_old)
                &&communication_language_new.equals(communication_language_old)
                &&selectList_zg.size()==selectList_zg_old.size()
                &&selectList_id.size()==selectList_id_old.size()
                &&person_info_new.equals(person_info_old) ) {//表示没有做任何修改
            // Reached only when all text fields and both list sizes equal the loaded values. It
            // counts as unchanged when every qualification path and every ID path is among the
            // loaded ones.
            if (allPathsIn(selectList_zg, selectList_zg_old) && allPathsIn(selectList_id, selectList_id_old)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes_your_info);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every path in current equals some path in old; order does not matter. A
     * null current path never matches, and an empty current list returns true. For example, [A, B]
     * against [B, A] gives true, and [A, C] against [A, B] gives false at C.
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
     * 获取认证信息
     */
    private void getAuthInfo() {
        try {
            showProgressDialog();
            JSONObject infosDetail = new JSONObject();
            infosDetail.put("userId", AccountManager.getInstance().getUserId());
            Log.e("userId","" + AccountManager.getInstance().getUserId());
            infosDetail.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject params = new JSONObject();
            params.put("getDoctorCertificationInfo", infosDetail);
            CallHttpManager.initInstance(mContext).postData(mContext, "getDoctorCertificationInfo", params.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {

                    // The reply is handled on the UI thread because it writes to views and
                    // adapters.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                Log.e("医生的申请信息=====>>", "" + result.toString());
                                DoctorAuthInfo doctorAuthInfo = JSON.parseObject(result.toString(), DoctorAuthInfo.class);

                                // Only non-empty values are copied; a missing value leaves both
                                // _old and _new as "", so the comparison still matches.
                                if (!TextUtils.isEmpty(doctorAuthInfo.getDoctorName())) {
                                    name_old = doctorAuthInfo.getDoctorName();
                                    name_new = doctorAuthInfo.getDoctorName();
                                    et_name.setText(name_old);
                                }
                                if (!TextUtils.isEmpty(doctorAuthInfo.getTelephone())) {
                                    phone_old = doctorAuthInfo.getTelephone();
                                    phone_new = doctorAuthInfo.getTelephone();
                                    et_telephoner.setText(phone_old);
                                }
                                if (!TextUtils.isEmpty(doctorAuthInfo.getDoctorTime())) {
                                    // The same formatted date is shown and stored as the baseline,
                                    // so verify, which reads it back from the TextView, sees no
                                    // change.
                                    doctor_year_old = DataUtils.formatDate(doctorAuthInfo.getDoctorTime());
                                    doctor_year_new = DataUtils.formatDate(doctorAuthInfo.getDoctorTime());
                                    tv_doctor_year.setText(doctor_year_old);
                                }
                                if (!TextUtils.isEmpty(doctorAuthInfo.getFeePrice())) {
                                    feePrice_old = doctorAuthInfo.getFeePrice();
                                    feePrice_new = doctorAuthInfo.getFeePrice();
                                    et_standard_fees.setText(feePrice_old);
                                }
                                if (doctorAuthInfo.getTagNameList() != null) {
                                    // The names are joined with "、" for display and for the
                                    // baseline. The matching id list is kept separately for the
                                    // request.
                                    good_species_new = arrayListToString(doctorAuthInfo.getTagNameList());
                                    good_species_old = arrayListToString(doctorAuthInfo.getTagNameList());
                                    tv_good_species.setText(good_species_old);
                                }
                                //用来保存ID列表(发起网络请求)
                                if(doctorAuthInfo.getTagIdList()!=null){
                                    // This replaces the list object;
                                    // onEvent(SelectorGoodSpeciesEvent) later clears and refills
                                    // whichever list this field then holds.
                                    goodSpeciesList = doctorAuthInfo.getTagIdList();
                                }
                                //用来保存languageId语言id集合（发起网络请求）
                                if (!TextUtils.isEmpty(doctorAuthInfo.getLanguage())) {
                                    language_ids = doctorAuthInfo.getLanguage();
                                }
                                if (doctorAuthInfo.getLanguageNameList() != null) {
                                    communication_language_old = arrayListToString(doctorAuthInfo.getLanguageNameList());
                                    communication_language_new = arrayListToString(doctorAuthInfo.getLanguageNameList());
                                    tv_communication_language.setText(communication_language_old);
                                }
                                if (!TextUtils.isEmpty(doctorAuthInfo.getDoctorCertification())) {
                                    // The server returns comma-separated relative paths. Each
                                    // becomes an entry whose path is the debug or release image
                                    // base plus the relative path, with the relative path kept in
                                    // compressPath. When that base begins with "http", gotoPost
                                    // reuses the relative path instead of uploading again.
                                    url = doctorAuthInfo.getDoctorCertification().split(",");
                                    for (int i = 0; i < url.length; i++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPosition(i);
                                        localMedia.setPath((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + url[i]);
                                        localMedia.setCompressPath(url[i]);
                                        selectList_zg.add(localMedia);
                                        // The same object goes into both the current and the
                                        // baseline list, so allPathsIn compares identical paths
                                        // until the user picks new images.
                                        selectList_zg_old.add(localMedia);
                                    }
                                    imageAdapter.setList(selectList_zg);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                if (!TextUtils.isEmpty(doctorAuthInfo.getCardNO())) {
                                    urlId = doctorAuthInfo.getCardNO().split(",");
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
                                if (!TextUtils.isEmpty(doctorAuthInfo.getIntro())) {
                                    person_info_old =   doctorAuthInfo.getIntro();
                                    person_info_new =   doctorAuthInfo.getIntro();
                                    //设置内容
                                    mEditor.post(new Runnable() {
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
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached if building the request throws; the dialog shown above is closed on the UI
            // thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Splits HTML into text pieces and whole img tags in their original order. For example, "a<img
     * src=\"x\">b" gives ["a", "<img src=\"x\">", "b"]. An empty string gives an empty list. Only
     * double-quoted src attributes match.
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> textList = new ArrayList<>();
        String imgRegex = "<img.*?src=\\\"(.*?)\\\".*?>";
        Pattern p = Pattern.compile(imgRegex);
        Matcher m = p.matcher(html);
        int lastIndex = 0;
        while (m.find()) {
            if (m.start() > lastIndex) {
                textList.add(html.substring(lastIndex, m.start()));
            }
            textList.add(html.substring(m.start(), m.end()));
            lastIndex = m.end();
        }
        if (lastIndex != html.length()) {
            textList.add(html.substring(lastIndex, html.length()));
        }
        return textList;
    }

    /**
     * Scans every img tag in upper or lower case and keeps the src of the last one that has a
     * quoted src. For example, "<img src='a'><IMG SRC=\"b\"/>" returns "b". With no match it
     * returns null.
     */
    public static String getImgSrc(String htmlStr) {
        String img;
        String sContent = null;
        Pattern p_image;
        Matcher m_image;

        String regEx_img = "<(img|IMG)(.*?)(/>|></img>|>)";
        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(htmlStr);
        boolean found = m_image.find();
        // 取最后一个带 src 的 img 标签的地址
        while (found) {
            img = m_image.group(2);
            Matcher m = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(img);
            if (m.find()) {
                sContent = m.group(3);
            }
            found = m_image.find();
        }
        return sContent;
    }

    /**
     * Sends the _new text values, the speciality id list as a JSON array, language_ids, both
     * comma-joined image path strings and the intro. The action name is also the key that wraps
     * the body.
     */
    private void saveAuthInfo(ArrayList<String> goodSpeciesIdList,String person_info_new) {
        try {
            showProgressDialog();
            JSONObject infosDetail = new JSONObject();
            infosDetail.put("userId", AccountManager.getInstance().getUserId());
            infosDetail.put("accessToken", AccountManager.getInstance().getToken());
            infosDetail.put("name", name_new);
            infosDetail.put("telephone", phone_new);
            infosDetail.put("time", doctor_year_new);

            // The ids are copied one by one into a JSON array so that tagIdList is sent as an
            // array, not as a string.
            JSONArray arr = new JSONArray();
            for (int i = 0; i < goodSpeciesIdList.size(); i++) {
                arr.put(goodSpeciesIdList.get(i));
            }
            infosDetail.put("tagIdList", arr);
            infosDetail.put("language", language_ids);
            infosDetail.put("certification", qualification_imgUrl_new);
            infosDetail.put("cardNO", id_card_imgUrl_new);

            infosDetail.put("intro",person_info_new);
            JSONObject params = new JSONObject();
            params.put("saveDoctornfo", infosDetail);
            CallHttpManager.initInstance(mContext).postData(mContext, "saveDoctornfo", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.submit_success);
                            // The screen closes only on success. On failure the dialog is
                            // dismissed and the form stays, so the user can submit again.
                            finish();
                        }
                    });
                }
                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    // 合并图片Url数据
    private String getImageUrl(List<Map.Entry<Integer, String>> mapList) {
        if(mapList==null){
            return "";
        }
        StringBuilder builder    = new StringBuilder();
        LogUtils.e("有几张图片？？？",""+mapList.size());
        for (int i = 0; i < mapList.size(); i++) {
            builder.append(mapList.get(i).getValue());
            LogUtils.e("拼接的上传图片地址Image",i+"-----"+mapList.get(i).getValue());
            if (i < mapList.size() - 1) builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Joins with "、" and no trailing separator. For example, ["x", "y", "z"] gives "x、y、z"; null
     * or empty gives "".
     */
    private String arrayListToString(ArrayList<String> arrayList) {
        StringBuilder builder = new StringBuilder();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                builder.append(arrayList.get(i));
                if (i < arrayList.size() - 1) builder.append("、");
            }
        }
        return builder.toString();
    }

    /**
     * 上传图片到服务器
     *  @param tag
     * @param photo
     * @param index
     * @param listSize
     */
    private void UPImg(final int tag,Bitmap photo, final int index, final int listSize) {
        showProgressDialog();
        UpLoadPicture.getInstance(this).upLoadImage(photo, new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                // Each upload shows the dialog and this dismisses it, so with several uploads it
                // closes at the first completion.
                dismissProgressDialog();
                String url = null;
                try {
                    if (tag==2){
                        url = (MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + result.getString("imagePath");
                    }else {
                        url = result.getString("imagePath");
                    }
                    LogUtils.e(TAG, "上传图片的地址结果："+url);
                    srcMap.put(index,url);
                    number_tag++;
                    // The completion that brings the count to listSize triggers insertImage once.
                    // A failed or unparsable upload never increments the count, so the chain stops
                    // there until submit runs gotoPost again, which resets the count.
                    if(number_tag == listSize){
                        if(isTag){
                            return;
                        }else {
                            isTag = true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    insertImage(tag);
                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    // A reply without "imagePath" is reported to the user like a network failure,
                    // and nothing is recorded for this index.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showShort(mContext,"图片上传错误，请重试");
                        }
                    });
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext,"图片上传错误，请重试");
                    }
                });

            }
        });
    }

    /**
     * 插入图片
     *
     * @param tag 0：资格证图片   1：身份证图片   2：插入得富文本编辑器
     */
    private void insertImage(int tag) {
        //按序号排序图片地址
        List<Map.Entry<Integer, String>> mapList = new ArrayList<Map.Entry<Integer, String>>(srcMap.entrySet());
        // srcMap is a HashMap, so its entries are sorted by index to restore the grid or picker
        // order before joining or inserting.
        Collections.sort(mapList, new Comparator<Map.Entry<Integer, String>>() {
            @Override
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        //资格证图片上传完成后上传身份证图片，身份证图片上传完成后提交认证信息
        if(tag==0){
            // Storing the qualification string before starting the ID batch matters because
            // gotoPost clears srcMap for the new batch.
            qualification_imgUrl_new = getImageUrl(mapList);
            gotoPost(selectList_id,1);
        }
        if(tag==1){
            id_card_imgUrl_new = getImageUrl(mapList);
            // person_info_new holds the HTML that verify read at submit time.
            saveAuthInfo(goodSpeciesList,person_info_new);
        }
        if(tag==2){
            for (int i = 0; i < mapList.size(); i++) {
                // Images are inserted one per entry in index order, each with the fixed alt text
                // "postSrc".
                mEditor.insertImage(mapList.get(i).getValue(), "postSrc","","");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (UpLoadPicture.instance!= null) {
            UpLoadPicture.instance.onDestroy();
        }
        MyAdapter.mFinalSelectImage.clear();
        MyAdapter.mSelectedImage.clear();
        MyAdapter.mFinalSelectImageId.clear();
    }

    /**
     * 从 擅长品种界面回传过来的事件
     * @param event
     */
    public void onEvent(SelectorGoodSpeciesEvent event) {
        if(null!=event){
            goodSpeciesList.clear();
            ArrayList<String> selectResultIdList = event.getSelectResultIdList();
            goodSpeciesList.addAll(selectResultIdList);
            good_species_new =  event.getSelectResult();
            tv_good_species.setText(good_species_new);
        }
    }

    /**
     * 从 语言界面回传过来的事件标记
     * @param event
     */
    public void onEvent(SelectLanguagesEvent event) {
        if(null!=event){
            // Replaces both the id string sent on save and the displayed names that verify
            // compares.
            language_ids =  event.getSelectResultId();
            communication_language_new = event.getSelectResultName();
            tv_communication_language.setText(communication_language_new);

        }
    }

    /**
     * 拍照返回刷新RecyclerView
     *
     * @param event
     */
    public void onEvent(PhotoEvent event) {
        String photo_tag = event.getFlag();
        if ("photo_release".equals(photo_tag)) {
            for (int i = 0; i < MyAdapter.mFinalSelectImage.size(); i++) {
                PhotoInfo photoInfo = MyAdapter.mFinalSelectImage.get(i);
                final String imageUrl = photoInfo.getLocalUrl();
                Log.e("本地地址URL", "" + imageUrl);
                if (imageUrl.contains("jpg")) {
                    if (!photoInfo.isUpload()) {
                        final int position = i;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = PictureUtil.getSmallBitmap(imageUrl);
                                PublicMethod.uploadImage(AuthInfoActivity.this, PublicMethod.bitmapToBase64(bitmap), MyAdapter.mFinalSelectImage, position);
                            }
                        });
                    }
                } else {
                    // Either branch only ends this pass: continue moves to the next entry, and
                    // break is taken only on the last one.
                    if (i + 1 < MyAdapter.mFinalSelectImage.size()) {
                        continue;
                    } else {
                        break;
                    }
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else if ("photo_refresh".equals(photo_tag)) {
            imageAdapter.notifyDataSetChanged();
        } else if ("photo_refresh_id".equals(photo_tag)) {
            imageAdapterId.notifyDataSetChanged();
        } else if ("photo_releaseId".equals(photo_tag)) {
            // Same upload pass as "photo_release", but over the ID list, followed by a redraw of
            // the ID grid.
            for (int i = 0; i < MyAdapter.mFinalSelectImageId.size(); i++) {
                PhotoInfo photoInfo = MyAdapter.mFinalSelectImageId.get(i);
                final String imageUrl = photoInfo.getLocalUrl();
                Log.e("本地地址URL", "" + imageUrl);
                if (imageUrl.contains("jpg")) {
                    if (!photoInfo.isUpload()) {
                        final int position = i;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = PictureUtil.getSmallBitmap(imageUrl);
                                PublicMethod.uploadImage(AuthInfoActivity.this, PublicMethod.bitmapToBase64(bitmap), MyAdapter.mFinalSelectImageId, position);
                            }
                        });
                    }
                } else {
                    if (i + 1 < MyAdapter.mFinalSelectImageId.size()) {
                        continue;
                    } else {
                        break;
                    }
                }
            }
            imageAdapterId.notifyDataSetChanged();
        }

    }

    /**
     * 当上传认证的图片或富文本编辑框的图片都选择完成后回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> uploadImageList = null;
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // The result list holds every image selected in the picker, including any
                    // preselected entries that were passed in.
                    uploadImageList = PictureSelector.obtainMultipleResult(data);
                    /*
                        结果回调：
                        1.media.getPath(); 为原图path
                        2、media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        3、media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        如果裁剪并压缩了，已取压缩路路劲为准，因为是先裁剪后压缩的
                    */
                    for (LocalMedia media : uploadImageList) {
                        LogUtils.e("原图片-----》",media.getPath());
                        LogUtils.e("压缩图片-----》",media.getCompressPath());
                    }
                    //上传资格证
                    if(flag == 0){
                        // Both the field and the adapter now hold the same new list object.
                        // selectList_zg_old still holds the loaded entries, which lets verify
                        // detect the change.
                        selectList_zg = uploadImageList;
                        // 添加图片选中数据
                        imageAdapter.setList(uploadImageList);
                        imageAdapter.notifyDataSetChanged();
                    }
                    //上传身份证
                    else if(flag == 1){
                        selectList_id = uploadImageList;
                        imageAdapterId.setList(uploadImageList);
                        imageAdapterId.notifyDataSetChanged();
                    }
                    //添加富文本编辑器图片
                    else if(flag == 2){
                        // Editor images skip the grids and go straight to upload; insertImage(2)
                        // then places them in the editor.
                        gotoPost(uploadImageList,2);
                    }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyAdapter.mSelectedImage.clear();
            MyAdapter.mFinalSelectImage.clear();
            MyAdapter.mFinalSelectImageId.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
