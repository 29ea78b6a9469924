/*
 * Shows a full-height dialog that hosts a task list fragment fed by an observable the caller
 * supplies, and runs a callback when the dialog is dismissed. FragmentCreator builds the dialog
 * and stores the observable and the callback in fields. onCreate then injects the list fragment
 * creator, and onViewCreated places a list fragment with refresh and search turned off into the
 * container. Both fields are set only by FragmentCreator and are not written to a Bundle, so a
 * dialog the system recreates has neither.
 */
package dk.obrovex.android.taskmanager.dialog.tasklist

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment

import io.reactivex.Observable

import javax.inject.Inject

class TaskListDialog : BaseTaskManagerDialogFragment() {

    private var onDismissListener: (() -> Unit)? = null

    @Inject
    lateinit var taskListCreator: TaskListFragment.FragmentCreator

    /**
     * Passed unchanged, null included, to the list fragment's creator in onViewCreated.
     */
    private var taskListProvider: Observable<TaskListResultWrapper>? = null

    init {
        setLayoutHeight(android.widget.FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated reads taskListCreator.
        TaskManagerApplication.instance.appComponent.newTaskListDialogSubComponent()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(R.layout.dialog_task_list,
            container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses replace rather than add, so the container holds one list fragment.
        childFragmentManager.beginTransaction().replace(R.id.taskListContainer,
                taskListCreator.createFragment(observable = taskListProvider,
                        isRefreshEnabled = false, isSearchEnabled = false)).commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs only after the base class has finished handling the dismissal.
        onDismissListener?.invoke()
    }

    class FragmentCreator {

        fun createFragment(taskListProvider: Observable<TaskListResultWrapper>? = null,
                           onDismiss: (() -> Unit)? = null): TaskListDialog {
            val dialog = TaskListDialog()
            dialog.taskListProvider = taskListProvider
            dialog.onDismissListener = onDismiss
            return dialog
        }

    }
}
