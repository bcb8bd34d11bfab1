/*
 * updateImage builds the picture path from NpcCommon.mThreeNum as it stands at call time plus the
 * camera id, decodes the file when one exists, and for an offline camera applies a zero-saturation
 * colour matrix that turns the image grey. Both constructors set centre-crop scaling.
 */
package com.landalia.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.landalia.global.NpcCommon;

import java.io.File;

/**
 * A camera's thumbnail: the last picture saved for it under the signed-in account
 * ({@code /sdcard/screenshot/tempHead/<account>/<camera id>.jpg}), in grey while the camera is offline.
 */
public class HeaderView extends AppCompatImageView {

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void updateImage(String contactId, boolean online) {
        File file = new File("/sdcard/screenshot/tempHead/" + NpcCommon.mThreeNum + "/" + contactId + ".jpg");
        // When there is no file the image is set to null, so a picture left in this view from an
        // earlier call does not remain on screen.
        setImageBitmap(file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null);
        if (online) {
            // Clearing the filter undoes any grey applied by an earlier offline call on this same
            // view.
            clearColorFilter();
        } else {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(grey));
        }
    }
}
