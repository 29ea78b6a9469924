/*
 * Loads one task's details from the endpoint and pushes them to a view: toolbar, extra parameters,
 * distance to the task and tracking info. It also runs the task's control flow actions, choosing
 * between a form, a reason picker, a reassign dialog, a time-report check or a direct call, based
 * on the flow item and the widgets listed in the app config. The last fetched task is kept in
 * taskDetails, and most methods read it. They do nothing, or fall back to id 0, until
 * fetchTaskDetails has delivered a task. The location, tracking-refresh and tracking-change
 * subscriptions are held in fields, so each restart disposes the previous one first.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.form.action.ControlFlowFormAction
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.GetTaskDetailsRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.task.subtask.model.ControlFlowItem
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.createNavigateIntent
import dk.obrovex.android.taskmanager.utils.formatDistance
import dk.obrovex.android.taskmanager.utils.hasActivities
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Abstract presenter shared by task detail screens; subclasses supply onActionSuccess, and the
 * view is attached by assigning the public view property, which may be null, so every view call is
 * null-safe.
 */
abstract class TaskDetailsBasePresenter<T: TaskDetailsBaseView, Y: TaskDetailsBaseModel>(
        internal val endpoint: TaskManagerEndpoint,
        internal val preferences: TaskManagerPreferences,
        internal val resources: Resources,
        internal val logger: TaskManagerLogger,
        protected val model: Y,
        protected val locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
        private val reassignCreator: ReassignDialog.FragmentCreator,
        private val mapLauncher: MapActivity.Launcher,
        private val packageManager: PackageManager,
        private val reasonDialog: ReasonDialog.FragmentCreator,
        internal val trackingServiceCreator: TrackingService.TrackingServiceCreator,
        private val fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
        private val formFragmentCreator: FormFragment.FragmentCreator,
        internal val alertDialogCreator: TaskManagerDialog.FragmentCreator
){

    /**
     * Last task received by handleTaskDetails; stays null until the first successful fetch.
     */
    var taskDetails: TaskDetailsNetworkModel? = null
        protected set

    /**
     * A PublishSubject, so subscribers only receive tasks emitted after they subscribe; earlier
     * ones are not replayed.
     */
    protected var taskDetailsProvider: Subject<TaskDetailsNetworkModel> = PublishSubject.create<TaskDetailsNetworkModel>()

    /**
     * Recomputed from the task's controlFlowIds on every handleTaskDetails call.
     */
    var controlFlowItems: List<ControlFlowItem>? = null
        private set

    var view: T? = null
    /**
     * Rebuilt on every handleTracking call, including the once-a-minute refresh.
     */
    var tracking: TrackingModel? = null
        private set

    private var locationSubscription: Disposable? = null
    private var trackingUpdateDisposable:  Disposable? = null
    private var trackingChangeDisposable: Disposable? = null

    /**
     * Disposes any running subscription before taking a fresh observable from the provider, so
     * only one location stream feeds the view at a time.
     */
    fun startLocationTracking() {
        locationSubscription?.dispose()
        locationSubscription = locationObservableProvider.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // When the location stream completes, a new one is requested from the
                    // provider, so updates continue until stopLocationTracking is called.
                    startLocationTracking()
                }
                .subscribe {
                    displayNewDistance(it)
                }
    }

    /**
     * Disposes the stream but keeps the reference; a later startLocationTracking disposes it again
     * harmlessly.
     */
    fun stopLocationTracking() {
        locationSubscription?.dispose()
    }

    /**
     * Fills the toolbar and title from the parcel at once, then fetches full details without a
     * blocking progress indicator.
     */
    fun prepareDataForView(taskParcel: TaskDetailsParcel){
        view?.fillToolbarTaskDetails(taskParcel)
        view?.setTaskTitle(taskParcel.featureName)

        fetchTaskDetails(taskParcel.taskID)
    }

    open fun handleTaskDetails(task: TaskDetailsNetworkModel){

        // Subscribers run before taskDetails is assigned, so inside them the property still holds
        // the previous task.
        taskDetailsProvider.onNext(task)

        taskDetails = task

        // The distance is shown only if a location was already received; later updates come
        // through startLocationTracking.
        LocationManager.lastLocationEvent?.let {
            displayNewDistance(it)
        }

        handleTracking(task)

        controlFlowItems = model.getControlFlowActionsFromIds(taskDetails?.controlFlowIds)

        view?.fillToolbarTaskDetails(model.getTaskParcelModel(task))

        // Each parameter becomes "name: value" with the value in bold; a null list is passed to
        // the view as null.
        view?.fillAdditionalParams(task.additionalParams?.map {
            SpannableString(HtmlCompat.fromHtml("${it.name}: <strong>${it.value}<strong>",HtmlCompat.FROM_HTML_MODE_LEGACY))
        })

        view?.invalidateMenu()
    }

    /**
     * While at least one type is being tracked, schedules itself again one minute later with the
     * same task, so the shown tracking info is rebuilt every minute until onViewDestroyed disposes
     * the timer.
     */
    protected fun handleTracking(task: TaskDetailsNetworkModel){
        tracking = model.getTrackingDataFromTask(task)

        // If neither time nor location tracking is allowed, the view's tracking info is left
        // untouched.
        if(tracking?.canTrackTime == true || tracking?.canTrackLocation == true){

            view?.clearTrackingInfo()

            if(tracking?.currentlyTrackedTypes?.isNotEmpty() == true){
                // Disposing the pending refresh first keeps at most one one-minute timer alive,
                // even when handleTracking is called again from fetches or refreshTrackedTime.
                trackingUpdateDisposable?.dispose()
                // Refresh the tracked time again after a minute
                trackingUpdateDisposable = Single.create<Unit> { it.onSuccess(Unit) }
                        .delay(1, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { _, _ ->
                            handleTracking(task)
                        }
            }

            tracking?.currentlyTrackedTypes?.forEach {
                view?.showTrackingInfo(it)
            }
        }
    }

    /**
     * Only stops the tracking refresh timer; the location and tracking-change subscriptions have
     * their own stop methods.
     */
    fun onViewDestroyed() {
        trackingUpdateDisposable?.dispose()
    }

    internal abstract fun onActionSuccess()

    /**
     * Does nothing if no task is loaded or the task has no feature name.
     */
    fun showTaskOnMap(context: Context) {
        val location = Location("")
        taskDetails?.let { task ->
            location.latitude = task.lat
            location.longitude = task.lon

            task.featureName?.let { taskName ->
                mapLauncher.launch(context, MapActivity.Launcher.CenterAtLocation(taskName, location), taskName, false, task.id)
            }
        }
    }

    /**
     * Listens to the shared tracking messenger for changes to the currently shown task and
     * refetches the details, except for location-tracking changes.
     */
    fun listenForTrackingChanges() {
        trackingChangeDisposable?.dispose()
        // The task id is compared at each event, so a task loaded after subscribing is still
        // matched.
        trackingChangeDisposable = TrackingService.trackingMessenger.trackingObservable
                .filter { it is TrackingChanged }
                .map { it as TrackingChanged }
                .filter { it.taskID == taskDetails?.id }
                .subscribe({
                    if (!it.isLocationTracking)
                        fetchTaskDetails()
                }){
                    logger.logE(it)

                    view?.showErrorMessage(it.message ?: resources.getString(R.string.unknown_server_error))
                }

    }

    /**
     * Clearing the reference after disposing lets listenForTrackingChanges start from a clean
     * state.
     */
    fun stopTrackingChangesListener() {
        trackingChangeDisposable?.dispose()
        trackingChangeDisposable = null
    }

    /**
     * Logs a navigate_to event with the task id, then starts navigation only if some installed app
     * can handle the intent; otherwise it shows an error. A null activity means nothing starts.
     */
    fun navigateToTask(activity: FragmentActivity?) {
        taskDetails?.let {
            logger.answersLogCustom("navigate_to", arrayListOf(Pair("task_label", it.id.toString())))

            val intent = it.createLocation().createNavigateIntent(it.featureName)

            if (intent.hasActivities(packageManager))
                activity?.startActivity(intent)
            else
                view?.showErrorMessage(resources.getString(R.string.no_application_to_handle_navigate_to))
        }
    }

    /**
     * Interaction is disabled only when a task is loaded and its flag is false; before details
     * arrive it stays enabled.
     */
    fun checkIsUserInteraction() {
        if(taskDetails != null && taskDetails?.isUserInteractionEnabled == false)
            view?.disableUserInteraction()
        else view?.enableUserInteraction()
    }

    /**
     * Shows blocking progress and hands the action id to TrackingActionConsumer on a new thread,
     * so this returns before the action completes.
     */
    fun invokeTrackingAction(invokedActionID: Int) {
        view?.showBlockingProgress()
        Observable.just(invokedActionID)
                .subscribeOn(Schedulers.newThread())
                .subscribe(TrackingActionConsumer(this))
    }

    /**
     * Picks how to run a control flow in priority order: an attribute form, then predefined
     * messages (more than one opens a picker, exactly one is used directly), then user assignment,
     * then the widget-based checks. Every path ends in invokeControlFlow, now or from a dialog
     * callback.
     */
    fun invokeControlFlowAction(controlFlowID: Int, onFinish: ((task: TaskNetworkModel?) -> Unit)? = null) {

        val controlFlowItem = model.getControlFlowItem(controlFlowID)

        // A first attribute id of 0, or a missing item, skips the form step.
        if(controlFlowItem?.firstAttributeID ?: 0 != 0){
            //Display the dialog with the first attribute dialog
            var formDialogFragment: TaskManagerFragmentDialog? = null

            // The dialog variable is declared before the fragment so the callback can dismiss it;
            // the callback only runs after the dialog below has been assigned and shown.
            val fragment = formFragmentCreator.createFragment(
                    controlFlowItem?.firstAttributeID ?: 0,
                    controlFlowItem?.flowName ?: "",
                    ControlFlowFormAction(controlFlowID, taskDetails?.id ?: 0)) { success, formID ->
                //Dismiss the first page dialog
                formDialogFragment?.dismiss()

                if (success)
                    invokeControlFlow(controlFlowID, controlFlowItem, onFinish = onFinish, formID = formID)
            }

            // Wraps the form fragment in a dialog; on success the form's id is forwarded to
            // invokeControlFlow.
            formDialogFragment = fragmentDialogCreator.createWithFragment(fragment, -1)

            view?.showDialog(formDialogFragment)

            return
        }

        //Check if we need to display predefined messages
        if ((controlFlowItem?.predefinedMessages?.size ?: 0) > 1) {
            // A dismissed picker that returns a null reason invokes nothing.
            val dialog = reasonDialog.createFragment(
                    reassignMessages = controlFlowItem?.predefinedMessages ?: emptyList(),
                    onAction = { reason ->
                        reason?.let {
                            invokeControlFlow(controlFlowID, controlFlowItem, onFinish = onFinish, reason = it)
                        }
                    },
                    title = controlFlowItem?.predefinedMessageTitle ?: "",
                    continueButtonLabel = controlFlowItem?.continueButtonText ?: ""
            )

            view?.showDialog(dialog)
        }else if ((controlFlowItem?.predefinedMessages?.size ?: 0) == 1) {
            val reason = controlFlowItem?.predefinedMessages?.first()
            invokeControlFlow(controlFlowID, controlFlowItem, onFinish = onFinish, reason = reason)
        }else if (controlFlowItem?.assignToUser == true) {
            // If no task is loaded, the whole method returns here without showing a dialog.
            reassignCreator.createFragment(
                    ReassignDialog.DialogInit(
                            taskDetails?.id ?: return,
                            controlFlowID) { assignTold, assignType ->
                        invokeControlFlow(controlFlowID, controlFlowItem, assignTold, assignType, onFinish)
                    }
            ).also {
                view?.showDialog(it)
            }
        }else{
            when {
                //If the flow finishes the task, check the comment and time reporting widgets
                (controlFlowItem!!.flowName.equals("Afslut", true) || (preferences.getConfigName().equals("Ikast-Brande Kommune", true) && controlFlowItem.flowName.equals("Afslut opgave", true))) -> {
                    when
                    {
                        // A flow with an AddComment widget, or that same configuration, goes to
                        // the suspend path on the main thread; only otherwise is the TimeReporting
                        // widget checked.
                        checkAddCommentFromWidget(controlFlowItem.flowID) || preferences.getConfigName().equals("Ikast-Brande Kommune", true) ->{
                            GlobalScope.launch(Dispatchers.Main) {
                                invokeControlFlowActionCoroutine(controlFlowItem, controlFlowID, onFinish)
                            }
                        }
                        checkTimeTracking(controlFlowItem.flowID) -> {
                            showEditTimeDialog(controlFlowID, controlFlowItem, onFinish)
                        }
                        else -> {
                            invokeControlFlow(controlFlowID, controlFlowItem, onFinish = onFinish)
                        }
                    }
                }
                // Assignment can also come from an AssignTaskToTeamOrUser widget on the flow, not
                // only from the item's assignToUser flag.
                checkAssignTaskToTeamOrUser(controlFlowItem.flowID) -> {
                    reassignCreator.createFragment(
                            ReassignDialog.DialogInit(
                                    taskDetails?.id ?: return,
                                    controlFlowID) { assignTold, assignType ->
                                invokeControlFlow(controlFlowID, controlFlowItem, assignTold, assignType, onFinish)
                            }
                    ).also {
                        view?.showDialog(it)
                    }
                }
                else -> {
                    /* Check Start time tracking and stop time tracking widget */
                    if (checkStartTimeTracking(controlFlowItem.flowID))
                        // Tracking actions run on their own thread, so invokeControlFlow below
                        // starts without waiting for them; a flow with both widgets triggers start
                        // and then stop.
                        invokeTrackingAction(R.id.startTrackingTime)
                    if (checkStopTimeTracking(controlFlowItem.flowID))
                        invokeTrackingAction(R.id.stopTrackingTime)

                    invokeControlFlow(controlFlowID, controlFlowItem, onFinish = onFinish)
                }
            }

        }
    }

    /**
     * Each widget check below scans the app config for the flow with this id and returns true on
     * the first widget with the given name, ignoring case. A null id gives false, and the config
     * and each matching widget list must be loaded or the !! throws.
     */
    internal fun checkTimeTracking(flowID : Int?) : Boolean{

        TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
            if(flowID != null && it.id == flowID)
                it.widgetList!!.forEach {
                    if(it.name.equals("TimeReporting", true))
                        return true
                }
        }
        return false
    }

    /**
     * Same scan as checkTimeTracking, looking for an AddComment widget.
     */
    private fun checkAddCommentFromWidget(flowID: Int?): Boolean{

        TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
            if(flowID != null && it.id == flowID)
                it.widgetList!!.forEach {
                    if(it.name.equals("AddComment", true))
                        return true
                }
        }
        return false
    }

    /**
     * Same scan, looking for a StopTimeTracking widget.
     */
    private fun checkStopTimeTracking(flowID : Int?) : Boolean{

        TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
            if(flowID != null && it.id == flowID)
                it.widgetList!!.forEach {
                    if(it.name.equals("StopTimeTracking", true))
                        return true
                }
        }
        return false
    }

    /**
     * Same scan, looking for a StartTimeTracking widget.
     */
    private fun checkStartTimeTracking(flowID : Int?) : Boolean{

        TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
            if(flowID != null && it.id == flowID)
                it.widgetList!!.forEach {
                    if(it.name.equals("StartTimeTracking", true))
                        return true
                }
        }

        return false
    }

    /**
     * Same scan, looking for an AssignTaskToTeamOrUser widget.
     */
    private fun checkAssignTaskToTeamOrUser(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
            if(flowID != null && it.id == flowID)
                it.widgetList!!.forEach {
                    if(it.name.equals("AssignTaskToTeamOrUser", true))
                        return true
                }
        }
        return false
    }

    /**
     * Needs a loaded task and an attached view with a context. Entered time is read from the
     * MyPREFERENCES store under the task id as a string and defaults to 0. The estimate comes from
     * the application's task cache and is 0.0 if the task is not found.
     */
    internal fun showEditTimeDialog(controlFlowID: Int, controlFlow : RControlFlow?, onFinish: ((task: TaskNetworkModel?) -> Unit)?){

        val sharedpreferences = view!!.context!!.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
        val enteredTime = sharedpreferences.getLong(taskDetails!!.id.toString(), 0)

        var estimatedTime = 0.0

        // Example: a stored value of 5400000 ms becomes 1.5 hours below.
        val task = TaskManagerApplication.getTaskById(taskDetails!!.id)
        if(task != null) {
            estimatedTime = task.estimatedTime
        }

        // Stored time is in milliseconds, convert it to hours
        val enteredValue = enteredTime.toDouble() / 3600000
        GlobalScope.launch(Dispatchers.Main){
            showEditTimeDialogCoroutine(estimatedTime, enteredValue, controlFlowID, controlFlow, onFinish)
        }
    }

    /**
     * Reads the minimum and maximum deviation percentages from the flow's TimeReporting widget
     * (exact name match). It then calls the flow directly when the entered hours fall inside that
     * range, and shows an alert otherwise. The entered value is always sent as the TimeReport
     * parameter.
     */
    internal fun checkEstimatedTimeValues(estimatedTime: Double, enteredValue : Double, controlFlowID: Int, controlFlow : RControlFlow?, onFinish: ((task: TaskNetworkModel?) -> Unit)?) {
        var maxDeviation = 0
        var minDeviation = 0

        // A missing app config leaves both limits at 0, which sends the report without a check;
        // repeated parameters keep the last value, and a non-numeric value throws on toInt.
        TaskManagerApplication.appConfig?.let { appConfig ->
            appConfig.result!!.let {result ->
                result.controlFlowMap.forEach {
                    if(it.id == controlFlowID)
                        it.widgetList!!.forEach {
                            if (it.name == "TimeReporting") {
                                it.parameters!!.forEach {
                                    if (it.name == "max_time_deviation")
                                        maxDeviation = (it.value ?: "0").toInt()
                                    if (it.name == "min_time_deviation")
                                        minDeviation = (it.value ?: "0").toInt()
                                }
                            }
                        }
                }
            }
        }

        // Absolute difference between entered and estimated hours.
        val enteredReSerror = if (enteredValue > estimatedTime) {
            (enteredValue - estimatedTime)
        } else {
            (estimatedTime - enteredValue)
        }
        val params = ArrayList<ParameterItem>()
        params.add(ParameterItem("TimeReport", enteredValue.toString()))
        // The check runs only if both limits are positive, the estimate is positive and the entry
        // differs from it. An exact match, or a zero estimate, is reported directly.
        if (maxDeviation > 0 && minDeviation > 0
                && enteredReSerror > 0 && estimatedTime > 0) {
            // Example: estimate 2.0 h, entered 2.5 h gives an error of 0.5 and a deviation of 25
            // percent.
            val deviation = ((enteredReSerror * 100) / estimatedTime)
            // The minus and plus one widen the bounds to include the limits themselves. With min
            // 10 and max 30, a deviation of 25 passes, while 40 goes to the alert with percent 40
            // after truncation.
            if (deviation > minDeviation - 1 && deviation < maxDeviation + 1){
                invokeControlFlow(controlFlowID, controlFlow, onFinish = onFinish, list = params)
                return
            }
            showAlertForTimeLimit(deviation.toLong(),controlFlowID, controlFlow, onFinish, params)

        }else
            invokeControlFlow(controlFlowID, controlFlow, onFinish = onFinish, list = params)
    }

    /**
     * Runs the alert on the main thread, since checkEstimatedTimeValues may be called from a
     * dialog callback.
     */
    private fun showAlertForTimeLimit(percent: Long, controlFlowID: Int, controlFlow : RControlFlow?, onFinish: ((task: TaskNetworkModel?) -> Unit)?, params : ArrayList<ParameterItem>){
        GlobalScope.launch (Dispatchers.Main){
            showAlertForTimeLimitCoroutine(percent, controlFlowID, controlFlow, onFinish, params)
        }
    }

    /**
     * All control flow paths end here. The call is wrapped in a lambda so it can run either at
     * once or from the view's confirmation dialog when the flow has confirmation text.
     */
    internal fun invokeControlFlow(controlFlowID: Int, controlFlow : RControlFlow?, assignTold : Int = 0, assignType : Int = 0, onFinish: ((task: TaskNetworkModel?) -> Unit)? = null, reason: String? = null, formID : String? = null, list : ArrayList<ParameterItem>? = null){

        val action = {
            ControlFlowCall(this, controlFlowID, assignTold,assignType, reason, formID, list, onFinish).invoke()
        }

        if (controlFlow?.confirmation == null)
            action()
        else
            view?.confirmInvokeControlFlow(controlFlow.confirmation!!, alertDialogCreator, action)
    }

    /**
     * Re-runs the tracking display from the loaded task without fetching again.
     */
    fun refreshTrackedTime() {
        taskDetails?.let { handleTracking(it) }
    }

    /**
     * The default task id is read when the method is called, so it refetches the current task, or
     * id 0 if none is loaded.
     */
    fun fetchTaskDetails(taskID: Int = taskDetails?.id ?: 0, showBlocking: Boolean = false) {
        if(showBlocking) view?.showBlockingProgress()
        endpoint.getTaskDetails(request = GetTaskDetailsRequest(taskID, preferences.getToken()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful response without a task is treated as a finished task, and the
                    // finished dialog is shown instead of updating details.
                    if (it.isSuccess){
                        val task = it.taskDetailsResponse?.task
                        if(task == null)
                            taskFinished()
                        else
                            handleTaskDetails(task)
                    }
                    else
                        view?.showErrorMessage(it.taskDetailsResponse?.statusText ?: resources.getString(R.string.unknown_server_error))

                    // Blocking progress is dismissed on both the success and error paths, but only
                    // if it was shown.
                    if(showBlocking) view?.dismissBlockingProgress()
                }){
                    logger.logE(it)

                    view?.showErrorMessage(it.message ?: resources.getString(R.string.unknown_server_error))

                    if(showBlocking) view?.dismissBlockingProgress()
                }
    }

    /**
     * In portrait the map-list layout applies only if the user enabled the map in portrait and the
     * resource flag is set. In landscape only the resource flag counts, so portrait without the
     * preference always gives false.
     */
    protected fun isMapListMode(): Boolean{

        return if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && preferences.isMapVisibleInPortrait()){
            resources.getBoolean(R.bool.is_map_list_display)
        }else
            resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT && resources.getBoolean(R.bool.is_map_list_display)
    }

    /**
     * Falls back to a generic title when no task or feature name is loaded.
     */
    internal fun taskFinished(isCloseParent: Boolean = false) {
        view?.showTaskFinishedDialog(taskDetails?.featureName ?: resources.getString(R.string.task_details_finish_task_dialog_title), resources.getString(R.string.task_details_finish_task_dialog_message), isCloseParent)
    }

    /**
     * Returns true when no task is loaded and nothing was shown; the callers shown here ignore the
     * result.
     */
    protected fun displayNewDistance(locationEvent: LocationManager.NewLocationEvent): Boolean {
        taskDetails?.let { task ->
            val location = Location("")
            location.latitude = task.lat
            location.longitude = task.lon

            view?.onNewDistance(locationEvent.location.formatDistance(location))
        }

        return taskDetails == null
    }

    /**
     * An instance property, so every presenter holds its own copy of this label.
     */
    val TIME_SPEND = "Spent"

    /*
     * The steps run in the coroutines above, each done by its helper.
     */
    private suspend fun invokeControlFlowActionCoroutine(controlFlow: RControlFlow, controlFlowID: Int, onFinish: ((task: TaskNetworkModel?) -> Unit)?) =
            showLogoutDialog(controlFlow, controlFlowID, onFinish)

    /**
     * Passes the two hour values to EditTimeDialogCall in mutable holders rather than as plain
     * doubles.
     */
    private suspend fun showEditTimeDialogCoroutine(estimatedTime: Double, enteredValue: Double, controlFlowID: Int, controlFlow: RControlFlow?, onFinish: ((task: TaskNetworkModel?) -> Unit)?) =
            EditTimeDialogCall(this, Ref.DoubleRef().apply { element = estimatedTime },
                    Ref.DoubleRef().apply { element = enteredValue }, controlFlowID, controlFlow, onFinish).invoke()

    /**
     * Not a suspend function; it calls showTimeLimitAlert directly on whatever thread the caller's
     * coroutine uses.
     */
    private fun showAlertForTimeLimitCoroutine(percent: Long, controlFlowID: Int, controlFlow: RControlFlow?, onFinish: ((task: TaskNetworkModel?) -> Unit)?, params: ArrayList<ParameterItem>) =
            showTimeLimitAlert(percent, controlFlowID, controlFlow, onFinish, params)
}
