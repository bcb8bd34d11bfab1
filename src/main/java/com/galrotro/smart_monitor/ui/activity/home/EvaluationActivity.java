/*
 * Review screen with a rating bar, a rich text editor and a picture button. Tapping the picture
 * button opens PictureSelector for one to nine images. onActivityResult then inserts each newly
 * picked image into the editor, each followed by a blank text block. getEditData turns the editor
 * into one string of plain text plus <img> and <vcr> tags, taking each source from map by local
 * path, and saveNoteData shows a prompt when that string is empty. selectList is shared between
 * callGallery and onActivityResult, so the picker reopens with earlier picks already ticked and
 * those picks are not inserted a second time.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sendtion.xrichtext.RichTextEditor;

import io.rong.imkit.R;

import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BaseActivity {

    private LinearLayout btnBack;
    private TextView tvTitle;

    private RatingBar level;
    private RichTextEditor etNewContent;
    private ImageView pictureSelector;
    private TextView number;
    private Button submit;
    /**
     * Keyed by local media path; getEditData writes the value it finds as the src of each tag.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The back button and title use ids from the imported io.rong.imkit R, while the other
        // views use the app's fully qualified R.
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationActivity.this.finish();
            }
        });

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("评价");

        level = findViewById(com.galrotro.smart_monitor.R.id.level);
        etNewContent = findViewById(com.galrotro.smart_monitor.R.id.et_new_content);
        pictureSelector = findViewById(com.galrotro.smart_monitor.R.id.pictureSelector);
        number = findViewById(com.galrotro.smart_monitor.R.id.number);
        submit = findViewById(com.galrotro.smart_monitor.R.id.submit);


        pictureSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery(PictureMimeType.ofImage());
            }
        });
    }


    /**
     * Last list returned by the picker, null until the first pick. It is passed back through
     * selectionMedia and compared against in onActivityResult.
     */
    private List<LocalMedia> selectList;

    /**
     * type picks the media kind shown; the chosen items come back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void callGallery(int type) {
        PictureSelector.create(this)
                .openGallery(type)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(true)// 是否显示gif图片
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(50)// 小于50kb 的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves selectList and the editor as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Keeps the old list so that only new paths are inserted. For example, if A
                    // and B were picked before and the picker now returns A, B and C, only C is
                    // added. Unticking an image in the picker does not remove it from the editor.
                    List<LocalMedia> previous = selectList;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        if (wasSelected(previous, media)) {
                            continue;
                        }
                        // 图片选择结果回调
                        String imagePath = null;
                        // Path choice: cropped but not compressed uses the cut path, any
                        // compressed result uses the compress path, and everything else uses the
                        // original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            imagePath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            imagePath = media.getCompressPath();
                        } else {
                            // 原图
                            imagePath = media.getPath();
                        }
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        BitmapFactory.decodeFile(imagePath,opt);


                        RichTextEditor et_new_content = etNewContent;

                        // The image is sized to the editor's current measured width.
                        et_new_content.insertImage(imagePath, et_new_content.getMeasuredWidth());
                        // A blank text block after each image gives the user a place to type below
                        // it; getLastIndex puts it at the end.
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), " ");
                    }
                    break;

            }
        }
    }

    /**
     * Matches by path only, and an old entry with a null path never matches. A null previous list,
     * as on the first pick, marks every item as new.
     */
    private boolean wasSelected(List<LocalMedia> previous, LocalMedia media) {
        if (previous == null) {
            return false;
        }
        for (LocalMedia old : previous) {
            if (old.getPath() != null && old.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void saveNoteData() {
        String content = getEditData();
        // Empty means the editor has no text and no image with a recognised extension.
        if (content.length() == 0) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Walks the editor blocks in order. Text is appended as it is; if a block has both text and a
     * path, the text wins. Paths ending in .jpg/.JPG/.jpeg/.JPEG or .png/.PNG become <img
     * src="…"/>, the listed video extensions become <vcr src="…"/>, and any other extension is
     * dropped. Example: the text "Nice", then /a/b.jpg with map entry "u1", gives Nice<img
     * src="u1"/>.
     */
    private String getEditData() {
        List<RichTextEditor.EditData> editList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                if (itemData.imagePath.endsWith(".jpg") ||
                        itemData.imagePath.endsWith(".JPG") ||
                        itemData.imagePath.endsWith(".JPEG") ||
                        itemData.imagePath.endsWith(".jpeg")) {
                    content.append("<img src=\"");
                    content.append(map.get(itemData.imagePath));
                    content.append("\"/>");
                } else if (itemData.imagePath.endsWith(".png") ||
                        itemData.imagePath.endsWith(".PNG")) {
                    content.append("<img src=\"");
                    content.append(map.get(itemData.imagePath));
                    content.append("\"/>");
                } else if (itemData.imagePath.endsWith(".mp4")
                        || itemData.imagePath.endsWith(".avi")
                        || itemData.imagePath.endsWith(".3gpp")
                        || itemData.imagePath.endsWith(".3gp")
                        || itemData.imagePath.endsWith(".mov")) {
                    content.append("<vcr src=\"");
                    content.append(map.get(itemData.imagePath));
                    content.append("\"/>");
                }
            }
        }
        return content.toString();
    }

    @Override
    public int getLayoutId() {
        return com.galrotro.smart_monitor.R.layout.activity_evaluation;
    }
}
