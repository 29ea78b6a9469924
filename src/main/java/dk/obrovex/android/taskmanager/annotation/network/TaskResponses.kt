/*
 * Runtime-retained holder for several TaskResponse entries; it declares no @Target, so Kotlin's
 * default targets apply.
 */
package dk.obrovex.android.taskmanager.annotation.network

@Retention(AnnotationRetention.RUNTIME)
annotation class TaskResponses(
        val responses: Array<TaskResponse>
)
