/*
 * Display callbacks the presenter uses to show tracking state.
 */
package dk.obrovex.android.taskmanager.dashboard.globaltracking

interface GlobalTrackingView {
    fun showTrackingEnabled(trackingFormat: String)
    fun showTrackingDisabled()
}
