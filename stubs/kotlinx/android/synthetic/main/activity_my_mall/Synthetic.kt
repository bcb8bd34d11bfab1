// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_my_mall):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_my_mall
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_my_mall

import android.app.Activity
import android.widget.LinearLayout
import com.galrotro.smart_monitor.R

val Activity.llyt_my_mall_order: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_my_mall_order)!!
val Activity.llyt_my_mall_sc: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_my_mall_sc)!!
val Activity.llyt_my_mall_yhj: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_my_mall_yhj)!!
