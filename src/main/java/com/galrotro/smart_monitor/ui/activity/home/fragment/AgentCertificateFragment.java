/*
 * Shows a form for an agent certificate: a name, a contact phone number and a certificate type
 * picked from a bottom popup, then posts them to the server. onCreateView inflates and binds the
 * layout and routes clicks on the type row and the submit button to onClick. The type row opens
 * the popup, whose options write a label and set the shared type field to 1, 2 or 3. Submit checks
 * name, phone and type in that order before getAddCertificate sends the values and reports the
 * result with a toast.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

public class AgentCertificateFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView from fragment_agent, so they are null until that
     * call returns.
     */
    RelativeLayout rlyt_agent;
    LinearLayout llay_feeding_license;
    TextView tv_feeding_license;
    EditText et_name;
    EditText et_contact_phone_number;
    Button btn_submit;
    ImageView iv_bg;
    /**
     * Replaced by a new window on each showPopuWindow call; the option handlers dismiss whichever
     * one is current.
     */
    private PopupWindow pop = null;
    private Context mContext;
    private View pageView;
    int type = 0; //类型 0:未选择, 1/2/3:弹窗中选择的证件类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity is kept as the context for the popup, the toasts and the HTTP
        // manager.
        FragmentActivity activity = getActivity();
        mContext = activity;
        // The language code saved under language_code, with ZH as the default, is applied before
        // the layout is inflated.
        PublicMethod.setLanguage(activity, SPUtils.get(activity, "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_agent, null);
        // Binding must come before the listener calls below, since the fields are null until then.
        ButterKnife.bind(this, pageView);
        btn_submit.setOnClickListener(this);
        llay_feeding_license.setOnClickListener(this);
        return pageView;
    }

    private void showPopuWindow() {
        // The background view stays visible while the popup is open; the dismiss listener hides it
        // again however the popup closes.
        iv_bg.setVisibility(View.VISIBLE);
        pop = new PopupWindow(mContext);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_popupwindows3, null);
        final LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, combined with the focusable and outside-touchable settings, lets
        // a tap outside the popup close it, which also fires the dismiss listener.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        LinearLayout ll_pop = view.findViewById(R.id.parent);
        LinearLayout item_popupwindows_camera = view.findViewById(R.id.item_popupwindows_camera);
        LinearLayout item_popupwindows_Photo = view.findViewById(R.id.item_popupwindows_Photo);
        TextView item_popupwindows_cancel = view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's parent area only closes it and leaves type and the label as they
        // were.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // The camera row selects type 1 and shows the feeding-license string; the Photo row below
        // selects 2 and the cancel text selects 3, each also closing the popup.
        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tv_feeding_license.setText(getResources().getString(R.string.feeding_license));
                                                            type = 1;
                                                            pop.dismiss();
                                                            ll_popup.clearAnimation();
                                                        }
                                                    }
        );
        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feeding_license.setText(getResources().getString(R.string.introduction_to_prove));
                type = 2;
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feeding_license.setText(getResources().getString(R.string.performance_certificate));
                type = 3;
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
        // The popup is anchored to the root layout and shown at the bottom of the window with no
        // offset.
        pop.showAtLocation(rlyt_agent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the type row and the submit button register this listener in onCreateView.
        switch (v.getId()) {
            case R.id.llay_feeding_license:
                showPopuWindow();
                break;
            case R.id.btn_submit:
                // Checks run in the order name, phone, type, and only the first failure is
                // reported; for example, a filled name with an empty phone shows the phone prompt
                // and never inspects type.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    if (!TextUtils.isEmpty(et_contact_phone_number.getText().toString())) {
                        // type stays 0 until a popup option has been tapped, so this blocks a
                        // submit without a choice.
                        if (type != 0) {
                            getAddCertificate();
                        } else {
                            ToastUtil.showShort(mContext, "请选择证件类型");
                        }
                    } else {
                        ToastUtil.showShort(mContext, "请输入电话");
                    }
                } else {
                    ToastUtil.showShort(mContext, "请输入名字");
                }
                break;

        }

    }


    /**
     * Sends the form as {"getAddCertificate": {userId, name, telephone, type}}, with the same key
     * passed as the request name; for example, after the Photo row is picked, type is sent as the
     * number 2.
     */
    private void getAddCertificate() {
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("name", et_name.getText().toString());
            params.put("telephone", et_contact_phone_number.getText().toString());
            params.put("type", type);
            JSONObject object = new JSONObject();
            object.put("getAddCertificate", params);
            String jsonString = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "getAddCertificate", jsonString, new RequestListener() {
                        @Override
                        public void onComplete(JSONObject jsonObject) {
                            // Returns early if the fragment is no longer attached, since
                            // getActivity is then null; otherwise the toast is posted to the UI
                            // thread whichever thread delivers the result.
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(mContext, "已提交");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s) {
                            // Same detach check and UI-thread hop as onComplete, showing the
                            // failure toast instead.
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(mContext, "提交失败");
                                }
                            });

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

}
