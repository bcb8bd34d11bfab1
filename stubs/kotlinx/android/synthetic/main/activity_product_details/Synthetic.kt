// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_product_details):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_product_details
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_product_details

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * These getters keep no view cache, so each read searches the view tree again, unlike the
 * synthetic plugin. A missing id throws at the getter because of the !!, rather than yielding null
 * as the plugin's would.
 */
val Activity.activity_product_details_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_product_details_rv)!!
val Activity.activity_product_details_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.activity_product_details_srl)!!
val Activity.iv3: ImageView get() = findViewById<ImageView>(R.id.iv3)!!
val Activity.iv3_tv: TextView get() = findViewById<TextView>(R.id.iv3_tv)!!
val Activity.product_details_add_shopping_cart: TextView get() = findViewById<TextView>(R.id.product_details_add_shopping_cart)!!
val Activity.product_details_buy_now: TextView get() = findViewById<TextView>(R.id.product_details_buy_now)!!
val Activity.product_details_product_msg: LinearLayout get() = findViewById<LinearLayout>(R.id.product_details_product_msg)!!
val Activity.product_details_product_shop: LinearLayout get() = findViewById<LinearLayout>(R.id.product_details_product_shop)!!
val Activity.product_details_product_shop_coll: LinearLayout get() = findViewById<LinearLayout>(R.id.product_details_product_shop_coll)!!
val Activity.product_details_title_bg: View get() = findViewById<View>(R.id.product_details_title_bg)!!
val Activity.product_details_title_cart: FrameLayout get() = findViewById<FrameLayout>(R.id.product_details_title_cart)!!
val Activity.product_details_title_cart_bg: View get() = findViewById<View>(R.id.product_details_title_cart_bg)!!
val Activity.product_details_title_cl: LinearLayout get() = findViewById<LinearLayout>(R.id.product_details_title_cl)!!
val Activity.product_details_title_commodity: TextView get() = findViewById<TextView>(R.id.product_details_title_commodity)!!
val Activity.product_details_title_details: TextView get() = findViewById<TextView>(R.id.product_details_title_details)!!
val Activity.product_details_title_evaluation: TextView get() = findViewById<TextView>(R.id.product_details_title_evaluation)!!
val Activity.product_details_title_share: FrameLayout get() = findViewById<FrameLayout>(R.id.product_details_title_share)!!
val Activity.product_details_title_share_bg: View get() = findViewById<View>(R.id.product_details_title_share_bg)!!
val Activity.toolbar_back: FrameLayout get() = findViewById<FrameLayout>(R.id.toolbar_back)!!
val Activity.toolbar_back_bg: View get() = findViewById<View>(R.id.toolbar_back_bg)!!
