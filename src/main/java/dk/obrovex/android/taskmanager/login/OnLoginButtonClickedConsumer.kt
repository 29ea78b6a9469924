package dk.obrovex.android.taskmanager.login

import dk.obrovex.android.taskmanager.BuildConfig
import dk.obrovex.android.taskmanager.network.models.VersionResultWrapper

import io.reactivex.functions.Consumer

/**
 * Gets the latest-version answer that [LoginPresenter.onLoginButtonClicked] asks for before any
 * credential call. When the server knows a newer version than the installed one, the user chooses
 * between the store and logging in anyway; otherwise, also when the answer has no version, the
 * login goes on with the typed credentials.
 */
internal class OnLoginButtonClickedConsumer(
    private val presenter: LoginPresenter,
    private val loginValue: String,
    private val passwordValue: String
) : Consumer<VersionResultWrapper> {

    override fun accept(wrapper: VersionResultWrapper) {
        val latestVersion = wrapper.result?.version
        if (wrapper.isSuccess && latestVersion != null && latestVersion > BuildConfig.VERSION_CODE) {
            // The progress state blocks every touch on the screen, so it is lifted while the
            // dialog waits for the user and set again only when the login goes on.
            presenter.loginView?.dismissProgressDialog()
            presenter.loginView?.showNewVersionDialog {
                presenter.loginView?.showProgressDialog()
                presenter.login(loginValue, passwordValue)
            }
        } else {
            presenter.login(loginValue, passwordValue)
        }
    }
}
