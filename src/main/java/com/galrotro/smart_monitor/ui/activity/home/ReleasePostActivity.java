/*
 * Lets a user compose a forum post in a WebView-based rich editor, with a title field, a community
 * picker and a picture/video dialog. Picked images are uploaded one at a time and inserted in pick
 * order once every upload has answered. Videos go through a crop screen and are inserted as img
 * tags that carry videoId, alt and videoUrlImg attributes. Saving parses the editor HTML with
 * Jsoup into a comma-separated media list, with videos first, and posts it together with the title
 * and tag id. On destroy, uploaded media that are no longer in the editor are sent to delete
 * endpoints, and a draft is stored unless a post response arrived or an existing post is being
 * edited.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.ChoosingCommunityActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity;
import com.galrotro.smart_monitor.ui.new_homes.webview.config.JavascriptInterface.ImageJavascriptInterface;
import com.galrotro.smart_monitor.ui.widget.CircleProgressView;
import com.galrotro.smart_monitor.util.RichEditor.view.RichEditor;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 富文本编辑器
 */
public class ReleasePostActivity extends BaseActivity {
    /**
     * Request code for VideoCropActivity; its result carries videoId, playURL, imageUrl and
     * serverImagePath, which are passed to insertVideo.
     */
    public static final int REQUEST_CROP = 0x7d2;
    /**
     * Extra key read both from the launching intent and from the community picker's result bundle.
     */
    public static final String INTENT_FLAG_TWO = "PetLabelInfoChildren";
    private static final int cutTitleLength = 20;
    /**
     * Request code whose result either holds a recorded file path (isTag true), which is fed to
     * processPhoto, or the same four video extras as a crop result.
     */
    public static final int VIDEO_RECORD = 5000;
    private LinearLayout btnback;
    private RichEditor mEditor;
    private TextView btnrighttext;
    private LinearLayout pic;
    /**
     * Filled from the launch extras; title and html prefill the editor only when tag is true, and
     * invitationId is sent with the publish request when it is non-empty.
     */
    private String title, html, invitationId;
    private EditText et_new_title;
    /**
     * Selected community; saveNoteData refuses to publish while it is null, and its tag id becomes
     * the request's tagId.
     */
    private PetLabelInfoChildren children = null;
    private LinearLayout llay_select_typeface;
    private TextView tv_select_typeface;
    /**
     * True when an existing post is being edited: the fields come from extras, the community
     * picker is disabled and onDestroy stores no draft.
     */
    private boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_net;
    }

    @Override
    public void initView() {
        // All extras are optional; with no bundle, children stays null and tag stays false, so the
        // screen starts as a new post that is filled from the saved draft.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            children = (PetLabelInfoChildren) bundle.getSerializable(INTENT_FLAG_TWO);
            invitationId = bundle.getString("invitationId");
            tag = bundle.getBoolean("tag");
            title = bundle.getString("title");
            html = bundle.getString("html");
        }
        mCropProgressBg = findViewById(R.id.circle_progress_bg);
        mCropProgress = findViewById(R.id.circle_progress);
        // The crop progress overlay starts hidden.
        mCropProgressBg.setVisibility(View.GONE);
        pic = findViewById(R.id.pic);
        et_new_title = findViewById(R.id.et_new_title);
        llay_select_typeface = findViewById(R.id.llay_select_typeface);
        tv_select_typeface = findViewById(R.id.tv_select_typeface);
        // srcMap must exist before any upload callback from UPImg writes to it.
        srcMap = new HashMap<Integer, String>();
        mEditor = findViewById(R.id.re_main_editor);
        initEditor();
        if (children != null) {
            tv_select_typeface.setText(children.getTagName());
        }
        btnrighttext = findViewById(R.id.btnrighttext);
        btnback = findViewById(R.id.btnback);
        llay_select_typeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleasePostActivity.this, ChoosingCommunityActivity.class);
                // CHOOSING_NUBER is 2, so the result arrives in the case 2 branch of
                // onActivityResult.
                startActivityForResult(intent, CHOOSING_NUBER);
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // insertDialog is shown by UPImg for the length of an upload.
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据解析中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        getAndSetSPdata();
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The media dialog opens only once storage, camera and audio permissions are
                // granted. It is created once and then reused, and a denial does nothing.
                new RxPermissionsUtlis(ReleasePostActivity.this, getString(R.string.permissions12),
                        new RxPermissionsUtlis.PermissionCallbacks() {
                            @Override
                            public void onPermissionsGranted() {
                                if (pictureDialog2 == null) {
                                    pictureDialog2 = new PictureVideoDialog(mContext);
                                }
                                pictureDialog2.show();
                            }

                            @Override
                            public void onPermissionsDenied() {
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                );
            }
        });
        btnrighttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveNoteData runs its validation first and publishes only if content, title and
                // community are all present.
                saveNoteData();
            }
        });
    }

    /**
     * 获取和设置SP中保存的数据
     */
    private void getAndSetSPdata() {
        // When editing, the values passed in the intent win; otherwise the draft that onDestroy
        // stored under these keys is restored.
        String edittitle = tag ? title : SPUtils.getInstance().getString("release_post_title");
        et_new_title.setText(edittitle);
        String editcontent = tag ? html : SPUtils.getInstance().getString("release_post_html");
        mEditor.setHtml(editcontent);
        // Disabling the picker keeps an edited post in its original community.
        if (tag) {
            llay_select_typeface.setClickable(false);
            llay_select_typeface.setFocusable(false);
        }
    }


    private void initEditor() {
        // Sets the editor's font, colours, padding, placeholder and input state, then wires up the
        // JavaScript bridge and the change listeners.
        mEditor.setEditorFontSize(15);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(15, 10, 15, 10);
        mEditor.focusEditor();
        mEditor.setPlaceholder("你想说的话");
        mEditor.setInputEnabled(true);
        WebSettings settings = mEditor.getSettings();
        // JavaScript must stay on: setImageOnClick injects a script that calls
        // window.ImageJavascriptInterface, the name registered just below.
        settings.setJavaScriptEnabled(true);
        mEditor.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDomStorageEnabled(false);
        imageJavascriptInterface = new ImageJavascriptInterface(this);
        // 绑定实现js的接口
        mEditor.addJavascriptInterface(imageJavascriptInterface, "ImageJavascriptInterface");
        // 当文字变化时
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            // Every content change runs setImageOnClick again, so newly inserted images get click
            // handlers and the URL list handed to the interface stays current.
            @Override
            public void onTextChange(String text) {
                // 点击编辑框插入文字图片地址重新获取数据
                setImageOnClick();
            }
        });
        mEditor.setOnInitialLoadListener(new RichEditor.AfterInitialLoadListener() {
            @Override
            public void onAfterInitialLoad(boolean isReady) {
                LogUtils.e(TAG, "onAfterInitialLoad");
                // Runs the first wiring 100 ms after the initial page load instead of inside the
                // load callback itself.
                mEditor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setImageOnClick();
                    }
                }, 100);
            }
        });
    }

    /**
     * 点击保存进行提交,需要把头部图片域名替换成空
     */
    private void saveNoteData() {
        // Reads the current title and HTML at the moment the user saves, not at the moment they
        // were loaded.
        String title = et_new_title.getText().toString();
        String html = mEditor.getHtml();
        LogUtils.json(TAG, "点击保存后获取的html：" + html);
        if (!TextUtils.isEmpty(html)) {
            Document doc = Jsoup.parse(html);
            // Only img tags that have a src are collected; videos are also stored as img tags, so
            // this one loop covers both kinds.
            Elements imgs = doc.select("img[src]");
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer_video = new StringBuffer();
            for (Element el : imgs) {
                String attr = el.attr("src");
                String videoUrl = el.attr("alt");
                String serverImagePath = el.attr("videoUrlImg");
                LogUtils.e(TAG, "点击保存后获取的src：" + attr);
                LogUtils.e(TAG, "点击保存后获取的videoUrl：" + videoUrl);
                LogUtils.e(TAG, "点击保存后获取的videoUrlImg：" + serverImagePath);
                // Strips the image host of the current environment (local or release) so that only
                // the relative path is submitted. For example, the host followed by p/1.jpg
                // becomes p/1.jpg.
                if (attr.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) {
                    attr = attr.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
                }
                LogUtils.e(TAG, "点击保存去掉头部url后的src：" + attr);
                String src_end = null;
                // For a video, alt holds the play URL ending in .mp4, and the entry becomes the
                // cover path from videoUrlImg, then "ppcw_video", then that URL. For an image with
                // an empty alt, the entry is the stripped src followed by "ppcw_video".
                if (!StringUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                    src_end = serverImagePath + "ppcw_video" + videoUrl;
                } else {
                    src_end = attr + "ppcw_video" + videoUrl;
                }
                // The .mp4 ending decides which buffer an entry goes into, so the video test here
                // matches the one used by deleteCacheUrl.
                if (src_end.endsWith(".mp4")) {
                    buffer_video.append(src_end);
                    buffer_video.append(",");
                } else {
                    buffer.append(src_end);
                    buffer.append(",");
                }
            }
            // Videos are placed before images. For video V and images I1 and I2, the buffer
            // becomes "V,I1,I2," before the trim below.
            if (buffer_video.length() > 0) {
                buffer.insert(0, buffer_video);
            }
            last_submit_urls = buffer.toString();
            // Only one trailing comma is trimmed; when there are no entries the result is the
            // empty string, and publishInvitation then leaves out imgUrl.
            if (last_submit_urls.endsWith(",")) {
                last_submit_urls = last_submit_urls.substring(0, last_submit_urls.length() - 1);
            }
            LogUtils.e(TAG, "点击保存去掉头部最终拼接待提交的src：" + last_submit_urls);
        } else {
            // Empty HTML stops here before the title check, so the checks run in the order
            // content, title, community.
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (children == null) {
            Toast.makeText(this, "发送到哪个社区?", Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw editor HTML, with the image hosts still in it, is sent as content, while
        // last_submit_urls carries the stripped media list.
        publishInvitation(title, html);
    }

    private void publishInvitation(final String title, String content) {
        // isPublishTag blocks taps while a request is in flight. It is set back to true on a
        // non-"1" code, a JSON error, a failure callback or an exception, so the user can retry.
        // After success it stays false and the activity finishes.
        if (!isPublishTag) {
            return;
        }
        // 防止重复操作
        isPublishTag = false;
        try {
            JSONObject params = new JSONObject();
            // userId comes from the app's own SPUtils wrapper with "" as the default, not from the
            // blankj SPUtils used for drafts.
            params.put("userId", (String) com.galrotro.smart_monitor.util.SPUtils.get(mContext, "userId", ""));
            params.put("tagId", children.getTagId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("title", title);
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            if (!TextUtils.isEmpty(invitationId)) {
                params.put("invitationId", invitationId);
            }
            if (!TextUtils.isEmpty(last_submit_urls)) {
                params.put("imgUrl", last_submit_urls);
            }

            // The body is wrapped under the method name, for example
            // {"publishInvitation":{"userId":...,"tagId":...,"title":...}}.
            JSONObject json = new JSONObject();
            json.put("publishInvitation", params);

            String requestParams = json.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "publishInvitation", requestParams, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Set for every completed response, whatever rsp_code is, so onDestroy stores
                    // no draft after any response has arrived.
                    isReleasePost = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("返回》==" + result.toString());
                            dismissProgressDialog();
                            try {
                                // rsp_code "1" means success: the stored draft is cleared, detail
                                // screens are told to refresh through EventBus, and the screen
                                // closes. The server's data message is shown as a toast in both
                                // cases.
                                if ("1".equals(result.getString("rsp_code"))) {
                                    // 如果成功了就清空SP中保存的值
                                    SPUtils.getInstance().put("release_post_title", "");
                                    SPUtils.getInstance().put("release_post_html", "");
                                    // 刷新详情列表
                                    EventBus.getDefault().post(new RefreshPetSpeciesDetailEvent(true));
                                    finish();
                                } else {
                                    isPublishTag = true;
                                }
                                ToastUtil.showShort(mContext, result.getString("data"));
                            } catch (JSONException e) {
                                isPublishTag = true;
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    isPublishTag = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            isPublishTag = true;
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Result of the community picker; the label is updated from the newly chosen
                    // children.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        children = (PetLabelInfoChildren) bundle.getSerializable(
                                INTENT_FLAG_TWO);
                    }
                    tv_select_typeface.setText(children.getTagName());
                    break;
                // 多图选择
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's multi-select result replaces selectList and goes through
                    // processPhoto, which decides between the video crop path and image upload.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    processPhoto();
                    break;
                // 视频裁剪返回结果
                case REQUEST_CROP:
                    // The crop screen returns the uploaded video's id, play URL, preview image and
                    // server cover path.
                    if (data != null) {
                        String videoId = data.getStringExtra("videoId");
                        String playURL = data.getStringExtra("playURL");
                        String imageUrl = data.getStringExtra("imageUrl");
                        String serverImagePath = data.getStringExtra("serverImagePath");
                        LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                        LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                        LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                        LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                        // 添加进去html
                        insertVideo(videoId, playURL, imageUrl, serverImagePath);
                    }
                    break;
                case VIDEO_RECORD:
                    if (data != null) {
                        String outputPath = data.getStringExtra("outputPath");
                        boolean isTag = data.getBooleanExtra("isTag", false);
                        LogUtils.e(TAG, "拍摄返回的路径为 " + outputPath);
                        LogUtils.e(TAG, "拍摄返回的标记状态为 " + isTag);
                        // A recorded file is wrapped in a LocalMedia flagged as neither cut nor
                        // compressed, so processPhoto reads its plain path.
                        if (isTag) {
                            if (!StringUtils.isEmpty(outputPath)) {
                                selectList = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                media.setPath(outputPath);
                                media.setCut(false);
                                media.setCompressed(false);
                                selectList.add(media);
                                processPhoto();
                            }
                        } else {
                            // Without isTag, the result already describes a processed video and is
                            // inserted directly, just like a crop result.
                            String videoId = data.getStringExtra("videoId");
                            String playURL = data.getStringExtra("playURL");
                            String imageUrl = data.getStringExtra("imageUrl");
                            String serverImagePath = data.getStringExtra("serverImagePath");
                            LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                            LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                            LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                            LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                            // 添加进去html
                            insertVideo(videoId, playURL, imageUrl, serverImagePath);
                        }
                    }
                    break;
            }
        }

    }

    // 点击编辑框插入文字图片地址重新获取数据
    private void setImageOnClick() {
        LogUtils.e(TAG, "HTML==" + mEditor.getHtml());
        // Rebuilds the URL list from the current HTML: a video contributes its alt play URL and an
        // image its src.
        Document doc = Jsoup.parse(mEditor.getHtml());
        Elements imgs = doc.select("img[src]");
        if (imageMessageList == null) {
            imageMessageList = new ArrayList<String>();
        }
        // The list is cleared and rebuilt on every call, so it always matches the editor's latest
        // content.
        imageMessageList.clear();
        for (Element el : imgs) {
            String src = el.attr("src");
            String videoUrl = el.attr("alt");
            if (videoUrl.endsWith(".mp4")) {
                imageMessageList.add(videoUrl);
            } else {
                imageMessageList.add(src);
            }

        }
        // The list position of each entry is meant to match the pos index the script assigns; the
        // two line up as long as every img in the page has a src.
        imageJavascriptInterface.setImageUrls(imageMessageList);
        // The injected script numbers each img and makes a click call openImage with the tag's src
        // and that index.
        mEditor.loadUrl("javascript:(function(){" +
                "var imgs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<imgs.length;i++)    " +
                "{    " +
                "imgs[i].pos = i;      " +
                "imgs[i].onclick=function()      " +
                "{          " +
                "window.ImageJavascriptInterface.openImage(this.src,this.pos);      " +
                "}    " +
                "}" +
                "})()");
    }

    private void processPhoto() {
        // Only the first item's mime type is checked: if it is a video, only that one item is sent
        // to cropping; otherwise every item is treated as an image.
        if (selectList != null) {
            if (PictureMimeType.isHasVideo(selectList.get(0).getMimeType())) {
                // 如是视频则走裁剪
                Intent intent = new Intent(mContext, VideoCropActivity.class);
                intent.putExtra("video_path", selectList.get(0).getPath());
                ActivityUtils.startActivityForResult(this, intent, REQUEST_CROP);
            } else {
                // mySelectList keeps every image selected across batches.
                mySelectList.addAll(selectList);
                // The batch counters reset and srcMap is cleared before the uploads start, so
                // insertImage inserts only this batch.
                number_tag = 0;
                isTag = false;
                if (srcMap != null) {
                    srcMap.clear();
                }
                for (int i = 0; i < selectList.size(); i++) {
                    // 图片选择结果回调
                    LocalMedia media = selectList.get(i);
                    String path;
                    // Picks the file that was actually produced: a cut-only image uses the cut
                    // path, any compressed image uses the compressed path, and anything else uses
                    // the original.
                    if (media.isCut() && !media.isCompressed()) {// 裁剪过
                        path = media.getCutPath();
                        LogUtils.e("---裁剪过", path);

                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {// 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                        LogUtils.e("---压缩过", path);
                    } else {// 原图
                        path = media.getPath();
                        LogUtils.e("---原图", path);
                    }
                    LogUtils.e("---", path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_4444 uses 2 bytes per pixel instead of 4, which halves the decoded
                    // bitmap's memory before upload.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    // Each upload carries its selection index and the batch size, so insertion
                    // order follows pick order whatever order the responses arrive in.
                    UPImg(bitmap, i, selectList.size());
                }
            }
        }
    }

    private VODSVideoUploadClient vodsVideoUploadClient;
    private CircleProgressView mCropProgress;
    private RelativeLayout mCropProgressBg;

    private ProgressDialog insertDialog, loadingDialog;
    private PictureVideoDialog pictureDialog2;
    /**
     * 获取解析后的图片地址，传入显示图集的webView
     */
    private ArrayList<String> imageMessageList;
    /**
     * Comma-joined leftover image and cover paths, built by deleteCacheUrl and sent by
     * delete_images_videos as the delImage payload.
     */
    private String image_cache_urls_string;
    private ImageJavascriptInterface imageJavascriptInterface;
    /**
     * Set once a publish response arrives; it stops onDestroy from storing a draft.
     */
    private boolean isReleasePost;

    /**
     * Maps selection index to the server path returned by the upload; insertImage sorts it by key.
     */
    private Map<Integer, String> srcMap;
    private final int CHOOSING_NUBER = 2;
    /**
     * 标识是几次循环
     */
    private int number_tag = 0;
    /**
     * Makes sure insertImage runs only once per batch.
     */
    private boolean isTag;
    private boolean isPublishTag = true;
    private List<LocalMedia> selectList;
    /**
     * Built by saveNoteData and sent as imgUrl.
     */
    private String last_submit_urls;
    private List<LocalMedia> mySelectList = new ArrayList<>();
    // 获取编辑框中的图片和视频缓存---------------------------未使用上的
    private ArrayList<String> image_cache_list = new ArrayList<>();
    /**
     * Video ids in the order they were inserted; video_cache_img_list holds their cover paths at
     * the same indexes.
     */
    private ArrayList<String> video_cache_list = new ArrayList<>();
    private ArrayList<String> video_cache_img_list = new ArrayList<>();
    private StringBuffer image_cache_urls = new StringBuffer();
    private StringBuffer video_cache_urls = new StringBuffer();

    @Override
    protected void onDestroy() {
        // Cleanup runs first, while the editor's HTML can still be read to decide what is no
        // longer used.
        deleteCacheUrl();
        super.onDestroy();
        // 以免内存泄露在activity中释放上传的引用
        if (UpLoadPicture.instance != null) {
            // Releases the upload helper's hold on this activity.
            UpLoadPicture.instance.onDestroy();
        }
        // 只有不是发帖的情况下，才会始终把最后一次文本保存在本地
        if (mEditor != null && !isReleasePost) {
            // Drafts are stored only for new posts; empty values are stored too, and the toast
            // appears only if the title or the HTML is non-empty.
            if (!tag) {
                SPUtils.getInstance().put("release_post_title", et_new_title.getText().toString());
                SPUtils.getInstance().put("release_post_html", mEditor.getHtml());
                if (!StringUtils.isEmpty(et_new_title.getText().toString()) ||
                        !StringUtils.isEmpty(mEditor.getHtml())) {
                    ToastUtil.showShort(mContext, "已自动保存");
                }
            }
        }
    }

    /**
     * 删除未用到的数据
     */
    private void deleteCacheUrl() {
        // 准备删除无用数据
        if (!StringUtils.isEmpty(mEditor.getHtml()) && (image_cache_list.size() > 0 || video_cache_list.size() > 0)) {
            // Runs only if something was uploaded in this session. Every media item still in the
            // editor is removed from the cache lists, and what is left was uploaded but later
            // deleted from the content. For example, if images A and B were uploaded and only A
            // remains, delImage receives "B".
            String html = mEditor.getHtml();
            LogUtils.json(TAG, "准备删除无用数据时获取的html：" + html);
            Document doc = Jsoup.parse(html);
            Elements imgs = doc.select("img[src]");
            for (Element el : imgs) {
                String attr = el.attr("src");
                String video_src = el.attr("alt");
                String video_id = el.attr("videoId");
                String video_img_url = el.attr("videoUrlImg");
                if (attr.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) {
                    attr = attr.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
                }
                // Uses the same entry format as saveNoteData, so the .mp4 ending again tells
                // videos from images.
                String src = attr + "ppcw_video" + video_src;
                if (src.endsWith(".mp4")) {
                    // Videos are matched by their videoId attribute, and the matching cover is
                    // removed from the parallel list by value.
                    if (video_cache_list.contains(video_id)) {
                        LogUtils.e(TAG, "剔除的视频id==" + attr);
                        video_cache_list.remove(video_id);
                        video_cache_img_list.remove(video_img_url);
                    }
                } else {
                    // Images are matched by their stripped src, which equals the relative path
                    // stored in image_cache_list when the image was inserted.
                    if (image_cache_list.contains(attr)) {
                        LogUtils.e(TAG, "剔除的图片src==" + attr);
                        image_cache_list.remove(attr);
                    }
                }
            }
            //拼接编辑器return字符串图片和视频
            for (int i = 0; i < image_cache_list.size(); i++) {
                image_cache_urls.append(image_cache_list.get(i));
                image_cache_urls.append(",");
            }
            // Leftover video ids are joined with commas and no trailing comma, and each leftover
            // video's cover is added to the image list so that it is deleted along with the
            // images. Index i is used for both lists, so they must stay the same length.
            for (int i = 0; i < video_cache_list.size(); i++) {
                video_cache_urls.append(video_cache_list.get(i));
                if (i < (video_cache_list.size() - 1)) {
                    video_cache_urls.append(",");
                }
                image_cache_urls.append(video_cache_img_list.get(i));
                image_cache_urls.append(",");
            }
            image_cache_urls_string = image_cache_urls.toString();
            // Trims the one trailing comma left by the image loop.
            if (image_cache_urls_string.endsWith(",")) {
                image_cache_urls_string = image_cache_urls_string.substring(0, image_cache_urls_string.length() - 1);
            }
            // type 删除类型：0，图片；1，视频
            if (!StringUtils.isEmpty(image_cache_urls)) {
                delete_images_videos(0);
            }
            if (!StringUtils.isEmpty(video_cache_urls)) {
                delete_images_videos(1);
            }
        }
    }

    /**
     * 删除无用的图片和视频
     *
     * @param type 0，图片；1，视频
     */
    private void delete_images_videos(int type) {
        try {
            String method_name;
            // Chooses the endpoint and the payload key: type 0 sends {"delImage":{"image":paths}},
            // and any other type sends {"delVoide":{"videoId":ids}}.
            if (type == 0) {
                method_name = "delImage";
            } else {
                method_name = "delVoide";
            }
            JSONObject params = new JSONObject();
            params.put(type == 0 ? "image" : "videoId", type == 0 ? image_cache_urls_string : video_cache_urls.toString());
            JSONObject object = new JSONObject();
            object.put(method_name, params);
            String requestJson = object.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, method_name,
                    requestJson, new RequestListener() {
                        // The response is only logged; a failure is ignored, since the activity is
                        // closing.
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e("删除无用图片和视频返回》==" + result.toString());
                                }
                            });

                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void UPImg(Bitmap bitmap, final int index, final int size) {
        // The dialog is shown once per upload, and the first response dismisses it even if others
        // are still pending.
        insertDialog.show();
        UpLoadPicture.getInstance(this).upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                insertDialog.dismiss();
                try {
                    // A response without imagePath throws JSONException and is handled below as a
                    // failed upload.
                    String path = result.getString("imagePath");
                    LogUtils.e(TAG, "上传图片的地址结果：" + path);
                    // The path is stored under its selection index, so a late response still lands
                    // in its place.
                    srcMap.put(index, path);
                    number_tag += 1;
                    // Only the response that brings the count up to size triggers insertion, and
                    // isTag keeps it from running twice. A failed upload counts too, so the rest
                    // of the batch is still inserted.
                    if (number_tag == size && !isTag) {
                        isTag = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 循环添加
                                insertImage();
                            }
                        });
                    }
                } catch (JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed upload is counted on the UI thread so the batch can still
                            // finish; its index gets no srcMap entry.
                            number_tag += 1;
                            if (number_tag == size && !isTag) {
                                isTag = true;
                                insertImage();
                            }
                            ToastUtil.showShort(mContext, "图片上传失败，请重试");
                        }
                    });
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertDialog.dismiss();
                        // Here too a failure counts toward the batch size, so successful images
                        // are inserted even when others fail.
                        number_tag += 1;
                        if (number_tag == size && !isTag) {
                            isTag = true;
                            insertImage();
                        }
                        ToastUtil.showShort(mContext, "图片上传失败，请重试");
                    }
                });
            }
        });
    }

    // 添加进去富文本中
    private void insertImage() {
        // 转换成List并排序
        List<Map.Entry<Integer, String>> list = new ArrayList<>(srcMap.entrySet());
        // Sorts by selection index, so srcMap {1:"b", 0:"a"} inserts "a" then "b"; failed indexes
        // simply do not appear.
        Collections.sort(list, new Comparator<Map.Entry<Integer, String>>() {
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        for (int i = 0; i < list.size(); i++) {
            // Each relative path is recorded for cleanup and then inserted with the current
            // environment's host prefixed, and it carries "postSrc" and empty values in the extra
            // fields.
            image_cache_list.add(list.get(i).getValue());
            mEditor.insertImage((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + list.get(i).getValue(), "postSrc", "", "");
        }
    }

    /**
     * 添加视频地址
     */
    private void insertVideo(String videoId, String playURL, String videoImage, String serverImagePath) {
        // Counts the videos already in the editor by an alt ending in .mp4.
        int video_number = 0;
        Document doc = Jsoup.parse(mEditor.getHtml());
        Elements imgs = doc.select("img[src]");
        for (Element el : imgs) {
            String videoUrl = el.attr("alt");
            if (!StringUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                video_number++;
            }
        }
        // At most three videos: with two already present a third is accepted, and with three the
        // request is refused and nothing is cached.
        if (video_number > 2) {
            ToastUtil.showShort(mContext, "视频最多只能添加3个");
            return;
        }
        // The id and cover are recorded before insertion, so a video that is later removed from
        // the text is deleted at destroy time.
        video_cache_list.add(videoId);
        video_cache_img_list.add(serverImagePath);
        // The preview image becomes the visible image, and the id, play URL and server cover are
        // stored with it for the parsers above.
        mEditor.insertImage(videoImage, videoId, playURL, serverImagePath);
    }

}
