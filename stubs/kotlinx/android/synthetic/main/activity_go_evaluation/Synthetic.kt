// Stands in for the Kotlin Android Extensions synthetic properties (kotlinx.android.synthetic.main.activity_go_evaluation):
// the compiler plugin can't be had. Each property looks its view up by its R.id in layout activity_go_evaluation
// (on the Activity that shows it).
package kotlinx.android.synthetic.main.activity_go_evaluation

import android.app.Activity
import android.widget.EditText
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.widget.ObserverButton

val Activity.activity_evaluation_submit: ObserverButton get() = findViewById<ObserverButton>(R.id.activity_evaluation_submit)!!
val Activity.activity_evaluation_submit_content: EditText get() = findViewById<EditText>(R.id.activity_evaluation_submit_content)!!
