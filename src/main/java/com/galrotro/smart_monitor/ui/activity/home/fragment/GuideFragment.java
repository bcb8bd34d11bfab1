/*
 * Shows a fixed external web page in a WebView with JavaScript and DOM storage on, caching off,
 * and pinch zoom without on-screen zoom buttons. The chrome client turns JavaScript alerts from
 * the page into native dialogs and logs page titles.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;

public class GuideFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guide);
        mWebView = mContentView.findViewById(R.id.mWebView);
        mWebView.loadUrl("http://www.gdbs.gov.cn/sites/szck/gdslyt/index.html");
        // Both client fields are built by their initializers when the fragment is constructed, so
        // they already exist when initView assigns them.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存，只从网络获取数据.

        //排版适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);//不显示右滚动条
        mWebView.setHorizontalScrollBarEnabled(false);// 不显示底滚动条
        mWebView.getSettings().setJavaScriptEnabled(true);
        // NARROW_COLUMNS limits column widths to the screen, and together with overview mode this
        // fits the page to the display width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setDomStorageEnabled(true);
    //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//原网页基础上缩放
        webSettings.setDisplayZoomControls(false);//隐藏原网页缩放按钮

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog shows the page's message with one confirm button that only dismisses it.
            // It is set not cancelable, so back presses and outside taps do not close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定",null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The JS result is confirmed at once, so the page script continues without waiting for
            // the user to press the button. Returning true tells the WebView the alert was
            // handled, which stops it from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Logs each received page title under the "ansen" tag; the title is used for nothing
            // else.
            Log.i("ansen", "网页标题:" + title);
        }
    };
}
