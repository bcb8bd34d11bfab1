/*
 * A base fragment that inflates a new view on every onCreateView instead of caching one. The
 * subclass supplies the layout id through setContentView(). Each view creation then registers the
 * event bus, binds views with findViewById(rootView), runs the getBundle hook and sets listeners,
 * in that order. The host activity, language setup, progress dialog and login check work the same
 * way as in BaseFragment, and the bus is unregistered in onDestroy.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment2 extends Fragment {

    public String TAG;
    private Dialog mDialog;
    public Activity mContext;
    private EventBus eventBus;

    /**
     * Because onCreateView calls this on every view creation, the isRegistered check stops a
     * second registration when the view is rebuilt.
     */
    public void setEvent() {
        eventBus=EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // eventBus is non-null once any view has been created, so every fragment that reached
        // onCreateView is unregistered here.
        if (eventBus!=null){
            eventBus.unregister(this);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        //设置多语言
        PublicMethod.setLanguage(mContext, SPUtils.get(mContext, "language_code", "ZH").toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed so the layout params resolve against it, while attachToRoot
        // false leaves adding the view to the fragment manager.
        View rootView = inflater.inflate(setContentView(), container, false);
        setEvent();
        findViewById(rootView);
        // It runs after views are bound, so an override can fill them from the saved state;
        // savedInstanceState is null on a first creation.
        getBundle(savedInstanceState);
        setListener();
        return rootView;
    }

    /**
     * It returns the layout resource id to inflate; despite the name, it sets nothing.
     */
    protected abstract int setContentView();

    protected abstract void setListener();

    public void getBundle(Bundle savedInstanceState) {

    }

    protected abstract void findViewById(View rootView);

    /**
     * A single dialog is created lazily and reused; it needs mContext, which is set in onCreate.
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = DialogUtils.showProgressDialog(mContext);
        }
        mDialog.show();
    }

    public void dismissProgressDialog() {
        if (mDialog == null) return;
        if (!mDialog.isShowing()) return;
        mDialog.dismiss();
    }

    /**
     * A missing "isLogin" preference counts as "false". The method returns false before the prompt
     * is answered, and only confirming opens the login activity.
     */
    public boolean isLogin(boolean showDialog) {
        String isLogin = SPUtils.get(mContext, "isLogin", "false").toString();
        if ("false".equals(isLogin)) {//用户未登录
            if (!showDialog) return false;
            DialogUtils.showIsOkDialog(mContext, mContext.getResources().getString(R.string.yes),
                    mContext.getResources().getString(R.string.no), mContext.getResources().getString(R.string.is_login), "", new DialogListener() {
                        @Override
                        public void onComplete() {
                            UILuancher.startLoginActivity(mContext);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
            return false;
        } else return true;//用户已登录
    }
}
