// Stand-in for Android-PickerView 4.x (not served): lays out a picker (its custom layout or a cancel / title /
// submit bar, above the wheels) and shows it at the bottom of the screen or of the decor view, or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final FrameLayout root;
    private final LinearLayout container;
    protected final LinearLayout wheelRow;
    private boolean keyBackCancelable = true;
    private Dialog dialog;

    BasePickerView(PickerOptions options) {
        this.options = options;
        root = new FrameLayout(options.context);
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColorWheel);
        container.setClickable(true);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            container.addView(topBar());
        }
        wheelRow = new LinearLayout(options.context);
        wheelRow.setGravity(Gravity.CENTER);
        container.addView(wheelRow);
        if (!options.isDialog) {
            root.setBackgroundColor(options.outSideColor);
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            root.setOnClickListener(v -> {
                if (options.outSideCancelable) {
                    dismiss();
                }
            });
            root.setFocusableInTouchMode(true);
            root.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    if (keyBackCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    private View topBar() {
        LinearLayout bar = new LinearLayout(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        // The button texts are fixed here, while the library's builder can change them with
        // setCancelText and setSubmitText.
        TextView cancel = label("Cancel", options.cancelColor), title = label(options.titleText, 0),
                submit = label("Submit", options.submitColor);
        title.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView label(String text, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        return view;
    }

    /** Applies the content text size and centre colour (the wheel can set them from Android 10 on). */
    void style(NumberPicker wheel) {
        // Below API 29 the content size and centre colour are ignored here, since NumberPicker
        // cannot set them, whereas the library's own wheels apply them on every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
            if (options.textColorCenter != 0) {
                wheel.setTextColor(options.textColorCenter);
            }
        }
    }

    /** Hands the picked values to the listener. */
    public abstract void returnData();

    /** The view holding the picker's layout (the custom layout when one was given). */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        if (options.isDialog) {
            if (dialog == null) {
                // This is a plain Dialog with the default theme, while the library styles its
                // picker dialog and gives it an animation.
                dialog = new Dialog(options.context);
                dialog.setContentView(container);
                dialog.setCancelable(keyBackCancelable);
                dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            }
            dialog.show();
            return;
        }
        // The picker appears and goes away at once here, whereas the library slides it in and out
        // with an animation.
        if (root.getParent() == null) {
            ViewGroup decor = options.decorView != null ? options.decorView
                    : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
            decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.requestFocus();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }
}
