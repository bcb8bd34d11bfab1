/*
 * Banner page holder: initView looks up the banner ImageView once, and updateUI loads each
 * ListXtpBean's image into it.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.manager.ImageManager;

public class ImageHolderView extends Holder<ListXtpBean> {
    private ImageView imageView;

    public ImageHolderView(View itemView) {
        super(itemView);

    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.banner_image);
    }

    @Override
    public void updateUI(ListXtpBean data) {
        // Uses bg_banner as the placeholder drawable for the load.
        ImageManager.getInstance().loadImage(imageView.getContext(), data.getImg(), imageView, R.drawable.bg_banner);
    }
}
