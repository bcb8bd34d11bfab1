// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_shop_search):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_shop_search
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_shop_search

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.github.ielse.imagewatcher.ImageWatcher
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.ac_shop_search_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.ac_shop_search_rv)!!
val Activity.ac_shop_search_smart_refresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.ac_shop_search_smart_refresh)!!
val Activity.ac_shop_search_tabs: TabLayout get() = findViewById<TabLayout>(R.id.ac_shop_search_tabs)!!
val Activity.title_search_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.title_search_cl)!!
val Activity.toolbar_back: TextView get() = findViewById<TextView>(R.id.toolbar_back)!!
val Activity.toolbar_end_rl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.toolbar_end_rl)!!
val Activity.v_image_watcher: ImageWatcher get() = findViewById<ImageWatcher>(R.id.v_image_watcher)!!
