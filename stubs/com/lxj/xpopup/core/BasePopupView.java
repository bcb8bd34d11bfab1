// Stand-in for XPopup (not served): a popup laid over the activity's content on a dimmed background; its content
// comes from getImplLayoutId() and is set up once in initPopupContent() at the first show().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The content view; by default inflated from getImplLayoutId(). */
    protected View onCreateContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Called once, when the content has been made. */
    protected void initPopupContent() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            View content = onCreateContent();
            content.setClickable(true);
            LayoutParams params = new LayoutParams(content.getLayoutParams() != null
                    ? content.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            params.gravity = getContentGravity();
            addView(content, params);
            initPopupContent();
        }
        if (getParent() == null) {
            ViewGroup host = ((Activity) getContext()).findViewById(android.R.id.content);
            host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View input = popupInfo.autoFocusEditText ? findEditText(this) : null;
            (input != null ? input : this).requestFocus();
            onShow();
        }
        return this;
    }

    private static View findEditText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Called each time the popup is put on screen. */
    protected void onShow() {
    }

    /** Called each time the popup is taken off the screen. */
    protected void onDismiss() {
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        }
    }
}
