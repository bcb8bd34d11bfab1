// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout activity_my_scenne that MySceneActivity uses,
// each an Activity extension that looks the view up by its id.
package kotlinx.android.synthetic.main.activity_my_scenne

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.my_scenne_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.my_scenne_rv)!!
val Activity.my_scenne_sr: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.my_scenne_sr)!!
