/*
 * Builds a pager fragment's view once and keeps it, and calls lazyLoad exactly once, when the view
 * is prepared and the fragment is visible. The fragment is registered with EventBus from onCreate
 * until onDestroy. On the first inflation, onCreateView calls setContentView, getBundle,
 * findViewById and setListener in that order. loadOnce is reached from both onViewCreated and
 * setUserVisibleHint, because either of them can come last. A progress dialog is created on first
 * use and reused afterwards.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.ui.dialog.DialogUtils;

import de.greenrobot.event.EventBus;

/**
 * Fragment of a pager that builds its view once and loads its data the first time it is both built and shown
 * (lazyLoad). Subclasses receive EventBus events through their onEvent methods while they exist.
 */
public abstract class LazyBaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    public Activity mContext;
    protected boolean isVisibleToUser;
    private boolean isPrepared;
    private boolean isLoaded;
    private View rootView;
    private Dialog mDialog;

    protected abstract int setContentView();

    protected abstract void findViewById(View view);

    protected abstract void setListener();

    protected abstract void lazyLoad();

    /** Reads the fragment's arguments (null when it has none). */
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pager may set the visibility hint before onCreate, so the flag starts from that hint
        // rather than from false.
        isVisibleToUser = getUserVisibleHint();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across onDestroyView, so a pager that asks for it again gets the same
        // tree. The tree must first be removed from its old parent, because adding a view that
        // still has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(setContentView(), container, false);
            getBundle(getArguments());
            findViewById(rootView);
            setListener();
            isPrepared = true;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadOnce();
    }

    private void loadOnce() {
        // Both orders reach this check: hint first and view later, or view first and hint later.
        // isLoaded stops a second lazyLoad when the hint flips back to true.
        if (isPrepared && isVisibleToUser && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showProgressDialog() {
        // mContext is set in onAttach, so the dialog can only be built while the fragment is
        // attached.
        if (mDialog == null) {
            mDialog = DialogUtils.showProgressDialog(mContext);
        }
        mDialog.show();
    }

    public void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
