/*
 * Builds the dashboard screen by creating child fragments through injected creators and handing
 * them to a DashboardView to place in containers by resource id. The global tracking and
 * finish-by-route sections are added only when the model enables them. It also builds a logout
 * confirmation dialog and shows it through the same view. The view must be set before either
 * method is called, since every view call is null-safe and silently does nothing otherwise.
 */
package dk.obrovex.android.taskmanager.dashboard

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment
import dk.obrovex.android.taskmanager.dashboard.appinfo.IAppInfo
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteFragment
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog

class DashboardPresenter(private val globalFragmentCreator: GlobalTrackingFragment.FragmentCreator, private val appInfoFragmentCreator: AppInfoFragment.FragmentCreator, private val settingsCreator: SettingsFragment.FragmentCreator, private val dialogCreator: TaskManagerDialog.FragmentCreator, private val dashboardModel: DashboardModel) {

    /**
     * Set by the host before fillInFragments or onLogoutClicked; while null, fragments and dialogs
     * are still created but never attached or shown.
     */
    var view: DashboardView? = null

    fun fillInFragments() {
        if (dashboardModel.isTrackingFeaturesEnabled()) {
            val globalTrackingFragment: BaseTaskManagerFragment = globalFragmentCreator.createFragment()
            view?.attachFragmentToView(R.id.globalLocationTrackingFragment, globalTrackingFragment)
        }
        val settingsFragment: BaseTaskManagerFragment = settingsCreator.createFragment()
        view?.attachFragmentToView(R.id.settingsFragment, settingsFragment)
        val appInfoFragment: BaseTaskManagerFragment = appInfoFragmentCreator.createFragment()
        view?.attachFragmentToView(R.id.appInfoFragment, appInfoFragment)
        // The finish-by-route container is revealed first so the fragment attached next has a
        // visible place; this fragment is built directly rather than through a creator.
        if (dashboardModel.isFinishByRouteEnabled()) {
            view?.showFinishByRouteView()
            val finishTaskByRoute = FinishByRouteFragment()
            view?.attachFragmentToView(R.id.finishTaskByRouteFragment, finishTaskByRoute)
        }
    }

    fun onLogoutClicked(context: Context, iAppInfo: IAppInfo) {
        val logoutDialog = AlertDialog.Builder(context, R.style.TaskManagerDialogStyle)
                    .setTitle(R.string.logout_dialog_title)
                    .setNeutralButton(android.R.string.cancel, {
                        dialog, _ -> dialog.dismiss()
                    })
                    .setPositiveButton(android.R.string.ok, { dialog, _ ->
                        iAppInfo.requestLogout()
                        dialog.dismiss()
                    })
                    .create()
        
                    view?.showDialog(dialogCreator.createWithDialog(logoutDialog))

    }
}
