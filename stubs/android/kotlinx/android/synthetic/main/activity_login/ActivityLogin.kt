// Stand-in for the accessors the removed Kotlin Android Extensions plugin generated for
// layout/activity_login.xml (import kotlinx.android.synthetic.main.activity_login.*): one property per view id,
// typed as the view in the layout, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import dk.obrovex.android.taskmanager.R

val Activity.bt_switch_environment: ImageView
    get() = findViewById(R.id.bt_switch_environment)

val Activity.contentView: CoordinatorLayout
    get() = findViewById(R.id.contentView)

val Activity.loginButton: Button
    get() = findViewById(R.id.loginButton)

val Activity.loginEditText: EditText
    get() = findViewById(R.id.loginEditText)

val Activity.loginProgress: MaterialProgressBar
    get() = findViewById(R.id.loginProgress)

val Activity.passwordEditText: EditText
    get() = findViewById(R.id.passwordEditText)

val Activity.rememberMeCheckbox: CheckBox
    get() = findViewById(R.id.rememberMeCheckbox)
