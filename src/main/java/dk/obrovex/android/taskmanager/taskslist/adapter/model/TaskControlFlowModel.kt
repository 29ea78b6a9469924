/*
 * Pairs a control flow's ID with its name for a task row.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

data class TaskControlFlowModel(
    val controlFlowID: Int,
    val controlFlowName: String
)
