/*
 * Lets the user review every item of one order: each item becomes an adapter row with its own
 * score, text and photo/video grid, and a footer holds the service and logistics ratings plus the
 * submit button. Media for each row lives in inItiaImageVideoUrlBeans, a list of lists indexed
 * like the adapter rows, and the position field names the row that the last grid callback came
 * from, so picker, camera and crop results arriving in onActivityResult are appended to that row.
 * Images are uploaded here through UpLoadPicture; videos return from the crop or record screens
 * already holding server URLs. evaluate turns each row's media into a comma string and posts
 * everything, and onDestroy asks the server to delete media that was removed, or all uploaded
 * media if nothing was submitted.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
import com.galrotro.smart_monitor.ui.activity.mall.adapter.GoodsEvaluationAdapter;
import com.galrotro.smart_monitor.ui.activity.mall.entity.GoodsEvaluation;
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item;
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.galrotro.smart_monitor.util.UtilsKt;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价
 */
public class GoodsEvaluationActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate2 {

    /**
     * Filled by the ButterKnife binder; initAdapter dereferences it, so it must be bound before
     * initView runs.
     */
    RecyclerView ac_goods_evaluation_rv;
    private Bundle bundle;
    /**
     * Adapter row of the most recent nine-photo callback; insertImage, insertVideo,
     * getImagesOrVideos and addPhoto all act on this row, so a result that arrives later goes to
     * whichever row was touched last.
     */
    private int position;
    private PictureVideoDialog pictureDialog2;
    /**
     * One dialog shared by every upload in a batch: UPImg shows it for each image and it is
     * dismissed once the batch's callbacks have all been counted.
     */
    private ProgressDialog insertDialog;
    /**
     * Stays true until evaluate succeeds; deleteCacheUrl reads it to decide whether all uploaded
     * media must be discarded.
     */
    private boolean isPublishTag = true;
    /**
     * 拍照相关参数
     */
    public final int REQUEST_CROP = 2002;
    public final int VIDEO_RECORD = 0X1388;
    /**
     * Latest batch from the picker or a single captured photo; processPhoto reads it.
     */
    private List<LocalMedia> selectList;
    private List<LocalMedia> mySelectList = new ArrayList<>();
    /**
     * Set once a batch has been inserted, so insertImage runs at most once per batch even if
     * several callbacks reach the total.
     */
    private boolean isTag; // 图片是否上传完成
    /**
     * Number of upload callbacks (success or failure) received for the current batch; compared
     * with the batch size in UPImg.
     */
    private int number_tag = 0;
    /**
     * Maps the index of an image within its batch to the server imagePath, so uploads that finish
     * out of order can be put back in selection order.
     */
    private Map<Integer, String> srcMap = new HashMap<>();
    //当前商品显示的图片和视频地址
    private ArrayList<String> imageMessageList;
    /**
     * Comma-joined image paths and video ids to delete; reset in onDestroy and filled by
     * deleteCacheUrl.
     */
    private StringBuffer image_cache_urls, video_cache_urls;
    /**
     * Scratch list of the current row's video URLs used by insertVideo to count videos.
     */
    private ArrayList<String> video_cache_list = new ArrayList<>();//图片和视频 的路径
    //每个商品已上传的图片和视频
    private ArrayList<ArrayList<InItiaImageVideoUrlBean>> inItiaImageVideoUrlBeans = new ArrayList<>();
    /**
     * Per-row media the user removed from the grid; on exit without a successful submit, the rows
     * of current media are added too.
     */
    private ArrayList<ArrayList<InItiaImageVideoUrlBean>> inItiaImageVideoUrlBeans_delete = new ArrayList<>();
    /**
     * 0 when the intent carries no orderId extra.
     */
    private int orderId;

