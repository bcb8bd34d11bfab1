// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_my_shop_collection):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_my_shop_collection
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_my_shop_collection

import android.app.Activity
import android.widget.LinearLayout
import com.galrotro.smart_monitor.R

val Activity.llyt_favorite_goods: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_favorite_goods)!!
val Activity.llyt_favorite_store: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_favorite_store)!!
