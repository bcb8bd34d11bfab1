// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout activity_heating_pad_control_headview that HeatingPadControlActivity uses,
// each a View extension that looks the view up by its id.
package kotlinx.android.synthetic.main.activity_heating_pad_control_headview.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrotro.smart_monitor.R

val View.llyt_marker: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_marker)!!
val View.llyt_select_type: LinearLayout get() = findViewById<LinearLayout>(R.id.llyt_select_type)!!
val View.tv_remark: TextView get() = findViewById<TextView>(R.id.tv_remark)!!
val View.tv_select_type: ImageView get() = findViewById<ImageView>(R.id.tv_select_type)!!
