/*
 * Source-retained class annotation giving a serialized name, with optional alternate names that
 * default to an empty array.
 */
package dk.obrovex.android.taskmanager.annotation.network

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class TaskResponseWrapper(
        val serializedName: String,
        val serializedNameAlternate: Array<String> = []
)
