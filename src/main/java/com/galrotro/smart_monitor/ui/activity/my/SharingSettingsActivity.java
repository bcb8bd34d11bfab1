/*
 * Lets the user pick a scene, fill a pet field and six jack fields, and request a sharing QR code
 * for the equipment of the chosen scene. On each resume it reloads the scene list from the server.
 * mHandler then fills the dropdown list and stores the selected scene's id, equipment id and
 * password through SPUtils. queryDeviceInfo and the QR request later read that equipment id back
 * as "EquipmentId". Picking a list item overwrites the same stored values. All seven text fields
 * share one length guard, and the QR button sends their texts with user, language and time zone
 * data, then opens the QR screen with the returned file.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DeviceInfo;
import com.galrotro.smart_monitor.entity.SceneInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ desc   : 设备接口的共享
 */
public class SharingSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The pet field becomes "type" in the QR request and c1 to c6 become jack1 to jack6;
     * changeText caps each at 10 characters.
     */
    private EditText et_sharing_pet, et_sharing_c1, et_sharing_c2,
            et_sharing_c3, et_sharing_c4, et_sharing_c5, et_sharing_c6;
    private TextView device_nick_name;
    private Button btn_generating_two_dimensional_code;
    /**
     * Holds the seven trimmed field texts captured when the QR button is pressed. The request
     * callback passes this array to the QR screen, so it reflects the texts at click time.
     */
    private String[] devices;
    //场景选择
    private LinearLayout llyt_environment_selection;
    private TextView tv_environment;
    private ImageView iv_arrow, iv_arrow_scene_type;
    /**
     * Scenes behind the dropdown. onResume clears it and mHandler refills it from the server
     * response.
     */
    private ArrayList<SceneInfo> environmentArr = new ArrayList<SceneInfo>();
    private ListView popu_list;
    //缓存的场景id
    private String sceneId;
    private LazyAdapter mAdapter;
    //动画
    private Animation animation_in, animation_out;
    private boolean isHide_add = true;
    /**
     * True while the scene list is collapsed. onClick reads it to decide whether a header tap
     * opens or closes the list; showPopuWindow and hiddenPopuWindow flip it.
     */
    private boolean isHide = true;

    @Override
    public int getLayoutId() {
        return R.layout.activty_sharing_setting;

    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.share_jack_settings), true);
        et_sharing_pet = findViewById(R.id.et_sharing_pet);

        et_sharing_c1 = findViewById(R.id.et_sharing_c1);
        et_sharing_c2 = findViewById(R.id.et_sharing_c2);
        et_sharing_c3 = findViewById(R.id.et_sharing_c3);
        et_sharing_c4 = findViewById(R.id.et_sharing_c4);
        et_sharing_c5 = findViewById(R.id.et_sharing_c5);
        et_sharing_c6 = findViewById(R.id.et_sharing_c6);

        device_nick_name = findViewById(R.id.device_nick_name);
        btn_generating_two_dimensional_code = findViewById(R.id.btn_generating_two_dimensional_code);
        // 场景选择
        llyt_environment_selection = findViewById(R.id.llyt_environment_selection);
        tv_environment = findViewById(R.id.tv_environment);

        iv_arrow = findViewById(R.id.iv_arrow);
        popu_list = findViewById(R.id.popu_list);

        animation_out = AnimationUtils.loadAnimation(this, R.anim.scale_amplify);
        animation_in = AnimationUtils.loadAnimation(this, R.anim.scale_narrow);

        llyt_environment_selection.setOnClickListener(this);
        btn_generating_two_dimensional_code.setOnClickListener(this);

        // mAdapter is created here, and onResume dereferences it, so the adapter must exist before
        // onResume runs.
        initEnvironmentAdapter();
        // Reads the stored EquipmentId at this moment, so the nickname shown belongs to the
        // equipment saved by an earlier selection, not to the scene mHandler later restores.
        queryDeviceInfo();
        initEvent();
    }

    // 查询设备信息
    private void queryDeviceInfo() {//getEquiInfo
        // Posts {"getEquiInfo":{userId, accessToken, equipmentId}} under the same action name,
        // parses the reply as DeviceInfo and shows only its user equipment name. The progress
        // dialog is dismissed on success, on failure and when building the request throws.
        try {
            showProgressDialog();
            JSONObject object = new JSONObject();
            object.put("userId", AccountManager.getInstance().getUserId());
            object.put("accessToken", AccountManager.getInstance().getToken());

            object.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("getEquiInfo", object);
            String msg = jsonObject.toString();

            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "getEquiInfo", msg, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject object) {
                            // runOnUiThread makes sure the TextView and the dialog are touched on
                            // the main thread, whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        DeviceInfo mdeviceInfo = JSON.parseObject(object.toString(), DeviceInfo.class);
                                        // A parse error is caught after the dialog is already
                                        // dismissed, so the nickname simply stays as it was.
                                        if (mdeviceInfo != null) {
                                            device_nick_name.setText(mdeviceInfo.getUserEquipmentName());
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
     * 要先处理一下文本事件
     */
    private void initEvent() {
        // Each field gets an identical watcher that passes its own EditText to changeText, so any
        // trimming happens in the field that was typed into.
        et_sharing_pet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_pet, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c1, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c2, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c3, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c4, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c5.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c5, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sharing_c6.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeText(et_sharing_c6, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 限制输入的长度
     */
    private void changeText(EditText et_sharing_c1, CharSequence s) {
        LogUtils.e("onTextChangeds.length()==" + s.length());
        // Runs from onTextChanged, after the text has already changed. Once the length exceeds 10,
        // it removes the single character before the cursor. Example: typing an 11th character at
        // the end leaves the cursor at 11, range 10..11 is deleted, and the length is back to 10.
        // Each deletion changes the text again, so the watcher re-enters this method with the
        // shorter text and shows the toast once per deletion.
        if (s.length() > 10) {
            int index = et_sharing_c1.getSelectionStart();
            LogUtils.e("onTextChangedindex==" + index);
            et_sharing_c1.getText().delete(index - 1, index);
            // The message is formatted with "10", the same limit checked above, so both must
            // change together.
            ToastUtil.showLong(mContext, getString(R.string.PDGJ0756, "10"));
        }
    }


    // ===================================环境选择==============================================================================
    // 初始化环境
    private void initEnvironmentAdapter() {
        mAdapter = new LazyAdapter<SceneInfo>(this, environmentArr) {

            @Override
            public View layoutView(ArrayList<?> arrayList, int i, View view, ArrayList<SceneInfo> list) {
                // A recycled row is reused only when it lacks the llyt_name tag. A row styled for
                // position 0 is discarded and re-inflated, so its fixed size never leaks into
                // other positions.
                if (view == null || view.getTag(R.id.llyt_name) != null) {
                    view = SharingSettingsActivity.this.getLayoutInflater().inflate(R.layout.item_popuwindow_listview_black, null);
                }
                LinearLayout llyt_name = view.findViewById(R.id.llyt_name);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(environmentArr.get(i).getSceneName());
                if (i == 0) {
                    //如果在第一个的时候,设置这个背景形状
                    ViewGroup.LayoutParams layoutParams = llyt_name.getLayoutParams();
                    // Fixes the first row's container at 41 by 99 dp, converted to pixels for the
                    // screen density. Its text gets wrap-content params with a 5 px top margin.
                    layoutParams.height = DensityUtils.dp2px(SharingSettingsActivity.this.mContext, 41);
                    layoutParams.width = DensityUtils.dp2px(SharingSettingsActivity.this.mContext, 99);
                    llyt_name.setLayoutParams(layoutParams);
                    //更改文字
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_name.setLayoutParams(textParams);
                    textParams.setMargins(0, 5, 0, 0);
                    // Marks this view as styled for the first row so the recycling check above
                    // rejects it later.
                    view.setTag(R.id.llyt_name, Boolean.TRUE);

                }
                return view;
            }
        };
        popu_list.setAdapter(mAdapter);

        popu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("场景是啥", "" + environmentArr.get(position).getSceneName());
                // Collapses the list, shows the chosen name and stores the scene's equipment id
                // and password. A scene without an equipment id stores "" for both, which makes
                // the QR button show a toast instead of sending a request.
                hiddenPopuWindow();
                tv_environment.setText(environmentArr.get(position).getSceneName());
                if (!TextUtils.isEmpty(environmentArr.get(position).getEquipmentId())) {
                    SPUtils.put(mContext, "EquipmentId", environmentArr.get(position).getEquipmentId());
                    SPUtils.put(mContext, "equipment_pwd", environmentArr.get(position).getPwd());
                } else {
                    SPUtils.put(mContext, "EquipmentId", "");
                    SPUtils.put(mContext, "equipment_pwd", "");
                }
                // Only the field is updated here; the "sceneId" preference is not written, so the
                // next mHandler run restores whichever scene was stored before.
                sceneId = environmentArr.get(position).getSceneId();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the selector before fresh data arrives: the header is not clickable, the list is
        // empty, the text is cleared, and the arrow is hidden with the down image and no
        // animation. Scenes are requested only when the stored "isLogin" value reads "true";
        // otherwise everything stays empty.
        llyt_environment_selection.setClickable(false);
        environmentArr.clear();
        mAdapter.notifyDataSetChanged();

        tv_environment.setText("");
        iv_arrow.setBackgroundResource(R.drawable.down_arrow2);
        iv_arrow.setVisibility(View.GONE);
        iv_arrow.setAnimation(null);
        if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
            try {
                // Called only for its side effect; the result is ignored and any exception is only
                // logged, so the scene query still runs.
                DeviceManager.getmInstance(mContext);
            } catch (Exception e) {
                LogUtils.e(TAG, "异常错误：" + e.getMessage());
            }

            Log.e("走到了onResume", "走到了onResume");
            queryScenes();

        }
    }

    // 查询场景
    private void queryScenes() {
        // Posts {"get_scenes":{userId, accessToken}}. On success the response goes to mHandler as
        // what 1 so the list is rebuilt there. On failure nothing happens, leaving the reset state
        // from onResume.
        try {
            JSONObject object = new JSONObject();
            object.put("userId", AccountManager.getInstance().getUserId());
            object.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("get_scenes", object);
            String msg = jsonObject.toString();

            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "get_scenes", msg, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject object) {
                            mHandler.obtainMessage(1, object).sendToTarget();
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so messages
     * are handled on the main thread's Looper and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    try {
                        JSONObject mineObject = (JSONObject) msg.obj;
                        environmentArr.clear();
                        // Expects a "rows" array. Each entry is parsed by fastjson into SceneInfo
                        // and its name is passed through getLimitNumberWords with a limit of 5. A
                        // missing key or a parse error jumps to the catch and skips the remaining
                        // steps.
                        int nub = mineObject.getJSONArray("rows").length();
                        for (int i = 0; i < nub; i++) {
                            SceneInfo sceneInfo = JSON.parseObject(mineObject.getJSONArray("rows").getJSONObject(i).toString(), SceneInfo.class);
                            sceneInfo.setSceneName(AppUtils.getLimitNumberWords(sceneInfo.getSceneName(), 5));
                            environmentArr.add(sceneInfo);
                        }

                        mAdapter.notifyDataSetChanged();
                        Log.e("请求", "environmentArr.size()==" + environmentArr.size());
                        // The arrow and header taps are enabled only with two or more scenes; a
                        // single scene is shown but cannot be changed.
                        iv_arrow.setVisibility(environmentArr.size() > 1 ? View.VISIBLE : View.GONE);
                        llyt_environment_selection.setClickable(environmentArr.size() > 1);

                        // The stored "sceneId" is kept if it matches a loaded scene; otherwise the
                        // first scene becomes the selection and is stored. Example: stored "s9"
                        // with rows s1 and s2 makes getSceneInfo return null, so s1 is shown and
                        // saved, along with its equipment id and password.
                        if (environmentArr.size() > 0) {
                            sceneId = SPUtils.get(mContext, "sceneId", "")
                                    .toString();
                            if (TextUtils.isEmpty(sceneId)) {
                                sceneId = environmentArr.get(0).getSceneId();
                                tv_environment.setText(environmentArr.get(0).getSceneName());
                                SPUtils.put(mContext, "sceneId", sceneId);
                                if (!TextUtils.isEmpty(environmentArr.get(0).getEquipmentId())) {
                                    SPUtils.put(mContext, "EquipmentId", environmentArr.get(0).getEquipmentId());
                                    SPUtils.put(mContext, "equipment_pwd", environmentArr.get(0).getPwd());
                                } else {
                                    SPUtils.put(mContext, "EquipmentId", "");
                                    SPUtils.put(mContext, "equipment_pwd", "");
                                }
                            } else {
                                if (getSceneInfo(sceneId) != null) {
                                    // When the stored scene is found, its name is shown only if
                                    // non-empty. The "sceneId" preference is not rewritten because
                                    // it already matches.
                                    if (!TextUtils.isEmpty(getSceneInfo(sceneId)
                                            .getSceneName())) {
                                        tv_environment.setText(getSceneInfo(sceneId)
                                                .getSceneName());
                                    }
                                    if (!TextUtils.isEmpty(getSceneInfo(sceneId).getEquipmentId())) {
                                        SPUtils.put(mContext, "EquipmentId", getSceneInfo(sceneId).getEquipmentId());
                                        SPUtils.put(mContext, "equipment_pwd", getSceneInfo(sceneId).getPwd());
                                    } else {
                                        SPUtils.put(mContext, "EquipmentId", "");
                                        SPUtils.put(mContext, "equipment_pwd", "");
                                    }
                                } else {
                                    sceneId = environmentArr.get(0).getSceneId();
                                    tv_environment.setText(environmentArr.get(0).getSceneName());
                                    SPUtils.put(mContext, "sceneId", sceneId);
                                    if (!TextUtils.isEmpty(environmentArr.get(0).getEquipmentId())) {
                                        SPUtils.put(mContext, "EquipmentId", environmentArr.get(0).getEquipmentId());
                                        SPUtils.put(mContext, "equipment_pwd", environmentArr.get(0).getPwd());
                                    } else {
                                        SPUtils.put(mContext, "EquipmentId", "");
                                        SPUtils.put(mContext, "equipment_pwd", "");
                                    }
                                }
                            }
                        } else {
                            // An empty list clears the stored scene id and equipment id;
                            // equipment_pwd is left as it was.
                            SPUtils.put(mContext, "sceneId", "");
                            SPUtils.put(mContext, "EquipmentId", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 获取sceneinfo
    private SceneInfo getSceneInfo(String sceneId) {
        // Linear search by exact equals on the scene id; returns the first match, or null when
        // none matches. sceneId must be non-null because equals is called on it.
        SceneInfo sceneInfo = null;
        for (int i = 0; i < environmentArr.size(); i++) {
            if (sceneId.equals(environmentArr.get(i).getSceneId())) {
                sceneInfo = environmentArr.get(i);
                break;
            }
        }
        return sceneInfo;
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_generating_two_dimensional_code:
                // Without a stored equipment id, shows a toast and sends nothing. Otherwise it
                // captures the field texts into devices first, because the QR screen receives that
                // array from the request callback.
                if (StringUtils.isEmpty(((String) SPUtils.get(mContext, "EquipmentId", "")))) {
                    ToastUtil.showShort(mContext, getString(R.string.PDHT0748));
                } else {
                    devices = new String[]{et_sharing_pet.getText().toString().trim(), et_sharing_c1.getText().toString().trim(),
                            et_sharing_c2.getText().toString().trim(), et_sharing_c3.getText().toString().trim(),
                            et_sharing_c4.getText().toString().trim(), et_sharing_c5.getText().toString().trim(),
                            et_sharing_c6.getText().toString().trim()
                    };
                    GetTwoDimensionalCode();
                }
                break;
            // 选择环境
            case R.id.llyt_environment_selection:
                // The same header tap opens or closes the list depending on isHide.
                if (isHide) {
                    showPopuWindow();
                } else {
                    hiddenPopuWindow();
                }
                break;
            default:
                break;
        }
    }


    // 环境的列表的显示
    private void showPopuWindow() {
        // Sets the down image, spins it, then makes the list visible before the grow animation so
        // the animation can be seen.
        iv_arrow.setBackgroundResource(R.drawable.down_arrow2);
        setRotateAnimation(iv_arrow);
        popu_list.setVisibility(View.VISIBLE);
        popu_list.startAnimation(animation_out);
        isHide = false;
    }

    // 环境的列表的隐藏
    private void hiddenPopuWindow() {
        // Mirrors showPopuWindow with the up image and the shrink animation, and sets isHide back
        // so the next header tap opens the list.
        iv_arrow.setBackgroundResource(R.drawable.up_arrow2);
        setRotateAnimation(iv_arrow);
        popu_list.startAnimation(animation_in);
        popu_list.setVisibility(View.GONE);
        isHide = true;
    }

    /**
     * 自定义动画
     */
    private void setRotateAnimation(ImageView imageView) {

        RotateAnimation rotate = null;
        // Rotates 0 to 180 degrees about the image centre over 500 ms. fillAfter keeps the final
        // rotation, so the image set just before the call ends up shown upside down; for example,
        // the down image set in showPopuWindow finishes pointing up.
        AnimationSet animationSet = new AnimationSet(true);
        rotate = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);// 设置动画持续时间
        animationSet.setFillBefore(false);
        animationSet.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        animationSet.addAnimation(rotate);
        imageView.startAnimation(animationSet);
    }


    /**
     * Builds {"generateQrcode":{...}} with user, token, stored equipment id, language code
     * (default "ZH"), stored nickName, the pet text as type, jack1 to jack6 and the time zone ID.
     * The fields are read again from the EditTexts, so they match the devices array captured just
     * before this call.
     */
    private void GetTwoDimensionalCode() {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());

            params.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            params.put("language", SPUtils.get(mContext, "language_code", "ZH"));
            params.put("nickName", SPUtils.get(mContext, "nickName", ""));
            params.put("type", et_sharing_pet.getText().toString().trim());

            params.put("jack1", et_sharing_c1.getText().toString().trim());
            params.put("jack2", et_sharing_c2.getText().toString().trim());
            params.put("jack3", et_sharing_c3.getText().toString().trim());
            params.put("jack4", et_sharing_c4.getText().toString().trim());
            params.put("jack5", et_sharing_c5.getText().toString().trim());
            params.put("jack6", et_sharing_c6.getText().toString().trim());

            //添加时区
            Calendar cal = Calendar.getInstance();
            TimeZone timeZone = cal.getTimeZone();
            LogUtils.e(TAG, "timeZone==" + timeZone);
            LogUtils.e(TAG, "timeZone.getID()==" + timeZone.getID());
            // Sends the ID of the default zone from Calendar.getInstance(), for example
            // "Asia/Shanghai", not a numeric offset.
            params.put("timeZoneName", timeZone.getID());
            // Set to 1 before the request and reset to 0 only in onComplete; onFailure leaves it
            // at 1.
            MyApp.setHardwareNoResponse(1);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("generateQrcode", params);
            String msg = jsonObject.toString();

            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "generateQrcode", msg, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject object) {
                            dismissProgressDialog();
                            MyApp.setHardwareNoResponse(0);
                            try {
                                // Only rsp_code equal to 1 opens the QR screen, passing the "file"
                                // string and devices; other codes just close the progress dialog.
                                // A missing key throws JSONException, which is caught here.
                                if ((int) object.get("rsp_code") == 1) {
                                    UILuancher.startQRcodeActivity(mContext, (String) object.get("file"), devices);
                                    Log.e("后台返回的数据地址", "" + object.toString());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure, dismisses the progress dialog and shows the centred
                            // notice dialog from startUpDialog on the UI thread.
                            dismissProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startUpDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startUpDialog() {
        // Calls setIdentification(0) before showing the dialog with two resource strings. Both
        // listener callbacks are empty, so the dialog only informs the user.
        MyApp.setIdentification(0);
        DialogUtils.showOkDialogCenter(mContext, getString(R.string.PDGJ0610), getString(R.string.PDGJ0611),
                new DialogListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
