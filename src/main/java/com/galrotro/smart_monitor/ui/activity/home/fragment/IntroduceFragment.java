/*
 * Shows a post introduction as static HTML in a WebView. getInstance stores the text in the
 * fragment arguments, and onCreateView prefixes it with a style block, loads it and blocks all
 * touch on the view.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.TextUtils;

public class IntroduceFragment extends Fragment {

    private WebView tv_post_content;
    private View pageView;
    String intro;

    /**
     * Keeping intro in the arguments Bundle lets onCreateView read it back, also after the
     * fragment is recreated.
     */
    public static IntroduceFragment getInstance(String intro) {
        IntroduceFragment introduceFragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intro", intro);
        introduceFragment.setArguments(bundle);
        return introduceFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.fragment_introduce, null);
        intro = getArguments().getString("intro");

        tv_post_content = pageView.findViewById(R.id.tv_post_content);
        initWebView(tv_post_content);
        // The prefix forces every img to full width and sets font size 5 ahead of the intro
        // markup.
        String nullstring = "</Div><head><style>img{ width:100% !important;}</style><body>" +
                "<font size=\"5\">" +
                "<body></head>";
        intro = nullstring + intro;
        if (!TextUtils.isEmpty(intro)) {
            tv_post_content.setVisibility(View.VISIBLE);
            // The HTML is loaded as data with an empty base URL and about:blank as the history
            // URL, so the view fetches no page for it.
            tv_post_content.loadDataWithBaseURL("", intro, "text/html", "UTF-8", "about:blank");

            // Returning true consumes every touch, so the WebView neither scrolls nor reacts to
            // taps.
            tv_post_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            tv_post_content.setVisibility(View.GONE);
        }
        return pageView;
    }

    /**
     * Turns JavaScript and DOM storage on and pop-up windows off, sets text to SMALLER with a
     * single-column layout, and hides both scroll bars. The plain WebViewClient keeps navigation
     * inside this WebView.
     */
    public void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        /**
         * SMALLEST = 50;
         SMALLER = 75;
         NORMAL = 100;
         LARGER = 150;
         LARGEST = 200;
         */
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        //是否允许弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

}
