// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout activity_release_net_new that ReleaseNewPostActivity uses,
// each an Activity extension that looks the view up by its id.
package kotlinx.android.synthetic.main.activity_release_net_new

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R

val Activity.activity_release_net_new_add: TextView get() = findViewById<TextView>(R.id.activity_release_net_new_add)!!
val Activity.activity_release_net_new_cl1: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.activity_release_net_new_cl1)!!
val Activity.activity_release_net_new_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_release_net_new_rv)!!
val Activity.btn_right_text: TextView get() = findViewById<TextView>(R.id.btn_right_text)!!
val Activity.et_new_title: EditText get() = findViewById<EditText>(R.id.et_new_title)!!
val Activity.tv_select_typeface: TextView get() = findViewById<TextView>(R.id.tv_select_typeface)!!
