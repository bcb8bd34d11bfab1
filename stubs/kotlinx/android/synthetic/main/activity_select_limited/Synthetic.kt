// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_select_limited):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_select_limited
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_select_limited

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.activity_select_limited_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_select_limited_rv)!!
val Activity.activity_select_limited_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.activity_select_limited_srl)!!
