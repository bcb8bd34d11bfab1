/*
 * Shows a bottom-anchored comment input dialog and routes its events back to the caller.
 * inputComment builds the hint text, records the trigger view's screen position, then calls
 * showInputComment with a CommentDialogListener. showInputComment builds and displays the dialog
 * and sizes its window. 300 ms later it reports the input container's screen position to onShow,
 * so the list can scroll the trigger view into line with the input box.
 */
package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.listener.InputCommentListener;
import com.galrotro.smart_monitor.ui.dialog.InputCommentDialog;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconEditText;

public class CommentFun {

    final boolean isEmoji = false;


    /**
     * 获得评论内容
     *
     * @param activity
     * @param listener
     */
    public static void inputComment(final Activity activity, String title, final ListView listView, final View btnComment,
                                    CommentEntity entity, final InputCommentListener listener) {
        // The hint is the reply prefix plus the nickname and a colon when the entity names
        // someone, e.g. prefix + "x" + ":". A null entity, or a null or empty nickname, falls back
        // to say_something.
        CharSequence hintText = "";
        if (entity != null) {
            String hintName = entity.getByNickName();
            if (hintName != null && !"".equals(hintName))
                hintText = activity.getResources().getString(R.string.reply) + hintName + ":";
            else
                hintText = activity.getResources().getString(R.string.say_something);
        } else {
            hintText = activity.getResources().getString(R.string.say_something);
        }

        // The trigger view's screen position is captured before the dialog appears. When listView
        // is null it stays {0,0} and is never read; otherwise btnComment must be non-null.
        final int[] coord = new int[2];
        if (listView != null) {
            btnComment.getLocationOnScreen(coord);
        }

        showInputComment(activity, title, hintText, new CommentDialogListener() {

            @Override
            public void onClickPublish(Dialog dialog, EditText et, TextView mTextPublish) {
                String content = et.getText().toString();
                // Whitespace-only input keeps the dialog open and shows a toast; non-blank text is
                // passed to the listener untrimmed.
                if (content.trim().equals("")) {
                    Toast.makeText(activity, R.string.comment_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the publish control blocks a second submission between the commit and
                // the dismissal.
                mTextPublish.setClickable(false);
                if (listener != null) {
                    listener.onCommitComment(content);
                }
                dialog.dismiss();
            }

            @Override
            public void onShow(int[] inputCoord) {
                if (listView != null) {
                    int y;
                    int id = btnComment.getId();
                    if (id == R.id.layout_area) {
                        y = btnComment.getHeight() - DensityUtils.dp2px(activity, 6);
                    } else {
                        y = btnComment.getHeight();
                    }
                    // The scroll distance aligns the trigger view's bottom with the input
                    // container's top. A button at y=800 with height 60 and a container at 600
                    // gives 800+60-600=260 px, scrolled over 1000 ms. For layout_area the height
                    // is first reduced by 6 dp.
                    listView.smoothScrollBy(coord[1] + y - inputCoord[1], 1000);
                }
            }

            @Override
            public void onDismiss(EditText et) {
                KeyboardUtils.hideSoftInput(activity);
            }

        });
    }

    /**
     * Callbacks handed to InputCommentDialog. onShow is called by showInputComment's delayed task
     * with the input container's screen coordinates.
     */
    public interface CommentDialogListener {
        /**
         * 发布按钮被点击
         *
         * @param dialog
         * @param et
         * @param mTextPublish
         */
        void onClickPublish(Dialog dialog, EditText et, TextView mTextPublish);

        /**
         * dialog显示时位置
         *
         * @param coord
         */
        void onShow(int[] coord);

        /**
         * dialog消失时处理
         *
         * @param et
         */
        void onDismiss(EditText et);
    }

    /**
     * 显示评论框
     *
     * @param context
     * @param hintText    默认显示的文字
     * @param listener
     * @return Dialog
     */
    private static Dialog showInputComment(final Activity context, String title, CharSequence hintText,
                                           final CommentDialogListener listener) {
        // The dialog is shown before the view lookup and window sizing. Its layout must hold an
        // EmojiconEditText with id et_send_content, or the cast fails.
        InputCommentDialog dialog = new InputCommentDialog(context, title, R.style.comment_input_style, hintText,
                listener);
        dialog.show();

        EditText et = (EmojiconEditText) dialog.findViewById(R.id.et_send_content);
        et.requestFocus();

        // 收起软键盘
        KeyboardUtils.hideSoftInput(context);

        Window dialogWindow = dialog.getWindow();
        // The window is pinned to the bottom of the screen at full screen width, with its height
        // wrapping its content.
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setLayout(ScreenUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);

        // Hides the keyboard whenever the dialog is dismissed, whatever closes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(context);
            }
        });
        // The 300 ms delay lets the dialog lay out before its container is measured. The
        // no-argument Handler posts to the calling thread's Looper, so this must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int[] coord = new int[2];
                    dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(coord);
                    listener.onShow(coord);
                }
            }
        }, 300);

        // inputComment ignores this returned dialog.
        return dialog;
    }

}
