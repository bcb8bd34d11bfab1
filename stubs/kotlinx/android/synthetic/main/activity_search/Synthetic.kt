// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_search):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_search
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R

val Activity.activity_search_back: TextView get() = findViewById<TextView>(R.id.activity_search_back)!!
val Activity.activity_search_cl_name: EditText get() = findViewById<EditText>(R.id.activity_search_cl_name)!!
val Activity.activity_search_delete: ImageView get() = findViewById<ImageView>(R.id.activity_search_delete)!!
val Activity.activity_search_end_rl: TextView get() = findViewById<TextView>(R.id.activity_search_end_rl)!!
val Activity.activity_search_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.activity_search_rv)!!
val Activity.imageView32: ImageView get() = findViewById<ImageView>(R.id.imageView32)!!
