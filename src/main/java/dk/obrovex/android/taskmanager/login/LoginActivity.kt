/*
 * Shows the login screen and forwards user input to LoginPresenter, which calls back through the
 * LoginView methods to show errors, progress, dialogs and the finished login. onCreate must inject
 * dependencies and attach the view to the presenter before any presenter call or click listener
 * runs. The progress methods switch the inputs and a window-wide touch block on and off as a pair,
 * and the remember-me preference decides whether stored credentials are put back into the fields.
 */
package dk.obrovex.android.taskmanager.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.DialogModule
import dk.obrovex.android.taskmanager.dynamic_url.DynamicUrlActivity
import dk.obrovex.android.taskmanager.login.di.LoginModule
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.hideBottomAnimation
import dk.obrovex.android.taskmanager.utils.runBottomAnimation
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseTaskManagerActivity(), LoginView {
    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var sharedPrefs: TaskManagerPreferences

    @Inject
    lateinit var managerLauncher: NavigationActivity.Launcher

    // Counts taps on the environment switcher button and is reset to 0 only when the switcher
    // opens.
    var clickCount = 0

    // Set in the constructor, so the inherited flag is already true before any lifecycle callback
    // of the base activity runs.
    init {
        blockInvalidTokenDialog = true
    }

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        // Injection has to come before the presenter calls below, because the lateinit fields
        // would otherwise throw when read.
        TaskManagerApplication.getInstance().appComponent
            .newLoginSubComponent(LoginModule(), DialogModule(this)).inject(this)
        loginPresenter.loginView = this
        loginPresenter.showPrivacyPolicy()

        // Autofill fields with previous password (if saved)
        val isRememberMeSet = sharedPrefs.isRememberMeSet()
        rememberMeCheckbox.isChecked = isRememberMeSet
        if (isRememberMeSet) {
            val storedPassword = sharedPrefs.getString(KEY_PASSWORD, "")
            val storedLogin = sharedPrefs.getString(KEY_LOGIN, "")
            // Both values must be non-empty; if either is missing, neither field is filled, though
            // the checkbox still shows checked.
            if (!storedPassword.isNullOrEmpty() && !storedLogin.isNullOrEmpty()) {
                passwordEditText.setText(storedPassword)
                loginEditText.setText(storedLogin)
            }
        }

        loginButton.setOnClickListener {
            loginPresenter.onLoginButtonClicked(loginEditText.text.toString(), passwordEditText.text.toString())
        }

        rememberMeCheckbox.setOnCheckedChangeListener { _, checked ->
            loginPresenter.onRememberMeClicked(checked)
        }

        // Tapping ten times opens the environment switcher
        bt_switch_environment.setOnClickListener {
            // Taps one to nine raise the count from 0 to 9, so the tenth tap reaches this branch,
            // opens DynamicUrlActivity and starts the count over.
            if (clickCount == 9) {
                startActivity(Intent(this, DynamicUrlActivity::class.java))
                clickCount = 0
            } else {
                clickCount++
            }
        }
    }

    /*
     * Overrides from LoginView
     */

    override fun onSnackbarMessage(messageToDisplay: String?) {
        val snackbar = createServerResponseSnackBar(contentView, messageToDisplay)
        snackbar.show()
    }

    override fun onLoginFinished() {
        managerLauncher.launch(this)
        finish()
    }

    override fun displayPasswordError(errorMessageID: Int) {
        passwordEditText.error = getString(R.string.login_param_empty)
    }

    override fun displayEmailError(errorMessageID: Int) {
        loginEditText.error = getString(errorMessageID)
    }

    // Runs its work on the UI thread, so the presenter may call it from any thread; the same holds
    // for the dialog methods below.
    override fun showProgressDialog() {
        runOnUiThread {
            loginButton.isEnabled = false
            passwordEditText.isEnabled = false
            loginEditText.isEnabled = false
            loginProgress.runBottomAnimation()
            // FLAG_NOT_TOUCHABLE stops the whole window from taking touches while the request
            // runs; dismissProgressDialog clears it, so the two calls must come in pairs or the
            // screen stays frozen.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    override fun dismissProgressDialog() {
        runOnUiThread {
            loginButton.isEnabled = true
            passwordEditText.isEnabled = true
            loginEditText.isEnabled = true
            loginProgress.hideBottomAnimation()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    // The store button leaves the login flow for the store listing, while the neutral button
    // continues by running proceedWithLogin.
    override fun showNewVersionDialog(proceedWithLogin: () -> Unit) {
        runOnUiThread {
            AlertDialog.Builder(this, R.style.TaskManagerDialogStyle)
                .setMessage(R.string.version_check_newer_version_message)
                .setPositiveButton(R.string.version_check_newer_version_go_to_store) { dialogInterface, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dk.obrovex.android.taskmanager")))
                    dialogInterface.dismiss()
                }
                .setNeutralButton(R.string.version_check_newer_version_go_to_application) { dialogInterface, _ ->
                    proceedWithLogin()
                    dialogInterface.dismiss()
                }
                .create().show()
        }
    }

    override fun showConfigChooser(dialog: DialogFragment) {
        runOnUiThread {
            // Showing a fragment dialog can throw IllegalStateException, for example after the
            // activity state is saved; it is logged instead of crashing.
            try {
                dialog.show(supportFragmentManager, "ConfigDialog")
            } catch (e: IllegalStateException) {
                logger.get().logE(e)
            }
        }
    }

    /*
     * Private methods
     */

    private fun createServerResponseSnackBar(contentView: View, errorMessage: String?): Snackbar {
        // A null message falls back to the generic server error text; the bar stays until
        // dismissed, and the empty OK action still dismisses it when tapped.
        return Snackbar.make(
            contentView,
            errorMessage ?: getString(R.string.unknown_server_error),
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(android.R.string.ok) { }
    }

    // Starts the login screen from any Context with a plain intent.
    class Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    companion object {
        private const val KEY_PASSWORD = "key_password"
        private const val KEY_LOGIN = "key_login"
    }
}
