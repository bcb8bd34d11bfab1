package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.galrotro.smart_monitor.R;

/**
 * Toasts. They may be asked for from any thread; they are shown on the main thread. The forms
 * without a context use the application.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The toast of showShortS, replaced by the next one. */
    private static Toast single;

    private ToastUtil() {
    }

    private static void show(Context context, CharSequence text, int duration, int gravity) {
        final Context ctx = (context != null ? context : Utils.getApp()).getApplicationContext();
        run(() -> {
            Toast toast = Toast.makeText(ctx, text, duration);
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        });
    }

    private static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static CharSequence text(Context context, int resId) {
        return (context != null ? context : Utils.getApp()).getText(resId);
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(CharSequence message) {
        showShort(null, message);
    }

    public static void showShort(int resId) {
        showShort(null, resId);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG, 0);
    }

    public static void showLong(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_LONG, 0);
    }

    /** A short toast that takes the place of the one it showed before, so repeats do not queue up. */
    public static void showShortS(Context context, CharSequence message) {
        final Context ctx = (context != null ? context : Utils.getApp()).getApplicationContext();
        run(() -> {
            if (single != null) {
                single.cancel();
            }
            single = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
            single.show();
        });
    }

    /** A short toast in the middle of the screen. */
    public static void showCustomToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showCustomToast(Context context, int resId) {
        showCustomToast(context, text(context, resId));
    }

    /** A toast in the middle of the screen with a picture above its text. */
    public static void showImageToast(Context context, int resId, int drawableId) {
        final Context ctx = (context != null ? context : Utils.getApp()).getApplicationContext();
        run(() -> {
            LinearLayout layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dp2px(ctx, 16);
            layout.setPadding(pad, pad, pad, pad);
            layout.setBackgroundColor(0xCC000000);
            ImageView image = new ImageView(ctx);
            image.setImageResource(drawableId);
            layout.addView(image);
            TextView text = new TextView(ctx);
            text.setTextColor(Color.WHITE);
            text.setText(resId);
            layout.addView(text);
            Toast toast = new Toast(ctx);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /** Tells that the sound is on. */
    public static void showOpenVoiceToast(Context context) {
        showCustomToast(context, R.string.core_voice_on);
    }

    /** Tells that the sound is off. */
    public static void showColseVoiceToast(Context context) {
        showCustomToast(context, R.string.core_voice_off);
    }
}
