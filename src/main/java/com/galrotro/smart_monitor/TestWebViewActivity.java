package com.galrotro.smart_monitor;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrotro.smart_monitor.service.UpDateVersionUtil;

/**
 * Entry screen of an H5 event page (intent extra "url"): the page opens only when the installed
 * version is recent enough and the user is logged in; UpDateVersionUtil finishes this screen
 * otherwise.
 */
public class TestWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
        String url = getIntent().getStringExtra("url");
        new UpDateVersionUtil(this, null).checkVersion(url, true);
    }
}
