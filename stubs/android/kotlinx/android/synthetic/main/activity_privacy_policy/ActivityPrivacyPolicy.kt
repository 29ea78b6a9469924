// Stand-in for the accessors the removed Kotlin Android Extensions plugin generated for
// layout/activity_privacy_policy.xml (import kotlinx.android.synthetic.main.activity_privacy_policy.*): one property per view id,
// typed as the view in the layout, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_privacy_policy

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import dk.obrovex.android.taskmanager.R

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)
