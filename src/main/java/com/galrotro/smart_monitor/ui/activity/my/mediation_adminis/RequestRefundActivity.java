/*
 * Screen for a refund request or rejection: it collects a written reason plus images and videos,
 * then posts them to the server. Tapping the grid's add cell opens a permission check and a
 * picker. Picked images are uploaded in a batch through UPImg and appended once every callback has
 * returned. Videos come back through a crop or record result and go to insertVideo. Both paths add
 * InItiaImageVideoUrlBean entries and rebuild the grid with getImagesOrVideos, so the bean list
 * and the grid list stay index-aligned. Submitting runs isOK and then one of two update requests.
 * Leaving without a successful submit asks the server to delete every uploaded file.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.InItiaImageVideoUrlBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   :申请退款/拒绝退款
 * </pre>
 */
public class RequestRefundActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * A value of 1 (also the default when the extra is missing) selects the refund wording and the
     * receiver fields in updateProdure. Any other value selects the rejection wording and the
     * seller fields.
     */
    private int tag;
    private String intermediaryId;
    /**
     * A nonzero value sends the submission to updateShopOrder. The default of 0 sends it to
     * updateProdure and also changes how isOK joins image entries.
     */
    private int orderId;
    EditText acInitEtInfo;
    BGASortableNinePhotoLayout acInitEtRv;
    private String refund;//退款/收货说明
    private Bundle bundle;
    /**
     * Grid display list, null until the first media is added. getImagesOrVideos rebuilds it from
     * inItiaImageVideoUrlBeans entry for entry, so position n in both lists is the same item. The
     * delete handler relies on this.
     */
    private ArrayList<String> imageMessageList;
    /**
     * Comma-separated, with video entries placed ahead of image entries. Set only by isOK.
     */
    private String last_submit_urls;//最后待提交服务器的图片或视频地址
    /**
     * Stays true until an update request succeeds. While it is true, onDestroy treats every entry
     * in inItiaImageVideoUrlBeans as abandoned and asks the server to delete it.
     */
    private boolean isPublishTag = true;
    private ProgressDialog insertDialog;//上传图片/视频的等待框
    private PictureVideoDialog pictureDialog2;
    /**
     * The current pick or recording result that processPhoto works on. It is replaced on each
     * result, not accumulated.
     */
    private List<LocalMedia> selectList;
    public final int REQUEST_CROP = 0x07D2;
    public final int VIDEO_RECORD = 5000;

    private List<LocalMedia> mySelectList = new ArrayList<>();
    /**
     * Counts the upload callbacks of the current image batch, success or failure alike. UPImg
     * compares it to the batch size to know when the batch is done.
     */
    private int number_tag = 0;
    /**
     * Set once a batch has finished, so insertImage runs only once per batch even if several
     * callbacks reach the size check.
     */
    private boolean isTag;
    /**
     * Maps each image's index within the batch to its server path. Callbacks may return in any
     * order, and insertImage sorts by this key to restore the selection order.
     */
    private Map<Integer, String> srcMap = new HashMap<>();

    /**
     * Comma-joined relative image paths to delete. Created fresh in onDestroy right before
     * deleteCacheUrl appends to it.
     */
    private StringBuffer image_cache_urls;

    /**
     * Comma-joined video ids to delete, built the same way as image_cache_urls.
     */
    private StringBuffer video_cache_urls;
    private ArrayList<String> video_cache_list = new ArrayList<>();

    /**
     * Ordered list of everything uploaded for this screen. It is the source for both the grid and
     * the submitted URL string.
     */
    private ArrayList<InItiaImageVideoUrlBean> inItiaImageVideoUrlBeans = new ArrayList<>();

    /**
     * Entries the user removed from the grid, plus all remaining entries if the screen closes
     * unsubmitted. deleteCacheUrl sends them to the server for deletion.
     */
    private ArrayList<InItiaImageVideoUrlBean> inItiaImageVideoUrlBeans_delete = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
    }

    @Override
    public void initView() {
        // The extras are read before the title and hint are set, since both branch on tag.
        tag = getIntent().getIntExtra("tag", 1);
        intermediaryId = getIntent().getStringExtra("intermediaryId");
        orderId = getIntent().getIntExtra("orderId", 0);

        setTitleAndBack(tag == 1 ? "申请退款" : "拒绝退款", true);
        // A single upload dialog is created here and reused by every upload batch.
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在上传图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        acInitEtInfo.setHint(getString(tag == 1 ? R.string.plse_input_reason_return : R.string.plse_input_reason_receipt));
        acInitEtRv.setDelegate(this);
    }


    public void onViewClicked() {
        // isOK both validates the reason and fills refund and last_submit_urls, so it must run
        // before either request reads those fields.
        if (isOK()) {
            if (orderId != 0) {
                updateShopOrder();
                return;
            }
            updateProdure();
        }
    }

    private void updateShopOrder() {
        // Posts status 3 with the reason and media string under the "updateShopOrder" key.
        showProgressDialog();
        try {
            JSONObject object = new JSONObject();
            object.put("userId", AccountManager.getInstance().getUserId());
            object.put("accessToken", AccountManager.getInstance().getToken());
            object.put("orderId", orderId);
            //状态改为退款了
            object.put("status", 3);
            object.put("refundCause", refund);
            object.put("refundBak", last_submit_urls);

            JSONObject json = new JSONObject();
            json.put("updateShopOrder", object);

            CallHttpManager.initInstance(mContext).postData(mContext, "updateShopOrder", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        // Clearing isPublishTag before finishing keeps onDestroy from deleting
                        // media that the server now references.
                        isPublishTag = false;
                        dismissProgressDialog();
                        //通知刷新订单列表数据
                        eventBus.post(new RefreshOrderStatusFragmentEvent());
                        finish();
                    });
                }

                @Override
                public void onFailure(String message) {
                    // On failure only the dialog closes, and the screen stays open so the user can
                    // submit again.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });

        } catch (Exception e) {
            // A JSON build error also closes the progress dialog, so the dialog is not left on
            // screen.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void updateProdure() {
        showProgressDialog();
        try {
            JSONObject object = new JSONObject();
            object.put("userId", AccountManager.getInstance().getUserId());
            object.put("accessToken", AccountManager.getInstance().getToken());
            object.put("intermediaryId", intermediaryId);
            // The tag picks the field set: 1 sends receiverStatu 3 with refund and refundUrl; any
            // other value sends sellerRefundStatu 2 with sellerRefund and sellerRefundUrl.
            if (tag == 1) {
                //买家确认退款或拒绝退款
                object.put("receiverStatu", 3);
                object.put("refund", refund);
                object.put("refundUrl", last_submit_urls);
            } else {
                //卖家确认收货或拒绝收货
                object.put("sellerRefundStatu", 2);
                object.put("sellerRefund", refund);
                object.put("sellerRefundUrl", last_submit_urls);
            }

            JSONObject json = new JSONObject();
            json.put("updateProdure", object);

            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        isPublishTag = false;
                        dismissProgressDialog();
                        // Closes the confirm screen this one was opened from, so the user returns
                        // past it. ConfirmReceiptActivity goes when tag is 1,
                        // ConfirmRefundActivity otherwise.
                        if (tag == 1) {
                            ActivityUtils.finishActivity(ConfirmReceiptActivity.class);
                        } else {
                            ActivityUtils.finishActivity(ConfirmRefundActivity.class);
                        }
                        finish();
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * 判断是否符合退款或收货条件
     *
     * @return 说明不为空时返回true，并拼好待提交的地址
     */
    private boolean isOK() {
        //退款/收货说明
        refund = acInitEtInfo.getText().toString().trim();
        // An empty or whitespace-only reason shows the same prompt used as the hint and stops the
        // submit.
        if (TextUtils.isEmpty(refund)) {
            ToastUtil.showShort(mContext, getString(tag == 1 ? R.string.plse_input_reason_return : R.string.plse_input_reason_receipt));
            return false;
        }

        // Example, with orderId nonzero: an image entry "a.jpg" stays as is. A video entry with
        // cover "c.jpg" and video "v.mp4" becomes "c.jpgppcw_videov.mp4". The result is
        // "c.jpgppcw_videov.mp4,a.jpg". With orderId 0, image entries also get "ppcw_video" plus
        // their video_url appended.
        StringBuffer noVideo_sb = new StringBuffer();//图片的保存
        StringBuffer video_sb = new StringBuffer();//视频的保存
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(i);
            String image_url = inItiaImageVideoUrlBean.getImage_url();
            String video_url = inItiaImageVideoUrlBean.getVideo_url();
            String cover_url = inItiaImageVideoUrlBean.getVideo_cover_url();
            // The image host prefix, debug or release depending on isLocal, is stripped so the
            // server receives relative paths.
            if (image_url.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) {
                image_url = image_url.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
            }
            LogUtils.e(TAG, "点击保存去掉头部url后的src：" + image_url);
            if (!StringUtils.isEmpty(video_url) && video_url.endsWith(".mp4")) {
                image_url = cover_url + "ppcw_video" + video_url;
            } else {
                if (orderId == 0) {
                    image_url = image_url + "ppcw_video" + video_url;
                }
            }
            //判断是否是视频，如果是视频则保存到字符串拼接的最前面
            if (image_url.endsWith(".mp4")) {
                video_sb.append(image_url);
                video_sb.append(",");
            } else {
                noVideo_sb.append(image_url);
                noVideo_sb.append(",");
            }
        }
        if (video_sb.length() > 0) {
            noVideo_sb.insert(0, video_sb);
        }
        last_submit_urls = noVideo_sb.toString();

        // Drops the trailing comma. With no media the result is an empty string, and the method
        // still returns true.
        if (last_submit_urls.endsWith(",")) {
            last_submit_urls = last_submit_urls.substring(0, last_submit_urls.length() - 1);
        }
        LogUtils.e(TAG, "点击保存去掉头部最终拼接待提交的src：" + last_submit_urls);


        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker, crop or recording leaves the list
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // VideoCropActivity returns an already-uploaded video as ids and URLs, which
                    // are added directly without another upload.
                    case REQUEST_CROP:
                        if (data != null) {
                            String videoId = data.getStringExtra("videoId");
                            String playURL = data.getStringExtra("playURL");
                            String imageUrl = data.getStringExtra("imageUrl");
                            String path = data.getStringExtra("serverImagePath");
                            LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                            LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                            LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                            LogUtils.e(TAG, "裁剪结果serverImagePath==" + path);
                            insertVideo(videoId, playURL, imageUrl, path);
                        }
                        break;
                    case VIDEO_RECORD:
                        if (data != null) {
                            String path = data.getStringExtra("outputPath");
                            boolean isTag = data.getBooleanExtra("isTag", false);
                            LogUtils.e(TAG, "拍摄返回的路径为 " + path);
                            LogUtils.e(TAG, "拍摄返回的标记状态为 " + isTag);
                            // When isTag is true the recorder returned a local file path. It is
                            // wrapped as a single uncut, uncompressed LocalMedia and processed
                            // like a gallery pick. Otherwise the extras describe a processed
                            // video, as in the crop case.
                            if (isTag) {
                                if (!StringUtils.isEmpty(path)) {
                                    selectList = new ArrayList<>();
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(path);
                                    media.setCut(false);
                                    media.setCompressed(false);
                                    selectList.add(media);
                                    processPhoto();
                                }
                            } else {
                                String videoId = data.getStringExtra("videoId");
                                String playURL = data.getStringExtra("playURL");
                                String imageUrl = data.getStringExtra("imageUrl");
                                String serverImagePath = data.getStringExtra("serverImagePath");
                                LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                                LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                                LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                                LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                                insertVideo(videoId, playURL, imageUrl, serverImagePath);
                            }
                        }
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        //相册选择结果
                        selectList = PictureSelector.obtainMultipleResult(data);
                        processPhoto();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 裁剪或拍摄完成的视频加入列表
     *
     * @param videoId
     * @param playURL
     * @param imageUrl
     * @param path
     */
    private void insertVideo(String videoId, String playURL, String imageUrl, String path) {
        // Counts the existing entries whose video URL ends in ".mp4". With three already present
        // the count is 3, which is above 2, so the new one is refused; the limit is three videos.
        int video_Count = 0;
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            String videoPath = inItiaImageVideoUrlBeans.get(i).getVideo_url();
            if (!StringUtils.isEmpty(videoPath)) {
                if (videoPath.endsWith(".mp4")) {
                    video_Count += 1;
                }
            }
        }
        if (video_Count > 2) {
            ToastUtil.showShort(mContext, "视频最多只能添加3个");
            return;
        }

        InItiaImageVideoUrlBean inItiaImageVideoUrlBean = new InItiaImageVideoUrlBean(playURL, videoId, path);
        inItiaImageVideoUrlBeans.add(inItiaImageVideoUrlBean);
        // The grid is rebuilt after every insert so its positions keep matching the bean list.
        getImagesOrVideos();
    }

    /**
     * 处理图片从相册选择结果并且显示在适配器中
     */
    private void processPhoto() {
        if (null != selectList) {
            // Only the first item's type is checked. When it is a video, that item alone goes to
            // VideoCropActivity, and its result comes back through REQUEST_CROP.
            if (PictureMimeType.isHasVideo(selectList.get(0).getMimeType())) {
                //跳入到裁剪页面
                Intent intent = new Intent(mContext, VideoCropActivity.class);
                intent.putExtra("video_path", selectList.get(0).getPath());
                ActivityUtils.startActivityForResult(this, intent, REQUEST_CROP);
            } else {//图片
                mySelectList.addAll(selectList);
                // The batch counters and map are reset before any upload starts, so callbacks from
                // this batch count from zero.
                number_tag = 0;
                isTag = false;
                if (null != srcMap) srcMap.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    String path;
                    // The upload uses the compressed file whenever compression ran, the cut file
                    // when only cutting ran, and otherwise the original.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        path = localMedia.getCutPath();
                        LogUtils.e("---裁剪过", path);
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = localMedia.getCompressPath();
                        LogUtils.e("---压缩过", path);
                    } else {
                        // 原图
                        path = localMedia.getPath();
                        LogUtils.e("---原图", path);
                    }
                    LogUtils.e("---", path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_4444 uses 2 bytes per pixel instead of the default 4, halving decode
                    // memory for uploads.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    // Each upload receives its index and the batch size, which lets callbacks
                    // restore the order and detect the last one.
                    UPImg(BitmapFactory.decodeFile(path, options), i, selectList.size());
                }
            }
        }
    }

    /**
     * 上传图片到服务器
     */
    private void UPImg(Bitmap bitmap, int position, final int maxSize) {
        // Every call in a batch shows the same dialog. Example: a batch of 3 whose callbacks
        // arrive for indexes 2, 0 and 1 fills srcMap with all three, and the third callback sets
        // number_tag to 3 and triggers insertImage. Failed uploads still count toward the size,
        // but they add nothing to srcMap, so only successful images are inserted.
        insertDialog.show();
        UpLoadPicture.getInstance(this).upLoadImage(bitmap, new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    final String src = result.getString("imagePath");
                    LogUtils.e(TAG, "上传图片的地址结果：" + src);
                    srcMap.put(position, src);
                    number_tag++;
                    LogUtils.e(TAG, "上传数量回调number_tag==" + number_tag);
                    if (number_tag == maxSize && !isTag) {
                        insertDialog.dismiss();
                        isTag = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                insertImage();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A response without "imagePath" counts as a finished upload, so the batch can
                    // still complete.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            number_tag++;
                            if (number_tag == maxSize) insertDialog.dismiss();
                            if (number_tag == maxSize && !isTag) {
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
            public void onFailure(String errorMsg) {
                // A network failure also counts toward the batch size, so the remaining successful
                // images are still inserted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertDialog.dismiss();
                        ToastUtil.showShort(mContext, "图片上传失败，请重试");
                        number_tag++;
                        if (number_tag == maxSize && !isTag) {
                            isTag = true;
                            insertImage();
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传成功的图片按选择顺序加入列表
     */
    private void insertImage() {
        //利用ArrayList的构造函数把map.entrySet()转换成list
        List<Map.Entry<Integer, String>> list = new ArrayList<>(srcMap.entrySet());
        //通过比较器实现比较排序
        Collections.sort(list, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        // Sorting by the batch index restores the selection order. Keys that arrived as 2, 0, 1
        // are appended as 0, 1, 2.
        for (int i = 0; i < list.size(); i++) {
            String src = list.get(i).getValue();
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = new InItiaImageVideoUrlBean(src);
            inItiaImageVideoUrlBeans.add(inItiaImageVideoUrlBean);
        }
        getImagesOrVideos();
    }


    @Override
    protected void onDestroy() {
        // Both buffers must exist before deleteCacheUrl appends to them. They start empty so the
        // first append adds no leading comma.
        image_cache_urls = new StringBuffer();
        video_cache_urls = new StringBuffer();
        deleteCacheUrl();

        super.onDestroy();
        // The upload helper's singleton is released after the activity's own teardown.
        if (UpLoadPicture.instance != null) UpLoadPicture.instance.onDestroy();
    }

    /**
     * 删除缓存区中无用的图片与视频
     */
    private void deleteCacheUrl() {
        //如果isPublishTag为true，说明没有提交，则保存到delete删除记录里
        if (isPublishTag) {
            // After a successful submit only grid deletions are removed from the server; otherwise
            // every uploaded entry is removed too.
            if (null != inItiaImageVideoUrlBeans)
                inItiaImageVideoUrlBeans_delete.addAll(inItiaImageVideoUrlBeans);
        }
        LogUtils.e(TAG, "inItiaImageVideoUrlBeans_delete==" + inItiaImageVideoUrlBeans_delete.toString());
        if (inItiaImageVideoUrlBeans_delete.size() > 0) {
            for (int i = 0; i < inItiaImageVideoUrlBeans_delete.size(); i++) {
                InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans_delete.get(i);
                LogUtils.e(TAG, "inItiaImageVideoUrlBean_delete==" + inItiaImageVideoUrlBean.toString());
                String image_url = inItiaImageVideoUrlBean.getImage_url();
                String video_id = inItiaImageVideoUrlBean.getVideo_id();
                // The host prefix is stripped here too, because the delete request takes the
                // relative paths.
                if (image_url.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) {
                    image_url = image_url.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
                }
                // Entries without an image path or without a video id add nothing to the
                // respective buffer, so an entry can contribute to one list, both, or neither.
                if (!TextUtils.isEmpty(image_url)) {
                    if (!StringUtils.isEmpty(image_cache_urls)) {
                        image_cache_urls.append(",");
                    }
                    image_cache_urls.append(image_url);
                }
                if (!TextUtils.isEmpty(video_id)) {
                    if (!StringUtils.isEmpty(video_cache_urls)) {
                        video_cache_urls.append(",");
                    }
                    video_cache_urls.append(video_id);
                }

            }
            // Images and videos go out as separate requests, and each is sent only when its list
            // is non-empty.
            if (!StringUtils.isEmpty(image_cache_urls)) {
                delete_images_videos(0);
            }
            if (!StringUtils.isEmpty(video_cache_urls)) {
                delete_images_videos(1);
            }
        }
    }


    /**
     * Type 0 posts the image paths under "image" to "delImage". Any other type posts the video ids
     * under "videoId" to "delVoide". The response is only logged, and failures are ignored.
     */
    private void delete_images_videos(int type) {
        try {
            String path = "";
            if (type == 0) {
                //图片删除
                path = "delImage";
            } else {
                path = "delVoide";
            }
            JSONObject object = new JSONObject();
            object.put(type == 0 ? "image" : "videoId", (type == 0 ? image_cache_urls : video_cache_urls).toString());

            JSONObject json = new JSONObject();
            json.put(path, object);
            CallHttpManager.initInstance(mContext).postData_p(mContext, path, json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("删除无用图片和视频返回》==" + result.toString());
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拍照或相册获取
     */
    private void addPhoto() {
        // The picker opens only after the storage, camera and microphone permissions are granted.
        // A denial does nothing.
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                // The dialog is built once, with VIDEO_RECORD as its recording request code, and
                // reused after that.
                if (null == pictureDialog2) {
                    //选择图片或视频的弹窗
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, VIDEO_RECORD, 1 * 60 * 1000, false);
                }
                //计算最多能选择图片数量
                if (imageMessageList != null) {
                    // The limit is what is left of nine. With 4 items shown, max is 5. At 0 the
                    // earlier limit stays in place.
                    int max = 9 - imageMessageList.size();
                    if (max > 0) pictureDialog2.setMaxSelectNum(max);
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The same position is removed from both the grid list and the bean list, which works
        // because getImagesOrVideos keeps them aligned. The removed bean is queued so onDestroy
        // deletes its server file.
        imageMessageList.remove(position);
        LogUtils.e(TAG, "删除的数据==" + inItiaImageVideoUrlBeans.get(position).toString());
        inItiaImageVideoUrlBeans_delete.add(inItiaImageVideoUrlBeans.get(position));
        inItiaImageVideoUrlBeans.remove(position);
        acInitEtRv.setData(imageMessageList);

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // One Bundle is reused and cleared, so no keys from an earlier preview carry over.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * 把图片地址和视频地址整理成显示列表
     */
    private void getImagesOrVideos() {
        // Rebuilds the whole list on each call rather than appending to it. Video entries show
        // their video URL. A relative image path such as "a.jpg" gets the ImageManager post URL
        // put in front, while paths starting with http: or https: are shown as they are.
        if (imageMessageList == null) {
            imageMessageList = new ArrayList<>();
        }
        imageMessageList.clear();
        for (int i = 0; i < inItiaImageVideoUrlBeans.size(); i++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(i);
            if (inItiaImageVideoUrlBean.getVideo_url().endsWith(".mp4")) {//是否视频做记录
                imageMessageList.add(inItiaImageVideoUrlBean.getVideo_url());
            } else {
                String image_url = inItiaImageVideoUrlBean.getImage_url();
                ArrayList<String> temps = imageMessageList;
                if (!image_url.startsWith("http:") && !image_url.startsWith("https:"))
                    image_url = ImageManager.getInstance().getPostUrl() + image_url;
                temps.add(image_url);
            }

        }
        acInitEtRv.setData(imageMessageList);
    }


}
