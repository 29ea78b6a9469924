/*
 * Declares what the presenter needs from the hosting screen: setting the title, swapping and
 * removing fragments, showing errors and the Play services dialog, navigating on logout, and
 * providing a context that may be null.
 */
package dk.obrovex.android.taskmanager.navigation

import android.content.Context

import com.google.android.gms.common.GoogleApiAvailability

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.login.LoginActivity

interface NavigationView {

    fun setActivityTitle(title: String)
    /**
     * previousTag is null when the navigation cache is off.
     */
    fun replaceNavigationFragment(fragment: BaseTaskManagerFragment, tag: String, previousTag: String?)
    fun showError(errorMessage: String)
    fun preformLogout(loginActivityLauncher: LoginActivity.Launcher)
    fun getContext(): Context?
    fun showGooglePlayDialog(availability: GoogleApiAvailability, statusCode: Int)
    fun removeFragment(fragmentToRemove: BaseTaskManagerFragment?)
}
