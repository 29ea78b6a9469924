package dk.obrovex.android.taskmanager.task.subtask.model

/**
 * A class which holds the id and name of a control flow item.
 */
data class ControlFlowItem (val controlFlowID:Int, val controlFlowName:String)
