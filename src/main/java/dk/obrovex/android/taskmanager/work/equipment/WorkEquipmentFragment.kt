/*
 * Shows a work's equipment activity stream in a swipe-to-refresh list and lets the user open a
 * work creator dialog from the shared bottom action button. On creation it injects itself through
 * a new WorkEquipmentModule subcomponent. When its view is built it attaches itself to the
 * presenter and sets up the list, and once the activity exists it binds the adapter and registers
 * taskWork with the presenter as the stream provider. The presenter then drives the UI through the
 * WorkEquipmentView methods, which post each change to a view or run it on the UI thread.
 */
package dk.obrovex.android.taskmanager.work.equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.view.DividerWithSpacing
import dk.obrovex.android.taskmanager.work.BaseWorkFragment
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentModule
import javax.inject.Inject

class WorkEquipmentFragment: BaseWorkFragment(), WorkEquipmentView {
    @Inject
    lateinit var presenter: WorkEquipmentPresenter
    @Inject
    lateinit var adapter: ActivityStreamAdapter

    init {
        // retainInstance keeps this fragment object, and with it the injected presenter and
        // adapter, across configuration changes, so onCreate and the injection below run once per
        // instance.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting in onCreate means the presenter and adapter exist before any of the view
        // callbacks below use them.
        TaskManagerApplication.getInstance().appComponent.newWorkEquipmentSubComponent(WorkEquipmentModule()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_equipment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before anything else so the presenter can call back into this view;
        // onViewDestroyed in onDestroyView is the matching step.
        presenter.view = this

        // initialize the recycler view
        val layoutManager = LinearLayoutManager(activity)
        val dividerDecoration = DividerWithSpacing(view.findViewById<RecyclerView>(R.id.workEquipmentList)?.context, layoutManager.orientation)
        // getDimension returns pixels as a float and toInt truncates, so 7.9px becomes 7, used for
        // both spacing values.
        val marginSpacing = resources.getDimension(R.dimen.activity_stream_divider_margin).toInt()
        dividerDecoration.setSpacing(marginSpacing, marginSpacing)

        view.findViewById<RecyclerView>(R.id.workEquipmentList)?.layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.workEquipmentList)?.addItemDecoration(dividerDecoration)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setColorSchemeResources(R.color.swipe_to_refresh_1, R.color.swipe_to_refresh_2, R.color.swipe_to_refresh_3)
        // A swipe only asks taskWork for a fresh stream; the indicator the swipe shows is cleared
        // only by hideProgress below.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setOnRefreshListener {
            taskWork?.requestNewActivityStream()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState);

        // GONE removes the button from layout entirely when interaction is off.
        if(isUserInteractionEnabled) {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.VISIBLE
        } else {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
        }
        // The adapter is bound only once the view exists and is unbound in onDestroyView, so the
        // retained adapter is not left attached to a destroyed list.
        view?.findViewById<RecyclerView>(R.id.workEquipmentList)?.adapter = adapter
        // Registration comes after the adapter is bound, so data pushed through updateAdapterData
        // goes to a list that already shows this adapter.
        presenter.registerActivityStreamProvider(taskWork)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.onViewDestroyed()
        // The fragment's view is still set during onDestroyView, so this lookup still finds the
        // list.
        view?.findViewById<RecyclerView>(R.id.workEquipmentList)?.adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        // Only when interaction is enabled is the button hidden, with INVISIBLE, which keeps its
        // layout space; otherwise its earlier visibility stays.
        if(isUserInteractionEnabled) {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility =
                    View.INVISIBLE
        }
    }

    override fun updateAdapterData(activityStream: List<ActivityStreamModel>) {
        // Posting runs the assignment on the main thread; if there is no view, nothing is posted
        // and this data is dropped.
        view?.findViewById<RecyclerView>(R.id.workEquipmentList)?.post {
            adapter.taskActivities = activityStream
        }
    }

    override fun showError(errorMessage: String) {
        // Both the post and the let skip the message when there is no view; LENGTH_INDEFINITE
        // keeps it shown until the OK action is tapped.
        view?.post {
            view?.let {
                Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok) {
                    // nothing, we just want to dismiss it
                }.show()
            }
        }
    }

    override fun showCreatorDialog(workCreatorDialog: WorkCreatorDialog) {
        // A new subscription is made on every call, before the dialog is posted for display; each
        // emitted value goes to registerWork together with taskWork.
        workCreatorDialog.completionObservable.subscribe {
            presenter.registerWork(it, taskWork)
        }
        view?.post {
            // Using childFragmentManager ties the dialog to this fragment, and the null tag means
            // it cannot be found later by tag.
            workCreatorDialog.show(childFragmentManager, null)
        }
    }

    override fun showProgress() {
        // Showing and hiding both post to the swipe layout so they can be called from any thread.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = true
        }
    }

    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false
        }
    }

    /**
     * Returns a lambda rather than acting now; whoever runs it asks the presenter to show the
     * creator dialog.
     */
    override fun fabItemClickInvoke(): (() -> Unit) {
        return {
            presenter.showWorkCreatorDialog()
        }
    }

    override fun onUserInteractionChanged(isUserInteractionEnabled: Boolean) {
        // Same visibility rule as onActivityCreated, applied with the new value on the UI thread
        // so any thread may call this.
        activity?.runOnUiThread {
            if(isUserInteractionEnabled) {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.VISIBLE
            } else {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a new fragment and attaches the given taskWork through the base creator's
     * addTaskWork.
     */
    class FragmentCreator : BaseWorkFragmentCreator<WorkEquipmentFragment>() {
        fun createFragment(taskWork: ITaskWork) : BaseWorkFragment {
            return addTaskWork(WorkEquipmentFragment(), taskWork)
        }
    }
}
