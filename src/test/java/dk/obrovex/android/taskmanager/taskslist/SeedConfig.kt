/*
 * Lets tests run the task list presenter without a UI host. The helpers read the seed JSON, store
 * an edited copy of its "nordby" configuration as a login would, build a themed activity and a
 * presenter from the app's dependency graph, and record what the presenter asks of its view. Tests
 * call loadSeedConfig first, then build the activity, the presenter and the flow choices, which
 * read the stored configuration. Each seed read parses the file again, so edits made in one test
 * do not carry over.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.GetConfigResultWrapper
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskListAdapterAbstractModel
import dk.obrovex.android.taskmanager.taskslist.di.TaskListModule
import io.realm.Realm
import org.robolectric.Robolectric
import java.io.File

/** The stand-in server's seed. */
fun seedJson(): JsonObject = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject

/**
 * Stores the seed's "nordby" configuration (after [change] edits its JSON) as a login does: in Realm and in
 * TaskManagerApplication.appConfig.
 */
fun loadSeedConfig(change: (JsonObject) -> Unit = {}) {
    // seedJson parses the file anew, so [change] edits only this copy.
    val config = seedJson().getAsJsonObject("configs").getAsJsonObject("nordby").getAsJsonObject("appConfig")
    change(config)
    // These two status fields are set so the object matches a successful server answer.
    config.addProperty("StatusKode", 0)
    config.addProperty("StatusTekst", "OK")
    // The configuration goes under the GetAppConfigResult key, so Gson maps it into
    // GetConfigResultWrapper just as it maps a network reply.
    val wrapper = Gson().fromJson(JsonObject().apply { add("GetAppConfigResult", config) }, GetConfigResultWrapper::class.java)
    // An empty anonymous AppConfigModel gives access to the interface's persistConfigIfNewer,
    // which writes to the default Realm and the app preferences.
    object : AppConfigModel {}.persistConfigIfNewer(wrapper.result!!, null, Realm.getDefaultInstance(), TaskManagerApplication.instance.preferences)
    // The in-memory copy is also set, since the presenter code can read from it as well as from
    // Realm.
    TaskManagerApplication.appConfig = wrapper
}

/** A control flow of the configuration's JSON. */
fun JsonObject.flow(id: Int): JsonObject = getAsJsonArray("ControlFlowMap").map { it.asJsonObject }.first { it["controlFlowID"].asInt == id }

/** The seed's task [id] as the app reads it from the server. */
fun seedTask(id: Int): TaskNetworkModel =
    Gson().fromJson(seedJson().getAsJsonArray("tasks").map { it.asJsonObject }.first { it["ID"].asInt == id }, TaskNetworkModel::class.java)

/** An activity with the app's theme, for the dialogs the presenters show. */
fun themedActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()

/** The task list's presenter as the app builds it, with [view] as its list. */
fun taskListPresenter(view: TaskListView): TaskListPresenter = TaskListFragment().let {
    // The fragment is never shown. It only receives the presenter from the task-list subcomponent,
    // so the presenter gets the app's own dependencies.
    TaskManagerApplication.instance.appComponent.newTaskListSubComponent(TaskListModule()).inject(it)
    // Points the presenter at [view], so its calls are recorded there.
    it.presenter.apply { taskListView = view }
}

/** The row popup's choice of [flowID] on the seed's task [taskID]. */
fun TaskListPresenter.flowChoice(taskID: Int, flowID: Int) =
    TaskListAdapter.TaskOptionMenuItemSelected(model.createAdapterModel(seedTask(taskID)), flowID, TaskListAdapter.GROUP_CONTROL_FLOW)

/** A task list that records what the presenter asks of it. */
open class RecordingTaskListView(private val context: Context) : TaskListView {
    // One string per call, in call order: a dialog's tag, "Confirm <title>", "Invoke <id>
    // <reason>" or "Error <message>".
    val events = mutableListOf<String>()
    // The reason and parameter list of each invocation; FinishRulesTest reads the sent TimeReport
    // value from these.
    val invoked = mutableListOf<Pair<String?, List<ParameterItem>?>>()
    // The confirm button's action of the latest confirmation; calling it acts as tapping that
    // button.
    var confirm: (() -> Unit)? = null

    override fun getContext() = context
    // A dialog is only logged by its tag, never shown, so ControlFlowRulesTest sees names such as
    // "ReassignDialog".
    override fun showDialog(dialogToShow: BaseTaskManagerDialogFragment, fragmentTag: String) { events += fragmentTag }
    override fun showConfirmationDialog(confirmation: RConfirmationDetails, fragmentDialog: TaskManagerDialog.FragmentCreator, confirmButton: () -> Unit) {
        events += "Confirm ${confirmation.title}"
        confirm = confirmButton
    }
    // The call is logged without an answer, because onResponse is not called.
    override fun invokeControlFlow(taskID: Int, controlFlowID: Int, assignedUser: Int, assignedUserType: Int, reason: String?, formID: String?,
                                   parameterList: List<ParameterItem>?, onResponse: (ControlFlowActionResponse?) -> Unit) {
        // A null reason adds nothing, giving "Invoke 97"; a reason gives "Invoke 93 Kun én".
        events += "Invoke $controlFlowID" + (reason?.let { " $it" } ?: "")
        invoked += reason to parameterList
    }
    // The calls from here on are no-ops, apart from the two error calls and the Snackbar; these
    // tests look only at dialogs, confirmations, invocations and errors.
    override fun setAdapterData(adapterData: List<TaskListAdapterAbstractModel>?) {}
    override fun launchMap(mapLauncher: MapActivity.Launcher, centerAtLocation: MapActivity.Launcher.CenterAtLocation, mapTitle: String, highlightTaskID: Int) {}
    override fun displayMap(mapFragment: MapFragment) {}
    override fun showTaskList() {}
    override fun getAdapterModel(): List<TaskAdapterModel> = emptyList()
    override fun invalidateMenu() {}
    override fun showProgressView() {}
    override fun dismissProgressView() {}
    override fun showError(errorMessage: String) { events += "Error $errorMessage" }
    override fun showFilterDialog(dialogFragment: FilterDialog?) {}
    // A Snackbar must be returned. A bare FrameLayout gives Snackbar.make a parent without putting
    // anything on screen.
    override fun displayError(message: String): Snackbar { events += "Error $message"; return Snackbar.make(android.widget.FrameLayout(context), message, Snackbar.LENGTH_SHORT) }
    override fun startActivityFromIntent(activityIntent: Intent) {}
    override var onTaskListChanged: ((List<TaskNetworkModel>) -> Unit)? = null
    override fun updateTask(changedTask: TaskAdapterModel, isRemove: Boolean) {}
    override fun goToTaskDetails(taskDetailsParcel: TaskDetailsParcel, taskView: View?) {}
    override fun onControlFlowChangeStarted() {}
    override fun onControlFlowChangeFinished(isSuccess: Boolean) {}
    override fun onDistanceChanged() {}
    override fun showSnackbar(message: String) {}
}
