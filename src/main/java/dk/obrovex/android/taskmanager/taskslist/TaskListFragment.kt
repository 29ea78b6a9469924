/*
 * Shows tasks in a RecyclerView and serves as the TaskListView that TaskListPresenter drives.
 * onCreate injects the dependencies and hands the presenter the settings that FragmentCreator
 * stored. onViewCreated wires the adapter's click streams to the presenter and starts the first
 * load. Loaded rows come back through setAdapterData and updateTask, which replace loadedRows on
 * the UI thread, and showRows filters them by searchQuery into the adapter. onStart and onStop
 * switch the listeners on and off, and onDestroyView detaches the view from the presenter.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskListAdapterAbstractModel
import dk.obrovex.android.taskmanager.taskslist.di.TaskListModule
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * A list of tasks with pull to refresh, search in the loaded tasks, the filter and order dialog,
 * a popup of actions on every row and a trailing row that loads the whole list. The tasks come
 * from the server (all tasks, or only the active ones) or from the observable it was created with.
 */
class TaskListFragment : BaseTaskManagerFragment(), TaskListView {

    /**
     * Injected in onCreate. It holds this fragment as its view only between onViewCreated and
     * onDestroyView.
     */
    @Inject
    lateinit var presenter: TaskListPresenter

    /**
     * Shared by the RecyclerView and showRows. Its tasks list is replaced on every filter, not
     * changed in place.
     */
    @Inject
    lateinit var taskListAdapter: TaskListAdapter

    /**
     * Used only when no onItemClick callback was given.
     */
    @Inject
    lateinit var taskDetailsLauncher: TaskDetailsActivity.Launcher

    /**
     * Read only to decide whether the tab reveal animation runs.
     */
    @Inject
    lateinit var preferences: TaskManagerPreferences

    /*
     * Set by FragmentCreator and kept in fields only; the retained instance keeps them across
     * configuration changes.
     */
    private var isActiveTaskOnly = false
    /**
     * Null means the presenter fetches the tasks itself. A non-null value also hides the filter
     * item.
     */
    private var tasksObservable: Observable<TaskListResultWrapper>? = null
    /**
     * Read only in onViewCreated, so a change after that reaches the SwipeRefreshLayout only when
     * the view is created again.
     */
    private var isRefreshEnabled = true
    private var isSearchEnabled = true
    private var onItemClick: ((TaskDetailsParcel) -> Unit)? = null
    /**
     * Passed to the presenter as onTaskInvokedControlFlow, which ControlFlowCallSuccess calls with
     * each result.
     */
    private var controlFlowResult: ((ControlFlowActionResponse) -> Unit)? = null

    /**
     * setAdapterData calls this after every load with the presenter's network tasks, or with an
     * empty list when there are none.
     */
    override var onTaskListChanged: ((List<TaskNetworkModel>) -> Unit)? = null

    /**
     * The rows of the last load. The adapter shows those that match searchQuery.
     */
    @Volatile
    private var loadedRows: List<TaskListAdapterAbstractModel> = emptyList()
    /**
     * Because showRows trims it, an empty or blank query means no filter.
     */
    private var searchQuery = ""

    /**
     * Holds only the subscriptions tied to the view. They are cleared in onDestroyView while the
     * fragment itself lives on.
     */
    private val viewDisposables = CompositeDisposable()

    init {
        // A retained fragment runs onCreate once rather than after every rotation. Injection and
        // presenter setup therefore happen once, while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is set up below.
        TaskManagerApplication.instance.appComponent.newTaskListSubComponent(TaskListModule()).inject(this)
        // Copied to the presenter once, so later changes to these fields do not reach it.
        presenter.isActiveTaskOnly = isActiveTaskOnly
        presenter.tasksProvider = tasksObservable
        presenter.onTaskInvokedControlFlow = controlFlowResult
        // Filter and order change the server request, so only a list that fetches its own tasks
        // offers them.
        setHasOptionsMenu(isSearchEnabled || tasksObservable == null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_task_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before requestTasks below, so the presenter can report the load and its progress to
        // this view.
        presenter.taskListView = this
        view.findViewById<RecyclerView>(R.id.taskListRecycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = taskListAdapter
        }
        // After an error a stream delivers no more clicks, and the error is only logged.
        viewDisposables.add(taskListAdapter.itemClickListener.subscribe({ presenter.onTaskClicked(it) }, { presenter.logger.logE(it) }))
        viewDisposables.add(taskListAdapter.optionsMenuClickListener.subscribe({ presenter.onOptionsItemClicked(it) }, { presenter.logger.logE(it) }))
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).apply {
            setColorSchemeResources(R.color.swipe_to_refresh_1, R.color.swipe_to_refresh_2, R.color.swipe_to_refresh_3)
            isEnabled = isRefreshEnabled
            // A pull makes the same request as the first load below.
            setOnRefreshListener { presenter.requestTasks() }
        }
        startRevealAnimationAsTab()
        // A new load starts each time a view is created, including when a retained fragment's view
        // is recreated.
        presenter.requestTasks()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before the view exists. startRevealAnimationAsTab then does nothing.
        if (isVisibleToUser) startRevealAnimationAsTab()
    }

