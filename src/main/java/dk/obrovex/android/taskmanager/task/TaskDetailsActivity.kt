/*
 * Shows a task's details. onCreate injects through a task details subcomponent, sets itself as the
 * presenter's view and asks the presenter for details read from the launching intent. The
 * presenter answers through initializeEpic or initializeSubTask. These add the matching fragment
 * under one shared tag, or reuse the fragment already there, and subscribe to its detailsSubject
 * to retitle or close the screen. The snackbar methods show an error, a retry that repeats the
 * request, or an action supplied by the caller. Launcher builds the intent whose extras these
 * steps read.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.task.actions.OnExistingToolbarTitleChange
import dk.obrovex.android.taskmanager.task.actions.OnTaskFinished
import dk.obrovex.android.taskmanager.task.di.TaskDetailsModule
import dk.obrovex.android.taskmanager.task.epic.EpicFragment
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.parceler.Parcels

class TaskDetailsActivity : BaseTaskManagerActivity(), TaskDetailsView {

    @Inject
    lateinit var subTaskFragmentCreator: SubTaskFragment.FragmentCreator

    @Inject
    lateinit var epicFragmentCreator: EpicFragment.FragmentCreator

    @Inject
    lateinit var presenter: TaskDetailsPresenter

    /**
     * Injection has to finish before the presenter is touched. The view has to be set before
     * requestTaskDetails so that the presenter's callbacks have a target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskManagerApplication.getInstance()
                .appComponent
                .newTaskDetailsSubComponent(TaskDetailsModule())
                .inject(this)

        setContentView(R.layout.activity_task_details)
        setSupportActionBar(findViewById(R.id.detailsToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        presenter.taskDetailsView = this
        requestTaskDetails()
    }

    private fun requestTaskDetails() {
        // The wrapped parcel and the ID string are both optional. Each is passed on as it is, or
        // as null, and the presenter decides how to load the task.
        val taskDetails = intent.getParcelableExtra<Parcelable?>(TASK_DETAILS_PARCEL_KEY)?.let {
            Parcels.unwrap<TaskDetailsParcel>(it)
        }
        val taskID = intent.getStringExtra(TASK_DETAILS_IS_ID_ONLY_KEY)
        presenter.requestTaskDetails(taskDetails, taskID)
    }


    /**
     * Skips super and returns true, so the menu is still displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu?) = true

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Only the tasks tab answers "Show tasks on map"; this screen has no map to show.
        menu?.findItem(R.id.showTasksOnMapMenuItem)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow simply finishes this activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An indefinite snackbar stays on screen until OK is tapped.
     */
    override fun showErrorMessage(errorMessage: String) {
        Snackbar.make(
                findViewById(R.id.fragmentHolder),
                errorMessage,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok) {
                    // do nothing, just dismiss
                }
                .show()
    }

    override fun initializeEpic(taskDetails: TaskDetailsParcel) {
        // After a configuration change the fragment manager restores the tagged fragment. In that
        // case no second fragment is added; the existing one is only subscribed to again from this
        // activity instance.
        if (supportFragmentManager.findFragmentByTag(TASK_FRAGMENT_TAG) == null) {
            epicFragmentCreator.createFragment(taskDetails)
                    .also {
                        handleTaskDetailsObservable(it)
                    }
                    .let { fragment ->
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.fragmentHolder, fragment, TASK_FRAGMENT_TAG)
                                .commit()
                    }
        } else {
            (supportFragmentManager.findFragmentByTag(TASK_FRAGMENT_TAG) as? TaskDetailsBaseFragment<*>)?.let {
                handleTaskDetailsObservable(it)
            }
        }
    }

    override fun initializeSubTask(taskDetails: TaskDetailsParcel) {
        if (supportFragmentManager.findFragmentByTag(TASK_FRAGMENT_TAG) == null) {
            // Defaults to false when the intent has no extras or the key is absent.
            val isTaskOpenedFromNotification = intent?.extras?.getBoolean(TASK_IS_FROM_NOTIFICATION_KEY, false)
                    ?: false
            subTaskFragmentCreator.createFragment(taskDetails, isTaskOpenedFromNotification)
                    .also {
                        handleTaskDetailsObservable(it)
                    }
                    .let { fragment ->
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.fragmentHolder, fragment, TASK_FRAGMENT_TAG)
                                .commit()
                    }
        } else {
            (supportFragmentManager.findFragmentByTag(TASK_FRAGMENT_TAG) as? TaskDetailsBaseFragment<*>)?.let {
                handleTaskDetailsObservable(it)
            }
        }
    }

    /**
     * Sets up two subscriptions on the same subject. Title changes are observed after
     * subscribeOn(computation) and then posted to the UI thread. OnTaskFinished events call
     * finishView, which switches to the UI thread itself.
     */
    private fun handleTaskDetailsObservable(fragment: TaskDetailsBaseFragment<*>) {
        fragment.detailsSubject
                .subscribeOn(Schedulers.computation())
                .filter { it is OnExistingToolbarTitleChange }
                .map { it as? OnExistingToolbarTitleChange }
                .subscribe { onColorChangeAction ->
                    onColorChangeAction?.let { action ->
                        runOnUiThread {
                            // setTitle has to run on the UI thread because it updates the toolbar.
                            title = action.title
                        }
                    }
                }

        fragment.detailsSubject
                .filter { it is OnTaskFinished }
                .map { it as? OnTaskFinished }
                .subscribe {
                    finishView()
                }
    }

    override fun showRefreshTaskDetailsSnackbar() {
        // Wrapped in runOnUiThread so the presenter can call it from any thread.
        runOnUiThread {
            Snackbar.make(
                    findViewById(R.id.fragmentHolder),
                    R.string.activity_details_retry_message,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.activity_details_retry_action) {
                        // Retry reads the same intent extras again and repeats the request to the
                        // presenter.
                        requestTaskDetails()
                    }
                    .show()
        }
    }

    override fun showActionSnackbar(text: String, action: ((View) -> Unit)) {
        runOnUiThread {
            Snackbar.make(
                    findViewById(R.id.fragmentHolder),
                    text,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) {
                        action(it)
                    }
                    .show()
        }
    }

    override fun finishView() {
        runOnUiThread {
            finish()
        }
    }

    /**
     * Builds or starts the intent whose extras requestTaskDetails and initializeSubTask read back.
     */
    class Launcher {

        /**
         * taskID is passed as the ID-only extra, and the notification flag stays false.
         */
        fun launch(context: Context, task: TaskDetailsParcel, taskID: String? = null) {
            ActivityCompat.startActivity(context, createLaunchIntent(context, task, taskID), null)
        }

        fun createLaunchIntent(context: Context, task: TaskDetailsParcel? = null, isIDOnly: String? = null, isFromNotification: Boolean = false): Intent {
            val bundle = Bundle()
            task?.let {
                // Parcels.wrap makes the Parceler model storable in a Bundle; requestTaskDetails
                // reverses it with Parcels.unwrap.
                bundle.putParcelable(TASK_DETAILS_PARCEL_KEY, Parcels.wrap(task))
            }
            // Stored even when null, so the extra reads back as null instead of a stale value.
            bundle.putString(TASK_DETAILS_IS_ID_ONLY_KEY, isIDOnly)
            bundle.putBoolean(TASK_IS_FROM_NOTIFICATION_KEY, isFromNotification)

            return Intent(context, TaskDetailsActivity::class.java)
                    .also {
                        it.putExtras(bundle)
                    }
        }
    }

    /**
     * Extra keys and the fragment tag, shared by Launcher and the activity so that writes and
     * reads match.
     */
    companion object {
        const val TASK_DETAILS_PARCEL_KEY = "taskDetailsParcel"
        const val TASK_DETAILS_IS_ID_ONLY_KEY = "isIDOnly"
        const val TASK_IS_FROM_NOTIFICATION_KEY = "isTaskOpenedFromNotification"
        const val TASK_FRAGMENT_TAG = "taskDetailsTag"
    }
}
