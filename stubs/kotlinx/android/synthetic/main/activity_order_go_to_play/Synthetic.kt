// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_order_go_to_play):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_order_go_to_play
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_order_go_to_play

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.smart_monitor.R

val Activity.ac_order_go_to_play_alipay_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_order_go_to_play_alipay_cl)!!
val Activity.ac_order_go_to_play_alipay_cl_iv: ImageView get() = findViewById<ImageView>(R.id.ac_order_go_to_play_alipay_cl_iv)!!
val Activity.ac_order_go_to_play_cwd_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_order_go_to_play_cwd_cl)!!
val Activity.ac_order_go_to_play_cwd_cl_iv: ImageView get() = findViewById<ImageView>(R.id.ac_order_go_to_play_cwd_cl_iv)!!
val Activity.ac_order_go_to_play_cwd_cl_tv: TextView get() = findViewById<TextView>(R.id.ac_order_go_to_play_cwd_cl_tv)!!
val Activity.ac_order_go_to_play_cwd_tip: TextView get() = findViewById<TextView>(R.id.ac_order_go_to_play_cwd_tip)!!
val Activity.ac_order_go_to_play_submit: TextView get() = findViewById<TextView>(R.id.ac_order_go_to_play_submit)!!
val Activity.ac_order_go_to_play_wx_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.ac_order_go_to_play_wx_cl)!!
val Activity.ac_order_go_to_play_wx_cl_iv: ImageView get() = findViewById<ImageView>(R.id.ac_order_go_to_play_wx_cl_iv)!!
