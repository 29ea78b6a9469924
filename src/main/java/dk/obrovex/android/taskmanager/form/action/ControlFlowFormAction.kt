/*
 * Form action that carries a control-flow action ID and a task ID, registered under the name
 * "controlFlow".
 */
package dk.obrovex.android.taskmanager.form.action

data class ControlFlowFormAction(val invokeControlFlowActionID: Int, val taskID: Int):AbstractFormAction(CONTROL_FLOW_ACTION_TYPE_NAME) {
    companion object {
        const val CONTROL_FLOW_ACTION_TYPE_NAME: String = "controlFlow";
    }
}
