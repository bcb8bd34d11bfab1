// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout activity_heating_pad_control that HeatingPadControlActivity uses,
// each an Activity extension that looks the view up by its id.
package kotlinx.android.synthetic.main.activity_heating_pad_control

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.add_device_temp_CL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.add_device_temp_CL)!!
val Activity.add_device_time_CL: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.add_device_time_CL)!!
val Activity.btn_back: LinearLayout get() = findViewById<LinearLayout>(R.id.btn_back)!!
val Activity.btn_right_image: RelativeLayout get() = findViewById<RelativeLayout>(R.id.btn_right_image)!!
val Activity.dialog_bg: FrameLayout get() = findViewById<FrameLayout>(R.id.dialog_bg)!!
val Activity.iv_right_redDot: ImageView get() = findViewById<ImageView>(R.id.iv_right_redDot)!!
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Activity.mSwipeRefreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)!!
val Activity.mfloatingAction: ImageView get() = findViewById<ImageView>(R.id.mfloatingAction)!!
val Activity.textView24: TextView get() = findViewById<TextView>(R.id.textView24)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
