/*
 * Shows the tasks whose IDs arrive in the launching intent. onCreate injects the presenter,
 * registers itself as the presenter's view and passes the ID list from the extras to it.
 * onNewIntent does the same with later intents. The presenter answers through the view methods,
 * either with a list fragment to display or with an error message. Both are posted to the UI
 * thread. Launcher builds the intent using the same extras key that handleIntent reads.
 */
package dk.obrovex.android.taskmanager.push.tasklist

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.push.tasklist.di.AffectedTaskListModule
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment

import javax.inject.Inject

class AffectedTaskListActivity: BaseTaskManagerActivity(), AffectedTaskListView {

    @Inject
    lateinit var presenter: AffectedTaskListPresenter

    companion object {
        private const val KEY_AFFECTED_TASKS_IDS = "affectedTasksIDs"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affected_tasks)
        // Injection must run before the next line, because the lateinit presenter would throw if
        // it were read while still unset.
        TaskManagerApplication.instance.appComponent.newAffectedTaskSubComponent(AffectedTaskListModule()).inject(this)
        presenter.view = this
        handleIntent(intent.extras)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent without extras leaves the current list untouched. Extras that lack the ID
        // key make handleIntent finish the activity.
        intent?.extras?.let {
            handleIntent(it)
        }
    }

    private fun handleIntent(extras: Bundle?) {
        val affectedTaskIDs = extras?.getIntegerArrayList(KEY_AFFECTED_TASKS_IDS)
        // Only a missing list closes the screen. An empty list is still passed to the presenter.
        if(affectedTaskIDs == null) {
            finish()
            return
        }
        presenter.fetchTasksBasedOnIDs(affectedTaskIDs)
    }
    override fun showError(errorMessage: String) {
        // The presenter calls showError from inside its map step on a computation thread, so the
        // Snackbar is posted to the UI thread.
        runOnUiThread {
            Snackbar.make(findViewById<ConstraintLayout>(R.id.contentView),
                errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showAffectedTasksFragment(taskListFragment: TaskListFragment) {
        runOnUiThread {
            // replace swaps out the fragment from any earlier intent instead of stacking a second
            // list on top of it.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, taskListFragment)
                .commit()
        }
    }

    class Launcher {
        fun createIntent(context: Context, taskListIDs: ArrayList<Int>): Intent {
            val intent = Intent(context, AffectedTaskListActivity::class.java)
            val taskListBundle = Bundle().apply {
                // This must be the key that handleIntent reads, or the activity finishes at once.
                putIntegerArrayList(KEY_AFFECTED_TASKS_IDS, taskListIDs)
            }
            intent.putExtras(taskListBundle)
            return intent
        }
    }
}
