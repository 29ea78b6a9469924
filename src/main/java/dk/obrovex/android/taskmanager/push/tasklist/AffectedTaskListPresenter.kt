/*
 * Builds an RxJava pipeline that requests tasks by ID with the stored token. It hands that
 * pipeline, unsubscribed, to a newly created TaskListFragment, which the view then displays. The
 * view must be set before fetchTasksBasedOnIDs is called, because every view call is null-safe and
 * is silently skipped otherwise. Server failures become a user message plus a result with an empty
 * task list.
 */
package dk.obrovex.android.taskmanager.push.tasklist

import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskListResult
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.schedulers.Schedulers

class AffectedTaskListPresenter(private val endpoint: TaskManagerEndpoint,
                                private val preferences: TaskManagerPreferences,
                                private val logger: TaskManagerLogger,
                                private val resources: Resources,
                                private val taskListFragmentCreator: TaskListFragment.FragmentCreator) {

    /**
     * The view
     */
    var view: AffectedTaskListView? = null

    /**
     * the list of task IDs that are affected
     */
    private var affectedTaskIDs: ArrayList<Int>? = ArrayList()

    /**
     * Fetch one or more tasks based on a list of IDs
     *
     * @param taskListIDs - the list of IDs for which we want to retrieve tasks, defaults to the cached task IDs; null requests an empty list
     */
    fun fetchTasksBasedOnIDs(taskListIDs: ArrayList<Int>? = affectedTaskIDs) {
        // The IDs are cached so that a call with no argument repeats the last request. A null
        // stays cached, and later calls then send an empty list.
        affectedTaskIDs = taskListIDs
        val observable = endpoint.findTasksByIDs(FindTaskByIDRequest(preferences.token, taskListIDs ?: emptyList()))
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .doOnError {
                // This step only logs the error. The error still travels downstream to whoever
                // subscribes.
                logger.logE(it)
            }.map {
                // On success, found tasks are copied into a list. Null foundTasks gives an empty
                // list.
                if(it.isSuccess) {
                    TaskListResultWrapper(TaskListResult(it.result?.statusCode, it.result?.statusText,
                        it.result?.foundTasks?.toList() ?: emptyList()))
                } else {
                    // Falls back to a resource string when the server gives no status text. The
                    // call runs on a computation thread.
                    view?.showError(it.result?.statusText ?: resources.getString(R.string.unknown_server_error))
                    logger.logE(Exception(it.result?.statusText ?: "failed to fetch affected tasks by ids"))
                    // A failure still emits a wrapper, not an error, so subscribers receive the
                    // status and an empty list.
                    TaskListResultWrapper(TaskListResult(it.result?.statusCode,
                        it.result?.statusText, emptyList()))
                }
            }
        // If view is null, the fragment is created but never shown.
        view?.showAffectedTasksFragment(taskListFragmentCreator.createFragment(observable = observable))
    }
}
