/*
 * Implemented by a host that can perform a logout when asked.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

interface IAppInfo {
    fun requestLogout()
}
