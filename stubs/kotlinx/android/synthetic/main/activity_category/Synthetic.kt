// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_category):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_category
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_category

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.smart_monitor.R

val Activity.category_rv1: RecyclerView get() = findViewById<RecyclerView>(R.id.category_rv1)!!
val Activity.category_rv2: RecyclerView get() = findViewById<RecyclerView>(R.id.category_rv2)!!
