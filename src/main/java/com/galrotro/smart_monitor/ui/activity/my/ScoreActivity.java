/*
 * Shows four store buttons. Each one closes this screen and opens a web page in the browser
 * through browseWeb. All four URL fields are set in initView to the same address, so every button
 * leads to the same page.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

public class ScoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_wdj;
    private ImageView btn_yyb;
    private ImageView btn_android;
    private ImageView btn_lsc;
    private String strWdj;
    private String strYyb;
    private String strAndroid;
    private String strLsc;
    @Override
    public void initView() {
        btn_wdj =findViewById(R.id.btn_wdj);
        btn_yyb =findViewById(R.id.btn_yyb);
        btn_android =findViewById(R.id.btn_android);
        btn_lsc =findViewById(R.id.btn_lsc);
        strWdj = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrotro.smart_monitor";
        strYyb = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrotro.smart_monitor";
        strAndroid = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrotro.smart_monitor";
        strLsc = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrotro.smart_monitor";

        btn_wdj.setOnClickListener(this);
        btn_yyb.setOnClickListener(this);
        btn_android.setOnClickListener(this);
        btn_lsc.setOnClickListener(this);

    }
    /**
     * Closes the screen; it takes a View so it matches the shape of a click handler.
     */
    public void layoutClose(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_android:
                // finish only schedules this activity to close, so browseWeb can still start the
                // browser from it on the next line.
                finish();
                browseWeb(strAndroid);

                break;
            case R.id.btn_lsc:
                finish();
                browseWeb(strLsc);

                break;
            case R.id.btn_wdj:
                finish();

                browseWeb(strWdj);
                break;

            case R.id.btn_yyb:
                finish();
                browseWeb(strYyb);
                break;

        }

    }


    public void browseWeb(String strUrl){
        try {
            if(strUrl!=null && strUrl.length()>6){
                if (!strUrl.startsWith("http://"))
                {
                    strUrl = "http://" + strUrl;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strUrl));
                startActivity(intent);
            }
        } catch (Exception e) {
            // startActivity throws when no app can handle the view intent, and the user sees this
            // toast instead.
            Toast.makeText(this, getStrForResources(R.string.no_browse), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }
}
