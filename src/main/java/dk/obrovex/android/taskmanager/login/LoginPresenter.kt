/*
 * Drives the login screen through several asynchronous stages, reporting each outcome to the
 * nullable loginView. A button click validates the input, then fetches the latest app version and
 * hands the result and the credentials to OnLoginButtonClickedConsumer. The login method posts the
 * credentials to the auth API and stores the returned access token, and getToken then passes the
 * Firebase token to TokenResultConsumer. The onConfigChosen method saves the chosen configuration,
 * loads its full config and ends in loginFinished. The showPrivacyPolicy method runs on its own
 * and blocks with an accept/decline dialog until acceptance is saved in preferences.
 */
package dk.obrovex.android.taskmanager.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.google.gson.JsonObject

import dk.obrovex.android.taskmanager.BuildConfig
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.network.authCalls.models.AuthLoginResponse
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.ConfigurationTokens
import dk.obrovex.android.taskmanager.network.models.GetConfigRequest
import dk.obrovex.android.taskmanager.network.models.GetConfigResultWrapper
import dk.obrovex.android.taskmanager.network.models.VersionRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.borgertip.network.authApiCall.ApiService
import dk.evbefen.borgertip.network.authApiCall.RetrofitClientInstance

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Collaborators are injected through the constructor, and the only mutable state the presenter
 * holds is loginView.
 */
