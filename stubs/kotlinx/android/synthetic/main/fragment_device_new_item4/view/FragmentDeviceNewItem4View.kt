// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout fragment_device_new_item4 that DeviceGroupAdapter uses,
// each a View extension that looks the view up by its id.
package kotlinx.android.synthetic.main.fragment_device_new_item4.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R

val View.fragment_device_new_item4_name: TextView get() = findViewById<TextView>(R.id.fragment_device_new_item4_name)!!
val View.item4_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.item4_rv)!!
