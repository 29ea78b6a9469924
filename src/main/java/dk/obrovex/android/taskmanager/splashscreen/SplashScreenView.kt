/*
 * Callbacks the splash-screen presenter uses to drive its UI: showing the version, moving to login
 * or the app, checking and requesting permissions, opening the store and showing the version
 * dialog, with a Context exposed for it.
 */
package dk.obrovex.android.taskmanager.splashscreen

import android.content.Context

interface SplashScreenView {
    fun setVersionName(versionNameString: String)
    fun goToLoginActivity()
    fun checkIfPermissionIsGranted(permissionName: String): Boolean
    fun requestPermissions(requestCode: Int, permissions: List<String>)
    fun showRequiredPermissionDialog()
    fun goToApplication()
    fun goToStore(packageName: String, storeRequestID: Int)
    fun displayDialog(onAction: (Boolean) -> Unit, onCancel: () -> Unit)
    val context: Context
}
