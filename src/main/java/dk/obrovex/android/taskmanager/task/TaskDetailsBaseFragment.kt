/*
 * Shows the details of one task: the fragment reads a TaskDetailsParcel from its arguments in
 * onActivityCreated, hands it to the injected presenter, and then carries out the presenter's
 * callbacks on its toolbar views, options menu and dialogs. Events for the host go out through
 * detailsSubject: title changes, map data and task-finished signals. onResume starts the
 * presenter's tracking listeners and location tracking, and onPause stops them. onDestroyView
 * tells the presenter the views are gone, and onDestroy completes the subject. Most view updates
 * are posted to the root view and look up `view` again inside the runnable, so they do nothing if
 * the view is gone by then. Menu item visibility comes from
 * TaskManagerApplication.selectedTaskData and presenter.tracking, and invalidateMenu rebuilds the
 * menu from them.
 */
package dk.obrovex.android.taskmanager.task

import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.task.actions.OnExistingToolbarTitleChange
import dk.obrovex.android.taskmanager.task.actions.OnTaskDetailsLoaded
import dk.obrovex.android.taskmanager.task.actions.OnTaskFinished
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.parceler.Parcels

/**
 * Base for concrete detail screens. T is the presenter type that Dagger injects, and subclasses
 * supply the menu resource through getMenuID.
 */
abstract class TaskDetailsBaseFragment<T : TaskDetailsBasePresenter<out TaskDetailsBaseView, out TaskDetailsBaseModel>> : BaseTaskManagerFragment(), TaskDetailsBaseView {

    @Inject
    lateinit var preferences: TaskManagerPreferences

    @Inject
    lateinit var presenter: T

    /**
     * The last title passed to setTaskTitle. setUserVisibleHint sends it again when this fragment
     * becomes visible, so the toolbar shows this task's title rather than one set by another page.
     */
    private var title: String? = null

    /**
     * A PublishSubject, so subscribers receive only the events emitted after they subscribe. After
     * onDestroy completes it, any further onNext calls are ignored.
     */
    val detailsSubject = PublishSubject.create<Any>()

    /**
     * Kept so that onResume can show the dialog again and onDestroyView can dismiss it. Both
     * dialog buttons set it back to null.
     */
    private var taskCompletedAlertDialog: AlertDialog? = null

    /**
     * Passed to the presenter with every control-flow action chosen from the menu. It stays null
     * unless a subclass assigns it.
     */
    protected var onInvokeControlFlowFinish: ((TaskNetworkModel?) -> Unit)? = null

    /**
     * The inflated menu is expected to contain navigateToTask, showTasksOnMapMenuItem,
     * startTrackingLocation and startTrackingTime. If one is missing, findItem returns null, and
     * the exception this raises is swallowed by the catch in onCreateOptionsMenu, which skips the
     * remaining visibility updates.
     */
    abstract fun getMenuID(): Int

    init {
        // The retained instance keeps presenter, title and detailsSubject across configuration
        // changes while the views are rebuilt.
        retainInstance = true
    }

