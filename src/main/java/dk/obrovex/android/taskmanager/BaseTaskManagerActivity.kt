/*
 * Base activity that applies the stored screen orientation and, while the activity is resumed,
 * turns invalid-token events into a dialog. The subscription to
 * InvalidTokenInterceptor.invalidTokenObservable is made in onResume and disposed in onPause, so
 * only the activity in the foreground reacts to an event. The dialog offers three choices: cancel,
 * log out, or restart. Log out and restart both go through restartApplication, which relaunches
 * the package's launch intent and finishes this activity's task stack.
 */
package dk.obrovex.android.taskmanager

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.Lazy
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.network.interceptors.InvalidTokenInterceptor
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

abstract class BaseTaskManagerActivity : AppCompatActivity() {
    @Inject lateinit var dialogFragmentCreator: Lazy<TaskManagerDialog.FragmentCreator>
    @Inject lateinit var prefs: Lazy<TaskManagerPreferences>
    @Inject lateinit var logger: Lazy<TaskManagerLogger>

    /**
     * When true at the time onResume runs, no subscription is made, so this activity shows no
     * invalid-token dialog.
     */
    protected var blockInvalidTokenDialog = false

    private var invalidTokenDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is read from the application-wide preferences and set before
        // super.onCreate runs.
        requestedOrientation = TaskManagerApplication.getInstance().preferences.orientation
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        invalidTokenDisposable?.dispose() // reset to not subscribe twice
        if (!blockInvalidTokenDialog)
            invalidTokenDisposable = InvalidTokenInterceptor.invalidTokenObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{
                        val dialog = AlertDialog.Builder(this@BaseTaskManagerActivity, R.style.TaskManagerDialogStyle)
                                .setTitle(R.string.invalid_token_dialog_window)
                                .setMessage(it.statusText)
                                .setNegativeButton(android.R.string.cancel, { dialogInterface, i -> dialogInterface.dismiss() })
                                .setPositiveButton(R.string.invalid_token_action_logout, { dialogInterface, i ->
                                    dialogInterface.dismiss()
                                    // Logout clears the stored preferences and writes an empty
                                    // access token before restarting, so the relaunched app starts
                                    // without the old token value.
                                    prefs.get().clearOnLogout()
                                    AppPrefrences(this@BaseTaskManagerActivity).setStringValue("access_token", "")
                                    restartApplication()
                                })
                                .setNeutralButton(R.string.invalid_token_action_restart, { dialogInterface, i ->
                                    dialogInterface.dismiss()
                                    restartApplication()
                                })
                                .create()

                        // The AlertDialog is wrapped in a dialog fragment by the creator and shown
                        // under this tag.
                        dialogFragmentCreator.get().createWithDialog(dialog).show(supportFragmentManager, "InvalidTokenDialog")
                    }, Consumer {
                        // Errors are only logged. Under RxJava an error ends the subscription, so
                        // no later events reach it until the next onResume subscribes again.
                        logger.get().logE(it)
                    })
    }

    internal fun restartApplication(){
        // If the package has no launch intent, the method returns and nothing is finished.
        val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it with the same affinity, so the
        // relaunched intent becomes the only screen left.
        finishAffinity()
    }

    override fun onPause() {
        super.onPause()
        // Setting the field to null after disposing lets onResume start from a clean state.
        invalidTokenDisposable?.dispose()
        invalidTokenDisposable = null
    }
}
