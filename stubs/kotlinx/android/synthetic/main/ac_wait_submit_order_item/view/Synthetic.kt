// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.ac_wait_submit_order_item.view):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout ac_wait_submit_order_item
// (on the View that holds it).
package kotlinx.android.synthetic.main.ac_wait_submit_order_item.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R

val View.ac_wait_submit_order_item_coupon_price: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_item_coupon_price)!!
val View.ac_wait_submit_order_item_courier_fees: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_item_courier_fees)!!
val View.ac_wait_submit_order_item_goods_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.ac_wait_submit_order_item_goods_rv)!!
val View.ac_wait_submit_order_item_notes: LinearLayout get() = findViewById<LinearLayout>(R.id.ac_wait_submit_order_item_notes)!!
val View.ac_wait_submit_order_item_order_notes: EditText get() = findViewById<EditText>(R.id.ac_wait_submit_order_item_order_notes)!!
val View.ac_wait_submit_order_item_shop_name: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_item_shop_name)!!
val View.ac_wait_submit_order_item_total_price_goods: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_item_total_price_goods)!!
val View.ac_wait_submit_order_item_total_shop: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_item_total_shop)!!
val View.textView57: TextView get() = findViewById<TextView>(R.id.textView57)!!
