/*
 * Builds and shows the app's dialogs: an instance-based incoming-order prompt with a countdown and
 * network calls, and static helpers that each put a layout into a styled Dialog, fill its text
 * views and route button clicks to a caller's listener. The prompt runs as follows: showDialog
 * registers with EventBus and starts countdownTime, which ticks once a second on a Handler.
 * Accepting posts through getStateConsultation, while ignoring or running out of time posts
 * through getIgnore, and a CancelEvent reaching onEvent closes the prompt. Most static helpers
 * cast the Context to Activity and return early when it is finishing, so they need an Activity
 * context. Among the static helpers, offlineDialog is the only state kept between calls.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.CancelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.msg.SubDialogListener;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Each showDialog call overwrites the instance fields below, so one instance drives one order
 * prompt at a time.
 */
public class DialogUtils {
    /**
     * Holds the device-offline dialog between calls so that only one is ever built. It is set back
     * to null whenever that dialog is dismissed.
     */
    public static Dialog offlineDialog;

    Context mContext;
    OrderPromptListener mListener;
    /**
     * The order prompt built by showDialog; onEvent dismisses it, so it must have been set before
     * a CancelEvent arrives.
     */
    Dialog mDialog;

    /**
     * 接单倒计时（秒）
     */
    int time = 60;
    /**
     * Created in countdownTime on the thread that called showDialog; the button handlers and
     * onEvent use it to stop the pending tick.
     */
    Handler handler;
    /**
     * One countdown tick, which reposts itself every second until time reaches 0.
     */
    Runnable mRunnable;

    /**
     * The default bus, registered in showDialog and unregistered by the prompt's dismiss listener.
     */
    private EventBus mEventBus;


    /**
     * Shows the order prompt for the user named by name and imageUrl. type "2" retitles it and
     * hides the species line, and type also picks the accept request. The json is sent unchanged
     * as the accept request's body, while userId and otherUserId are only used for the ignore
     * request. type must not be null because equals is called on it.
     */
    public void showDialog(final Context context,
                           final String userId,
                           final String otherUserId,
                           final String imageUrl,
                           final String name,
                           final String species,
                           final String type,
                           final JSONObject json,/***参数**/
                           final OrderPromptListener listener) {
        mContext = context;
        mListener = listener;
        mEventBus = EventBus.getDefault();
        // Registering here lets onEvent receive CancelEvent while the prompt is up; the dismiss
        // listener below undoes it.
        mEventBus.register(this);

        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.global_order_prompt);
        // Both buttons and the timeout call cancel, and onEvent calls dismiss; every one of these
        // ends in dismissal, so each path reaches this unregister.
        mDialog.setOnDismissListener(d -> mEventBus.unregister(this));

        TextView title = mDialog.findViewById(R.id.title);
        //头像，姓名，问诊物种
        CircleImageView headimage = mDialog.findViewById(R.id.headImage);
        TextView user_name = mDialog.findViewById(R.id.tv_user_name);
        TextView tv_species = mDialog.findViewById(R.id.tv_species);
        //同意，忽略，倒计时
        Button btn_send_check_code1 = mDialog.findViewById(R.id.btn_send_check_code1);
        Button btn_send_check_code2 = mDialog.findViewById(R.id.btn_send_check_code2);
        final TextView btn_send_check_code = mDialog.findViewById(R.id.btn_send_check_code);

        user_name.setText(name);


        ImageManager.getInstance().loadAvatarImage(context, imageUrl, headimage, R.drawable.my_not_logged_in_anzhuo);

        // Any type other than "2" keeps the layout's own title and shows the species line.
        if (type.equals("2")) {
            title.setText("有人咨询啦");
            tv_species.setVisibility(View.GONE);
        }
        Log.e("a2", "a2" + type);
        // The species text is set even when the line was hidden above, which has no visible
        // effect.
        tv_species.setText("问询物种：" + species);


