package com.galrotro.smart_monitor.ui.activity.my;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.util.Constants;

/**
 * The user agreement ("key" 0 or none) or the privacy policy ("key" 1), as the web pages About shows.
 */
public class AgreementActivity extends MyWebViewActivity {

    private boolean isPrivacyPolicy() {
        return getIntent().getIntExtra("key", 0) == 1;
    }

    @Override
    protected String getPageUrl() {
        return isPrivacyPolicy() ? Constants.YS_URL : Constants.XY_FU_URL;
    }

    @Override
    protected String getPageTitle() {
        return getString(isPrivacyPolicy() ? R.string.privacy_policy2 : R.string.software_association_title);
    }
}
