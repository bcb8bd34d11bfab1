/*
 * Shows a comment editor over a tappable background: it reads a CommentEntity from the launching
 * intent, sets a reply hint and restores the draft kept in MyApp.input_comment_content. Text is
 * capped at 50 characters. Up to 9 images can be picked, uploaded, and shown in a three-column
 * grid. The flags isEmoji and isSelectPic decide whether the soft keyboard hiding closes the
 * screen. Every close path, send included, runs animation_out, whose end hides the editor and
 * calls finish. Sending fills the entity and posts it as a CommentEvent on the default EventBus.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.event.CommentEvent;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.SAutoBgButton;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiKeyboard;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconEditText;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconSelector;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.KeyBoardUtils;
import com.galrotro.smart_monitor.util.MyPictureSelector;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.SoftKeyBoardListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.galrotro.smart_monitor.util.upLoad.UpImage;
import com.galrotro.smart_monitor.util.upLoad.UpImageListent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论编辑的页面
 */
public class CommentEditActivity extends BaseActivity implements View.OnClickListener {

    //评论编辑的flag
    public static final String COMMENT_EDIT_FLAG = "comment_edit_flag";

    private LinearLayout llyt_edit;
    private ImageView iv_smile;// 表情
    private TextView btn_send;// 发送
    private EmojiconEditText et_send_content;// 评论编辑
    private EmojiconSelector mLayoutEmoji;//表情键盘
    private View mView;// 背景布局
    private KPSwitchPanelLinearLayout panel_root;//表情面板
    private LazyAdapter mAdapter;//图片集合的适配器
    private CommentEntity entity;
    private Animation animation_out;
    private boolean isClick = false; // 输入框是否有内容
    /**
     * True while the emoji panel replaces the keyboard; keyBoardHide checks it so switching to the
     * panel does not close the editor.
     */
    private boolean isEmoji = false; //当前是否在使用表情
    /**
     * True while images are being picked or are attached; keeps keyBoardHide from closing the
     * screen when the picker or dialog takes focus.
     */
    private boolean isSelectPic = false;//是否选择了图片
    /**
     * Set on the first accepted send, so taps during the closing animation post no second event.
     */
    private boolean isClickSendButton = false;//是否发送了信息
    private LinearLayout llyt_all_image;
    private ImageView iv_chooseImg;//选择图片的图标
    private CustomGridView mGridView;//存储图片的GridView