class LoginPresenter(internal val endpoint: TaskManagerEndpoint,
                     internal val logger: TaskManagerLogger,
                     internal val sharedPrefs: TaskManagerPreferences,
                     private val loginModel: LoginModel,
                     internal val resources: Resources,
                     internal val fragmentDialogCreator: TaskManagerDialog.FragmentCreator) {


    /**
     * Most callbacks use safe calls, so results that arrive after this is cleared do nothing. The
     * privacy dialog uses !! and throws if it is null.
     */
    var loginView: LoginView? = null

    /**
     * Empty login is checked before empty password, so when both are empty only the email error is
     * shown. With both present, the progress dialog is opened and stays open until an error
     * handler or a later stage closes it.
     */
    fun onLoginButtonClicked(loginValue: String, passwordValue: String) {

        if (loginValue.isEmpty()) {
            loginView?.displayEmailError(R.string.login_param_empty)
        } else if (passwordValue.isEmpty()) {
            loginView?.displayPasswordError(R.string.login_param_empty)
        } else {
            loginView?.showProgressDialog()
            // Both subscription and result delivery use fresh threads, so
            // OnLoginButtonClickedConsumer receives the version response off the main thread,
            // together with the entered login and password.
            endpoint
                .getAppLatestVersion(VersionRequest("dk.obrovex.android.taskmanager"))
                .subscribeOn(Schedulers.newThread())/*Used the custom thread for the request*/
                .observeOn(Schedulers.newThread())/*Used the custom thread for posting results*/
                .subscribe(OnLoginButtonClickedConsumer(this, loginValue, passwordValue),Consumer { e ->
                    logger.logE(e)
                    // A failed version check ends the flow here: the error is logged and shown as
                    // a snackbar, and the progress dialog is closed.
                    loginView?.onSnackbarMessage(e.message)
                    loginView?.dismissProgressDialog()
                })
        }
    }

    /**
     * Stores the checkbox state immediately on each toggle, whether or not a later login succeeds.
     */
    fun onRememberMeClicked(checkState: Boolean) {
        sharedPrefs.setRememberMe(checkState)
    }

    /**
     * Sends the credentials as a JSON body with username and password fields through a Retrofit
     * service built on every call. The request is enqueued, so results arrive later in the
     * callback. The outer try covers only building and enqueuing, not the callback.
     */
    internal fun login(loginValue: String, passwordValue: String) {
        try {
            val jsonObject = JsonObject()

            jsonObject.addProperty("username", loginValue)
            jsonObject.addProperty("password", passwordValue)

            var loginService = RetrofitClientInstance.buildService(ApiService::class.java)
            loginService.login(jsonObject)
                .enqueue(object : Callback<AuthLoginResponse> {
                    override fun onResponse(
                        call: Call<AuthLoginResponse>,
                        response: Response<AuthLoginResponse>)
                    {

                        // A 2xx response stores the access token both in AppPrefrences and in the
                        // static TaskManagerApplication.access_Token, then continues to the
                        // Firebase token step.
                        if (response.isSuccessful) {

                            // If no view is attached, the response is dropped without saving the
                            // token or continuing the flow.
                            val context = loginView?.context ?: return
                            val pref = AppPrefrences(context)
                            pref.setStringValue("access_token", response.body()!!.accessToken)
                            TaskManagerApplication.access_Token = response.body()!!.accessToken

                            getToken(loginValue, passwordValue)

                        } else {
                            loginView?.dismissProgressDialog()

                            // Error bodies are read as JSON with a string code and a data object
                            // holding message. For example, code "E1" with message "bad input" is
                            // shown as "E1: bad input".
                            try {
                                val jObjError = response.errorBody()!!.string()
                                val jsonError = JSONObject(jObjError)
                                val errorCode = jsonError.getString("code")
                                val data = jsonError.getJSONObject("data")
                                val errorMessage = data.getString("message")
                                val errMessage = errorCode + ": " + errorMessage
                                loginView?.onSnackbarMessage(errMessage)
                                loginView?.dismissProgressDialog()

                            } catch (e: Exception) {
                                loginView?.onSnackbarMessage("Unknown Error")
                                loginView?.dismissProgressDialog()
                                logger.logE(e)
                            }
                        }
                    }

                    // Network or conversion failures show the throwable's message, which Kotlin
                    // types as nullable.
                    override fun onFailure(call: Call<AuthLoginResponse>, t: Throwable) {
                        loginView?.dismissProgressDialog()
                        loginView?.dismissProgressDialog()
                        loginView?.onSnackbarMessage(t.message)
                        loginView?.dismissProgressDialog()
                        logger.logE(t)
                    }
                })
        } catch (ex: Exception) {
            loginView?.dismissProgressDialog()
            loginView?.onSnackbarMessage(ex.message)
            loginView?.dismissProgressDialog()
            logger.logE(ex)
        }
    }

    /**
     * Reads the token on the computation scheduler and passes it, with the credentials, to
     * TokenResultConsumer. Because no observeOn is applied, that consumer runs on a computation
     * thread. When Firebase has no token yet, FirebaseTokenSource delivers an empty string.
     */
    private fun getToken(loginValue: String, passwordValue: String) {
        Single.create<String>(FirebaseTokenSource)
            .subscribeOn(Schedulers.computation())
            .subscribe(TokenResultConsumer(this@LoginPresenter, loginValue, passwordValue))
    }

    /**
     * The chosen configuration's token and customer name are saved before its full config is
     * requested, so they stay stored even if that request fails. Each put uses its own edit and
     * apply, so the two values are written separately.
     */
    internal fun onConfigChosen(config: ConfigurationTokens) {

        sharedPrefs.edit().putString("key_token", config.token).apply()
        sharedPrefs.edit().putString("config_name", config.customerName).apply()
        config.configVersion

        loginView?.showProgressDialog()

        // Results are observed on the main thread. An error closes the progress dialog in the
        // error consumer, and the completion action closes it when the source completes.
        endpoint.getAppConfig(GetConfigRequest(config.token))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<GetConfigResultWrapper> {
                override fun accept(wrapper: GetConfigResultWrapper) {

                    // Only a successful wrapper with a non-null result is handed to
                    // loginModel.persistConfigIfNewer and published as
                    // TaskManagerApplication.appConfig before loginFinished runs. Otherwise the
                    // server's statusText is shown, falling back to unknown_server_error when
                    // there is no result.
                    if (wrapper.isSuccess && wrapper.result != null) {
                        loginModel.persistConfigIfNewer(wrapper.result)
                        TaskManagerApplication.appConfig = wrapper

                        loginFinished()
                    } else if (wrapper != null) {
                        loginView?.onSnackbarMessage(wrapper.result?.statusText
                            ?: resources.getString(R.string.unknown_server_error))
                    } else {
                        loginView?.onSnackbarMessage(resources.getString(R.string.unknown_server_error))
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    loginView?.dismissProgressDialog()
                    loginView?.onSnackbarMessage(e.message)
                    logger.logE(e)
                }
            }, object : Action {
                override fun run() {
                    loginView?.dismissProgressDialog()
                }
            })


    }

    /**
     * Called only after a configuration has been loaded and published. Global tracking is cleared
     * before the view is told that login is done.
     */
    private fun loginFinished() {

        sharedPrefs.clearGlobalTracking()
        loginView?.onLoginFinished()
    }

    /**
     * Does nothing once acceptance is stored in preferences. Otherwise it builds a full-width
     * dialog that loads the privacy policy in a WebView. Accepting stores the flag and closes the
     * dialog, and declining finishes the host Activity. A view must be attached, because it is
     * dereferenced with !!, and its context is cast to Activity when the user declines.
     */
    fun showPrivacyPolicy() {

        if (!sharedPrefs.isPrivacyAccepted) {

            val wm = loginView!!.context.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.width
            wm.defaultDisplay.height
            val dialog = Dialog(loginView!!.context, R.style.MyDialog)
            val li = LayoutInflater.from(loginView!!.context)
            val dialogView = li.inflate(R.layout.activity_privacy_policy, null)
            // Setting these window attributes makes the dialog span the screen width and wrap its
            // content height.
            val attributes = dialog.window!!.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.setContentView(dialogView)
            // The WebView id comes from the openlayers module's R class, while the other views use
            // this app's R.
            val webView = dialogView.findViewById<WebView>(dk.evbefen.openlayers.R.id.webView)
            val pb = dialogView.findViewById<ProgressBar>(R.id.pb)
            val ll_accept_decline = dialogView.findViewById<LinearLayout>(R.id.ll_accept_decline)
            val myToolbar = dialogView.findViewById<Toolbar>(R.id.my_toolbar)
            ll_accept_decline.visibility = View.VISIBLE

            myToolbar!!.title = loginView!!.context.getString(R.string.privacy_policy)

            // JavaScript is enabled, and the page is laid out in a wide viewport zoomed out to
            // fit, without zoom controls. The progress bar is made visible and then handed to
            // PrivacyWebViewClient.
            webView.settings.javaScriptEnabled = true
            webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            webView.settings.builtInZoomControls = false
            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = true
            pb.visibility = View.VISIBLE

            var privacyURL = ""

            // The policy URL is chosen by the build's application ID. For example, the
            // cykelindsamling build loads privacy_policy_url_cykelindsamling, while the base ID
            // and any unlisted ID both use privacy_policy_url.
            if (BuildConfig.APPLICATION_ID == "dk.obrovex.android.taskmanager.fvst") {
                privacyURL = loginView!!.context.getString(R.string.privacy_policy_url_fvst)
            } else if (BuildConfig.APPLICATION_ID == "dk.obrovex.android.taskmanager.fvstindberetning") {

                privacyURL = loginView!!.context.getString(
                    R.string.privacy_policy_url_fvstindberetning
                )
            } else if (BuildConfig.APPLICATION_ID == "dk.obrovex.android.taskmanager.cykelindsamling") {

                privacyURL = loginView!!.context.getString(
                    R.string.privacy_policy_url_cykelindsamling
                )
            } else if (BuildConfig.APPLICATION_ID == "dk.obrovex.android.taskmanager") {

                privacyURL = loginView!!.context.getString(R.string.privacy_policy_url)
            } else {
                privacyURL = loginView!!.context.getString(R.string.privacy_policy_url)
            }

            setupWebView(privacyURL, dialog.context, pb, webView)

            val decline = dialogView.findViewById<Button>(R.id.bt_decline)
            val accept = dialogView.findViewById<Button>(R.id.bt_accept)

            accept.setOnClickListener {
                sharedPrefs.isPrivacyAccepted = true
                dialog.dismiss()

            }
            decline.setOnClickListener {
                (loginView!!.context as Activity?)!!.finish()
            }
            dialog.window!!.setGravity(Gravity.CENTER);

            // Because the dialog cannot be canceled, neither the back button nor an outside tap
            // dismisses it, and only the accept button closes it.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * The client is attached before loading, so even the first page load goes through
     * PrivacyWebViewClient with the given progress bar and context.
     */
    private fun setupWebView(privacyURL: String, context: Context, pd: ProgressBar, webView: WebView) {

        webView.webViewClient = PrivacyWebViewClient(pd, context)

        webView.loadUrl(privacyURL)
    }


}
