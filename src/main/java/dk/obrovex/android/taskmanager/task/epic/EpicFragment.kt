/*
 * Shows an epic task's details, with its sub-tasks embedded as a child list fragment.
 * FragmentCreator builds the fragment with the task in its arguments and two optional callbacks.
 * onCreate injects members through the epic subcomponent. onActivityCreated then makes this
 * fragment the presenter's view and asks the presenter to build the sub-task list, which comes
 * back through attachTaskListFragment. UI updates are posted to the root view, and the presenter's
 * view is cleared in onDestroyView.
 */
package dk.obrovex.android.taskmanager.task.epic

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment
import dk.obrovex.android.taskmanager.task.epic.di.EpicModule
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import org.parceler.Parcels

class EpicFragment : TaskDetailsBaseFragment<EpicPresenter>(), EpicView {
    /**
     * Both callbacks are set only by FragmentCreator and kept in fields rather than in the
     * arguments bundle; either may be null.
     */
    private var onTaskSelected: ((TaskDetailsParcel) -> Unit)? = null
    private var onTaskIDSet: ((Int?) -> Unit)? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills this fragment's injected members through a new epic subcomponent before the later
        // lifecycle steps read the presenter.
        TaskManagerApplication.instance.appComponent
                .newEpicSubComponent(EpicModule())
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the loaded task's id to the host; nothing happens when the task details or the
        // callback is null.
        presenter.taskDetails?.apply {
            onTaskIDSet?.invoke(id)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The view is set before super and before prepareSubTaskList because the presenter reaches
        // it through view?. calls and would skip attaching the list while it is still null.
        presenter.view = this
        super.onActivityCreated(savedInstanceState)
        presenter.prepareSubTaskList(onTaskSelected)
    }

    override fun showErrorMessage(message: String) {
        // Posted to the root view and checked again inside, so a message that arrives after the
        // view is gone is dropped. The empty OK action only gives the indefinite Snackbar a way to
        // be dismissed.
        view?.post{
            view?.let {
                Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, {  })
                        .show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_epic, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the view, so later presenter calls made through view?. do nothing.
        presenter.view = null
    }

    override fun onNewDistance(distance: String) {
        // no-op
    }

    override fun getContext() = super.getContext()

    override fun attachTaskListFragment(taskListFragment: TaskListFragment) {
        // Nested in this fragment through childFragmentManager; replace keeps a single list in the
        // container if it is attached again.
        childFragmentManager.beginTransaction()
                .replace(R.id.subTaskListFragment, taskListFragment)
                .commit()
    }

    override fun disableUserInteraction() {
        // no-op for Epic
    }

    override fun enableUserInteraction() {
        // no-op for Epic
    }

    override fun showDialog(dialogToShow: BaseTaskManagerDialogFragment) {
        // Posted to run after pending view work; the dialog is shown in the child fragment manager
        // under its own tag.
        view?.post {
            dialogToShow.show(childFragmentManager, dialogToShow.dialogTag)
        }
    }

    override fun fillToolbarTaskDetails(taskDetailsParcel: TaskDetailsParcel) {
        super.fillToolbarTaskDetails(taskDetailsParcel)
        // Epic tasks reuse the distance fields: the value shows the number of remaining sub-tasks,
        // and the label switches to epic wording.
        view?.post {
            view?.apply {
                findViewById<TextView>(R.id.distanceValue)?.text = taskDetailsParcel.numberOfRemainingTasks.toString()
                findViewById<TextView>(R.id.distanceLabel)?.setText(R.string.task_item_epic_distance_label)
            }
        }
    }

    override fun getMenuID() = R.menu.epic_menu

    class FragmentCreator {
        fun createFragment(taskDetails: TaskDetailsParcel,
                           onTaskIDSet: ((Int?) -> Unit)? = null,
                           onTaskSelected: ((TaskDetailsParcel) -> Unit)? = null
        ): EpicFragment {
            return EpicFragment().apply {
                arguments = Bundle().apply {
                    // Task details are wrapped with Parceler and stored under KEY_TASK_DETAILS.
                    putParcelable("KEY_TASK_DETAILS", Parcels.wrap(taskDetails))
                }
                this.onTaskSelected = onTaskSelected
                this.onTaskIDSet = onTaskIDSet
            }
        }
    }
}
