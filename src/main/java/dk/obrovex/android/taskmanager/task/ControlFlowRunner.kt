/*
 * Wraps a function so that invoking the runner just calls it.
 */
package dk.obrovex.android.taskmanager.task

class ControlFlowRunner(val callControlFlow: () -> Unit) : () -> Unit {

    override fun invoke() {
        callControlFlow()
    }
}
