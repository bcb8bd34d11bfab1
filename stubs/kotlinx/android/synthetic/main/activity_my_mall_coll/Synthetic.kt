// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_my_mall_coll):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_my_mall_coll
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_my_mall_coll

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.widget.ObserverButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.ac_my_mall_coll_c: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_my_mall_coll_c)!!
val Activity.ac_my_mall_coll_c_iv: ImageView get() = findViewById<ImageView>(R.id.ac_my_mall_coll_c_iv)!!
val Activity.ac_my_mall_coll_c_tv: ObserverButton get() = findViewById<ObserverButton>(R.id.ac_my_mall_coll_c_tv)!!
val Activity.ac_my_mall_coll_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.ac_my_mall_coll_rv)!!
val Activity.ac_my_mall_coll_srl: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.ac_my_mall_coll_srl)!!
val Activity.btn_right_text: TextView get() = findViewById<TextView>(R.id.btn_right_text)!!
