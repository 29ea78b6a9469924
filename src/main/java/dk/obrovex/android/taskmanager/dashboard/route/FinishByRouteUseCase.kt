/*
 * Contract between a finish-by-route screen and its presenter: the attached view, click handlers
 * and resume and pause hooks.
 */
package dk.obrovex.android.taskmanager.dashboard.route

interface FinishByRouteUseCase {
    var finishByRouteView: FinishByRouteView?
    fun onFinishByRouteClicked()
    fun onGoToMapClicked()
    fun onResumeFinishByRoute()
    fun onPauseFinishByRoute()
}