    private GoodsEvaluationAdapter mAdapter;
    /**
     * Ordered items from the intent; evaluate reads shopId from the first element, so a null or
     * empty list makes that call throw and the catch in evaluate only closes the progress dialog.
     */
    private ArrayList<Item> ItemList;
    private View footerView;
    /**
     * Both ratings start at 5 until the user moves a footer bar, and are sent as strings.
     */
    private float serviceScore = 5f;
    private float logisticsScore = 5f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_evaluation;
    }

    @Override
    public void initView() {
        // Created before anything else because UPImg shows it as soon as an image upload starts.
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在上传图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        setTitleAndBack(getString(R.string.evaluation), true);
        // Order matters: ItemList must be read before setDatas, mAdapter must exist before the
        // footer and rows are added, and footerView must be inflated before initEvent looks up its
        // views.
        getIntentDatas();
        initAdapter();
        addFooterView();
        setDatas();
        initEvent();

    }

    /**
     * 设置数据
     */
    private void setDatas() {
        // With no ItemList the adapter and both per-row media lists stay empty.
        if (ItemList != null) {
            // Empty media lists are created first so list index i always matches adapter row i.
            for (int i = 0; i < ItemList.size(); i++) {
                inItiaImageVideoUrlBeans.add(new ArrayList<InItiaImageVideoUrlBean>());
                inItiaImageVideoUrlBeans_delete.add(new ArrayList<InItiaImageVideoUrlBean>());
            }
            LogUtils.e(TAG, "inItiaImageVideoUrlBeans.size()==" + inItiaImageVideoUrlBeans.size());
            for (int i = 0; i < ItemList.size(); i++) { //由于接收数据中存在图片 故遍历
                GoodsEvaluation goodsEvaluation = new GoodsEvaluation();
                String goodsIntro = ItemList.get(i).getGoodsIntro();
                if (goodsIntro != null) {
                    // goodsIntro is a comma list whose first entry becomes the row image, e.g.
                    // "a.jpg,b.jpg" gives "a.jpg".
                    String[] split = goodsIntro.split(",");
                    if (split.length > 0) {
                        goodsEvaluation.setImage(split[0]);
                    }
                }
                goodsEvaluation.setGoodsId(ItemList.get(i).getGoodsId());
                goodsEvaluation.setOrderItemId(ItemList.get(i).getOrderItemId());
                mAdapter.addData(goodsEvaluation);
            }
        }
    }

    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            //orderId
            orderId = intent.getIntExtra("orderId", 0);
            //商品对象集合
            ItemList = (ArrayList<Item>) intent.getSerializableExtra("ItemList");
        }
    }

    private void initAdapter() {
        ac_goods_evaluation_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; setDatas adds one GoodsEvaluation per item.
        mAdapter = new GoodsEvaluationAdapter(new ArrayList<>(), GoodsEvaluationActivity.this);
        mAdapter.bindToRecyclerView(ac_goods_evaluation_rv);
        ac_goods_evaluation_rv.setAdapter(mAdapter);

    }

    private void addFooterView() {
        //底部布局
        footerView = View.inflate(mContext, R.layout.activity_goods_evaluation_item_footer, null);
        ButterKnife.bind(footerView);
        mAdapter.addFooterView(footerView);
    }

    private void initEvent() {
        ScaleRatingBar ac_goods_evaluation_item_srb1 = footerView.findViewById(R.id.ac_goods_evaluation_item_srb1);
        final TextView ac_goods_evaluation_item_srb_num1 = footerView.findViewById(R.id.ac_goods_evaluation_item_srb_num1);
        ScaleRatingBar ac_goods_evaluation_item_srb2 = footerView.findViewById(R.id.ac_goods_evaluation_item_srb2);
        final TextView ac_goods_evaluation_item_srb_num2 = footerView.findViewById(R.id.ac_goods_evaluation_item_srb_num2);
        TextView ac_goods_evaluation_item_but = footerView.findViewById(R.id.ac_goods_evaluation_item_but);
        // Each listener stores the new rating and shows it rounded to one decimal, e.g. 4.5 is
        // shown as "4.5".
        ac_goods_evaluation_item_srb1.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            serviceScore = rating;
            ac_goods_evaluation_item_srb_num1.setText(UtilsKt.round(rating, 1) + "");
        });
        ac_goods_evaluation_item_srb2.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            logisticsScore = rating;
            ac_goods_evaluation_item_srb_num2.setText(UtilsKt.round(rating, 1) + "");
        });
        ac_goods_evaluation_item_but.setOnClickListener(v -> evaluate());


    }

    /**
     * 评价
     */
    private void evaluate() {
        showProgressDialog();
        try {
            // Body shape is {"evaluate": {userId, accessToken, orderId, serviceScore,
            // logisticsScore, shopId, "evaluate": [one object per row]}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("orderId", orderId);
            jsonObject.put("serviceScore", serviceScore + "");
            jsonObject.put("logisticsScore", logisticsScore + "");
            jsonObject.put("shopId", ItemList.get(0).getShopId());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // Rebuilds the row's media string first so getImgStr below returns the current
                // grid contents, not a stale value.
                getAdapterImagesOrVideos(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("productScore", mAdapter.getData().get(i).getScore() + "");
                jsonObject1.put("commentContent", mAdapter.getData().get(i).getComment_content());
                jsonObject1.put("conmentImg", mAdapter.getData().get(i).getImgStr());
                jsonObject1.put("goodsId", mAdapter.getData().get(i).getGoodsId());
                jsonObject1.put("orderItemId", mAdapter.getData().get(i).getOrderItemId());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("evaluate", jsonArray);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("evaluate", jsonObject);
            String data = jsonObject2.toString();
            // The callbacks post their work with runOnUiThread before touching dialogs or
            // finishing the activity.
            CallHttpManager.initInstance(mContext).postData(mContext, "evaluate", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject object) {
                    runOnUiThread(() -> {
                        // Cleared before finish so onDestroy keeps the media now referenced by the
                        // posted evaluation and deletes only items removed from the grid.
                        isPublishTag = false;
                        dismissProgressDialog();
                        ToastUtil.showShort(R.string.comment_successful);
                        eventBus.post(new RefreshOrderStatusFragmentEvent());
                        finish();
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // On failure only the dialog closes; rows, scores and uploads stay so the user
                    // can submit again.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }

    }

    /**
     * 获取 适配器中的图片或视频(不包括删除的)
     *
     * @param position 需要提交 商品的position
     */
    private void getAdapterImagesOrVideos(int position) {
        // media_url collects image entries and media_url2 collects video entries, each followed by
        // a comma.
        StringBuffer media_url = new StringBuffer();
        StringBuffer media_url2 = new StringBuffer();
        for (int i = 0; i < inItiaImageVideoUrlBeans.get(position).size(); i++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(position).get(i);
            String image_url = inItiaImageVideoUrlBean.getImage_url();
            String video_url = inItiaImageVideoUrlBean.getVideo_url();
            String video_cover_url = inItiaImageVideoUrlBean.getVideo_cover_url();
            // Strips the server image host, debug or release depending on MyApp.isLocal, so only
            // the relative path is sent.
            if (image_url.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) { //去掉服务器图片地址的头部
                image_url = image_url.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
            }
            LogUtils.e(TAG, "点击保存去掉头部url后的src：" + image_url);
            // A video is sent as cover + "ppcw_video" + video URL, e.g. cover "c.jpg" and "v.mp4"
            // give "c.jpgppcw_videov.mp4", which ends in .mp4 and so lands in the video group.
            if (!StringUtils.isEmpty(video_url)) { //有视频地址
                //服务器返回 视频的地址
                if (video_url.endsWith(".mp4")) { //有视频
                    //上传到服务器的视频地址：视频封面链接+ppcw_video+视频mp4链接
                    image_url = video_cover_url + "ppcw_video" + video_url;
                }
            }
            //商品图片组
            if (image_url.endsWith(".mp4")) { //有视频
                media_url2.append(image_url);
                media_url2.append(",");
            } else {
                media_url.append(image_url);
                media_url.append(",");
            }
        }
        //组合 视频在前，图片在后
        if (media_url2.length() > 0) {
            // Example: videos "x.mp4," and images "a.jpg,b.jpg," combine to "x.mp4,a.jpg,b.jpg,"
            // before the trailing comma is cut.
            media_url.insert(0, media_url2);
        }
        //字符串相关操作
        String media_url_str = media_url.toString();
        // A row with no media yields an empty string.
        if (media_url_str.endsWith(",")) { //屏蔽最后一个逗号
            media_url_str = media_url_str.substring(0, media_url_str.length() - 1);
        }
        // Stored on the row object; evaluate reads it back through getImgStr.
        mAdapter.getData().get(position).setImgStr(media_url_str);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the row unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Picker result; processPhoto sends a video on to cropping and uploads images.
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    processPhoto();
                    break;
                // The crop screen returns the already uploaded video's id, play URL and cover
                // path, so nothing is uploaded here.
                case REQUEST_CROP:
                    if (data != null) {
                        String vid = data.getStringExtra("videoId");
                        String playURL = data.getStringExtra("playURL");
                        String imageUrl = data.getStringExtra("imageUrl");
                        String serverImagePath = data.getStringExtra("serverImagePath");
                        LogUtils.e(TAG, "裁剪结果videoId==" + vid);
                        LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                        LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                        LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                        insertVideo(vid, playURL, imageUrl, serverImagePath);
                    }
                    break;
                // The record screen returns either a photo path (isTag true) or the same video
                // extras as the crop screen.
                case VIDEO_RECORD:
                    if (data != null) {
                        String outputPath = data.getStringExtra("outputPath");
                        boolean isTag = data.getBooleanExtra("isTag", false);
                        LogUtils.e(TAG, "拍摄返回的路径为 " + outputPath);
                        LogUtils.e(TAG, "拍摄返回的标记状态为 " + isTag);
                        if (isTag) {//拍摄的是照片
                            if (!StringUtils.isEmpty(outputPath)) {
                                // A captured photo is wrapped as a one-element batch so it follows
                                // the same upload path as picked images.
                                selectList = new ArrayList<>();
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(outputPath);
                                localMedia.setCut(false);
                                localMedia.setCompressed(true);
                                selectList.add(localMedia);
                                processPhoto();
                            }
                        } else { //拍摄的是视频
                            String vid = data.getStringExtra("videoId");
                            String playURL = data.getStringExtra("playURL");
                            String imageUrl = data.getStringExtra("imageUrl");
                            String serverImagePath = data.getStringExtra("serverImagePath");
                            LogUtils.e(TAG, "裁剪结果videoId==" + vid);
                            LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                            LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                            LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                            insertVideo(vid, playURL, imageUrl, serverImagePath);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void processPhoto() {
        if (selectList != null) {
            // Only the first item's MIME type is checked: a video sends just that first item to
            // VideoCropActivity, otherwise every item is uploaded as an image.
            if (PictureMimeType.isHasVideo(selectList.get(0).getMimeType())) {//如果是视频
                Intent intent = new Intent(mContext, VideoCropActivity.class);
                intent.putExtra("video_path", selectList.get(0).getPath());
                ActivityUtils.startActivityForResult(this, intent, REQUEST_CROP);
            } else { //图片
                mySelectList.addAll(selectList);
                // Counters reset before the uploads start because each callback compares
                // number_tag with this batch's size.
                number_tag = 0;
                isTag = false;
                if (srcMap != null) {
                    srcMap.clear();
                }
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    String sharePath;
                    // Path choice: cut but not compressed uses the cut path, any compressed item
                    // uses the compressed path, and anything else uses the original file.
                    if (media.isCut() && !media.isCompressed()) {//已裁剪
                        sharePath = media.getCutPath();
                        LogUtils.e("---裁剪过", sharePath);
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {// 裁剪过,也压缩过,或者没有裁剪,但是压缩过
                        sharePath = media.getCompressPath();
                        LogUtils.e("---压缩过", sharePath);
                    } else { //原图
                        sharePath = media.getPath();
                        LogUtils.e("---原图", sharePath);
                    }
                    LogUtils.e("---", sharePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_4444 stores two bytes per pixel, half of ARGB_8888, lowering memory use
                    // while decoding large photos.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    Bitmap resultBitmap = BitmapFactory.decodeFile(sharePath, options);
                    // The index goes with the upload so insertImage can restore selection order.
                    UPImg(resultBitmap, i, selectList.size());
                }
            }

        }
    }

    private void UPImg(Bitmap resultBitmap, final int i, final int total) {
        // Called once per image; showing the already visible dialog again keeps the single dialog
        // on screen.
        insertDialog.show();
        UpLoadPicture.getInstance(this).upLoadImage(resultBitmap, new RequestListener() {

            @Override
            public void onComplete(JSONObject obj) {
                String src;
                try {
                    // A missing imagePath throws JSONException before the map or counter are
                    // touched, so the catch does the counting.
                    src = obj.getString("imagePath");
                    LogUtils.e(TAG, "上传图片的地址结果：" + src);
                    srcMap.put(i, src);
                    number_tag++;
                    LogUtils.e(TAG, "上传数量回调number_tag==" + number_tag);
                    // Successful responses, JSON errors and network failures all count toward
                    // total. onFailure also closes the dialog.
                    if (number_tag == total) {
                        // isTag is already true when another callback has inserted this batch.
                        if (isTag) {
                            return;
                        }
                        // Example with 3 images: callbacks raise the count to 1, 2, 3, and only
                        // the third closes the dialog and inserts.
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response without imagePath still counts as finished, so the dialog
                            // closes and the other uploads are inserted once all responses are in.
                            number_tag++;
                            if (number_tag == total) {
                                insertDialog.dismiss();
                                if (!isTag) {
                                    isTag = true;
                                    insertImage();
                                }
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
                        number_tag++;
                        if (number_tag == total && !isTag) {
                            isTag = true;
                            insertImage();
                        }
                        ToastUtil.showShort(mContext, "图片上传失败，请重试");
                    }
                });
            }
        });
    }

    private void insertImage() {
        // 按选择顺序排列上传结果
        List<Map.Entry<Integer, String>> list = new ArrayList<>(srcMap.entrySet());
        Collections.sort(list, (entry, entry1) -> entry.getKey().compareTo(entry1.getKey()));
        for (int i = 0; i < list.size(); i++) {
            // New images are appended after the row's existing media, in the row recorded in
            // position.
            inItiaImageVideoUrlBeans.get(position).add(new InItiaImageVideoUrlBean(list.get(i).getValue()));
        }
        getImagesOrVideos();


    }

    private void insertVideo(String vid, String playURL, String imageUrl, String serverImagePath) {
        // Counts the .mp4 video URLs already in the current row.
        int videoCount = 0;
        video_cache_list.clear();
        for (InItiaImageVideoUrlBean bean : inItiaImageVideoUrlBeans.get(position)) {
            video_cache_list.add(bean.getVideo_url());
        }
        for (int i = 0; i < video_cache_list.size(); i++) {
            String path = video_cache_list.get(i);
            if (!StringUtils.isEmpty(path)) {
                if (path.endsWith(".mp4")) {
                    videoCount++;
                }
            }
        }
        // With three videos already present (count above 2) the new one is refused, capping each
        // row at three videos.
        if (videoCount > 2) {
            ToastUtil.showShort(mContext, "视频最多只能添加3个");
        } else {
            // Added to the current row and the grid is redrawn from the row's list.
            inItiaImageVideoUrlBeans.get(position).add(new InItiaImageVideoUrlBean(playURL, vid, serverImagePath));
            getImagesOrVideos();

        }


    }

    /**
     * 刷新当前商品显示的图片和视频
     */
    private void getImagesOrVideos() {
        // Rebuilt from scratch on each call so the grid always mirrors the row's bean list in the
        // same order, which the delete callback's index relies on.
        if (imageMessageList == null) {
            imageMessageList = new ArrayList<>();
        }
        imageMessageList.clear();
        for (int j = 0; j < inItiaImageVideoUrlBeans.get(position).size(); j++) {
            InItiaImageVideoUrlBean inItiaImageVideoUrlBean = inItiaImageVideoUrlBeans.get(position).get(j);
            // Videos are shown by their .mp4 URL; relative image paths get the ImageManager host
            // prefix, and full http or https URLs are used as they are.
            if (inItiaImageVideoUrlBean.getVideo_url().endsWith(".mp4")) { //服务器返回的 视频地址
                imageMessageList.add(inItiaImageVideoUrlBean.getVideo_url());
            } else {//图片
                String image_url = inItiaImageVideoUrlBean.getImage_url();
                if (!image_url.startsWith("http:") && !image_url.startsWith("https:")) {
                    image_url = ImageManager.getInstance().getPostUrl() + image_url;
                }
                imageMessageList.add(image_url);
            }
        }
        // A null lookup leaves the grid as it was while the row's list has still been updated.
        BGASortableNinePhotoLayout view = (BGASortableNinePhotoLayout) mAdapter.getViewByPosition(position, R.id.ac_goods_evaluation_item_et_rv);
        if (view != null) {
            view.setData(imageMessageList);

        }

    }

    @Override
    protected void onDestroy() {
        // Buffers are reset before deleteCacheUrl appends to them.
        image_cache_urls = new StringBuffer();
        video_cache_urls = new StringBuffer();
        // Runs before super.onDestroy while mContext is still used to build the delete requests.
        deleteCacheUrl();//删除 不要的图片和视频
        super.onDestroy();
        if (UpLoadPicture.instance != null) {
            UpLoadPicture.instance.onDestroy();
        }
    }

    /**
     * 删除不需要的图片和视频
     */
    private void deleteCacheUrl() {
        // Without a successful submit every uploaded item joins the delete set; after one, only
        // items removed from grids are deleted.
        if (isPublishTag) { // 未提交成功 则将 已上传的 图片或视频 加入需要删除的集合
            if (inItiaImageVideoUrlBeans != null) {
                inItiaImageVideoUrlBeans_delete.addAll(inItiaImageVideoUrlBeans);
            }
        }
        LogUtils.e(TAG, "inItiaImageVideoUrlBeans_delete==" + inItiaImageVideoUrlBeans_delete.toString());
        for (int i = 0; i < inItiaImageVideoUrlBeans_delete.size(); i++) {
            if (inItiaImageVideoUrlBeans_delete.get(i).size() > 0) {
                for (int j = 0; j < inItiaImageVideoUrlBeans_delete.get(i).size(); j++) {
                    InItiaImageVideoUrlBean inItiaImageVideoUrlBean_delete = inItiaImageVideoUrlBeans_delete.get(i).get(j);
                    LogUtils.e(TAG, "inItiaImageVideoUrlBean_delete==" + inItiaImageVideoUrlBean_delete.toString());
                    String image_cache_str = inItiaImageVideoUrlBean_delete.getImage_url();
                    String video_cache_str = inItiaImageVideoUrlBean_delete.getVideo_url();
                    String videoId = inItiaImageVideoUrlBean_delete.getVideo_id();
                    String serverImagePath = inItiaImageVideoUrlBean_delete.getVideo_cover_url();
                    // The server image host is stripped the same way as in
                    // getAdapterImagesOrVideos so the delete request carries relative paths.
                    if (image_cache_str.contains(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL)) { //去掉服务器图片地址的头部
                        image_cache_str = image_cache_str.replace(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL, "");
                    }

                    if (!TextUtils.isEmpty(image_cache_str)) {
                        // A comma is added only between entries, e.g. "a.jpg" then "b.jpg" becomes
                        // "a.jpg,b.jpg".
                        if (!StringUtils.isEmpty(image_cache_urls)) {
                            image_cache_urls.append(",");
                        }
                        image_cache_urls.append(image_cache_str);
                    }
                    // Videos are deleted by id, not by URL.
                    if (!TextUtils.isEmpty(videoId)) {
                        if (!StringUtils.isEmpty(video_cache_urls)) {
                            video_cache_urls.append(",");
                        }
                        video_cache_urls.append(videoId);
                    }
                }
                if (!StringUtils.isEmpty(image_cache_urls)) {
                    delete_images_videos(0);//删除图片
                }
                if (!StringUtils.isEmpty(video_cache_urls)) {
                    delete_images_videos(1);//删除视频
                }
            }


        }
    }

    private void delete_images_videos(final int type) {
        try {
            // The tag is both the request name and the JSON wrapper key, e.g. {"delImage":
            // {"image": "a.jpg,b.jpg"}}.
            String tag = type == 0 ? "delImage" : "delVoide";
            JSONObject jsonObject = new JSONObject();
            if (type == 0) {
                jsonObject.put("image", image_cache_urls.toString());
            } else {
                jsonObject.put("videoId", video_cache_urls.toString());
            }
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put(tag, jsonObject);
            String jsonString = jsonObject2.toString();
            // The reply is only logged and failures are ignored, since the activity is being
            // destroyed.
            CallHttpManager.initInstance(mContext).postData_p(mContext, tag, jsonString, new RequestListener() {
                @Override
                public void onComplete(final JSONObject object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("删除无用图片和视频返回》==" + object.toString());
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
     * 权限管理
     */
    private void addPhoto() {
        // The picture/video dialog opens only after storage, camera and audio permissions are
        // granted; a denial does nothing.
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {//已授权
                if (pictureDialog2 == null) {
                    // The dialog is created once and reused for every row, starting with a limit
                    // of 9 and VIDEO_RECORD as the capture request code.
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, VIDEO_RECORD, 60000, false);
                }
                BGASortableNinePhotoLayout view = (BGASortableNinePhotoLayout) mAdapter.getViewByPosition(position, R.id.ac_goods_evaluation_item_et_rv);
                if (view != null) {
                    // Remaining slots in the current row, e.g. 4 shown leaves 5; at 0 the limit is
                    // not updated, so the dialog keeps its previous value.
                    int number = 9 - view.getData().size();
                    if (number > 0) { //图片选择框 只有大于0时 才传此值
                        pictureDialog2.setMaxSelectNum(number);
                    }
                }
                pictureDialog2.show();

            }

            @Override
            public void onPermissionsDenied() { //已拒绝

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models, int position) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models, int position2) {
        // position2 is the adapter row and position the index within its grid; storing the row
        // routes the coming results to it.
        this.position = position2;
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models, int position2) {
        this.position = position2;
        BGASortableNinePhotoLayout view2 = (BGASortableNinePhotoLayout) mAdapter.getViewByPosition(position2, R.id.ac_goods_evaluation_item_et_rv);
        if (view2 != null) {
            view2.removeItem(position);

        }
        LogUtils.e(TAG, "删除的数据==" + inItiaImageVideoUrlBeans.get(position2).toString());
        // The bean moves from the row's list to its delete list so onDestroy removes it from the
        // server even after a successful submit; this relies on grid order matching list order.
        inItiaImageVideoUrlBeans_delete.get(position2).add(inItiaImageVideoUrlBeans.get(position2).get(position));
        inItiaImageVideoUrlBeans.get(position2).remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models, int position2) {
        this.position = position2;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.clear();
        // The preview opens at the tapped index with all URLs of that row's grid.
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

}
