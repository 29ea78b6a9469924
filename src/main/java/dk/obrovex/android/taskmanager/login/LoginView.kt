/*
 * Declares the callbacks a login screen must provide so the presenter can show errors, progress, a
 * version prompt and a config chooser, and finish the login.
 */
package dk.obrovex.android.taskmanager.login

import android.content.Context
import androidx.fragment.app.DialogFragment

interface LoginView {
    val context: Context

    fun onSnackbarMessage(messageToDisplay: String?)
    fun dismissProgressDialog()
    fun showProgressDialog()
    fun onLoginFinished()
    fun displayPasswordError(errorMessageID: Int)
    fun displayEmailError(errorMessageID: Int)
    fun showNewVersionDialog(proceedWithLogin: () -> Unit)
    fun showConfigChooser(dialog: DialogFragment)
}
