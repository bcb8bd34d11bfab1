// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.ac_my_cart):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout ac_my_cart
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.ac_my_cart

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.widget.ObserverButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.ac_my_cart_all_sel: ImageView get() = findViewById<ImageView>(R.id.ac_my_cart_all_sel)!!
val Activity.ac_my_cart_price: TextView get() = findViewById<TextView>(R.id.ac_my_cart_price)!!
val Activity.ac_my_cart_price_tv: TextView get() = findViewById<TextView>(R.id.ac_my_cart_price_tv)!!
val Activity.ac_my_cart_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.ac_my_cart_rv)!!
val Activity.ac_my_cart_settlement: ObserverButton get() = findViewById<ObserverButton>(R.id.ac_my_cart_settlement)!!
val Activity.ac_my_cart_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.ac_my_cart_srl)!!
val Activity.btn_right_text: TextView get() = findViewById<TextView>(R.id.btn_right_text)!!
