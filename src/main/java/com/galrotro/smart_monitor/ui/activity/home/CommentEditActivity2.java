/*
 * Screen for writing a comment or a reply: it reads a CommentEntity from the intent extras, lets
 * the user type up to 50 characters with an emoji panel, and lets them attach up to 9 images that
 * are uploaded first. On send, it posts a CommentEvent2 carrying the entity on EventBus. Every way
 * of closing the screen plays animation_out, and the end of that animation hides the edit bar and
 * finishes the activity. The flags isEmoji and isSelectPic are shared between the keyboard, panel
 * and picker callbacks, so that hiding the keyboard closes the screen only when neither the emoji
 * panel nor image picking is in progress. Typed text is kept in MyApp.input_comment_content, so a
 * draft survives reopening.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.galrotro.smart_monitor.event.CommentEvent2;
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
 * 描述：评论编辑2 (图片选择器采用 PictureSelector)
 */
public class CommentEditActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Extras key under which callers put the Serializable CommentEntity that initData reads and
     * send later fills in.
     */
    public final static String COMMENT_EDIT_FLAG = "comment_edit_flag";

    /**
     * Comment being replied to or created; null when no extras were passed, in which case the hint
     * stays default and send does nothing.
     */
    private CommentEntity entity;

    //输入框
    private EmojiconEditText et_send_content;
    private TextView btn_send;
    private ImageView iv_smile;
    //键盘
    private KPSwitchPanelLinearLayout panel_root;
    /**
     * Emoji grid inside panel_root; clicks insert into et_send_content subject to the 50 character
     * limit.
     */
    private EmojiconSelector mLayoutEmoji;

    //按钮是否可点击
    private boolean isClick = false;
    //是否是表情
    private boolean isEmoji = false;
    //是否是图片
    private boolean isSelectPic = false;

    private LinearLayout llyt_edit;
    private LinearLayout llyt_all_image;
    private ImageView iv_chooseImg;        //添加图片按钮
    private View mView;
    /**
     * Exit animation shared by all close paths; its end listener is what actually finishes the
     * activity.
     */
    private Animation animation_out;


    //九宫格图片适配
    private CustomGridView mGridView;
    //适配器
    private LazyAdapter mAdapter;

    // 保存选择的图片
    private ArrayList<String> selectListUrlmage = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_edit;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entity = (CommentEntity) bundle.getSerializable(COMMENT_EDIT_FLAG);   //获取传递过来的参数
        }
    }

    @Override
    public void initView() {
        // Turns off the base class guard against repeated clicks for this screen.
        setIsEventFlag(false);      //设置去掉多次点击发射事件
        llyt_edit = findViewById(R.id.llyt_edit);
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.comment_edit_colse);
        animation_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 此方法同样是在UI线程中调用
                llyt_edit.setVisibility(View.GONE);
                // Finishing here rather than at each close site means the activity closes only
                // after the exit animation completes.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //外层View
        mView = findViewById(R.id.mView);
        //输入栏
        iv_smile = findViewById(R.id.iv_smile);
        et_send_content = findViewById(R.id.et_send_content);
        btn_send = findViewById(R.id.btn_send);
        //图片
        llyt_all_image = findViewById(R.id.llyt_all_image);
        iv_chooseImg = findViewById(R.id.iv_chooseImg);
        iv_chooseImg.setOnClickListener(this);
        //添加输入框监听
        et_send_content.addTextChangedListener(new MyTextWatcher(btn_send));

        //表情
        mLayoutEmoji = findViewById(R.id.chatting_ui_input_emoji_layout);
        mLayoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {
            @Override
            public void onEmojiClicked(String label) {
                String content = et_send_content.getText().toString();
                // An empty field always takes the emoji; otherwise untrimmed length plus label
                // length must stay within 50, e.g. 48 chars plus a 2 char label is accepted, a 3
                // char label is rejected with a toast.
                if (TextUtils.isEmpty(content)) {
                    // 如果edit上没内容，直接显示表情
                    EmojiKeyboard.input(et_send_content, label);
                    return;
                } else if (content.length() + label.length() <= 50) {
                    // 如果有内容，并且内容加上表情不超过50个，显示表情
                    EmojiKeyboard.input(et_send_content, label);
                } else {
                    // 超过50个
                    ToastUtil.showCustomToast(mContext, R.string.comment_words_more_error);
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

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                iv_smile.setImageResource(R.drawable.smile);
                isEmoji = false;
                // When the keyboard comes up, the emoji panel is hidden and isEmoji reset, so the
                // two never show together.
                panel_root.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                iv_smile.setImageResource(R.drawable.keyboard_grow);
                // Losing the keyboard normally means the user dismissed input, so the screen
                // closes; switching to emoji or opening the image dialog also hides the keyboard
                // and must not close it.
                if (!isEmoji && !isSelectPic) {       // 当在显示表情的时候，隐藏editText不能关闭当前页面   当在显示选择图片的时候，隐藏key也不能关闭当前页面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llyt_edit.startAnimation(animation_out);
                        }
                    });
                }
            }
        });


        // The library switches panel_root and the soft keyboard when iv_smile is tapped; the
        // callback reports which side is now shown.
        KPSwitchConflictUtil.attach(panel_root, iv_smile, et_send_content, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                Log.d("请求", "是否显示表情,switchToPanel ==" + switchToPanel);
                // Set before focus changes so that keyBoardHide, fired by clearFocus hiding the
                // keyboard, sees isEmoji true and keeps the screen open.
                isEmoji = switchToPanel;
                iv_smile.setImageResource(switchToPanel ? R.drawable.keyboard_grow : R.drawable.smile);
                if (switchToPanel) {
                    et_send_content.clearFocus();
                } else {
                    et_send_content.requestFocus();
                }
            }
        });

        // Reads entity from initData to choose between a generic hint and a reply hint with the
        // nickname.
        bindDataView();

        //设置输入框 初始值
        if (!TextUtils.isEmpty(MyApp.input_comment_content)) {
            // Restores the saved draft and puts the cursor after its last character.
            et_send_content.setText(MyApp.input_comment_content.trim());
            et_send_content.setSelection(MyApp.input_comment_content.trim().length());   //设置初始位置为最后一个
        }

        //图片展示
        llyt_all_image.setVisibility(selectListUrlmage.size() > 0 ? View.VISIBLE : View.GONE);
        mGridView = findViewById(R.id.mGridView);
        initAdapter();
    }

    private void initAdapter() {
        // Grid adapter over selectListUrlmage; each cell shows one uploaded image with a delete
        // button.
        mAdapter = new LazyAdapter<String>(this, selectListUrlmage) {

            @Override
            public View layoutView(final ArrayList<?> arrayList, final int position, View view, ArrayList<String> mData) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_comment_img, null);
                }
                RelativeLayout rlyt_send_img = ViewHolderUtils.get(view, R.id.rlyt_send_img);
                ImageView iv_send_img = ViewHolderUtils.get(view, R.id.iv_send_img);
                SAutoBgButton btn_delete = ViewHolderUtils.get(view, R.id.btn_delete);
                //要设置的宽度= （屏幕宽度 - 32dp）/3
                int width = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 32)) / 3;
                ViewGroup.LayoutParams para = rlyt_send_img.getLayoutParams();  //动态设置布局宽高
                para.width = width;
                para.height = width;
                rlyt_send_img.setLayoutParams(para);

                // 设置图片
                ImageManager.getInstance().loadGlidePhoto(mContext, selectListUrlmage.get(position), iv_send_img, R.drawable.bg_grid);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this cell was bound; after removal
                        // the adapter is refreshed so the remaining cells rebind with new indexes.
                        selectListUrlmage.remove(position);
                        llyt_all_image.setVisibility(selectListUrlmage.size() > 0 ? View.VISIBLE : View.GONE);
                        // Removing the last image clears the picking state, so a later keyboard
                        // hide can close the screen again.
                        isSelectPic = selectListUrlmage.size() > 0;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                return view;
            }
        };
        mGridView.setAdapter(mAdapter);
    }


    /**
     * 描述：设置显示的界面
     */
    private void bindDataView() {
        if (this.entity == null) {
            return;
        }
        String name = this.entity.getByNickName();
        if (name == null || "".equals(name)) {
            this.et_send_content.setHint(R.string.say_something);
        } else {
            // Reply hint is the localized reply prefix followed by the nickname and a colon.
            this.et_send_content.setHint(getStrForResources(R.string.reply) + name + ":");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mView:       //点击取消键盘
                // Tapping the outer area outside the edit bar closes both panel and keyboard and
                // then the screen.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                llyt_edit.startAnimation(animation_out);
                break;
            case R.id.btn_send:
                if (this.entity == null) {
                    return;
                }
                String content = et_send_content.getText().toString().trim();
                String imgUrl = getImageUrl(selectListUrlmage);
                // Nothing is sent when there is neither trimmed text nor any image.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                // Only non-empty parts overwrite the entity, so existing content or image URL on
                // it is kept when that part is empty.
                if (!TextUtils.isEmpty(content)) {
                    entity.setContent(content);
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    entity.setImgUrl(imgUrl);
                }
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                KeyBoardUtils.closeKeybord(mContext);
                llyt_edit.startAnimation(animation_out);
                // The flag is per activity instance and never reset, so the event is posted at
                // most once even if send is tapped again during the exit animation.
                if (!isClickSendButton) {
                    isClickSendButton = true;
                    Log.e("发送", "评论");
                    EventBus.getDefault().post(new CommentEvent2(entity));
                    llyt_edit.startAnimation(animation_out);
                }
                break;
            case R.id.iv_chooseImg:
                //增加权限判断
                new RxPermissionsUtlis(this, getString(R.string.permissions11), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        // Marked before the dialog opens because picking hides the keyboard, which
                        // would otherwise close the screen.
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


    // 发送评论的监听，防止多次点击发送
    private boolean isClickSendButton = false;

    /**
     * Text watcher on the input that caps trimmed text at 50 characters and mirrors it into the
     * app wide draft.
     */
    class MyTextWatcher implements TextWatcher {
        TextView btn;


        public MyTextWatcher(TextView btn) {
            this.btn = btn;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 过滤规则
            if (s.toString().trim().length() > 50) {
                String toString = s.toString().trim();
                String string = toString.substring(0, 50);
                et_send_content.setText(string);
                et_send_content.setSelection(string.length());
                ToastUtil.showCustomToast(mContext, R.string.comment_words_more_error);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 按钮规则
            if (s.toString().trim().length() > 0) {
                isClick = true;
                MyApp.input_comment_content = s.toString().trim();
            } else {
                isClick = false;
                MyApp.input_comment_content = "";  //设置初始值为空
            }
        }


    }


    /**
     * 隐藏显示表情布局
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back released while the emoji panel is open closes the whole screen, not just the panel,
        // and consumes the key.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && panel_root.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
            llyt_edit.startAnimation(animation_out);  //关闭界面
            return true;
        }
        //如果中间false 就继续执行下一个分发dispatchKeyEvent
        return super.dispatchKeyEvent(event);
    }


    /**
     * 弹出选择相机和相册的对话框
     */
    private void showSelectPicDialog() {
        // Bottom sheet with camera, album and cancel choices that spans the screen width.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        LinearLayout ly_all = view.findViewById(R.id.parent);
        LinearLayout ly_photo = view.findViewById(R.id.item_popupwindows_camera);
        LinearLayout ly_select = view.findViewById(R.id.item_popupwindows_Photo);
        TextView tv_cancel = view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the sheet's background dismisses it but, unlike cancel, leaves isSelectPic set.
        ly_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ly_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 设置图片
                if (selectListUrlmage.size() < 9) {
                    MyPictureSelector.getInstance().onlyManyTakePhoto(CommentEditActivity2.this, null, 9 - selectListUrlmage.size(), false, false);
                }
            }
        });
        ly_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 设置图片
                if (selectListUrlmage.size() < 9) {
                    MyPictureSelector.getInstance().onlyManySelectPhoto(CommentEditActivity2.this, null, 9 - selectListUrlmage.size(), false, false, false);
                }
            }
        });
        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling clears the picking state so keyboard hide can close the screen again.
                isSelectPic = false;
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 返回以","隔开的字符串
     *
     * @param selectListUrlmage
     * @return
     */
    private String getImageUrl(ArrayList<String> selectListUrlmage) {
        // Joins URLs with commas and no trailing comma, e.g. a, b and c give "a,b,c"; an empty or
        // null list gives "", which send treats as no images.
        if (selectListUrlmage == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectListUrlmage.size(); i++) {
            builder.append(selectListUrlmage.get(i));
            if (i < (selectListUrlmage.size() - 1)) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 获取返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (selectListUrlmage.size() < 9 && resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 待上传的压缩图片路径
                    ArrayList<String> images = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        LogUtils.e("原图片-----》", media.getPath());
                        LogUtils.e("压缩图片-----》", media.getCompressPath());
                        // Compressed paths are what gets uploaded; the originals are only logged.
                        images.add(media.getCompressPath());
                    }
                    isSelectPic = true;
                    //异步上传
                    new UpImage().UPImgs(images, new UpImageListent() {
                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinally(List<String> serverImgs) {
                            dismissProgressDialog();
                            // Appends after the existing images, so earlier uploads are kept and
                            // the row becomes visible.
                            selectListUrlmage.addAll(serverImgs);
                            llyt_all_image.setVisibility(selectListUrlmage.size() > 0 ? View.VISIBLE : View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                            // On failure the progress dialog closes and nothing is added, so the
                            // list and flags stay as they were.
                            dismissProgressDialog();
                        }
                    });
                } else {
                    // 如果没有照片，取消选择图片状态
                    if (selectListUrlmage.size() <= 0) {
                        isSelectPic = false;
                    }
                }
                break;
        }
    }
}
