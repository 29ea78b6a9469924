/*
 * Runs the startup screen. It builds its dependencies from the application's Dagger component,
 * asks for the foreground-service permission and then hands control to the presenter, which checks
 * the base URL, the version name and the app requirements. The activity is the presenter's view,
 * so the presenter drives the flow by calling back into it: to show the version, check or request
 * permissions, show a Snackbar, open the store, show the version dialog, or move on to login or
 * the main app. Permission and activity results go straight back to the presenter. onResume picks
 * the flow up again once the presenter has flagged a permission check.
 */
package dk.obrovex.android.taskmanager.splashscreen

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import dagger.Lazy

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import dk.obrovex.android.taskmanager.splashscreen.di.SplashScreenModule

import javax.inject.Inject

class SplashScreenActivity: BaseTaskManagerActivity(), SplashScreenView {

    companion object {
        /**
         * Request code for the permission request made in onCreate; the same code reaches the
         * presenter through onRequestPermissionsResult.
         */
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 12
    }

    @Inject
    lateinit var presenter: SplashScreenPresenter

    @Inject
    lateinit var navigationActivityLauncher: Lazy<NavigationActivity.Launcher>
    @Inject
    lateinit var loginActivityLauncher: Lazy<LoginActivity.Launcher>

    @Inject
    lateinit var dialogCreator: Lazy<TaskManagerDialog.FragmentCreator>

    init {
        // Set in the constructor, so the base-class flag is in place before any lifecycle callback
        // runs.
        blockInvalidTokenDialog = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splashscreen)

        // Injection has to come before the presenter is touched below; reading a lateinit property
        // earlier throws UninitializedPropertyAccessException.
        TaskManagerApplication
            .getInstance()
            .appComponent
            .newSplashScreenSubComponent(SplashScreenModule())
            .inject(this)

        // This only starts the system prompt; its answer arrives later in
        // onRequestPermissionsResult, while the presenter calls below carry on at once.
        requestPermissions(REQUEST_ID_MULTIPLE_PERMISSIONS, listOf(Manifest.permission.FOREGROUND_SERVICE))
        // The view must be set before the presenter calls that follow, since they can call back
        // into this activity.
        presenter.view = this
        presenter.checkAppBaseUrl(this)
        presenter.requestVersionName()
        presenter.checkAppRequirements()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result means the presenter consumed this request code, so the base class never
        // sees it.
        if (presenter.onActivityResult(requestCode)) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Continue the startup flow after returning from the permission check
        if (presenter.isFromPermissionCheck) {
            presenter.isFromPermissionCheck = false
            presenter.nextStep()
        }
    }

    override fun setVersionName(versionNameString: String) {
        findViewById<TextView>(R.id.versionName).text = versionNameString
    }

    override fun goToLoginActivity() {
        loginActivityLauncher.get().launch(this)
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish()
    }

    override fun checkIfPermissionIsGranted(permissionName: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermissions(requestCode: Int, permissions: List<String>) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code and grant results are passed on; super is not called.
        presenter.permissionResult(requestCode, grantResults)
    }

    override fun showRequiredPermissionDialog() {
        val contentView = findViewById<LinearLayout>(R.id.splashScreenContentView)
        // Posting to the view queues the Snackbar on the UI thread; with LENGTH_INDEFINITE it
        // stays until OK asks the presenter to check permissions again.
        contentView.post {
            Snackbar.make(
                findViewById<LinearLayout>(R.id.splashScreenContentView),
                getString(R.string.permissions_required),
                Snackbar.LENGTH_INDEFINITE
            ).setAction(android.R.string.ok) {
                presenter.permissionCheck()
            }.show()
        }
    }

    override fun goToApplication() {
        navigationActivityLauncher.get().launch(this)
        finish()
    }

    override fun goToStore(packageName: String, storeRequestID: Int) {
        // runOnUiThread lets the presenter call this from any thread; the store's result comes
        // back through onActivityResult under storeRequestID.
        runOnUiThread {
            try {
                startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    ), storeRequestID
                )
            } catch (anfe: ActivityNotFoundException) {
                // Reached when no app handles the market scheme, so the same details page is
                // opened as a web URL instead.
                startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=$packageName"
                        )
                    ), storeRequestID
                )
            }
        }
    }

    override val context: Context
        get() = this

    /**
     * Shows the version-check dialog inside a fragment: OK reports true, No reports false and
     * cancelling reports onCancel, each then dismissing the dialog.
     */
    override fun displayDialog(onAction: (Boolean) -> Unit, onCancel: () -> Unit) {
        runOnUiThread {
            val dialog = AlertDialog.Builder(this@SplashScreenActivity, R.style.TaskManagerDialogStyle)
                .setTitle(R.string.version_check_dialog_title)
                .setMessage(R.string.version_check_dialog_message)
                .setOnCancelListener {
                    onCancel()
                    it.dismiss()
                }
                .setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
                    onAction(true)
                    dialogInterface.dismiss()
                }
                .setNegativeButton(android.R.string.no) { dialogInterface, _ ->
                    onAction(false)
                    dialogInterface.dismiss()
                }
                .create()

            // The fragment wrapper is shown under the tag VersionDialog on the support fragment
            // manager.
            dialogCreator.get().createWithDialog(dialog).show(supportFragmentManager, "VersionDialog")
        }
    }
}
