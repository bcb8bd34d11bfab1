/*
 * Base activity that sets up each screen in a fixed order and tears it down again. onCreate
 * applies the saved language and calls loadView, which registers the activity in AppManager under
 * its simple class name, inflates getLayoutId(), binds views, registers with EventBus and then
 * calls initData and initView for subclasses. Title-bar helpers look up shared title views and
 * send clicks to overridable hooks. A progress dialog, back-key hook, AP-mode checks and
 * tap-outside keyboard hiding are shared by all subclasses, and onDestroy undoes the
 * registrations.
 */
package com.galrotro.smart_monitor.ui.activity.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApModeEvent;
import com.galrotro.smart_monitor.event.ChatDoctorEvent;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.StatusBarCompat;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 所有Activity都有的Activity，进行统一的事务处理
 */

public abstract class BaseActivity extends AppCompatActivity {

    public String TAG;

    /**
     * Created on the first showProgressDialog call and reused after that; null until then.
     */
    private Dialog mDialog;

    public EventBus eventBus;

    /**
     * Defaults to true, so every subclass hides the keyboard on outside taps unless it calls
     * setIsEventFlag(false).
     */
    private boolean isEventFlag = true;

    private TextView mTitle;

    private LinearLayout mTitleBack;

    private TextView mTitleRightTv;

    public Context mContext;

    private RelativeLayout mBtnTitleRight;

    private ImageView mIvTitleRight;
    private TextView mLeftTitle;

    @Override
    public Resources getResources() {
        // Density is re-applied on every resource lookup, so sizes stay scaled even after the
        // system resets the global density.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 26 only, a translucent or floating window has its requested orientation cleared
        // before super.onCreate reads the activity info.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            LogUtils.e(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);

        // The language comes from preferences, defaults to "ZH", and is applied before loadView
        // inflates the layout, so the inflated strings use it.
        PublicMethod.setLanguage(this, SPUtils.get(this, "language_code", "ZH").toString());
        loadView();
    }

