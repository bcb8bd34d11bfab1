// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout fragment_device_new_magic_indicator that AddSceneNewActivity uses,
// each a View extension that looks the view up by its id.
package kotlinx.android.synthetic.main.fragment_device_new_magic_indicator.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrotro.smart_monitor.R

val View.fragment_device_new_item1_iv: ImageView get() = findViewById<ImageView>(R.id.fragment_device_new_item1_iv)!!
val View.fragment_device_new_item1_tv: TextView get() = findViewById<TextView>(R.id.fragment_device_new_item1_tv)!!
val View.magic_indicator_line_iv: ImageView get() = findViewById<ImageView>(R.id.magic_indicator_line_iv)!!
