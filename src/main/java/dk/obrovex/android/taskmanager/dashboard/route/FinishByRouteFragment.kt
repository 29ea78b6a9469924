/*
 * Shows the dashboard card for finishing tasks by route and acts as a passive view for the
 * injected presenter. Injection happens in onCreate. onViewCreated wires the two click targets and
 * registers the fragment with the presenter. onResume and onPause pass the lifecycle on. The
 * presenter then calls back to switch the play/stop state, show errors or dialogs, or open the
 * map. Each callback moves onto the main thread by posting to the view or the activity. Once the
 * view is gone, the posted work silently does nothing.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.map.MapActivity

import javax.inject.Inject

class FinishByRouteFragment : BaseTaskManagerFragment(), FinishByRouteView {

    @Inject
    lateinit var presenter: FinishByRoutePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be injected before onViewCreated and onResume touch it, or reading
        // the lateinit field throws.
        TaskManagerApplication.getInstance().appComponent.newDashboardSubComponent(DashboardModule()).inject(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.dashboard_finish_tasks_by_route, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view?.findViewById<ConstraintLayout>(R.id.finishByRouteWrapper)
        layout?.setOnClickListener {
            presenter.onFinishByRouteClicked()
        }
        val goToMap = view?.findViewById<TextView>(R.id.goToMapAction)
        goToMap?.setOnClickListener {
            presenter.onGoToMapClicked()
        }

        // The fragment registers itself only after both listeners exist. This happens before
        // onResume, so callbacks triggered by onResumeFinishByRoute have a view to reach.
        presenter.finishByRouteView = this
    }

    override fun onResume() {
        super.onResume()
        // onResumeFinishByRoute is paired with onPauseFinishByRoute, so the presenter's work spans
        // only the visible period.
        presenter.onResumeFinishByRoute()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPauseFinishByRoute()
    }

    override fun setNotRunningState() {
        // view.post runs the change on the UI thread. If the view is already destroyed, the update
        // is skipped.
        view?.post {
            view?.findViewById<ImageView>(R.id.startStopFinishByRoute)
                ?.setImageResource(R.drawable.ic_global_tracking_play)
            view?.findViewById<TextView>(R.id.trackingSubTitle)?.visibility = View.GONE
        }
    }

    override fun setRunningState(routeFilters: List<RouteFilterModel>) {
        view?.post {
            view?.findViewById<ImageView>(R.id.startStopFinishByRoute)
                ?.setImageResource(R.drawable.ic_global_tracking_stop)
            view?.findViewById<TextView>(R.id.trackingSubTitle)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.trackingSubTitle)?.text =
                routeFilters.joinToString { it.filterName }
        }
    }

    override fun showError(errorMessage: String) {
        view?.post {
            view?.let {
                // An indefinite snackbar stays on screen until the user taps OK.
                Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) {
                        // The action only dismisses the snackbar
                    }.show()
            }
        }
    }

    override fun showDialogFragment(dialogToShow: BaseTaskManagerDialogFragment) {
        view?.post {
            // Using childFragmentManager ties the dialog's lifecycle to this fragment, and the
            // dialog is shown with no tag.
            dialogToShow.show(childFragmentManager, null)
        }
    }

    override fun showFinishByRouteMap(
        mapActivityLauncher: MapActivity.Launcher,
        mapTitle: String
    ) {
        activity?.runOnUiThread {
            mapActivityLauncher.launch(
                activity!!,
                null,
                mapTitle,
                true,
                null
            )
        }
    }


}
