/*
 * Creates or edits one address (name, phone, region, detail text and default flag) and deletes an
 * existing one. initView reads an optional MyAddressBean from the intent. Its addressId, -1 when
 * absent, picks the title, the success toast, whether addressId is sent, and whether the delete
 * button shows. It then posts MSG_LOAD_DATA, and the handler starts one worker thread that parses
 * province.json into three parallel option lists and posts MSG_LOAD_SUCCESS, which unlocks the
 * region picker. Save validates with isOK and posts "userExdit"; delete asks for confirmation and
 * posts "delUserAddress"; either finishes the screen on success.
 */
package com.galrotro.smart_monitor.ui.activity.my.address;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.JsonBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.GetJsonDataUtil;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAdressActivity extends BaseActivity {

    /**
     * These six view fields are filled by the generated ViewBinder, not in this class.
     */
    EditText acAddAddressEtName;
    EditText acAddAddressEtPhone;
    TextView acAddAddressSelectAddressTv;
    EditText acAddAddressEtAddressInfo;
    ImageView acAddAddressSetSelectIv;
    TextView ac_rel_int_add_btn_delete;


    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Worker thread that parses the region data; it is created at most once.
     */
    private Thread thread;
    /**
     * These three lists are parallel: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * This flag is only set by the handler on MSG_LOAD_SUCCESS, and until then taps on the region
     * row are ignored.
     */
    private boolean isLoaded = false;
    private String name;
    private String phone;
    private String address;
    /**
     * A value of 1 marks the default address and 2 a normal one, and a new address starts as 2.
     */
    private int isDefault = 2;
    /**
     * A value of -1 means a new address; any other value comes from the intent bean and means edit
     * mode.
     */
    private int addressId = -1;
    private MyAddressBean bean;
    /**
     * Holds either the bean's stored region or the picker's space-joined text; isOK rejects an
     * empty value.
     */
    private String region;
    /**
     * The delete confirmation dialog is built on first use and reused after that.
     */
    private Dialog show;

    @Override
    public int getLayoutId() {
        // These flags keep the keyboard hidden when the screen opens and pan the window instead of
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_add_adress;
    }


    @Override
    public void initView() {
        // getIntentDatas must run before the title is set, because the title depends on the
        // addressId it assigns; it also writes into the bound views, so they must already be
        // bound.
        getIntentDatas();
        setTitleAndRightText(getStrForResources(addressId == -1 ? R.string.add_new_address : R.string.edit_new_address), getStrForResources(R.string.save_text), true);
        // The load goes through the handler, which owns creating the worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }


    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a bean the screen stays in add mode: addressId stays -1, and the delete
            // button is left as the layout sets it.
            bean = (MyAddressBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                addressId = bean.getAddressId();
                isDefault = bean.getIsDefault();
                acAddAddressEtName.setText(bean.getName());
                acAddAddressEtPhone.setText(bean.getPhone());
                acAddAddressEtAddressInfo.setText(bean.getAddress());
                region = bean.getRegion();
                acAddAddressSelectAddressTv.setText(bean.getRegion());
                // setde runs after isDefault is copied, so the toggle icon matches the stored
                // flag.
                setde();
            }
            if (addressId != -1) {
                ac_rel_int_add_btn_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // isOK also copies the trimmed text into name, phone and address, which userExdit reads,
        // so it must run first.
        if (isOK()) {
            //提交数据
            userExdit();
        }
    }


    /**
     * Posts {"userExdit": {userId, accessToken, name, phone, region, address, isDefault}} and adds
     * addressId only in edit mode.
     */
    private void userExdit() {
        showProgressDialog();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("name", name);
            params.put("phone", phone);
            params.put("region", region);
            params.put("address", address);
            params.put("isDefault", isDefault);
            if (addressId != -1) {
                params.put("addressId", addressId);
            }
            JSONObject object = new JSONObject();
            object.put("userExdit", params);
            String postData = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "userExdit", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    // The result is handled on the UI thread because it touches dialogs, shows a
                    // toast and finishes the activity.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, getString(addressId == -1 ? R.string.add_success : R.string.modify_success));
                        finish();
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // On failure only the progress dialog closes; the screen and its input stay as
                    // they were.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Single handler for the three views wired in the ViewBinder, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_add_address_select_address:
                // Taps made before parsing finishes do nothing and give no feedback.
                if (isLoaded) {
                    //弹出选择地址的
                    showPickerView();
                }
                break;
            case R.id.ac_add_address_set_select:
                // Any value other than 2 becomes 2, so a bean that arrived with 0 turns into a
                // normal address on the first tap.
                if (isDefault == 2) {
                    isDefault = 1;
                } else {
                    isDefault = 2;
                }
                setde();
                break;
            case R.id.ac_rel_int_add_btn_delete:
                showDiaolg();
                //删除地址
                break;


        }
    }

    /**
     * The first button just dismisses the dialog, and the second starts the delete request.
     */
    private void showDiaolg() {
        if (show == null) {
            show = StyledDialog.buildIosAlert("", getString(R.string.sure_delete_address), new MyDialogListener() {
                @Override
                public void onFirst() {
                    StyledDialog.dismiss(show);
                }

                @Override
                public void onSecond() {
                    delUserAddress();
                }
            }).setBtnText(getString(R.string.cancel), getString(R.string.select_ok)).setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show();
        } else {
            show.show();
        }
    }

    /**
     * Shows the open icon only when isDefault is 1 and the closed icon otherwise.
     */
    private void setde() {
        if (isDefault == 1) {
            acAddAddressSetSelectIv.setImageResource((R.drawable.open));
        } else {
            acAddAddressSetSelectIv.setImageResource((R.drawable.close_setting));
        }
    }


    /**
     * Posts {"delUserAddress": {userId, accessToken, addressId}}. This is reachable only from the
     * delete button, which is made visible only when addressId is not -1.
     */
    private void delUserAddress() {
        showProgressDialog();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("addressId", addressId);
            JSONObject result = new JSONObject();
            result.put("delUserAddress", params);
            String postData = result.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "delUserAddress", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, getString(R.string.del_success));
                        finish();
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }


    /**
     * The checks run in the order name, phone, region, address; only the first empty one is
     * reported with a toast. region is not trimmed, because it comes from the picker or the bean.
     */
    private boolean isOK() {
        name = acAddAddressEtName.getText().toString().trim();
        phone = acAddAddressEtPhone.getText().toString().trim();
        address = acAddAddressEtAddressInfo.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(mContext, getString(R.string.input_address_name));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.input_number));
            return false;
        }
        if (TextUtils.isEmpty(region)) {
            ToastUtil.showShort(mContext, getString(R.string.select_address_region));
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort(mContext, getString(R.string.input_add_address_info));
            return false;
        }
        return true;
    }


    /**
     * A new picker is built on every call, and the three selected indices are used directly as
     * indexes into the parallel lists.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // For example, picking province A, city B and area C gives region "A B C". A city with
            // no areas yields "A B " with a trailing space, because its only third-level entry is
            // "".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                region = options1Items.get(options1).getPickerViewText()
                        + " " +
                        options2Items.get(options1).get(option2)
                        + " " +
                        options3Items.get(options1).get(option2).get(options3);
                acAddAddressSelectAddressTv.setText(region);
            }
        }).setTitleText("城市选择").setContentTextSize(18).setDividerColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.theme_color)).setCancelColor(getResources().getColor(R.color.lcColorGray)).setTextColorCenter(Color.BLACK).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Runs on the worker thread. It fills the lists before posting MSG_LOAD_SUCCESS, so the UI
     * thread only reads them after isLoaded is set.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        options1Items = parseData(JsonData);//用Gson 转成实体
        //遍历省份
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            //遍历该省份的所有城市
            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {
                String cityName = options1Items.get(i).getCityList().get(c).getName();
                options2Items_01.add(cityName);
                //该城市的所有地区列表(第三级)
                ArrayList<String> city_AreaList = new ArrayList<>();
                // A null or empty area list is replaced by one "" entry, so every city has at
                // least one third-level item and the picker's indexes stay aligned.
                if (options1Items.get(i).getCityList().get(c).getArea() == null || options1Items.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                }
                options3Items_01.add(city_AreaList);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }
        // This is posted unconditionally, also after parseData has posted MSG_LOAD_FAILED; the
        // lists then stay empty and the picker opens with no options.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses result as a JSONArray and maps each element to a JsonBean with Gson. On any exception
     * it posts MSG_LOAD_FAILED and returns the beans parsed so far; a non-object element makes
     * optJSONObject return null and ends the loop.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The handler binds to the looper of the thread that creates the activity, so the messages are
     * handled on the UI thread. MSG_LOAD_FAILED is ignored and leaves isLoaded false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Repeated MSG_LOAD_DATA messages therefore never start a second parse.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears only the messages still queued when the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
