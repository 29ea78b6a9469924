/*
 * Dashboard card that shows whether global location tracking is on and toggles it when tapped. The
 * fragment builds its own dashboard subcomponent in onCreate. Once the layout exists, it hands
 * itself to the presenter as its view. It listens for tracking preference changes only between
 * onResume and onPause. Presenter callbacks are posted to the root view, so display updates run on
 * its UI thread and are skipped when no view exists.
 */
package dk.obrovex.android.taskmanager.dashboard.globaltracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import javax.inject.Inject

class GlobalTrackingFragment : BaseTaskManagerFragment(), GlobalTrackingView {

    @Inject
    lateinit var presenter: GlobalTrackingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new subcomponent is built for each fragment instance, so this presenter is created
        // here and not shared with other dashboard fragments.
        val subComponent = TaskManagerApplication
            .getInstance()
            .appComponent
            .newDashboardSubComponent(DashboardModule())
        subComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dashboard_global_tracking_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must be set before validateGlobalTracking runs, otherwise the presenter's
        // null-safe view calls would drop the initial state.
        presenter.view = this
        presenter.validateGlobalTracking()
        view.findViewById<ConstraintLayout>(R.id.globalTrackingView)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val p = presenter
                    p.onGlobalTrackingClicked()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.registerTrackingChanges()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterTrackingChanges()
    }


    override fun showTrackingEnabled(trackingFormat: String) {
        // post defers the update to the view's message queue; if the view is gone by the time it
        // runs, each lookup yields null and nothing changes.
        view?.post(object : Runnable {
            override fun run() {
                view?.findViewById<ImageView>(R.id.startStopGlobalTracking)?.also {
                    it.setImageResource(R.drawable.ic_global_tracking_stop)
                }
                view?.findViewById<TextView>(R.id.trackingSubTitle)?.also {
                    it.text = trackingFormat
                }
                view?.findViewById<TextView>(R.id.trackingSubTitle)?.also {
                    it.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun showTrackingDisabled() {
        view?.post(object : Runnable {
            override fun run() {
                view?.findViewById<ImageView>(R.id.startStopGlobalTracking)?.also {
                    it.setImageResource(R.drawable.ic_global_tracking_play)
                }
                view?.findViewById<TextView>(R.id.trackingSubTitle)?.also {
                    it.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Factory that lets callers obtain this fragment without calling its constructor themselves.
     */
    class FragmentCreator {

        fun createFragment() = GlobalTrackingFragment()
    }

}
