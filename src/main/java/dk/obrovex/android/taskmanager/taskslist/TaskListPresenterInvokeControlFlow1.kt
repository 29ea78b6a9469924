package dk.obrovex.android.taskmanager.taskslist

/**
 * Runs the given control flow call.
 */
internal class TaskListPresenterInvokeControlFlow1 ( private val controlFlowCall: () -> Unit ):
    Function0<Unit>
{
   /**
    * Calls through to controlFlowCall on every invocation.
    */
   override fun invoke( ) {
        controlFlowCall.invoke()
    }
}
