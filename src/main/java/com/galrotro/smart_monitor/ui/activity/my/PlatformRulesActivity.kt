/*
 * Shows a list of twelve platform-rule rows and opens each one as a web page in MyWebViewActivity.
 * getLayoutId returns the layout, and initView sets the title and gives every row a clickDelay
 * handler. Each handler builds its address from Constants.PT_GZ_URL plus the row's number and
 * ".html".
 */
package com.galrotro.smart_monitor.ui.activity.my

import android.widget.LinearLayout
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity
import com.galrotro.smart_monitor.util.Constants
import com.galrotro.smart_monitor.util.clickDelay

/**
 * @describtion  平台规则
 *
 */
class PlatformRulesActivity : BaseActivity() {


    /**
     * The layout returned here must contain the ids btn_platform1 to btn_platform12, because
     * initView looks up each of them with findViewById.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_platform_rules
    }

    override fun initView() {
        // The title text comes from a string resource, and true is passed as the second argument
        // of setTitleAndBack.
        setTitleAndBack(getStrForResources(R.string.platform_rules), true)
        // Row n opens page n. For example, btn_platform3 loads PT_GZ_URL + "3.html" with null as
        // the third argument. Adding a rule needs both a new layout row and a matching block here.
        findViewById<LinearLayout>(R.id.btn_platform1).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "1.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform2).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "2.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform3).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "3.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform4).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "4.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform5).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "5.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform6).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "6.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform7).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "7.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform8).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "8.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform9).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "9.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform10).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "10.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform11).clickDelay {
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "11.html", null)
        }
        findViewById<LinearLayout>(R.id.btn_platform12).clickDelay {
            // Numbering stops at 12, so no page beyond "12.html" can be reached from this screen.
            MyWebViewActivity.loadUrl(this, Constants.PT_GZ_URL + "12.html", null)
        }
    }
}