    /**
     * As a tab of the bottom navigation, the list is revealed like the other tabs.
     */
    private fun startRevealAnimationAsTab() {
        val revealView = view?.findViewById<View>(R.id.revealAnimationView)
        val fragmentRevealContainer = view?.findViewById<View>(R.id.fragmentRevealContainer)
        // With no navigationListener, or before the view and both reveal views exist, nothing
        // animates.
        if (navigationListener != null && revealView != null && fragmentRevealContainer != null)
            startRevealAnimation(fragmentRevealContainer, revealView, isAnimationEnabled = preferences.isNavigationAnimationEnabled())
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so updates arrive only while the fragment is
        // started.
        presenter.registerForNewTaskNotification()
        presenter.startTrackingChangeListener()
        // A load starts the distance updates; a list loaded before it was stopped restarts them.
        if (loadedRows.isNotEmpty()) presenter.startLocationUpdating()
    }

    override fun onStop() {
        super.onStop()
        presenter.unregisterForNewTaskNotification()
        presenter.stopTrackingChangeListener()
        // Stops the distance updates that onStart or a load started.
        presenter.stopLocationUpdating()
    }

    override fun onDestroyView() {
        // Cleared before the presenter loses its view, so no click or dialog result reaches it
        // afterwards. Clear, unlike dispose, leaves the container usable for the next view.
        viewDisposables.clear()
        // Later results from handlers that call taskListView?. then change nothing.
        presenter.taskListView = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.task_list_menu, menu)
        val searchItem = menu.findItem(R.id.taskListSearch)
        // When search is off the item stays inflated but hidden, so findItem and the listeners
        // below still work.
        searchItem.isVisible = isSearchEnabled
        (searchItem.actionView as? SearchView)?.let { searchView ->
            // A menu rebuilt while searching opens with the current search again.
            val query = searchQuery
            // After a rotation the retained query refills the expanded SearchView. Passing false
            // does not submit it.
            if (query.isNotEmpty()) {
                searchItem.expandActionView()
                searchView.setQuery(query, false)
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(text: String?): Boolean {
                    // Submitting only hides the keyboard, because filtering already ran on each
                    // text change.
                    searchView.clearFocus()
                    return true
                }

                override fun onQueryTextChange(text: String?): Boolean {
                    // Every keystroke filters loadedRows again. Null text counts as no search.
                    searchQuery = text ?: ""
                    showRows()
                    return true
                }
            })
        }
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Closing the search shows all loaded rows again.
                searchQuery = ""
                showRows()
                return true
            }
        })
        menu.findItem(R.id.taskListFilter).apply {
            isVisible = tasksObservable == null && presenter.isAnyOrderOrFilter()
            // Dimmed while the default filter and order are in use.
            icon?.mutate()?.alpha = if (presenter.isFilterActive()) 255 else 128
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.taskListFilter) {
                presenter.requestFiltersDialog()
                true
            } else super.onOptionsItemSelected(item)

    /**
     * Puts the loaded rows that match the search (title, address, assignee or damage) into the
     * adapter. The row that loads the whole list always stays.
     */
    private fun showRows() {
        // A query of only spaces shows every row. For example, " pump " becomes "pump" and matches
        // a featureName of "Water Pump".
        val query = searchQuery.trim()
        // Null fields are dropped before matching, so a task with no address can still match on
        // another field.
        taskListAdapter.tasks = if (query.isEmpty()) loadedRows else loadedRows.filter { row ->
            row !is TaskAdapterModel || listOfNotNull(row.featureName, row.address, row.assignee, row.damageType)
                    .any { it.contains(query, ignoreCase = true) }
        }
        // No diff is computed, so every change redraws all rows.
        taskListAdapter.notifyDataSetChanged()
    }

    override fun setAdapterData(adapterData: List<TaskListAdapterAbstractModel>?) {
        // Results can arrive off the main thread, so loadedRows and the adapter are changed only
        // on the UI thread. With no activity, the data is dropped.
        activity?.runOnUiThread {
            // Null data empties the list.
            loadedRows = adapterData ?: emptyList()
            showRows()
            // The listener gets the presenter's network tasks, not the filtered rows, so a search
            // does not change what it receives.
            onTaskListChanged?.invoke(presenter.model.networkData ?: emptyList())
        }
    }

    /**
     * Reads the unfiltered rows, so a task hidden by the search is still found.
     */
    override fun getAdapterModel(): List<TaskAdapterModel> = loadedRows.filterIsInstance<TaskAdapterModel>()

    override fun updateTask(changedTask: TaskAdapterModel, isRemove: Boolean) {
        activity?.runOnUiThread {
            // The row with the same taskID is swapped for changedTask, or dropped when isRemove is
            // true. An unknown taskID changes nothing. For example, rows 4 and 7 with isRemove for
            // 7 leave only row 4.
            loadedRows = loadedRows.mapNotNull { row ->
                if (row is TaskAdapterModel && row.taskID == changedTask.taskID) {
                    if (isRemove) null else changedTask
                } else row
            }
            showRows()
        }
    }

    override fun onDistanceChanged() {
        // Distances change but membership does not, so the rows are redrawn without filtering
        // again.
        activity?.runOnUiThread { taskListAdapter.notifyDataSetChanged() }
    }

    override fun launchMap(mapLauncher: MapActivity.Launcher, centerAtLocation: MapActivity.Launcher.CenterAtLocation, mapTitle: String, highlightTaskID: Int) {
        context?.let { mapLauncher.launch(it, centerAtLocation, mapTitle, false, highlightTaskID) }
    }

    override fun displayMap(mapFragment: MapFragment) {
        activity?.runOnUiThread {
            // The map takes the list's place on screen: the refresh layout is hidden and the map
            // fragment goes into its holder. showTaskList reverses both steps.
            view?.findViewById<View>(R.id.swipeToRefresh)?.visibility = View.GONE
            view?.findViewById<View>(R.id.taskListMapHolder)?.visibility = View.VISIBLE
            childFragmentManager.beginTransaction().replace(R.id.taskListMapHolder, mapFragment).commit()
        }
    }

    override fun showTaskList() {
        activity?.runOnUiThread {
            // The map fragment is removed, not just hidden behind the list.
            childFragmentManager.findFragmentById(R.id.taskListMapHolder)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            view?.findViewById<View>(R.id.taskListMapHolder)?.visibility = View.GONE
            view?.findViewById<View>(R.id.swipeToRefresh)?.visibility = View.VISIBLE
        }
    }

    override fun invalidateMenu() {
        activity?.runOnUiThread { activity?.invalidateOptionsMenu() }
    }

    override fun showProgressView() {
        // Posted to the view so any thread can call it. With no view, nothing happens.
        view?.post { view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = true }
    }

    override fun dismissProgressView() {
        view?.post { view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false }
    }

    override fun showError(errorMessage: String) {
        showSnackbar(errorMessage)
    }

    override fun showSnackbar(message: String) {
        // The view is read again inside the post, so a view destroyed in the meantime shows
        // nothing.
        view?.post {
            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        }
    }

    /**
     * Unlike showSnackbar, this runs at once. requireView throws IllegalStateException when there
     * is no view.
     */
    override fun displayError(message: String): Snackbar =
            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).apply { show() }

    override fun showFilterDialog(dialogFragment: FilterDialog?) {
        // A null dialog is ignored.
        dialogFragment ?: return
        // Closing the dialog without saving ends the Single with an error, which is only logged.
        viewDisposables.add(dialogFragment.completionObservable.subscribe({ presenter.onNewFilterChosen(it) }, { presenter.logger.logE(it) }))
        // Subscribed before the dialog is shown, so its result cannot be missed. The subscription
        // ends with the view.
        dialogFragment.show(childFragmentManager, dialogFragment.dialogTag)
    }

    override fun startActivityFromIntent(activityIntent: Intent) {
        startActivity(activityIntent)
    }

    override fun showConfirmationDialog(confirmation: RConfirmationDetails,
                                        fragmentDialog: TaskManagerDialog.FragmentCreator,
                                        confirmButton: () -> Unit) {
        // Read before posting, so a detached fragment shows no dialog.
        val context = context ?: return
        activity?.runOnUiThread {
            AlertDialog.Builder(context, R.style.TaskManagerDialogStyle)
                    .setTitle(confirmation.title)
                    .setMessage(confirmation.message)
                    .setPositiveButton(confirmation.positiveText) { dialog, _ ->
                        dialog.dismiss()
                        // Runs after the dialog is dismissed. The negative button only dismisses.
                        confirmButton()
                    }
                    .setNegativeButton(confirmation.negativeText) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .let { fragmentDialog.createWithDialog(it).show(childFragmentManager, "ConfirmationDialog") }
        }
    }

    override fun showDialog(dialogToShow: BaseTaskManagerDialogFragment, fragmentTag: String) {
        activity?.runOnUiThread { dialogToShow.show(childFragmentManager, fragmentTag) }
    }

    override fun goToTaskDetails(taskDetailsParcel: TaskDetailsParcel, taskView: View?) {
        // Copied to a local so the null check allows the call.
        val onItemClick = onItemClick
        if (onItemClick != null) {
            onItemClick(taskDetailsParcel)
        } else {
            context?.let { taskDetailsLauncher.launch(it, taskDetailsParcel) }
        }
    }

    override fun onControlFlowChangeStarted() {
        // Locks the row icons so a second control flow cannot start while one runs.
        // ControlFlowCallSuccess and ControlFlowCallError unlock them through
        // onControlFlowChangeFinished.
        taskListAdapter.isControlFlowIconLocked = true
    }

    override fun onControlFlowChangeFinished(isSuccess: Boolean) {
        // Unlocks the icons whether or not the change succeeded.
        taskListAdapter.isControlFlowIconLocked = false
    }

    override fun invokeControlFlow(taskID: Int, controlFlowID: Int, assignedUser: Int, assignedUserType: Int,
                                   reason: String?, formID: String?, parameterList: List<ParameterItem>?,
                                   onResponse: (ControlFlowActionResponse?) -> Unit) {
        // Searches all loaded rows, not only the ones the search shows.
        val task = getAdapterModel().firstOrNull { it.taskID == taskID }
        val controlFlow = presenter.model.getControlFlow(controlFlowID)
        if (task == null || controlFlow == null) {
            // The row left the list while the user chose, or the flow is not in the config:
            // nothing is sent.
            onResponse(null)
            return
        }
        // The task and flow are wrapped as if chosen from the row's control flow menu, and the
        // call starts at once.
        ControlFlowCallLambda(presenter,
                TaskListAdapter.TaskOptionMenuItemSelected(task, controlFlowID, TaskListAdapter.GROUP_CONTROL_FLOW),
                assignedUser, assignedUserType, reason, formID, parameterList, controlFlow, onResponse).invoke()
    }

    /**
     * The created fragment has its fields set before it is attached, so onCreate sees them when it
     * configures the presenter.
     */
    class FragmentCreator {

        /**
         * @param isActiveTaskOnly - list only the user's active tasks.
         * @param observable - the tasks to list; without it they are fetched from the server, and
         * then the filter and order dialog is offered.
         * @param onItemClick - a tapped task goes here; without it the task details open.
         * @param taskListChangedListener - gets the tasks of every load.
         * @param controlFlowResult - gets the server's reply to a control flow run from the list.
         */
        fun createFragment(isActiveTaskOnly: Boolean = false,
                           observable: Observable<TaskListResultWrapper>? = null,
                           isRefreshEnabled: Boolean = true,
                           isSearchEnabled: Boolean = true,
                           onItemClick: ((TaskDetailsParcel) -> Unit)? = null,
                           taskListChangedListener: ((List<TaskNetworkModel>) -> Unit)? = null,
                           controlFlowResult: ((ControlFlowActionResponse) -> Unit)? = null): TaskListFragment =
                TaskListFragment().apply {
                    this.isActiveTaskOnly = isActiveTaskOnly
                    this.tasksObservable = observable
                    this.isRefreshEnabled = isRefreshEnabled
                    this.isSearchEnabled = isSearchEnabled
                    this.onItemClick = onItemClick
                    this.onTaskListChanged = taskListChangedListener
                    this.controlFlowResult = controlFlowResult
                }
    }
}
