// Stand-in for the Kotlin Android Extensions synthetic properties (its compiler plugin can't be had): the views of
// layout activity_add_scene_new that AddSceneNewActivity uses,
// each an Activity extension that looks the view up by its id.
package kotlinx.android.synthetic.main.activity_add_scene_new

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.add_scene_new_sr: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.add_scene_new_sr)!!
val Activity.add_scene_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.add_scene_rv)!!
val Activity.editText: EditText get() = findViewById<EditText>(R.id.editText)!!
val Activity.fragment_device_new_item1_tv: TextView get() = findViewById<TextView>(R.id.fragment_device_new_item1_tv)!!
val Activity.magic_indicator: MagicIndicator get() = findViewById<MagicIndicator>(R.id.magic_indicator)!!
val Activity.magic_indicator_line_iv: ImageView get() = findViewById<ImageView>(R.id.magic_indicator_line_iv)!!
val Activity.one: View get() = findViewById<View>(R.id.one)!!
