package dk.obrovex.android.taskmanager.work.materials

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
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsModule
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * A Fragment that displays the Activity stream and provides the ability to add new
 * Materials to the activity stream.
 * Implements the Materials use cases. Uses a presenter to control the interaction with the model.
 */
class WorkMaterialsFragment: BaseWorkFragment(), WorkMaterialView {

    @Inject
    lateinit var adapter: ActivityStreamAdapter

    @Inject
    lateinit var presenter: WorkMaterialsPresenter

    init {
        // The instance and its injected presenter survive configuration changes, so the injection
        // in onCreate is not repeated then.
        retainInstance = true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected here so the adapter and presenter exist before onViewCreated and
        // onActivityCreated use them.
        TaskManagerApplication.getInstance().appComponent
            .newWorkMaterialsSubComponent(WorkMaterialsModule())
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_materials, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is looked up by id each time. The null-safe calls skip setup if the layout has
        // no such view.
        val layoutManager = LinearLayoutManager(activity)
        val itemDecoration = DividerWithSpacing(
            view.findViewById<RecyclerView>(R.id.materialsList)?.context,
            layoutManager.orientation
        )
        val spacing = resources.getDimension(R.dimen.activity_stream_divider_margin).toInt()
        itemDecoration.setSpacing(spacing, spacing)

        view.findViewById<RecyclerView>(R.id.materialsList)?.layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.materialsList)?.addItemDecoration(itemDecoration)
        view.findViewById<RecyclerView>(R.id.materialsList)?.adapter = adapter

        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setColorSchemeResources(
            R.color.swipe_to_refresh_1,
            R.color.swipe_to_refresh_2,
            R.color.swipe_to_refresh_3
        )
        // Does nothing until a task work has been attached.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setOnRefreshListener {
            taskWork?.requestNewActivityStream()
        }
    }

    /**
     * Binds this view to the presenter and registers the task work as activity stream provider.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is bound before the provider is registered, so the presenter has a view to
        // update once stream data arrives.
        presenter.view = this
        // GONE takes the button out of the layout when interaction is disabled.
        if (isUserInteractionEnabled) {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.show()
        } else {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
        }

        presenter.registerActivityStreamProvider(taskWork)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDestroyed()
        // The adapter outlives the view in this retained fragment, so clearing it releases the old
        // RecyclerView.
        view?.findViewById<RecyclerView>(R.id.materialsList)?.adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        if (isUserInteractionEnabled) {
            // INVISIBLE keeps the button's layout space, unlike the GONE used when interaction is
            // disabled.
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Make the swipe to refresh "spinner" visible.
     */
    override fun showProgress() {
        // Posted so callers on any thread are safe and the change runs after pending layout.
        // Nothing happens once the view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = true
        }
    }

    /**
     * Make the swipe to refresh "spinner" invisible.
     */
    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false
        }
    }

    /**
     * This methods updates the adapter used to display the activity stream list
     * on the UI thread.
     */
    override fun updateMaterialsList(activityStream: List<ActivityStreamModel>) {
        // If the view is already destroyed, the update is dropped.
        view?.post {
            adapter.taskActivities = activityStream
        }
    }

    /**
     * Displays the Dialog through which the user can manipulate the Materials add to
     * the Activity Stream.
     */
    override fun showWorkCreatorDialog(workCreatorDialog: WorkCreatorDialog) {
        // Every item the dialog completes goes to the presenter on a new thread, with the current
        // task work.
        workCreatorDialog.completionObservable
            .subscribeOn(Schedulers.newThread())
            .subscribe { item ->
                presenter.registerResource(item, taskWork)
            }
        // Subscribing before showing means no completion is emitted before a subscriber exists.
        view?.post {
            workCreatorDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Display an error message using a Snackbar.
     */
    override fun showErrorMessage(errorMessage: String) {
        view?.post {
            view?.let {
                // An indefinite duration with an empty OK action keeps the message up until the
                // user taps OK.
                Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) {}
                    .show()
            }
        }
    }

    /**
     * Provides the method to be executed when the FloatingActionButton has been
     * clicked upon.
     *
     * @return The Materials use case to be executed when clicking on the FloatingActionButton.
     */
    override fun fabItemClickInvoke(): () -> Unit {
        // The presenter is called only when the returned action runs, not when it is created.
        return {
            presenter.requestWorkCreatorDialog()
        }
    }

    /**
     * The method is invoked when user interaction is enabled or disabled through user
     * interaction from the outside of this Fragment.
     * This method is responsible for displaying the Floating Action Button on the UI thread.
     *
     * @param isUserInteractionEnabled Is user interaction enabled?
     */
    override fun onUserInteractionChanged(isUserInteractionEnabled: Boolean) {
        // Skipped entirely while the fragment has no activity.
        activity?.runOnUiThread {
            if (isUserInteractionEnabled) {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.show()
            } else {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
            }
        }
    }

    class FragmentCreator : BaseWorkFragment.BaseWorkFragmentCreator<WorkMaterialsFragment>() {
        /**
         * Returns a new fragment with the given task work attached through the base creator.
         */
        fun createFragment(taskWork: ITaskWork): BaseWorkFragment {
            return addTaskWork(WorkMaterialsFragment(), taskWork)
        }
    }
}
