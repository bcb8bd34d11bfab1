/*
 * Lets the user crop an image that the application object holds, and returns the cropped image to
 * the calling screen. initView loads that image into the crop view. Confirming stores the cropped
 * bitmap back on MyApp, sets result code 88 and closes. The close button finishes without setting
 * a result.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.CropImageView;
import com.galrotro.smart_monitor.util.ToastUtil;

public class ZoomActivity extends BaseActivity {

	TextView btn_close;
	TextView btn_ok;

	@Override
	public void initView() {

		final CropImageView mView = findViewById(R.id.cropimage);
		// The image comes from MyApp, so the caller must store it there before starting this
		// activity.
		mView.setDrawable(((MyApp) getApplication()).getCropDrawable(), 300, 300);

		btn_close = this.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_ok = this.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Bitmap bm = mView.getCropImage();
					System.out.println(bm.getWidth() + "  ,  " + bm.getHeight() + "   = " + bm.getByteCount());

					((MyApp) getApplication()).setCropResultBitmap(bm);
					Intent intent = new Intent();
					// The intent carries no data; the caller reads the bitmap from MyApp.
					setResult(88, intent);
					finish();
				}catch (IllegalArgumentException e){
					// An IllegalArgumentException from getCropImage shows the crop tip and keeps
					// the screen open.
					ToastUtil.showShort(ZoomActivity.this,getStrForResources(R.string.crop_img_tip));
				}
			}
		});

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_zoom;
	}

}
