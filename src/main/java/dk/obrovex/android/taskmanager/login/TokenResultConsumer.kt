package dk.obrovex.android.taskmanager.login

import androidx.appcompat.app.AlertDialog

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.models.AppData
import dk.obrovex.android.taskmanager.network.models.LoginRequest
import dk.obrovex.android.taskmanager.network.models.LoginResultWrapper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Gets the push token from [FirebaseTokenSource] and asks the task service for the user's
 * configurations (GetToken). One configuration is taken at once; several are offered in a chooser.
 * With remember-me set, the credentials are stored so the next start can log in by itself.
 */
internal class TokenResultConsumer(
    private val presenter: LoginPresenter,
    private val loginValue: String,
    private val passwordValue: String
) : Consumer<String> {

    override fun accept(pushToken: String) {
        presenter.endpoint
            .login(LoginRequest(loginValue, passwordValue, AppData(pushToken)))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrapper -> onLoginResult(wrapper) }, { e ->
                presenter.logger.logE(e)
                presenter.loginView?.dismissProgressDialog()
                presenter.loginView?.onSnackbarMessage(e.message)
            })
    }

    private fun onLoginResult(wrapper: LoginResultWrapper) {
        val configurations = wrapper.result?.configurations
        if (!wrapper.isSuccess || configurations.isNullOrEmpty()) {
            presenter.loginView?.dismissProgressDialog()
            presenter.loginView?.onSnackbarMessage(wrapper.result?.statusText
                ?: presenter.resources.getString(R.string.unknown_server_error))
            return
        }

        if (presenter.sharedPrefs.isRememberMeSet()) {
            presenter.sharedPrefs.setLogin(loginValue)
            presenter.sharedPrefs.setPassword(passwordValue)
        }

        if (configurations.size == 1) {
            presenter.onConfigChosen(configurations.first())
        } else {
            val view = presenter.loginView ?: return
            // The user may take a while to choose, so the screen is usable again meanwhile;
            // onConfigChosen shows the progress again.
            view.dismissProgressDialog()
            val builder = AlertDialog.Builder(view.context, R.style.TaskManagerDialogStyle)
                .setTitle(R.string.login_config_chooser_title)
                .setItems(configurations.map { it.customerName }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    presenter.onConfigChosen(configurations[which])
                }
            view.showConfigChooser(presenter.fragmentDialogCreator.createWithDialog(builder))
        }
    }
}
