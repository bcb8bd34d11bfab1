// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_all_evaluation):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_all_evaluation
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_all_evaluation

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.activity_all_evaluation_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_all_evaluation_rv)!!
val Activity.activity_all_evaluation_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.activity_all_evaluation_srl)!!
