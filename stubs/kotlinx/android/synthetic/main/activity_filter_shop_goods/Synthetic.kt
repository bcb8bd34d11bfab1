// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_filter_shop_goods):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_filter_shop_goods
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_filter_shop_goods

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.galrotro.smart_monitor.R

val Activity.ac_filter_shop_goods_highest_price_et: EditText get() = findViewById<EditText>(R.id.ac_filter_shop_goods_highest_price_et)!!
val Activity.ac_filter_shop_goods_lowest_price_et: EditText get() = findViewById<EditText>(R.id.ac_filter_shop_goods_lowest_price_et)!!
val Activity.ac_filter_shop_goods_ok: Button get() = findViewById<Button>(R.id.ac_filter_shop_goods_ok)!!
val Activity.ac_filter_shop_goods_selsect_address: FrameLayout get() = findViewById<FrameLayout>(R.id.ac_filter_shop_goods_selsect_address)!!
