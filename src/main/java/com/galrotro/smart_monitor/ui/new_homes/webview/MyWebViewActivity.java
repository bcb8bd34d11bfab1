/*
 * Hosts a single WebView that loads a URL taken from the launching intent, titled by an extra or
 * by the page itself. The static loadUrl builds that intent. getPageUrl and getPageTitle read it
 * back and can be overridden to supply other values. initView turns on JavaScript and DOM storage,
 * keeps http and https links inside the view, and routes back presses into the page history before
 * leaving the screen.
 */
package com.galrotro.smart_monitor.ui.new_homes.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

/**
 * Shows one web page (a server page or an asset page) under a title bar. Without a given title the page's
 * own title is shown. Links to http(s) pages open in the same view; back goes back through the pages.
 */
public class MyWebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    protected WebView mWebView;

    /**
     * Starting from a non-activity context, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    protected String getPageUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public void initView() {
        // Read once here. The page-title callback below checks this value, not the text in the
        // bar.
        final String title = getPageTitle();
        setTitleAndBack(title == null ? "" : title, true);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the view never follows a link by itself. http
                // and https links are loaded here, and any other scheme is dropped.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page title fills the bar only when no title came with the intent; an empty
                // given title counts as none.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setmTitle(pageTitle);
                }
            }
        });
        String url = getPageUrl();
        // With no URL the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when no history is
        // left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
