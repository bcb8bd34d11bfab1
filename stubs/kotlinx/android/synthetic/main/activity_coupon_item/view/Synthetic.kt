// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_coupon_item.view):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_coupon_item
// (on the View that holds it).
package kotlinx.android.synthetic.main.activity_coupon_item.view

import android.view.View
import android.widget.TextView
import com.galrotro.smart_monitor.R
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

val View.activity_coupon_item_get_it: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_get_it)!!
val View.activity_coupon_item_number: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_number)!!
val View.activity_coupon_item_offer_money: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_offer_money)!!
val View.activity_coupon_item_title: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_title)!!
val View.activity_coupon_item_use_price: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_use_price)!!
val View.activity_coupon_item_validity_period: TextView get() = findViewById<TextView>(R.id.activity_coupon_item_validity_period)!!
val View.easySwipeMenuLayout: EasySwipeMenuLayout get() = findViewById<EasySwipeMenuLayout>(R.id.easySwipeMenuLayout)!!
val View.view12: View get() = findViewById<View>(R.id.view12)!!