        btn_send_check_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown first; otherwise the pending tick would keep running and, on
                // reaching 0, send an ignore request for a prompt already accepted.
                handler.removeCallbacks(mRunnable);
                // The accept request runs asynchronously, so its result reaches the listener only
                // after the prompt has closed.
                getStateConsultation(context, type, json, listener);
                mDialog.cancel();
                Log.e("a4", "a4");
            }
        });
        btn_send_check_code2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with accept, the countdown is stopped so the timeout cannot send a second
                // ignore request.
                handler.removeCallbacks(mRunnable);
                // Sends the same ignore request as the timeout path in countdownTime.
                getIgnore(context, userId, otherUserId, type, listener);
                mDialog.cancel();
                Log.e("a5", "a5");
            }
        });
        //设置倒计时
        mDialog.setCanceledOnTouchOutside(false);
        // An application-overlay window lets the prompt appear over other apps and with a
        // non-Activity context. This needs the overlay permission, and the constant exists only
        // from API 26.
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        mDialog.show();
        // The countdown starts only after show, so the first tick writes "60S" onto a visible
        // dialog.
        countdownTime(context, userId, otherUserId, listener, btn_send_check_code, type, mDialog);

    }

    /**
     *
     * 忽略(userId, otherUserId)
     * @param type 1表示动物医生和主人，2表示律师和用户
     */
    private void getIgnore(final Context context, String userId, String otherUserId, String type, final OrderPromptListener listener) {

        // Builds a body of the form {"getIgnore": {"userId": ..., "otherUserId": ...,
        // "accessToken": ..., "type": ...}}, with the function name used both as the outer key and
        // as the post's function argument.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("otherUserId", otherUserId);
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("type", type);

            JSONObject jsonObject = new JSONObject();
            String function = "getIgnore";
            jsonObject.put(function, json);
            final String data = jsonObject.toString();

            // A completed ignore request is reported through listener.onFail with the server's
            // response. onFailure has an empty body, so a failed request reaches no listener.
            CallHttpManager.initInstance(context).postData(context, function, data, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                        listener.onFail(response);
                    Log.e("=======忽略后返回结果", "" + response.toString());
                }

                @Override
                public void onFailure(String message) {

                }
            });
        } catch (Exception e) {
            // A failure while building the JSON or starting the post is only printed, and the
            // listener hears nothing.
            e.printStackTrace();
        }
    }

    /**
     *
     *
     * （开始问诊返回值）
     * @param type 1表示动物医生和主人，2表示律师和用户
     */
    private void getStateConsultation(final Context context, String type, final JSONObject json/***参数**/, final OrderPromptListener listener) {

        try {
            String function_name;
            // Only "1" selects getStateConsultation; any other value, "2" included, selects
            // subLawyerOrder.
            if (type.equals("1")) {
                function_name = "getStateConsultation";
            } else {
                function_name = "subLawyerOrder";
            }
            JSONObject jsonObject = new JSONObject();
            // The caller's json becomes the value under the function name, e.g. {"subLawyerOrder":
            // {...}}, and that name is also passed to postData.
            jsonObject.put(function_name, json);
            final String data = jsonObject.toString();

            CallHttpManager.initInstance(context).postData(context, function_name, data, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // The server's response is handed to the caller's listener, which is where
                    // accepting the order continues.
                    listener.onComplete(response);
                    Log.e("=======开始问诊/咨询后台返回结果", "" + response.toString());
                }

                // CallHttpManager shows a server's error itself; a network error, which it only
                // logs, comes with an empty message and is shown here, as the prompt has closed.
                @Override
                public void onFailure(String message) {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showShort(context, R.string.net_error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时,默认60S后消失
     */
    private void countdownTime(final Context context, final String userId, final String otherUserId, final OrderPromptListener listener, final TextView btn_send_check_code, final String type, final Dialog dialog) {

        // A Handler built without a Looper binds to the calling thread's Looper, so showDialog
        // must run on a thread that has one, such as the main thread.
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // With time starting at 60, the first tick shows "60S" and each later tick, a
                // second apart, shows one less, down to "1S". The tick after that finds 0 and
                // ignores the order, about 60 seconds after the first tick.
                if (time == 0) {
                    // Restores the starting count, so a later showDialog on this instance again
                    // counts from 60.
                    time = 60;
                    btn_send_check_code.setClickable(false);
                    handler.removeCallbacks(mRunnable);
                    // Running out of time is treated like pressing ignore: the server is told and
                    // the prompt closes.
                    getIgnore(context, userId, otherUserId, type, listener);
                    dialog.cancel();
                } else {
                    // The countdown label only displays seconds and never takes clicks.
                    btn_send_check_code.setClickable(false);
                    btn_send_check_code.setText(String.valueOf(time) + "S");
                    time--;
                    // Each tick schedules the next, so removing mRunnable from handler stops the
                    // chain.
                    handler.postDelayed(mRunnable, 1000);
                }
            }
        };
        // The first tick is posted without delay, so the label shows the count right away instead
        // of after one second.
        handler.post(mRunnable);
    }

    /**
     * Shows a text-only dialog that closes on an outside tap or the back key. When feedOnCancel is
     * true, that cancel also finishes the activity.
     */
    public static void showDialog(final Context context, String text, final boolean feedOnCancel) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_text);

        TextView textView = dialog.findViewById(R.id.text);

        textView.setText(text);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (feedOnCancel) {
            // Attaching the listener after show still works because a cancel can only happen on a
            // later user action.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Shows a two-button confirm dialog with caller-chosen labels; an empty or null title or
     * content hides that view instead of showing blank space.
     */
    public static void showIsOkDialog(Context context, String yes, String no, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_confirm);

        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        Button btn_close = dialog.findViewById(R.id.close_btn);
        Button btn_ok = dialog.findViewById(R.id.ok_btn);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }

        btn_ok.setText(yes);
        btn_close.setText(no);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes, so it may open another dialog while
                // this one is still up.
                listener.onComplete();
                dialog.cancel();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFail();
                dialog.cancel();
            }
        });
        // Outside taps are ignored, but the back key still cancels the dialog without calling
        // either listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the version-update prompt with a "v" prefix before mVersionName. When qz_updata is
     * true, the no button and its divider are hidden, and neither the back key, an outside tap nor
     * the yes button closes the dialog, so the user can only press yes, which calls onComplete on
     * each tap.
     */
    public static void showIsOkDialog(Context context, boolean qz_updata, String mVersionName, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_confirm3);

        TextView version_code = dialog.findViewById(R.id.update_version_code);
        TextView tv_content = dialog.findViewById(R.id.update_version_info);
        Button btn_close = dialog.findViewById(R.id.update_version_no_but);
        Button btn_ok = dialog.findViewById(R.id.update_version_yes_but);
        View view1 = dialog.findViewById(R.id.view1);
        version_code.setText("v" + mVersionName);
        tv_content.setText(content);

        if (qz_updata) {
            btn_close.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete();
                // Under forced update the dialog stays open after onComplete, so the listener must
                // carry on while it is still showing.
                if (!qz_updata) {
                    dialog.cancel();
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFail();
                if (!qz_updata) {
                    dialog.cancel();
                }
            }
        });
        // These two calls are what stop an outside tap and the back key from closing a
        // forced-update dialog.
        dialog.setCanceledOnTouchOutside(!qz_updata);
        dialog.setCancelable(!qz_updata);
        dialog.show();
    }

    /**
     * Shows an item card with an image, name and optional price. "see details" reports onComplete
     * and the close icon reports onFail. Unlike most helpers here, it does not check whether the
     * activity is finishing.
     */
    public static void showKLDialog(Context context, String image, String title, String price, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_kl_view);

        ImageView iv_image = dialog.findViewById(R.id.dialog_kl_view_iv);
        TextView tv_title = dialog.findViewById(R.id.dialog_kl_view_name);
        TextView tv_price = dialog.findViewById(R.id.dialog_kl_view_price);
        TextView tv_details = dialog.findViewById(R.id.dialog_kl_view_see_details);
        ImageView cancel = dialog.findViewById(R.id.dialog_kl_view_cancel);

        ImageManager.getInstance().loadGlidePhoto(context, image, iv_image, R.drawable.bg_grid);
        tv_title.setText(title);
        if (TextUtils.isEmpty(price)) {
            tv_price.setVisibility(View.GONE);
        } else {
            // The price is inserted into the price2 format string from resources, so that string
            // must hold one format specifier for the value.
            tv_price.setText(String.format(context.getString(R.string.price2), price));
        }

        tv_details.setOnClickListener(v -> {
            listener.onComplete();
            dialog.cancel();
        });
        cancel.setOnClickListener(v -> {
            listener.onFail();
            dialog.cancel();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a one-button notice; the same empty-text rule hides the title or content.
     */
    public static void showOkDialog(Context context, String yes, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_confirm_2);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        Button btn_ok = dialog.findViewById(R.id.ok_btn);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setText(yes);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete();
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a content-only notice. An outside tap or the back key closes it without calling the
     * listener; only the button calls onComplete.
     */
    public static void showOkDialogForTiXian(Context context, String yes, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_confirm_tixian);
        TextView tv_content = dialog.findViewById(R.id.text);
        Button btn_ok = dialog.findViewById(R.id.ok_btn);
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setText(yes);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete();
                dialog.cancel();
            }
        });
        // Unlike showOkDialog, this dialog can be dismissed by tapping outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a centered notice whose button only cancels it.
     */
    public static void showOkDialogCenter(Context context, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_confirm_center);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        TextView btn_ok = dialog.findViewById(R.id.ok_btn);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a two-choice dialog in the dialog_is_recommend layout: the reset_cloud_btn view
     * carries the no label and reports onFail, while ok_btn carries the yes label and reports
     * onComplete.
     */
    public static void showOkDialogCenter_Tj(Context context, String yes, String no, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_recommend);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        TextView btn_ok = dialog.findViewById(R.id.ok_btn);
        TextView cancel = dialog.findViewById(R.id.reset_cloud_btn);
        cancel.setText(no);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFail();
                dialog.cancel();
            }
        });
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setText(yes);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete();
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the same layout as showOkDialogCenter_Tj but with the roles switched: the view labelled
     * no reports onComplete, and the button labelled yes only closes the dialog. The title is
     * drawn in the theme color and both buttons in grey.
     */
    public static void showOkDialogCenter_duam_xin(Context context, String yes, String no, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_is_recommend);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        TextView btn_ok = dialog.findViewById(R.id.ok_btn);
        TextView cancel = dialog.findViewById(R.id.reset_cloud_btn);
        cancel.setText(no);
        // Resources.getColor without a theme argument is deprecated from API 23 but still returns
        // the color.
        cancel.setTextColor(context.getResources().getColor(R.color.bar_grey_90));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplete();
                dialog.cancel();
            }
        });
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setTextColor(context.getResources().getColor(R.color.s_them_color));
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setText(yes);
        btn_ok.setTextColor(context.getResources().getColor(R.color.bar_grey_90));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the dialog_cg notice; its button only cancels it.
     */
    public static void showOkDialogCenter_Cg(Context context, String yes, String title, String content, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_cg);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_content = dialog.findViewById(R.id.text);
        TextView btn_ok = dialog.findViewById(R.id.ok_btn);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_ok.setText(yes);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the localized confirm and cancel labels with an empty content, which hides the content
     * view.
     */
    public static void showIsOkDialog(Context context, String title, DialogListener listener) {
        showIsOkDialog(context, context.getString(R.string.confirm), context.getString(R.string.cancel), title, "", listener);
    }

    /**
     * Returns a progress dialog without showing it; the caller must call show and later dismiss.
     * It returns null when the activity is finishing, so callers must check for null.
     */
    public static Dialog showProgressDialog(Context context) {
        Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * The yes and no labels go to initDelDialog; the listener still gets onComplete for yes and
     * onFail for no.
     */
    public static void showDelDialog(Context context, String message, String message2, DialogListener listener) {
        initDelDialog(context, context.getString(R.string.yes), context.getString(R.string.no), message, message2, listener);

    }

    /**
     * The same delete dialog as showDelDialog, labelled confirm and cancel instead of yes and no.
     */
    public static void showDelConifrmDialog(Context context, String message, String message2, DialogListener listener) {
        initDelDialog(context, context.getString(R.string.confirm), context.getString(R.string.cancel), message, message2, listener);
    }

    /**
     * Shows a centered two-message dialog in the dateDialog_style theme, hiding a message that is
     * empty or null. There is no finishing check, and the content is set on the window after show.
     */
    public static void initDelDialog(Context context, String yes, String no, String message, String message2, final DialogListener listener) {
        final Dialog mDialog = new Dialog(context, R.style.dateDialog_style);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_delete_device);
        window.setGravity(Gravity.CENTER);

        TextView tv_message = window.findViewById(R.id.tv_message);
        if (TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(message);
        }
        TextView tv_message2 = window.findViewById(R.id.tv_second_message);
        if (TextUtils.isEmpty(message2)) {
            tv_message2.setVisibility(View.GONE);
        } else {
            tv_message2.setText(message2);
        }
        Button btn_yse = window.findViewById(R.id.btn_yse);
        Button btn_no = window.findViewById(R.id.btn_no);

        btn_yse.setText(yes);
        btn_no.setText(no);
        btn_yse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog closes before the listener runs. The back key closes it without
                // calling the listener.
                mDialog.dismiss();
                listener.onComplete();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                listener.onFail();
            }
        });
    }

    /**
     * lenght caps how many characters the field accepts, and hit is shown as the hint when the
     * field is empty.
     */
    public static void showKeepDialog(final Context context, String title, int lenght, String hit, final SubDialogListener listener) {
        initShowKeepDialog(context, title, lenght, hit, listener);
    }

    public static void showKeepDialog(final Context context, String title, final SubDialogListener listener) {
        // Uses a 10-character limit and an empty hint.
        initShowKeepDialog(context, title, 10, "", listener);
    }

    /**
     * Shows an editable-name dialog prefilled with title and the cursor at its end; title must not
     * be null because its length is read.
     */
    public static void initShowKeepDialog(final Context context, String title, int lenght, String hit, final SubDialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_keep_name);
        final EditText text = dialog.findViewById(R.id.text);
        Button btn_close = dialog.findViewById(R.id.close_btn);
        Button btn_ok = dialog.findViewById(R.id.ok_btn);
        // The filter drops input past the limit; with the default of 10, an eleventh typed
        // character is not accepted.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenght)});
        text.setText(title);
        text.setSelection(title.length());
        text.setHint(hit);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field's current text, possibly empty, to the listener; the close
                // button reports nothing.
                listener.onComplete(text.getText().toString());
                dialog.cancel();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //判断是否已经登录，未登录时提示去登录
    public static void showIsLoginDialog(final Context mContext, final DialogListener listener) {
        // A missing isLogin entry defaults to "false", so a fresh install counts as logged out.
        // Any stored value other than "false" counts as logged in and calls onComplete at once,
        // without a dialog.
        if ("false".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
            showIsOkDialog(mContext, mContext.getResources().getString(R.string.yes),
                    mContext.getResources().getString(R.string.no),
                    mContext.getResources().getString(R.string.is_login),
                    "", new DialogListener() {
                        @Override
                        public void onComplete() {
                            // Choosing yes opens the login screen and does not call the caller's
                            // listener.
                            UILuancher.startLoginActivity(mContext);
                        }

                        @Override
                        public void onFail() {
                            listener.onFail();
                        }
                    });

        } else {
            listener.onComplete();
        }
    }

    //重新登录提示
    public static void showReLoginDialog(final Context context, String code) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_re_login);

        TextView tv_content = dialog.findViewById(R.id.tv_tips_content);
        if ("1004".equals(code)) {
            tv_content.setText(context.getString(R.string.re_login_tips));
        } else if ("1005".equals(code)) {
            tv_content.setText(context.getString(R.string.re_login_token_failure_tips));
        }
        Button btn_ok = dialog.findViewById(R.id.close_btn);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //智能物种三种操作选择
    public static void showSmartConnectDialog(final Context context, final ConnectDialogListener listener) {
        try {
            final Activity activity = ((Activity) context);
            if (activity.isFinishing()) {
                return;
            }
            final Dialog dialog = new Dialog(context, R.style.dateDialog_style);
            dialog.show();
            Window window = dialog.getWindow();
            // The window is widened to the screen width after show, and the content is set
            // afterwards.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_smart_online);
            LinearLayout llyt_camera_connect = window.findViewById(R.id.llyt_camera_connect);
            LinearLayout llyt_ys_camera_connect = window.findViewById(R.id.llyt_ys_camera_connect);
            LinearLayout llyt_contral_panel_connect = window.findViewById(R.id.llyt_contral_panel_connect);
            ImageView iv_cancel = window.findViewById(R.id.btn_cancel);
            llyt_camera_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.cameraConnect();
                    dialog.cancel();
                }
            });
            llyt_ys_camera_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.cameraYsConnect();
                    dialog.cancel();
                }
            });
            llyt_contral_panel_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.contralPenalConnect();
                    dialog.cancel();
                }
            });
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设备离线提示
    public static void showDeviceOffLineDialog(final Context context, final DialogListener listener) {
        final Activity activity = ((Activity) context);
        if (activity.isFinishing()) {
            return;
        }
        if (offlineDialog == null) {
            offlineDialog = new Dialog(context, R.style.MyDialog);
            offlineDialog.setContentView(R.layout.dialog_device_offline);

            // Names are crossed: close_btn reports onFail and ok_btn reports onComplete. Both
            // clear offlineDialog so that the next call builds a fresh dialog.
            Button btn_ok = offlineDialog.findViewById(R.id.close_btn);
            Button btn_close = offlineDialog.findViewById(R.id.ok_btn);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onComplete();
                    offlineDialog.cancel();
                    // Clearing the field here means the next call builds a new dialog with its own
                    // listener.
                    offlineDialog = null;

                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFail();
                    offlineDialog.cancel();
                    offlineDialog = null;

                }
            });
            offlineDialog.setCanceledOnTouchOutside(false);
            offlineDialog.setOnDismissListener(d -> {
                // Compared so that a late dismissal of a dialog that has already been replaced
                // cannot clear the newer one.
                if (offlineDialog == d) {
                    offlineDialog = null;
                }
            });
        }
        offlineDialog.show();
    }

    /**
     * 获得用户取消订单事件，关闭dialog
     */
    public void onEvent(CancelEvent event) {
        if (event != null) {
            handler.removeCallbacks(mRunnable);
            mDialog.dismiss();
            Log.e("用户取消了订单1", "用户取消了订单1");
        }
    }
}
