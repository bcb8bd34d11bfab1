// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.ac_wait_submit_order_child_item.view):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout ac_wait_submit_order_child_item
// (on the View that holds it).
package kotlinx.android.synthetic.main.ac_wait_submit_order_child_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrotro.smart_monitor.R

val View.ac_wait_submit_order_child_item_fromt: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_child_item_fromt)!!
val View.ac_wait_submit_order_child_item_iv: ImageView get() = findViewById<ImageView>(R.id.ac_wait_submit_order_child_item_iv)!!
val View.ac_wait_submit_order_child_item_name: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_child_item_name)!!
val View.ac_wait_submit_order_child_item_num: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_child_item_num)!!
val View.ac_wait_submit_order_child_item_price: TextView get() = findViewById<TextView>(R.id.ac_wait_submit_order_child_item_price)!!
