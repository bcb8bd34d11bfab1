/*
 * About screen: it shows the app icon and version, and each row opens a document, a rules screen
 * or the phone dialer. initView registers this activity as the click listener for every row and
 * fills the version label. onClick picks an action from the id of the clicked view. Four rows open
 * a web page through MyWebViewActivity with a URL from Constants and a string-resource title, one
 * starts PlatformRulesActivity and one opens the dialer.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;

/**
 * @Title 标题：关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row that opens the software agreement page; rows 2 to 5 are local to initView because only
     * their ids are needed later.
     */
    private LinearLayout btn_agreement;
    private LinearLayout btn_phone;
    private TextView tv_version;
    private ImageView ic_log;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.about_us), true);
        btn_agreement = findViewById(R.id.btn_agreement);
        btn_phone = findViewById(R.id.btn_phone);

        // These rows are only given a click listener; onClick tells them apart by view id.
        LinearLayout btn_agreement2 = findViewById(R.id.btn_agreement2);
        LinearLayout btn_agreement3 = findViewById(R.id.btn_agreement3);
        LinearLayout btn_agreement4 = findViewById(R.id.btn_agreement4);
        LinearLayout btn_agreement5 = findViewById(R.id.btn_agreement5);

        btn_agreement.setOnClickListener(this);
        btn_agreement2.setOnClickListener(this);
        btn_agreement3.setOnClickListener(this);
        btn_agreement4.setOnClickListener(this);
        btn_agreement5.setOnClickListener(this);

        btn_phone.setOnClickListener(this);
        tv_version = findViewById(R.id.tv_version);

        ic_log = findViewById(R.id.ic_log);
        ic_log.setImageResource(R.drawable.ic_launcher2);
        // The label is "V" plus the version name, e.g. a version name of 1.2.0 shows as V1.2.0.
        tv_version.setText("V" + AppUtils.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        // Ids not matched by any branch fall through with no action.
        int i = view.getId();
        if (i == R.id.btn_agreement) {
            MyWebViewActivity.loadUrl(this, Constants.XY_FU_URL, getString(R.string.software_association_title));
        } else if (i == R.id.btn_phone) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + "4000000000"));
            startActivity(intent);
        } else if (i == R.id.btn_agreement2) {
            MyWebViewActivity.loadUrl(this, Constants.YS_URL, getString(R.string.privacy_policy2));
        } else if (i == R.id.btn_agreement4) {
            // This row opens a native screen rather than a web page.
            ActivityUtils.startActivity(PlatformRulesActivity.class);
        } else if (i == R.id.btn_agreement3) {
            MyWebViewActivity.loadUrl(this, Constants.FWSJXY_URL, getString(R.string.feather_scale_service_agreement));
        } else if (i == R.id.btn_agreement5) {
            MyWebViewActivity.loadUrl(this, Constants.BQ_XX_URL, getString(R.string.copyright_information));
        }
    }

}
