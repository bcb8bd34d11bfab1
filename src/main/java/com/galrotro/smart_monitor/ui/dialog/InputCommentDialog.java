/*
 * Shows a comment input with an emoji panel and forwards publish and dismiss events to a
 * CommentFun.CommentDialogListener. The text is capped at 50 characters both while typing, through
 * the TextWatcher, and when inserting emoji, and each change is mirrored into the shared
 * MyApp.input_reply_content. isEmoji tracks whether the emoji panel is up, and the soft keyboard
 * hiding dismisses the dialog unless that panel is open.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiKeyboard;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconEditText;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconSelector;
import com.galrotro.smart_monitor.util.CommentFun;
import com.galrotro.smart_monitor.util.KeyBoardUtils;
import com.galrotro.smart_monitor.util.SoftKeyBoardListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

public class InputCommentDialog extends Dialog implements View.OnClickListener {

	private Activity context;
	private EmojiconEditText input;
	private ImageView smile;
	private EmojiconSelector layoutEmoji;
	private TextView btn;

	private CharSequence hint;
	private boolean isClick = false;
	/**
	 * isEmoji is true while the emoji panel replaces the keyboard; the keyboard-hide callback
	 * reads it to decide whether to dismiss.
	 */
	private boolean isEmoji;

	// 监听器
	private CommentFun.CommentDialogListener listener;
	private String input_comment_content = "";

	public InputCommentDialog(Activity context, String content, int theme, CharSequence hint, CommentFun.CommentDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.hint = hint;
		this.listener = listener;
		this.input_comment_content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_input_comment);
		setCancelable(true);
		initView();
	}

	private void initView() {
		input = findViewById(R.id.et_send_content);
		smile = findViewById(R.id.iv_smile);
		btn = findViewById(R.id.btn_send);
		layoutEmoji = findViewById(R.id.chatting_ui_input_emoji_layout);

		smile.setOnClickListener(this);
		btn.setOnClickListener(this);
		input.setOnClickListener(this);
		findViewById(R.id.input_comment_dialog_container).setOnClickListener(this);
		input.setHint(hint);
		layoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {
			/** * 输入表情的方法 * @param emoji */
			@Override
			public void onEmojiClicked(String emoji) {
				String content = input.getText().toString();
				if (TextUtils.isEmpty(content)) {
					EmojiKeyboard.input(input, emoji);
				} else {
					// Inserting an emoji is refused with a toast when it would push the text past
					// 50 characters; empty text always accepts it.
					if (content.length() + emoji.length() <= 50) {
						EmojiKeyboard.input(input, emoji);
					} else {
						ToastUtil.showCustomToast(context, R.string.comment_words_more_error);
					}
				}
			}

			@Override
			public void onBackspace() {
				EmojiKeyboard.backspace(input);
			}
		});
		// 键盘收起后并且没有点表情
		SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
			}

			@Override
			public void keyBoardHide(int height) {
				// Hiding the keyboard to open the emoji panel must not close the dialog;
				// isShowEmoji flips isEmoji before closing the keyboard, so this check sees true.
				if (!isEmoji) {
					dismiss();
				}
			}
		});
		// The watcher is attached before preloaded content is set, so that content also passes the
		// 50-character cap and reaches MyApp.input_reply_content.
		input.addTextChangedListener(textWatcher);
		if (!TextUtils.isEmpty(input_comment_content)) {
			input.setText(input_comment_content);
			input.setSelection(input_comment_content.length());
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The check uses trimmed text, so surrounding spaces don't count; calling setText
			// re-enters this method, but the new text is within the limit, so it stops there.
			if (s.toString().trim().length() > 50) {
				s = s.toString().trim().substring(0, 50);
				input.setText(s);
				input.setSelection(s.length());
				input_comment_content = s.toString().trim();
				MyApp.input_reply_content = s.toString().trim();
				ToastUtil.showCustomToast(context, R.string.comment_words_more_error);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as empty and clears the shared reply content.
			if (s.toString().trim().length() > 0) {
				isClick = true;
				MyApp.input_reply_content = s.toString().trim();
			} else {
				isClick = false;
				MyApp.input_reply_content = "";
			}
		}
	};

	@Override
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		// A null listener clears the dismiss listener, so the comment listener's onDismiss is then
		// not called either.
		if (listener == null) {
			super.setOnDismissListener(null);
			return;
		}
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The comment listener hears of the dismissal with the input field first, then the
				// caller's listener runs.
				InputCommentDialog.this.listener.onDismiss(input);
				listener.onDismiss(dialog);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			KeyBoardUtils.closeKeybord(input, context);
			if (listener != null) {
				listener.onClickPublish(this, input, btn);
			}
			break;
		case R.id.iv_smile:
			isShowEmoji();
			break;
		// Tapping the input field shares the smile icon's toggle, so it swaps between the emoji
		// panel and the keyboard.
		case R.id.et_send_content:
			isShowEmoji();
			break;
		// Tapping the area around the input closes the keyboard and the dialog.
		case R.id.input_comment_dialog_container:
			KeyBoardUtils.closeKeybord(input, context);
			dismiss();
			break;
		default:
			break;
		}
	}

	private void isShowEmoji() {
		isEmoji = !isEmoji;
		if (isEmoji) {
			KeyBoardUtils.closeKeybord(input, context);
		} else {
			KeyBoardUtils.openKeybord(input, context);
		}
		layoutEmoji.setVisibility(isEmoji ? View.VISIBLE : View.GONE);
		smile.setBackgroundResource(isEmoji ? R.drawable.keyboard_grow : R.drawable.smile);
	}
}