    /**
     * Does nothing while no title has been set yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            title?.let { setTaskTitle(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the activity exists, so presenter callbacks that post to `view` find the
        // hierarchy in place.
        val parcel = Parcels.unwrap<TaskDetailsParcel>(arguments?.getParcelable(KEY_TASK_DETAILS))
        presenter.prepareDataForView(parcel)
    }

    /**
     * Builds the menu in order: inflate, add the control-flow items, then adjust visibility. When
     * selectedTaskData is null, the items keep their visibility from the menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuID(), menu)
        setControlFlowItems(menu)
        try {
            if (TaskManagerApplication.selectedTaskData != null) {
                val navigateToTask = menu.findItem(R.id.navigateToTask)
                val showTasksOnMapItem = menu.findItem(R.id.showTasksOnMapMenuItem)
                // Neither coordinate may be zero: 0.0 counts as no position.
                if (TaskManagerApplication.selectedTaskData!!.lat != 0.0 && TaskManagerApplication.selectedTaskData!!.lon != 0.0) {
                    navigateToTask.isVisible = true
                    showTasksOnMapItem.isVisible = true
                } else {
                    navigateToTask.isVisible = false
                    showTasksOnMapItem.isVisible = false
                }

                // Only the start item is hidden when tracking is not allowed. The stop item keeps
                // the visibility set in the menu resource.
                if (TaskManagerApplication.selectedTaskData!!.canTrackLocation) {
                    setLocationTrackingItems(menu)
                } else {
                    menu.findItem(R.id.startTrackingLocation).isVisible = false
                }

                if (TaskManagerApplication.selectedTaskData!!.canTrackTime) {
                    setTimeTrackingItems(menu)
                } else {
                    menu.findItem(R.id.startTrackingTime).isVisible = false
                }


            }
        } catch (ex: Exception) {
        }
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Checks run in this order, so the fixed ids take priority. Any other item in group 1 is
        // one added by setControlFlowItems, whose item id is its controlFlowID. For example, an
        // item with controlFlowID 7 leads to invokeControlFlowAction(7,
        // onInvokeControlFlowFinish).
        return when {
            item.itemId == R.id.navigateToTask -> {

                presenter.navigateToTask(activity)
                true
            }
            item.itemId == R.id.refreshTask -> {

                presenter.fetchTaskDetails(showBlocking = true)
                true
            }
            item.itemId == R.id.showTaskOnMap -> {
                // Throws if the fragment is not attached at this point.
                presenter.showTaskOnMap(context!!)
                true
            }
            item.groupId == 1 -> {
                presenter.invokeControlFlowAction(item.itemId, onInvokeControlFlowFinish)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pairs with onPause: listeners and location tracking run only while the fragment is resumed.
     * A finished dialog that still exists but is not showing is shown again here.
     */
    override fun onResume() {
        super.onResume()
        presenter.listenForTrackingChanges()
        presenter.refreshTrackedTime()
        presenter.startLocationTracking()
        if (taskCompletedAlertDialog != null && !(taskCompletedAlertDialog!!.isShowing)) {
            taskCompletedAlertDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.stopTrackingChangesListener()
        presenter.stopLocationTracking()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDestroyed()
        // The task-finished dialog is bound to the activity that goes with these views, so it goes too.
        taskCompletedAlertDialog?.dismiss()
        taskCompletedAlertDialog = null
    }

    override fun onNewDistance(distance: String) {
        view?.let {
            // Posting moves the write onto the UI thread. The runnable reads `view` again, so a
            // destroyed view is skipped.
            it.findViewById<TextView>(R.id.distanceValue)?.run { post { view?.findViewById<TextView>(R.id.distanceValue)?.text = distance } }
        }
    }

    override fun setTaskTitle(featureName: String) {
        // Stored first so that a later setUserVisibleHint(true) can send the same title again.
        title = featureName
        detailsSubject.onNext(OnExistingToolbarTitleChange(featureName))
    }

    override fun invalidateMenu() {
        view?.let {
            // Posted and then passed to invalidateOptionsMenu, so onCreateOptionsMenu runs again
            // with the presenter's current control-flow and tracking state.
            it.post {
                activity?.run { invalidateOptionsMenu() }
            }
        }
    }

    /**
     * Each label and value pair uses GONE when its field is empty, so the space it took is freed.
     * For example, an empty assignee hides assignedToLabel and assigneeValue. Distance and control
     * status use INVISIBLE instead, which keeps their space.
     */
    override fun fillToolbarTaskDetails(taskDetailsParcel: TaskDetailsParcel) {
        view?.let {
            it.post {
                // The distance row is shown or hidden only by the show_distance boolean resource,
                // never by the data.
                val visibility = if (resources.getBoolean(R.bool.show_distance)) View.VISIBLE else View.INVISIBLE
                view?.findViewById<TextView>(R.id.distanceLabel)?.visibility = visibility
                view?.findViewById<TextView>(R.id.distanceValue)?.visibility = visibility

                if (taskDetailsParcel.assignee.isNullOrEmpty()) {
                    view?.findViewById<TextView>(R.id.assignedToLabel)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.assigneeValue)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.assigneeValue)?.text = taskDetailsParcel.assignee
                    view?.findViewById<TextView>(R.id.assignedToLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.assigneeValue)?.visibility = View.VISIBLE
                }

                if (taskDetailsParcel.address.isNullOrEmpty()) {
                    view?.findViewById<TextView>(R.id.addressValue)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.addressValue)?.text = taskDetailsParcel.address
                    view?.findViewById<TextView>(R.id.addressValue)?.visibility = View.VISIBLE
                }


                if (taskDetailsParcel.priorityTextDescription.isNullOrEmpty()) {

                    view?.findViewById<TextView>(R.id.priorityValue)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.priorityLabel)?.visibility = View.GONE
                } else {

                    view?.findViewById<TextView>(R.id.priorityLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.priorityValue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.priorityValue)?.text = taskDetailsParcel.priorityTextDescription
                    Log.d("DescriptionABSC", taskDetailsParcel.priorityTextDescription)

                }

