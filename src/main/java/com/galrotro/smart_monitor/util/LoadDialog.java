/*
 * Keeps one app-wide loading dialog with an optional message, dimming the screen behind it. Every
 * show overload ends in the three-argument version. That version updates the text of a dialog that
 * is already showing, or else builds and shows a new one. dismiss closes that dialog and clears
 * the shared static reference. The static dialog and its message view are shared by all callers,
 * so a show should be paired with a dismiss that is given an Activity.
 */
package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotro.smart_monitor.R;

public class LoadDialog extends Dialog {
    /**
     * The one dialog shared by all callers; null before the first show and after any dismiss path.
     */
    private static LoadDialog loadDialog;
    /**
     * Message view of the most recently built dialog; each constructor replaces it, and show
     * writes to it when reusing a dialog.
     */
    private static TextView mShowMessage;
    /**
     * Also used as the Toast text when back is pressed on a dialog that cannot be cancelled.
     */
    private String tipMsg;
    private boolean canNotCancel; // 不能被取消，按返回键无效

    public LoadDialog(Context contexts, boolean canNotCancel, String tipMsg) {
        super(contexts);
        this.canNotCancel = canNotCancel;
        this.tipMsg = tipMsg;
        // Set before setContentView so the layout below is inflated with this theme.
        getContext().setTheme(R.style.dialog);
        setContentView(R.layout.ui_dialog_loading);
        mShowMessage = findViewById(R.id.message);
        mShowMessage.setVisibility(View.VISIBLE);
        // A null or empty message hides the text view, leaving only the rest of the layout.
        if(!TextUtils.isEmpty(tipMsg)){
            mShowMessage.setVisibility(View.VISIBLE);
            mShowMessage.setText(tipMsg);
        } else {
            mShowMessage.setVisibility(View.GONE);
        }
        
        // 点击窗口外部是否消失
        this.setCanceledOnTouchOutside(false);
        
        // 定位窗口的位置
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        
        // 对话框是否有遮盖
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;// 昏暗度
        // Moves the window 200 pixels up from the position it would otherwise take.
        lp.y = -200; // 新位置y坐标
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();

        // 设置透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键时提示
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canNotCancel) {
            // Returning true consumes the back press, so the dialog stays open. Back presses on
            // other dialogs go to the default handler, but show() has already called
            // setCancelable(false).
            Toast.makeText(loadDialog.getContext(), tipMsg, Toast.LENGTH_SHORT).show();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 全局加载
     * @param context
     */
    public static void show(Context context) {
        LoadDialog.show(context,null,false);
    }
    
    /**
     * 提供传参tipMsg 
     * Title: show
     * Description: 显示wait
     */
    public static void show(Context context,String tipMsg) {
        LoadDialog.show(context,tipMsg,false);
    }
    
    /**
     * Description: 显示wait 是否禁止取消
     * @param tipMsg 
     * @param canNotCancel 是否禁止取消
     */
    public static void show(Context context,String tipMsg,boolean canNotCancel) {
        // A finishing Activity cannot host a new dialog window, so show returns without building
        // one.
        if(context instanceof Activity){
            if(((Activity) context).isFinishing()){
                // 页面已经销毁了
                return;
            }
      }
      // 开始加载
      if(loadDialog!=null && loadDialog.isShowing()){
          // 已经显示了，不需要重复显示
          if(!TextUtils.isEmpty(tipMsg)){
              // Only the message of the open dialog changes here; the canNotCancel passed in this
              // call is ignored.
              mShowMessage.setVisibility(View.VISIBLE);
              mShowMessage.setText(tipMsg);
          } else {
              mShowMessage.setVisibility(View.GONE);
          }
          return;
      }
      loadDialog = new LoadDialog(context, canNotCancel, tipMsg);
      // 按手机后退键不取消对话框
      loadDialog.setCancelable(false);
      // 点击外侧无法进行操作（点击外侧不取消对话框）
      loadDialog.setCanceledOnTouchOutside(false);
      loadDialog.show();
    }
    
    
    
    /**
     * 此功能提供的干掉加载框的方法，
     *context 是显示这个loading的页面的activity
     */
    public static void dismiss(Context context) {
        // 销毁加载
      try {
          // When the caller's Activity is finishing, the reference is dropped without calling
          // dismiss.
          if(context instanceof Activity){
              if(((Activity) context).isFinishing()){
                  // 页面已经销毁了
                  loadDialog = null;
                  return;
              }
          }
          // 关闭弹框
          if((loadDialog!=null)&&loadDialog.isShowing()) {
            // This checks the Activity the dialog was built with, which may differ from the
            // context passed in.
            Context loadAc = loadDialog.getContext();
            // 如果loading所在的页面已经销毁，那么就直接置空，不关闭dialog了
              if(loadAc!=null&&loadAc instanceof Activity){
                  if(((Activity) loadAc).isFinishing()){
                      loadDialog = null;
                      return;
                  }
              }
              loadDialog.dismiss();
              loadDialog = null;
          }
      } catch (Exception e) {
          e.printStackTrace();
          loadDialog = null;
      }
      
    }
    
}
