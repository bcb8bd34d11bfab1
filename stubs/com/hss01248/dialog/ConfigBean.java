// Stand-in for DialogUtil (com.hss01248.dialog, not served): the settings of one dialog; show() builds and shows it.
package com.hss01248.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class ConfigBean {
    private final Context context;
    private final CharSequence title, msg;
    private final View customView;
    private final MyDialogListener listener;
    private CharSequence[] btnTexts;
    private CharSequence hint1, hint2;
    private boolean input, cancelable = true, outsideTouchable = true;
    private int gravity = Gravity.CENTER, titleColor, msgColor, background;
    private int[] btnColors = new int[3];
    private int titleSize = 17, msgSize = 15, btnSize = 15, inputSize = 15;
    private float widthPercent;

    ConfigBean(Context context, CharSequence title, CharSequence msg, View customView, MyDialogListener listener,
               CharSequence... btnTexts) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.customView = customView;
        this.listener = listener;
        this.btnTexts = btnTexts;
    }

    void setHints(CharSequence hint1, CharSequence hint2) {
        input = true;
        this.hint1 = hint1;
        this.hint2 = hint2;
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The first and second button texts; a button without text is not shown. */
    public ConfigBean setBtnText(CharSequence... texts) {
        btnTexts = texts;
        return this;
    }

    /** Colour resource ids of the buttons; 0 keeps the default. */
    public ConfigBean setBtnColor(int btn1Color, int btn2Color, int btn3Color) {
        btnColors = new int[]{btn1Color, btn2Color, btn3Color};
        return this;
    }

    public ConfigBean setTitleColor(int colorRes) {
        titleColor = colorRes;
        return this;
    }

    public ConfigBean setMsgColor(int colorRes) {
        msgColor = colorRes;
        return this;
    }

    public ConfigBean setTitleSize(int sp) {
        titleSize = sp;
        return this;
    }

    public ConfigBean setMsgSize(int sp) {
        msgSize = sp;
        return this;
    }

    public ConfigBean setBtnSize(int sp) {
        btnSize = sp;
        return this;
    }

    public ConfigBean setInputSize(int sp) {
        inputSize = sp;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Colour resource id of the window background. */
    public ConfigBean setBackground(int colorRes) {
        background = colorRes;
        return this;
    }

    /** The dialog's width as a part of the screen width. */
    public ConfigBean setForceWidthPercent(float percent) {
        widthPercent = percent;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            dialog.setContentView(customView);
        } else {
            dialog.setContentView(buildContent(dialog));
        }
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (background != 0) {
            window.setBackgroundDrawable(new ColorDrawable(color(background)));
        }
        if (widthPercent > 0) {
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthPercent),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        StyledDialog.shown(dialog);
        return dialog;
    }

    private View buildContent(Dialog dialog) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(title, titleSize, titleColor));
        }
        if (!TextUtils.isEmpty(msg)) {
            root.addView(text(msg, msgSize, msgColor));
        }
        EditText edit1 = edit(hint1), edit2 = edit(hint2);
        edit1.setId(context.getResources().getIdentifier("et_1", "id", context.getPackageName()));
        if (input) {
            root.addView(edit1);
            if (hint2 != null) {
                root.addView(edit2);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        for (int i = 0; i < btnTexts.length && i < 2; i++) {
            if (TextUtils.isEmpty(btnTexts[i])) {
                continue;
            }
            TextView button = text(btnTexts[i], btnSize, btnColors[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad / 2, 0, pad / 2);
            int which = i;
            button.setOnClickListener(v -> {
                if (listener == null) {
                    dialog.dismiss();
                } else if (which == 0) {
                    if (!input || listener.onInputValid(edit1.getText(), edit2.getText(), edit1, edit2)) {
                        dialog.dismiss();
                        listener.onFirst();
                    }
                } else {
                    dialog.dismiss();
                    listener.onSecond();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        return root;
    }

    private TextView text(CharSequence value, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (colorRes != 0) {
            view.setTextColor(color(colorRes));
        }
        return view;
    }

    private EditText edit(CharSequence hint) {
        EditText view = new EditText(context);
        view.setHint(hint);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, inputSize);
        return view;
    }

    private int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
