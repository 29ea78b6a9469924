// Stand-in for the accessors the removed Kotlin Android Extensions plugin generated for
// layout/activity_task_manager.xml (import kotlinx.android.synthetic.main.activity_task_manager.*): one property per view id,
// typed as the view in the layout, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_task_manager

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.obrovex.android.taskmanager.R

val Activity.backgroundView: ImageView
    get() = findViewById(R.id.backgroundView)

val Activity.bottomNavigationView: BottomNavigationView
    get() = findViewById(R.id.bottomNavigationView)

val Activity.bt_turn_on_gps: Button
    get() = findViewById(R.id.bt_turn_on_gps)

val Activity.navigationContainer: CoordinatorLayout
    get() = findViewById(R.id.navigationContainer)

val Activity.rl_gps_status: RelativeLayout
    get() = findViewById(R.id.rl_gps_status)
