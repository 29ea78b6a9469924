/*
 * Source-retained class annotation naming a response class and serialized name, with the wrapper
 * value name defaulting to "result".
 */
package dk.obrovex.android.taskmanager.annotation.network

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class TaskResponse(
    val responseClassName: String,
    val serializedName: String,
    val wrapperValName: String = "result")
