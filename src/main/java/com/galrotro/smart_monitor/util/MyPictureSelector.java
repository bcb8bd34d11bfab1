package com.galrotro.smart_monitor.util;

import android.app.Activity;

import com.galrotro.smart_monitor.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 照片选择工具，可选择多张照片，也可选择一张并裁剪
 */
public class MyPictureSelector {
    /**
     * Built once on first use; volatile plus the second null check inside the lock keeps two
     * threads from each creating one.
     */
    private static volatile MyPictureSelector instance;
    private int themeId;

    /**
     * Every instance, shared or not, uses the same picker theme.
     */
    public MyPictureSelector() {
        this.themeId = R.style.picture_QQ_style;
    }

    public static MyPictureSelector getInstance() {
        if (instance == null) {
            synchronized (MyPictureSelector.class) {
                if (instance == null) {
                    instance = new MyPictureSelector();
                }
            }
        }
        return instance;
    }

    /**
     * @param c
     * @param type 是否裁剪
     * @param isBitmap  暂未使用
     */
    public void onlyOneTakePhoto(Activity c, boolean type, boolean isBitmap) {
        // Takes one photo with the camera; type decides cropping and isBitmap is never read.
        // Cropping is square (1:1) with a circular dimmed layer, so the frame and grid stay
        // hidden.
        PictureSelector.create(c)
                .openCamera(PictureMimeType.ofImage())
                .theme(themeId)
                .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false) && enableCrop(false)有效,默认处理
                .maxSelectNum(1) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false) //是否显示拍照按钮
                .enableCrop(type)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于xkb的图片不压缩
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(false) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * @param c
     * @param type 是否裁剪
     * @param isBitmap  暂未使用
     */
    public void onlyOneSelectPhoto(Activity c, boolean type, boolean isBitmap) {
        // Picks one image from the gallery in single mode; type decides cropping and isBitmap is
        // never read.
        PictureSelector.create(c)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false) && enableCrop(false)有效,默认处理
                .maxSelectNum(9) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(type)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true) //同步true或异步false 压缩 默认同步 同步 compress 有效
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于xkb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * @param c
     * @param selectList
     * @param isBitmap 是否裁剪
     * @param type 暂未使用
     * @param code 最大图片选择数量
     */
    public void onlyManyTakePhoto(Activity c, List<LocalMedia> selectList, int code, boolean isBitmap, boolean type) {
        // Parameter roles differ from the names: isBitmap turns cropping on, type is never read,
        // and code is the maximum count. selectList is passed in as already chosen, so earlier
        // picks stay selected.
        PictureSelector.create(c)
                .openCamera(PictureMimeType.ofImage())
                .theme(themeId)
                .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false) && enableCrop(false)有效,默认处理
                .maxSelectNum(code) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false) //是否显示拍照按钮
                .enableCrop(isBitmap)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(false) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于xkb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * @param c
     * @param selectList
     * @param isBitmap    是否裁剪
     * @param type        暂未使用
     * @param code        最大图片选择数量
     * @param isCamera    是否显示相机
     */
    public void onlyManySelectPhoto(Activity c, List<LocalMedia> selectList, int code, boolean isBitmap, boolean type, boolean isCamera) {
        // Same options as the camera variant, but opens the gallery; isCamera adds or hides the
        // camera tile in the grid.
        PictureSelector.create(c)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false) && enableCrop(false)有效,默认处理
                .maxSelectNum(code) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(isBitmap)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true) //同步true或异步false 压缩 默认同步 同步 compress 有效
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于xkb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * @param c
     * @param selectList
     * @param isBitmap    是否裁剪
     * @param type        暂未使用
     * @param code        最大选择数量
     * @param isCamera    是否显示相机
     * @param isVideoType 是否选择视频
     */
    public void AllOneSelectPhoto(Activity c, List<LocalMedia> selectList, int code, boolean isBitmap, boolean type, boolean isCamera, boolean isVideoType) {
        // isVideoType switches the gallery between videos and images; at most one video can be
        // chosen whatever code is. Cropped output is saved at quality 90.
        PictureSelector.create(c)
                .openGallery(isVideoType ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false) && enableCrop(false)有效,默认处理
                .maxSelectNum(code) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(isBitmap)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true) //同步true或异步false 压缩 默认同步 同步 compress 有效
                .maxVideoSelectNum(1)//视频最多选择
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
