// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_order_details):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_order_details
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_order_details

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Unlike the Kotlin Android Extensions plugin, which caches each view it finds on an Activity in a
 * map, every property here calls findViewById on each read. Its !! throws NullPointerException as
 * soon as an id is missing from the shown layout, where the plugin's getter would give null.
 */
val Activity.activity_order_details_cl1_info: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl1_info)!!
val Activity.activity_order_details_cl1_info2: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl1_info2)!!
val Activity.activity_order_details_cl1_iv: ImageView get() = findViewById<ImageView>(R.id.activity_order_details_cl1_iv)!!
val Activity.activity_order_details_cl1_status: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl1_status)!!
val Activity.activity_order_details_cl2_info: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl2_info)!!
val Activity.activity_order_details_cl2_name: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl2_name)!!
val Activity.activity_order_details_cl2_phone: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl2_phone)!!
val Activity.activity_order_details_cl4_cont: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl4_cont)!!
val Activity.activity_order_details_cl4_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_order_details_cl4_rv)!!
val Activity.activity_order_details_cl5_cont: TextView get() = findViewById<TextView>(R.id.activity_order_details_cl5_cont)!!
val Activity.activity_order_details_cl5_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_order_details_cl5_rv)!!
val Activity.activity_order_details_coupon_money: TextView get() = findViewById<TextView>(R.id.activity_order_details_coupon_money)!!
val Activity.activity_order_details_courier_fees_money: TextView get() = findViewById<TextView>(R.id.activity_order_details_courier_fees_money)!!
val Activity.activity_order_details_creation_time_tv: TextView get() = findViewById<TextView>(R.id.activity_order_details_creation_time_tv)!!
val Activity.activity_order_details_order_notes_tv: TextView get() = findViewById<TextView>(R.id.activity_order_details_order_notes_tv)!!
val Activity.activity_order_details_order_number_tv: TextView get() = findViewById<TextView>(R.id.activity_order_details_order_number_tv)!!
val Activity.activity_order_details_shop_name: TextView get() = findViewById<TextView>(R.id.activity_order_details_shop_name)!!
val Activity.activity_order_details_shop_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_order_details_shop_rv)!!
val Activity.activity_order_details_total_order_price_money: TextView get() = findViewById<TextView>(R.id.activity_order_details_total_order_price_money)!!
val Activity.activity_order_details_total_price_of_goods_money: TextView get() = findViewById<TextView>(R.id.activity_order_details_total_price_of_goods_money)!!
val Activity.cl1: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl1)!!
val Activity.constraintLayout3: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraintLayout3)!!
val Activity.constraintLayout4: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraintLayout4)!!
val Activity.constraintLayout5: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraintLayout5)!!
val Activity.fragment_order_status_item_1_but3: TextView get() = findViewById<TextView>(R.id.fragment_order_status_item_1_but3)!!
val Activity.fragment_order_status_item_1_butL: TextView get() = findViewById<TextView>(R.id.fragment_order_status_item_1_butL)!!
val Activity.fragment_order_status_item_1_butR: TextView get() = findViewById<TextView>(R.id.fragment_order_status_item_1_butR)!!
val Activity.mSmartRefreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
