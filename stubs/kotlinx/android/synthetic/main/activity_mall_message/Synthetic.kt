// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_mall_message):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_mall_message
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_mall_message

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.ac_order_message_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.ac_order_message_rv)!!
val Activity.ac_order_message_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.ac_order_message_srl)!!
