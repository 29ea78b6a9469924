/*
 * Runtime-retained container that puts several TaskResponseParam entries on one class.
 */
package dk.obrovex.android.taskmanager.annotation.network

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TaskResponseParams(
        val params: Array<TaskResponseParam>
)
