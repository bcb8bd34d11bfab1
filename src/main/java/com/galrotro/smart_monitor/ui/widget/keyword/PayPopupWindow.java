/*
 * Bottom-sheet payment PIN dialog built from a PopupWindow holding a GridPasswordView and a
 * NumKeyPad. The constructor builds the popup once, and show places it at the bottom of the given
 * view's window and dims the activity to half alpha. Each keypad change is mirrored into the grid
 * view, and the sixth digit triggers PayListener.onComplete and then dismiss. Every dismissal runs
 * one listener that restores full alpha and empties the keypad buffer, so the next show starts
 * blank.
 */
package com.galrotro.smart_monitor.ui.widget.keyword;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galrotro.smart_monitor.R;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 支付弹框控件
 * 	传入的必参数为(支付金额、预留码、activity)
 */
public class PayPopupWindow {
    private PopupWindow popupWindow_payPwd = null;//密码PopupWindow
    private Activity activity;// context
    private GridPasswordView popup_passWord = null;//输入密码
    private NumKeyPad popup_numKeyPad = null;//数字键盘
    private RelativeLayout popup_relativeCancel = null;//取消按钮
    private float payNumber = 0;//支付金额
    private String payPassWord = "******";//预留码
    private PayListener mPayListener;
    private Context mContext;

    /**
     * context inflates the layout and activity is used for window alpha; activity must be non-null
     * before show or any dismiss.
     */
    public PayPopupWindow(Context context, Activity activity, float payNumber, String payPassWord) {
        this.mContext = context;
        this.activity = activity;
        this.payNumber = payNumber;
        this.payPassWord = payPassWord;
        initPopupWindow4Progressbar(context);
    }

    /**
     * 初始化 PayPopupWindow
     *
     * @param context
     * @param activity
     * @return
     */
    public static synchronized PayPopupWindow initPayPopopWindow(Context context, Activity activity, float payNumber, String payPassWord) {
        // Each call builds a fresh instance; nothing is cached.
        return new PayPopupWindow(context, activity, payNumber, payPassWord);
    }

    public void setPayListener(PayListener payListener) {
        this.mPayListener = payListener;
    }

    public void show(View v) {
        popupWindow_payPwd.showAtLocation(v, Gravity.BOTTOM,0,0);
        // 0.5 dims the activity behind the popup; onDismiss puts it back to 1.
        backgroundAlpha(0.5f);//正常透明度为1，0为透明。
    }

    /**
     * PopupWindow 4 支付
     *
     * @param context
     */
    private void initPopupWindow4Progressbar(Context context) {
        // Keeps construction one-time; the only caller is the constructor, where the field is
        // still null.
        if (popupWindow_payPwd == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_pay_pwd, null);
            // The fourth argument makes the popup focusable; width fills the screen and height
            // wraps its content.
            popupWindow_payPwd = new PopupWindow(popupView,FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,true);//宽、高
            popupWindow_payPwd.setTouchable(true);
            //输入密码 控件
            popup_passWord = popupView.findViewById(R.id.pwdPopupWindow_passWord_view);
            //数字键盘控件
            popup_numKeyPad = popupView.findViewById(R.id.pwdPopupWindow_numKeyPad);
            //设置监听
            setNumKeyPadListener();
            //取消监听
            popup_relativeCancel = popupView.findViewById(R.id.pwdPopupWindow_relative_cancel);
            setPopupCancel();
            //设置SelectPicPopupWindow弹出窗体的背景
            popupWindow_payPwd.setAnimationStyle(R.style.mypopwindow_anim_style);
            // The empty background drawable lets setOutsideTouchable dismiss the popup on outside
            // touches on platform versions that need a background for this.
            popupWindow_payPwd.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_payPwd.setOutsideTouchable(true);
            popupWindow_payPwd.update();
            popupWindow_payPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听窗口
                @Override
                public void onDismiss() {
                    // Resetting the keypad also fires ClearPwd when digits remain, which sets the
                    // grid view back to an empty password; e.g. after a completed "123456",
                    // dismiss leaves both empty.
                    backgroundAlpha(1f);// 当PopupWindow消失时，设置默认透明度
                    if (popup_passWord != null) {
                        popup_numKeyPad.formatNumber();
                    }
                }
            });

        }
    }

    /**
     * 设置监听
     */
    private void setNumKeyPadListener() {
        if (popup_numKeyPad != null) {
            popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
                @Override
                public void DeletePwd(View v, StringBuffer sb_PwdNum) {
                    if (popup_passWord != null) {
                        // Each callback passes a toString copy, so the grid view never holds the
                        // keypad's live buffer.
                        popup_passWord.setPassword(sb_PwdNum.toString());
                    }
                }

                @Override
                public void ClearPwd(View v, StringBuffer sb_PwdNum) {
                    if (popup_passWord != null) {
                        popup_passWord.setPassword(sb_PwdNum.toString());
                    }
                }

                @Override
                public void InputPwd(View v, StringBuffer sb_PwdNum) {
                    if (popup_passWord == null) {
                        return;
                    }
                    popup_passWord.setPassword(sb_PwdNum.toString());
                    // 6 matches the keypad's maxLength, so this fires on the last possible digit.
                    if (sb_PwdNum.length() == 6) {
                        if (mPayListener != null) {
                            // onComplete runs before dismiss because dismissal empties the keypad
                            // buffer; the listener gets a trimmed copy such as "123456".
                            mPayListener.onComplete(sb_PwdNum.toString().trim());
                        }
                        //密码长度达到六位自动关闭
                        if (popup_passWord != null) {
                            popupWindow_payPwd.dismiss();
                        }
                    }

                }
            });

        }

    }

    //=================监听===============
    public interface PayListener {
        void onComplete(String psd);
    }


    /**
     * 取消按钮
     */
    private void setPopupCancel() {
        if (popup_relativeCancel != null) {
            popup_relativeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the same onDismiss path, so cancelling also restores alpha and
                    // clears the entered digits.
                    popupWindow_payPwd.dismiss();
                }
            });
        }
    }

    //弹出主题时背景亮度变暗部分
    public void backgroundAlpha(float bgAlpha)
    {
        // Sets the alpha of the host activity's window; show passes 0.5 and dismissal passes 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    //----------Getter&Setter------------------
    public float getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(float payNumber) {
        this.payNumber = payNumber;
    }

    public String getPayPassWord() {
        return payPassWord;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }
}
