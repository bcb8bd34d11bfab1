// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_shop):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_shop
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_shop

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.willy.ratingbar.ScaleRatingBar

/**
 * Each property looks its view up again on every access, with no cache as the synthetic plugin
 * keeps, and it throws at once through !! when the id is absent instead of returning null.
 */
val Activity.ac_shop_msg_cL1: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_shop_msg_cL1)!!
val Activity.ac_shop_msg_cL2: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_shop_msg_cL2)!!
val Activity.ac_shop_msg_cL2_iv: ImageView get() = findViewById<ImageView>(R.id.ac_shop_msg_cL2_iv)!!
val Activity.ac_shop_msg_cL2_tv: TextView get() = findViewById<TextView>(R.id.ac_shop_msg_cL2_tv)!!
val Activity.ac_shop_msg_cL3: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_shop_msg_cL3)!!
val Activity.activity_product_details_item_header2_shop_srb: ScaleRatingBar
    get() = findViewById<ScaleRatingBar>(R.id.activity_product_details_item_header2_shop_srb)!!
val Activity.app_bar: AppBarLayout get() = findViewById<AppBarLayout>(R.id.app_bar)!!
val Activity.main_collapsing: CollapsingToolbarLayout get() = findViewById<CollapsingToolbarLayout>(R.id.main_collapsing)!!
val Activity.shop_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.shop_rv)!!
val Activity.shop_smart_refresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.shop_smart_refresh)!!
val Activity.shop_tabs: TabLayout get() = findViewById<TabLayout>(R.id.shop_tabs)!!
val Activity.shop_title: TextView get() = findViewById<TextView>(R.id.shop_title)!!
val Activity.toolbar_back: TextView get() = findViewById<TextView>(R.id.toolbar_back)!!
val Activity.toolbar_end_rl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.toolbar_end_rl)!!
val Activity.toolbar_end_rl_iv: ImageView get() = findViewById<ImageView>(R.id.toolbar_end_rl_iv)!!
