// Stand-in for the accessors the removed Kotlin Android Extensions plugin generated for
// layout/activity_dynamic_url.xml (import kotlinx.android.synthetic.main.activity_dynamic_url.*): one property per view id,
// typed as the view in the layout, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_dynamic_url

import android.app.Activity
import android.widget.Button
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.obrovex.android.taskmanager.R

val Activity.bt_set_url: Button
    get() = findViewById(R.id.bt_set_url)

val Activity.cl_layout: ConstraintLayout
    get() = findViewById(R.id.cl_layout)

val Activity.jobDetailsProgress: SwipeRefreshLayout
    get() = findViewById(R.id.jobDetailsProgress)

val Activity.serverUrlsSpinner: Spinner
    get() = findViewById(R.id.serverUrlsSpinner)
