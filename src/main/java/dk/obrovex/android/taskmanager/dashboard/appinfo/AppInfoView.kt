/*
 * Display callbacks AppInfoPresenter pushes data into, plus a logout request.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

interface AppInfoView {

    fun setVersion(version: String)

    fun setUserEmail(userEmail: String)

    fun setAppConfigVersion(appConfigVersion: String)

    fun logoutUser()
}
