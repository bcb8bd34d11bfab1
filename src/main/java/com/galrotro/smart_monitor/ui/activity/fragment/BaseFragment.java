/*
 * A base fragment that builds its content view once and hands the same view back whenever the view
 * is recreated. onAttach sets TAG, and onCreate stores the host activity in mContext, applies the
 * saved language and calls the initDate hook. The first onCreateView runs initView, setListener
 * and processLogic in that order; initView must fill mContentView through setContentView. Helpers
 * for a progress dialog and a login check depend on mContext, so they work only after onCreate.
 * Event bus registration is opt-in through setEvent and is undone in onDestroy.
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

public abstract class BaseFragment extends Fragment {
/**
 * Filled in onAttach with the runtime subclass's simple name, so it is null until the fragment is
 * attached.
 */
protected String TAG;
    private Dialog mDialog;
    /**
     * Assigned from getActivity() in onCreate; the dialog, preference and login helpers all read
     * it.
     */
    public Activity mContext;
    /**
     * Set only by setContentView and never cleared, so the same view survives onDestroyView and is
     * handed back by later onCreateView calls.
     */
    public  View mContentView;
    private EventBus eventBus;
    /**
     * Registers on the default bus only when a subclass calls this; eventBus stays null otherwise,
     * which tells onDestroy whether to unregister.
     */
    public void setEvent() {
        eventBus=EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering for fragments that never called setEvent.
        if (eventBus!=null){
            eventBus.unregister(this);
        }
    }

    /**
     * 当Fragment被加载到activity的时候会被回调，并传入进来的activity对象
     *
     * @param activity 宿主activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TAG = this.getClass().getSimpleName();
    }

    /**
     * 设置多语言并初始化数据
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        //设置多语言
        PublicMethod.setLanguage(mContext, SPUtils.get(mContext, "language_code", "ZH").toString());
        /** * 初始化数据 */
        initDate(savedInstanceState);
    }

    /**
     * 当前fragment加载显示绘制自己特定的视图视图层级的时候调用
     *
     * @param inflater           用于加载布局文件
     * @param container          父级控件
     * @param savedInstanceState 保存的状态
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hooks run only on the first view creation. Listeners are set after initView because
        // they need the bound views, and the returned view is null if initView never called
        // setContentView.
        if (mContentView==null){
            //初始化当前view
            initView(savedInstanceState);
            //设置监听
            setListener();
            //加载内容逻辑
            processLogic(savedInstanceState);
        }else{
            //复用已有视图，先从原父控件中移除
            ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
            // A cached view may still sit in its previous container, and Android rejects adding a
            // view that already has a parent, so it is detached first.
            if (viewGroup!=null){
                viewGroup.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * 初始化数据,创建实例化对象，实例化数据源等。
     *
     * @param savedInstanceState 保存的状态数据
     */
    protected void initDate(Bundle savedInstanceState){
        //默认为空实现让需要的Fragment自己复写实现
    }
    /**
     * 初始化布局
     * 供子类继承扩展
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置要显示的内容布局视图
     *
     * @param id 布局文件的id
     */
    protected void setContentView(int id) {
        // It is inflated with no root, so no container layout params apply; the fragment manager
        // attaches the view after onCreateView returns.
        mContentView = LayoutInflater.from(getActivity()).inflate(id, null);
    }
    /**
     * 加载内容的具体逻辑供子类实现
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 设置监听事件
     */
    protected abstract void setListener();


    /**
     * The dialog is created on the first call and then reused, so later calls only show it again.
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = DialogUtils.showProgressDialog(mContext);
        }
        mDialog.show();
    }

    public void dismissProgressDialog() {
        // It returns without doing anything when the dialog was never created or is already
        // hidden.
        if (mDialog == null) return;
        if (!mDialog.isShowing()) return;
        mDialog.dismiss();
    }

    /**
     * A missing "isLogin" preference falls back to "false", so the user counts as logged out. Any
     * stored value other than "false" returns true with no dialog. When showDialog is true, a
     * yes/no prompt is shown and confirming opens the login activity. The method still returns
     * false at once, without waiting for the user's choice.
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