    /**
     * Reads the internal Window styleable array and calls ActivityInfo's hidden
     * isTranslucentOrFloating through reflection; any failure is printed and gives false.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation field to UNSPECIFIED by reflection; returns
     * false if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo p = (ActivityInfo) f.get(this);
            p.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            f.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 this skips the call for translucent or floating windows, so the orientation
        // cleared in onCreate stays cleared.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LogUtils.e(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 状态栏透明和间距处理
     */
    public void loadView() {

        StatusBarCompat.compat(this, R.color.theme_color);
        StatusBarUtil.setImgTransparent(this);

        // TAG must be set before registration and before any log or event check that uses it; two
        // live instances of one class share the same AppManager key.
        TAG = getClass().getSimpleName();
        AppManager.getInstance().putActivity(TAG, this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        mContext = BaseActivity.this;

        // The layout is expected to hold a view with id "view", which ImmersionBar uses as the
        // status bar spacer; keyboardEnable lets the content resize for the soft keyboard.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.view))
                .keyboardEnable(true)
                .init();

        setEvent();
        // initData runs before initView, so subclasses can prepare data that their view setup
        // reads.
        initData();
        hideActionBar();
        initView();
    }

    public void setEvent() {
        eventBus = EventBus.getDefault();
        // Registers every activity, so each live screen receives the onEvent callbacks below.
        eventBus.register(this);
    }

    public void hideActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    public abstract int getLayoutId();

    public void initData() {

    }

    public abstract void initView();

    /**
     * Each title setter first calls initTitleBack, which requires the layout to contain all six
     * title-bar ids, because listeners are attached without null checks.
     */
    public void setTitleAndBack(String str, boolean visitable) {
        initTitleBack(visitable);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(str);
    }

    public void setTitleAndRightImage(String str, int resId, boolean visitable) {
        initTitleBack(visitable);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(str);
        mIvTitleRight.setImageResource(resId);
        mBtnTitleRight.setVisibility(View.VISIBLE);
    }

    public void setTitleLeftAndRightImage(String str, int resId, boolean visitable) {
        initTitleBack(visitable);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(str);
        // Unlike setTitleAndRightImage, this sets the right icon as the background rather than the
        // image source.
        mIvTitleRight.setBackgroundResource(resId);
        mBtnTitleRight.setVisibility(View.VISIBLE);
    }

    protected void setTitleAndRightText(String str, String text, boolean visitable) {
        initTitleBack(visitable);
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(text);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(str);
    }

    /**
     * Changes the icon only when the right button is not already visible; a second call while it
     * shows leaves the first icon in place.
     */
    public void setTitleRightIv(int id){
        if (this.mBtnTitleRight != null && mBtnTitleRight.getVisibility() != View.VISIBLE) {
            mBtnTitleRight.setVisibility(View.VISIBLE);
            mIvTitleRight.setImageResource(id);
        }
    }

    /**
     * Shows the left text in place of the back button; it does nothing until a title setter has
     * looked up the views.
     */
    public void setLeftTitle(String text) {
        if (this.mLeftTitle == null) {
            return;
        }
        mLeftTitle.setVisibility(View.VISIBLE);
        mTitleBack.setVisibility(View.GONE);
        mLeftTitle.setText(text);
    }

    public void rightImageGone() {
        if (this.mBtnTitleRight == null) {
            return;
        }
        mBtnTitleRight.setVisibility(View.GONE);
    }

    public void leftTitleGone() {
        if (this.mLeftTitle == null) {
            return;
        }
        mLeftTitle.setVisibility(View.GONE);
    }

    /**
     * The views are looked up again on each call, so the fields refer to the current layout's
     * title bar.
     */
    private void initTitleBack(boolean visitable) {

        mTitle = findViewById(R.id.tv_title);
        mTitleBack = findViewById(R.id.btn_title_back);
        mTitleRightTv = findViewById(R.id.title_right_tv);
        mBtnTitleRight = findViewById(R.id.btn_title_right);
        mIvTitleRight = findViewById(R.id.iv_right_image);
        mLeftTitle = findViewById(R.id.tv_left_title);

        if (visitable) {
            mTitleBack.setVisibility(View.VISIBLE);

            mTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBackClick(v);
                }
            });
        } else {
            mTitleBack.setVisibility(View.GONE);
        }

        mTitleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOnClick(v);
            }
        });

        mBtnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOnClick(v);
            }
        });

        // Subclasses react to taps by overriding leftTitleClick, rightOnClick and leftBackClick
        // rather than setting their own listeners.
        mLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTitleClick(v);
            }
        });
        mTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return titleLongClick(v);
            }
        });
    }

    public boolean titleLongClick(View view) {
        return false;
    }

    public void leftTitleClick(View view) {

    }

    public void leftBackClick(View v) {
        onBackPressed();
    }

    public void rightOnClick(View v) {

    }

    /**
     * Needs an earlier title setter call, since mTitle is assigned only in initTitleBack.
     */
    public void setmTitle(String s) {
        mTitle.setText(s);
    }

    public String getStrForResources(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, removes the AppManager entry by TAG, unregisters the event bus and
        // dismisses the dialog.
        super.onDestroy();
        ButterKnife.unbind(this);
        AppManager.getInstance().removeActivity(this.TAG);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press, with repeat count 0, is offered to keyDown(); if it
        // returns true the key is consumed, otherwise normal handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return keyDown() ? true : super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean keyDown() {
        return false;
    }

    /**
     * The dialog is created once and shown only while the activity is not finishing and the dialog
     * is not already showing, so repeated calls do not stack dialogs.
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = DialogUtils.showProgressDialog(mContext);
        }

        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * Empty handler that subclasses can override to receive chat events through the registered
     * event bus.
     */
    public void onEvent(ChatDoctorEvent event) {
    }

    public void onEvent(final ApModeEvent event) {
        // The event may be posted from any thread, so the work runs on the UI thread, and only the
        // MainActivity instance acts on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TAG.equals(MainActivity.class.getSimpleName())) {
                    apOperation();
                }
            }
        });
    }

    public void apOperation() {

    }

    protected boolean isLocal() {
        return MyApp.getInstance().isLocal();
    }

    /**
     * Returns the app-wide AP-mode flag; when isTip is true and the mode is on, it also shows a
     * long toast.
     */
    public boolean isApMode(boolean isTip) {
        boolean apMode = MyApp.getInstance().getApMode();
        if (apMode && isTip) {
            ToastUtil.showLong(mContext, getString(R.string.ap_mode_tips));
        }
        return apMode;
    }

    /**
     * 控制点击输入框以外区域时是否隐藏软键盘，不需要的界面可以setIsEventFlag(false)
     */
    protected void setIsEventFlag(boolean isEventFlag) {
        this.isEventFlag = isEventFlag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEventFlag) {
            // Checked only on ACTION_DOWN, once per gesture, before the touch reaches the views.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its window bounds.
     * For example, with the field at (100, 200) and a size of 300x50, a touch at (150, 220) is
     * inside and gives false, while (50, 220) gives true; a touch exactly on an edge counts as
     * outside because the comparisons are strict.
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)){
            int[] location = { 0, 0 };
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Asks the window to keep the soft keyboard visible once the field has focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