                if (taskDetailsParcel.controlStatus.name.isEmpty()) {
                    view?.findViewById<TextView>(R.id.controlStatusValue)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.controlStatusLabel)?.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<TextView>(R.id.controlStatusValue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.controlStatusLabel)?.visibility = View.VISIBLE
                }
                // The text is set even when the name is empty, so the invisible view never keeps
                // an older value.
                view?.findViewById<TextView>(R.id.controlStatusValue)?.text = taskDetailsParcel.controlStatus.name


                if (taskDetailsParcel.damageType.isNullOrEmpty()) {
                    view?.findViewById<TextView>(R.id.damageValue)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.damageLabel)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.damageLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.damageValue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.damageValue)?.text = taskDetailsParcel.damageType
                }
                // Estimated time views are only ever made visible here; an empty value leaves them
                // in whatever state they were already in.
                if (taskDetailsParcel.estimatedTime.isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.estimateTimeLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.estimateTimeValue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.estimateTimeValue)?.text = taskDetailsParcel.estimatedTime
                }

                if (taskDetailsParcel.dueTime.isEmpty()) {
                    view?.findViewById<TextView>(R.id.dueDateValue)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.dueDateLabel)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.dueDateLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.dueDateValue)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.dueDateValue)?.text = taskDetailsParcel.dueTime
                }

            }
        }

    }

    override fun fillAdditionalParams(additionalParams: List<Spannable>?) {
        // A null or empty list returns early, so the container keeps any rows it already shows.
        if (additionalParams.isNullOrEmpty()) {
            return
        }
        view?.let {
            it.post {
                view?.findViewById<LinearLayout>(R.id.additionalParams)?.run {
                    visibility = View.VISIBLE
                    // Old rows are removed first, so repeated calls replace the list instead of
                    // adding to it. One styled TextView is added per Spannable, in list order.
                    removeAllViews()
                    additionalParams.forEach {
                        val textView = TextView(context)
                        textView.text = it
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.task_details_toolbar_text_color))
                        textView.setTextAppearance(textView.context, R.style.TaskDetailsTextView)
                        addView(textView)
                    }
                }

            }
        }

    }

    /**
     * Blocks input by making the window ignore touches; no spinner is shown. The flag is changed
     * on the UI thread, and it stays set until dismissBlockingProgress clears it.
     */
    override fun showBlockingProgress() {
        activity?.run {
            runOnUiThread {
                activity?.window?.apply {
                    setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
        }
    }

    override fun dismissBlockingProgress() {
        activity?.run {
            runOnUiThread {
                activity?.window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
        }
    }

    /**
     * Only TIME and LOCATION update views. For LOCATION, the model's formattedTime is also the
     * text shown, and every other tracking type is ignored.
     */
    override fun showTrackingInfo(trackingInfo: TrackingModel.TrackingTypeModel) {
        view?.let {
            it.post {
                when (trackingInfo.trackingType) {
                    TrackingModel.TrackingType.TIME -> {
                        view?.findViewById<TextView>(R.id.currentTrackedTimeValue)?.text = trackingInfo.formattedTime
                        view?.findViewById<TextView>(R.id.currentTrackedTimeLabel)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.currentTrackedTimeValue)?.visibility = View.VISIBLE
                    }
                    TrackingModel.TrackingType.LOCATION -> {
                        view?.findViewById<TextView>(R.id.currentTrackedLocationValue)?.text = trackingInfo.formattedTime
                        view?.findViewById<TextView>(R.id.currentTrackedLocationValue)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.currentTrackedLocationLabel)?.visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Hides both tracked rows but leaves their text unchanged, so showTrackingInfo must set the
     * text again before showing them.
     */
    override fun clearTrackingInfo() {
        view?.let {
            it.post {
                view?.findViewById<TextView>(R.id.currentTrackedTimeLabel)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.currentTrackedTimeValue)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.currentTrackedLocationLabel)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.currentTrackedLocationValue)?.visibility = View.GONE
            }
        }
    }

    /**
     * The OK button and cancelling (for example, with back) both clear the reference and emit
     * OnTaskFinished(isCloseParent) once. A dismiss from onDestroyView triggers neither, so no
     * event is sent in that case.
     */
    override fun showTaskFinishedDialog(dialogTitle: String, dialogMessage: String, isCloseParent: Boolean) {
        view?.let {
            it.post {
                taskCompletedAlertDialog = AlertDialog.Builder(context!!, R.style.TaskManagerDialogStyle)
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            taskCompletedAlertDialog = null
                            detailsSubject.onNext(OnTaskFinished(isCloseParent))
                        }
                        .setOnCancelListener {
                            it.dismiss()
                            taskCompletedAlertDialog = null
                            detailsSubject.onNext(OnTaskFinished(isCloseParent))
                        }
                        .create()

                taskCompletedAlertDialog?.show()
            }
        }
    }

    /**
     * The AlertDialog is wrapped by alertDialogCreator and shown as a child fragment tagged
     * "ConfirmationDialog". confirmAction runs only from the positive button; the negative button
     * just dismisses.
     */
    override fun confirmInvokeControlFlow(confirmation: RConfirmationDetails,
                                          alertDialogCreator: TaskManagerDialog.FragmentCreator,
                                          confirmAction: () -> Unit) {
        activity?.run {
            runOnUiThread {
                AlertDialog.Builder(activity!!, R.style.TaskManagerDialogStyle)
                        .setPositiveButton(confirmation.positiveText) { dialog, _ ->
                            dialog.dismiss()
                            confirmAction()
                        }
                        .setNegativeButton(confirmation.negativeText) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setTitle(confirmation.title)
                        .setMessage(confirmation.message)
                        .create()
                        .run { alertDialogCreator.createWithDialog(this).show(childFragmentManager, "ConfirmationDialog") }
            }
        }
    }

    /**
     * With the instance retained, this runs only when the fragment is actually removed, not on
     * rotation. After it, subscribers receive onComplete.
     */
    override fun onDestroy() {
        super.onDestroy()
        detailsSubject.onComplete()
    }

    override fun sendMapData(onTaskDetailsLoaded: OnTaskDetailsLoaded) {
        detailsSubject.onNext(onTaskDetailsLoaded)
    }

    /**
     * Runs the presenter's cached taskDetails through handleTaskDetails again, which sends the map
     * data once more. It does nothing if no details have been loaded.
     */
    fun restoreMapData() {
        presenter.taskDetails?.run {
            presenter.handleTaskDetails(this)
        }
    }

    override fun finishTaskDetails() {
        activity?.run {
            runOnUiThread {
                detailsSubject.onNext(OnTaskFinished())
            }
        }
    }

    /**
     * In portrait with the map enabled in preferences, the bool resource decides. In portrait
     * without the map, the result is false. In landscape, the resource decides. For example,
     * landscape with is_map_list_display true returns true whatever the preference says.
     */
    protected fun isMapListMode(): Boolean {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && preferences.isMapVisibleInPortrait) {
            return resources.getBoolean(R.bool.is_map_list_display)
        }
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) false
        else resources.getBoolean(R.bool.is_map_list_display)
    }


    /**
     * Control-flow items live in menu group 1, which onOptionsItemSelected relies on. A null or
     * empty list removes the whole group. The order is menu.size() + index, and size grows as
     * items are added: with 5 items present, the first gets order 5 and the second gets order 7.
     */
    private fun setControlFlowItems(menu: Menu?) {
        presenter.controlFlowItems?.run {
            if (isEmpty()) {
                menu?.removeGroup(1)
            }
            forEachIndexed { index, item ->
                menu?.add(1, item.controlFlowID, menu.size() + index, item.controlFlowName)
            }
        } ?: run {
            menu?.removeGroup(1)

        }
    }

    /**
     * The start item is visible only when tracking is allowed and no LOCATION entry is active, and
     * the stop item only when one is. A null tracking model hides both. For example,
     * canTrackLocation true with an active LOCATION entry hides start and shows stop.
     */
    private fun setLocationTrackingItems(menu: Menu?) {
        val tracking = presenter.tracking
        val startLocationTrackingMenuItem = menu?.findItem(R.id.startTrackingLocation)
        val stopLocationTrackingMenuItem = menu?.findItem(R.id.stopTrackingLocation)
        val currentlyTracking = tracking?.currentlyTrackedTypes?.any { it.trackingType == TrackingModel.TrackingType.LOCATION }
                ?: false
        startLocationTrackingMenuItem?.isVisible = tracking?.canTrackLocation == true && !currentlyTracking
        stopLocationTrackingMenuItem?.isVisible = tracking?.canTrackLocation == true && currentlyTracking
    }

    /**
     * Same rule as for location, applied to TIME entries and canTrackTime.
     */
    private fun setTimeTrackingItems(menu: Menu?) {
        val tracking = presenter.tracking
        val startTimeTrackingMenuItem = menu?.findItem(R.id.startTrackingTime)
        val stopTimeTrackingMenuItem = menu?.findItem(R.id.stopTrackingTime)
        val currentlyTracking = tracking?.currentlyTrackedTypes?.any { it.trackingType == TrackingModel.TrackingType.TIME }
                ?: false
        startTimeTrackingMenuItem?.isVisible = tracking?.canTrackTime == true && !currentlyTracking
        stopTimeTrackingMenuItem?.isVisible = tracking?.canTrackTime == true && currentlyTracking
    }


    companion object {

        /**
         * The arguments key under which the wrapped TaskDetailsParcel must be stored for
         * onActivityCreated to read it.
         */
        const val KEY_TASK_DETAILS = "KEY_TASK_DETAILS"
        private const val PROGRESS_DIALOG_ID = "progressDialog"
    }
}
