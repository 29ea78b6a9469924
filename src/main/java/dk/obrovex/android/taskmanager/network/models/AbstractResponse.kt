/*
 * Base response where only a status code of exactly 0 counts as success, and null fails.
 */
package dk.obrovex.android.taskmanager.network.models

abstract class AbstractResponse(private val statusCode: Int?) {

    val isSuccess: Boolean
            get() = statusCode == 0
}