    //已经选择图片的集合
    private ArrayList<String> selectListUrlmage = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_edit;
    }

    @Override
    public void initData() {
        // Without extras or the flag entry, entity stays null: bindDataView keeps the layout's
        // hint and the send button does nothing.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            entity = (CommentEntity) extra.getSerializable(COMMENT_EDIT_FLAG);
        }
    }

    @Override
    public void initView() {
        setIsEventFlag(false);
        llyt_edit = findViewById(R.id.llyt_edit);
        //关闭评论编辑框的动画
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.comment_edit_colse);
        // The editor closes only when this animation ends, so any close path that skips
        // animation_out never calls finish.
        animation_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llyt_edit.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView = findViewById(R.id.mView);
        iv_smile = findViewById(R.id.iv_smile);
        et_send_content = findViewById(R.id.et_send_content);
        btn_send = findViewById(R.id.btn_send);

        llyt_all_image = findViewById(R.id.llyt_all_image);
        iv_chooseImg = findViewById(R.id.iv_chooseImg);
        iv_chooseImg.setOnClickListener(this);

        // The watcher enforces the 50-character cap and saves the draft into MyApp on every
        // change.
        et_send_content.addTextChangedListener(new MyTextWatcher(btn_send));
        et_send_content.requestFocus();//获取焦点

        mLayoutEmoji = findViewById(R.id.chatting_ui_input_emoji_layout);
        // The emoji is inserted only if the current untrimmed length plus the emoji's UTF-16
        // length stays within 50. For example, 48 chars plus a two-unit emoji gives 50 and is
        // accepted, while 49 plus 2 is refused with a toast.
        mLayoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {
            @Override
            public void onEmojiClicked(String str) {
                String content_str = et_send_content.getText().toString();
                if (TextUtils.isEmpty(content_str)) {
                    EmojiKeyboard.input(et_send_content, str);
                } else {

                    if (content_str.length() + str.length() <= 50) {
                        EmojiKeyboard.input(et_send_content, str);
                    } else {
                        ToastUtil.showCustomToast(mContext, R.string.comment_words_more_error);
                        return;
                    }
                }
            }

            @Override
            public void onBackspace() {
                EmojiKeyboard.backspace(et_send_content);
            }
        });
        mView.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        panel_root = findViewById(R.id.panel_root);
        panel_root.setIgnoreRecommendHeight(true);

        // 输入框键盘显示和隐藏监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // The keyboard and emoji panel are alternatives, so showing the keyboard hides the
            // panel and resets the toggle icon and isEmoji.
            @Override
            public void keyBoardShow(int height) {

                iv_smile.setImageResource(R.drawable.smile);
                isEmoji = false;
                panel_root.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                iv_smile.setImageResource(R.drawable.keyboard_grow);
                // Losing the keyboard for any other reason, such as the user dismissing it, is
                // treated as leaving the editor.
                if (!isEmoji && !isSelectPic) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llyt_edit.startAnimation(animation_out);
                        }
                    });

                }
            }
        });

        // 绑定表情切换按钮和表情布局的切换事件
        KPSwitchConflictUtil.attach(panel_root, iv_smile, et_send_content, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                Log.d("请求", "是否显示表情,switchToPanel ==" + switchToPanel);
                // Recorded before focus changes so a keyboard-hide callback caused by switching to
                // the panel sees isEmoji true.
                isEmoji = switchToPanel;
                iv_smile.setImageResource(switchToPanel ? R.drawable.keyboard_grow : R.drawable.smile);
                if (switchToPanel) {
                    et_send_content.clearFocus();
                } else {
                    et_send_content.requestFocus();
                }
            }
        });


        // The hint is set first, then any saved draft is restored with the cursor placed after its
        // trimmed text.
        bindDataView();
        if (!TextUtils.isEmpty(MyApp.input_comment_content)) {
            et_send_content.setText(MyApp.input_comment_content.trim());
            et_send_content.setSelection(MyApp.input_comment_content.trim().length());
        }
        // The grid's container is shown only when images are already in the list.
        if (selectListUrlmage.size() > 0) {
            llyt_all_image.setVisibility(View.VISIBLE);
        } else {
            llyt_all_image.setVisibility(View.GONE);
        }
        // mGridView must be found before initAdapter, which sets the adapter on it.
        mGridView = findViewById(R.id.mGridView);
        initAdapter();
    }

    /**
     * 初始化图片
     */
    private void initAdapter() {
        // The adapter wraps selectListUrlmage itself, so later add, remove and
        // notifyDataSetChanged calls on that list refresh the grid.
        mAdapter = new LazyAdapter<String>(CommentEditActivity.this, selectListUrlmage) {

            @Override
            public View layoutView(ArrayList<?> mgr, final int position, View convertView, ArrayList<String> array) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_comment_img, null);
                }

                RelativeLayout rlyt_send_img = ViewHolderUtils.get(convertView, R.id.rlyt_send_img);
                ImageView iv_send_img = ViewHolderUtils.get(convertView, R.id.iv_send_img);
                SAutoBgButton btn_delete = ViewHolderUtils.get(convertView, R.id.btn_delete);

                ViewGroup.LayoutParams para = rlyt_send_img.getLayoutParams();
                // 适配手机不同尺寸时 图片高度的设置
                int w_width = ScreenUtils.getScreenWidth(mContext);
                float px_pad = DensityUtils.dp2px(mContext, 32);

                // Cells are square, each a third of the screen width after 32dp of padding. For
                // example, a 1080 px screen at density 3 gives (1080 - 96) / 3 = 328 px.
                int height = (w_width - (int) px_pad) / 3;
                para.width = height;
                para.height = height;

                rlyt_send_img.setLayoutParams(para);

                ImageManager.getInstance().loadGlidePhoto(mContext, selectListUrlmage.get(position), iv_send_img, R.drawable.bg_grid);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this cell was bound, then updates
                        // visibility and the grid.
                        selectListUrlmage.remove(position);
                        llyt_all_image.setVisibility(selectListUrlmage.size() > 0 ? View.VISIBLE : View.GONE);
                        // Once the last image is removed, hiding the keyboard closes the editor
                        // again.
                        isSelectPic = selectListUrlmage.size() > 0 ? true : false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        };
        mGridView.setAdapter(mAdapter);
    }

    /**
     * With a non-empty byNickName the hint becomes the reply string followed by the name and a
     * colon; otherwise the generic prompt is used.
     */
    private void bindDataView() {
        if (entity == null) {
            return;
        }
        String byNickName = entity.getByNickName();
        if (byNickName == null || "".equals(byNickName)) {
            et_send_content.setHint(R.string.say_something);
        } else {
            et_send_content.setHint(getStrForResources(R.string.reply) + byNickName + ":");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mView:
                // Tapping the dimmed background hides panel and keyboard, then closes through the
                // animation.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                llyt_edit.startAnimation(animation_out);
                break;
            case R.id.btn_send:
                // 点击发送评论按钮
                if (entity == null) {
                    return;
                }

                // A send needs trimmed text or at least one image; getImageUrl returns "" for an
                // empty list, which counts as no image.
                String comment = et_send_content.getText().toString().trim();
                String imgUrl = getImageUrl(selectListUrlmage);

                if (TextUtils.isEmpty(comment) && TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                // Only non-empty values overwrite the entity, so an image-only send leaves the
                // entity's existing content untouched.
                if (!TextUtils.isEmpty(comment)) {
                    entity.setContent(comment);//把评论的内容设置到实体类中
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    entity.setImgUrl(imgUrl);//把评论的图片设置到实体类中
                }

                // Both the panel and keyboard are hidden before posting.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                KeyBoardUtils.closeKeybord(mContext);

                //发送评论
                if (!isClickSendButton) {
                    // The flag is set before posting, so a second tap during the animation is
                    // ignored.
                    isClickSendButton = true;
                    Log.e("发送", "评论");
                    EventBus.getDefault().post(new CommentEvent(entity));
                    llyt_edit.startAnimation(animation_out);
                }

                break;

            case R.id.iv_chooseImg://选择图片

                // Storage and camera permissions are requested first. isSelectPic is raised before
                // the dialog opens, so the keyboard closing behind it does not end the screen. A
                // denial does nothing.
                new RxPermissionsUtlis(this, getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        isSelectPic = true;
                        showSelectPicDialog();
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                break;
        }
    }

    /**
     * 点击手机的返回键，把编辑评论界面关闭
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the back key's ACTION_UP. While the emoji panel is visible, back closes the
        // whole editor through the animation and consumes the event; otherwise default handling
        // applies.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (panel_root.getVisibility() == View.VISIBLE) {

                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                llyt_edit.startAnimation(animation_out);

                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * 选择图片的对话框
     */
    private void showSelectPicDialog() {
        // Bottom action sheet offering camera, gallery or cancel; tapping the outer parent area
        // only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        LinearLayout parent = view.findViewById(R.id.parent);
        LinearLayout item_popupwindows_camera = view.findViewById(R.id.item_popupwindows_camera);//拍照
        LinearLayout item_popupwindows_Photo = view.findViewById(R.id.item_popupwindows_Photo);//从相册选择
        TextView item_popupwindows_cancel = view.findViewById(R.id.item_popupwindows_cancel);//取消

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The picker is asked for at most the remaining slots of 9. For example, with 4
                // attached it allows 5 more; at 9 nothing opens.
                if (selectListUrlmage.size() < 9) {
                    MyPictureSelector.getInstance().onlyManyTakePhoto(CommentEditActivity.this, null, 9 - selectListUrlmage.size(), false, false);
                }
            }
        });

        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (selectListUrlmage.size() < 9) {
                    MyPictureSelector.getInstance().onlyManySelectPhoto(CommentEditActivity.this, null, 9 - selectListUrlmage.size(), false, false, false);
                }
            }
        });

        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears isSelectPic so hiding the keyboard closes the editor again.
                // Dismissing through the parent area leaves the flag as it was.
                isSelectPic = false;
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The window must be sized after setContentView; it spans the full screen width and sits
        // at the bottom.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(android.view.Gravity.BOTTOM);//设置对话框位置
        dialog.show();

    }

    /**
     * Keeps the text within 50 trimmed characters and mirrors it into the app-wide draft.
     */
    class MyTextWatcher implements TextWatcher {

        TextView btn;

        public MyTextWatcher(TextView btn) {
            super();
            this.btn = btn;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String defaultWords = s.toString();
            // When trimmed text exceeds 50 chars it is replaced by its first 50. For example, 52
            // chars become the first 50, with leading spaces also dropped. The setText call
            // re-enters this watcher, but the new text is at most 50 chars, so it does not loop.
            if (defaultWords.trim().length() > 50) {
                defaultWords = s.toString().trim().substring(0, 50);
                et_send_content.setText(defaultWords);
                et_send_content.setSelection(defaultWords.length());
                ToastUtil.showCustomToast(mContext, R.string.comment_words_more_error);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is saved as the draft so a later opening of the editor restores it;
            // whitespace-only input clears the draft.
            if (s.toString().trim().length() > 0) {
                isClick = true;
                MyApp.input_comment_content = s.toString().trim();
            } else {
                isClick = false;
                MyApp.input_comment_content = "";
            }
        }

    }

    /**
     * 拼接图片的URL
     */
    private String getImageUrl(ArrayList<String> list) {
        // Joins entries with commas and no trailing comma. For example, [a, b, c] gives "a,b,c",
        // and an empty list gives "".
        if (list == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String img = list.get(i);
            builder.append(img);
            if (i < list.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 处理拍照或选择照片后的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for PictureConfig.CHOOSE_REQUEST are handled; camera and gallery both
        // return through it here.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The 9-image check uses the count before this upload; the picker was already
                // limited to the remaining slots.
                if (selectListUrlmage.size() < 9 && resultCode == RESULT_OK) {

                    List<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);

                    final ArrayList<String> selectList = new ArrayList<String>();
                    for (LocalMedia media : tempList) {
                        LogUtils.e("原图片-----》", media.getPath());
                        LogUtils.e("压缩图片-----》", media.getCompressPath());
                        // The compressed path of each picked item is collected for upload, not the
                        // original path.
                        selectList.add(media.getCompressPath());
                    }
                    // Kept true during the upload so the editor stays open.
                    isSelectPic = true;

                    // Shows progress while uploading. onFinally appends the returned URLs to the
                    // shared list and refreshes the grid, while onError only closes the progress
                    // dialog and adds nothing.
                    new UpImage().UPImgs(selectList, new UpImageListent() {
                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinally(List<String> url) {
                            dismissProgressDialog();
                            selectListUrlmage.addAll(url);
                            llyt_all_image.setVisibility(selectListUrlmage.size() > 0 ? View.VISIBLE : View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                            dismissProgressDialog();
                        }
                    });

                } else if (selectListUrlmage.size() <= 0) {
                    // A cancelled or failed pick with no images attached clears isSelectPic, so
                    // hiding the keyboard closes the editor again.
                    isSelectPic = false;
                }
                break;
        }
    }


}
