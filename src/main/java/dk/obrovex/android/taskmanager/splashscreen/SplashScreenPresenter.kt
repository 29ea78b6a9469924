/*
 * Runs the splash-screen startup as a chain of gated stages: permissions, a store version check, a
 * saved-credential token check with auto-login, and a minimum display delay, then routes to the
 * app or to the login screen. nextStep is the single dispatcher. Each stage sets its boolean flag
 * and calls nextStep again, which starts the first stage whose flag is still false. The flags are
 * written from RxJava threads, Retrofit callbacks and dialog listeners, which is why nextStep is
 * synchronized. checkAuthToken reads TaskManagerApplication.access_Token, which checkAppBaseUrl
 * loads from stored preferences.
 */
package dk.obrovex.android.taskmanager.splashscreen

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.network.authCalls.models.AuthLoginResponse
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.AppData
import dk.obrovex.android.taskmanager.network.models.GetAppLatestsVersionRequest
import dk.obrovex.android.taskmanager.network.models.GetConfigRequest
import dk.obrovex.android.taskmanager.network.models.LoginRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.borgertip.network.authApiCall.ApiService
import dk.evbefen.borgertip.network.authApiCall.RetrofitClientInstance

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenPresenter(
  private val packageInfo: PackageInfo,
  private val resources: Resources,
  private val endpoint: TaskManagerEndpoint,
  private val preferences: TaskManagerPreferences,
  private val logger: TaskManagerLogger,
  private val splashScreenModel: SplashScreenModel
) {

  companion object {
    /**
     * Minimum time in seconds that the splash stays up. It is counted by the delay timer in
     * checkAppRequirements.
     */
    const val DELAY_TIME = 3L
    /**
     * Request code passed to view.requestPermissions and matched again in permissionResult.
     */
    private const val PERMISSION_REQUEST = 255
    /**
     * Request code passed to view.goToStore and matched in onActivityResult when the user comes
     * back.
     */
    private const val STORE_REQUEST = 20202
  }


  /**
   * Most calls use ?. and are skipped while this is null, but the dialog and AppPrefrences paths
   * use !! and throw if no view is attached.
   */
  var view: SplashScreenView? = null
  /**
   * Set true only when the delay timer fires, and reset after routing, so the final branch of
   * nextStep runs once per timer.
   */
  private var delayCheck: Boolean = false
  /**
   * Holds the permission-check subscription. While it is alive, nextStep returns at once, so no
   * later stage can start.
   */
  private var currentDisposable: Disposable? = null
  private var permissionCheck = false
  var isFromPermissionCheck = false
  private var isNewestVersionCheck = false
  private var tokenValidCheck = false
  /**
   * Decides the final route. Only checkAppConfig sets it true, after a non-null config arrives.
   */
  private var autoLoginOK = false

  fun requestVersionName() {
    // Fills the version string resource with the package versionName and versionCode.
    val versionName = resources.getString(
      R.string.splash_screen_version,
      packageInfo.versionName,
      packageInfo.versionCode
    )
    view?.setVersionName(versionName)
  }

  fun checkAppRequirements() {
    // Until the user accepts it once, a non-cancelable location dialog is shown. Accepting stores
    // the flag and re-enters this method, which then takes the else branch.
    if (preferences.isBacgroundLocDialog.not()) {
      val builder = AlertDialog.Builder(view!!.context)
      builder.setTitle(view!!.context.getString(R.string.location_dialog_title))
      builder.setMessage(view!!.context.getString(R.string.location_dialog_message))
      builder.setPositiveButton(
        view!!.context.getString(R.string.location_dialog_positive_button),
        DialogInterface.OnClickListener { dialog, which ->
          preferences.setBacgroundLocDialog(true)
          dialog.dismiss()
          checkAppRequirements()
        })
      builder.setNegativeButton(
        view!!.context.getString(R.string.location_dialog_negative_button),
        DialogInterface.OnClickListener { dialog, which ->

          (view!!.context as Activity).finishAffinity()
        })
      val dialog = builder.create()
      dialog.setCancelable(false)
      dialog.show()
    } else {
      // Starts the delay timer on its own thread and, on that same thread, kicks off the check
      // chain.
      Observable
        .just(true)
        .observeOn(Schedulers.newThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe {
          Observable
            .just(true)
            .delay(DELAY_TIME, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe { delayCheck = false }
            .subscribe {
              delayCheck = true
              // If every check finished before the timer, this call does the routing. If the
              // checks finish later, the last check's nextStep finds delayCheck true. Example:
              // checks done at 1s route at 3s; checks done at 5s route at 5s.
              if (permissionCheck && tokenValidCheck && isNewestVersionCheck) {
                nextStep()
              }
            }
          // Runs right away, without waiting for the timer, so the checks run while the delay
          // counts down.
          nextStep()
        }
    }
  }

  fun permissionResult(
    requestCode: Int,
    grantResults: IntArray
  ) {
    when (requestCode) {
      PERMISSION_REQUEST -> {
        // An empty grant array counts as a denial, as does any single refused permission.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
          isFromPermissionCheck = true
          permissionCheck = true
          // Disposing lifts the gate in nextStep. This method does not call nextStep itself.
          currentDisposable?.dispose()
        } else {
          view?.showRequiredPermissionDialog()
        }
      }
    }
  }

  fun permissionCheck() {
    isFromPermissionCheck = false
    currentDisposable?.dispose()
    currentDisposable =
      Observable.create<List<String>> { subscriber ->
        val permissionsNeeded = mutableListOf<String>()
        // A null view makes the comparison with true fail, so the permission is treated as
        // missing.
        if (view?.checkIfPermissionIsGranted(Manifest.permission.ACCESS_FINE_LOCATION) != true)
          permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)

        if (view?.checkIfPermissionIsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) != true)
          permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Background location is checked only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          if (view?.checkIfPermissionIsGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != true)
            permissionsNeeded.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        // Emits the list once and never completes. The subscription stays alive until it is
        // disposed.
        subscriber.onNext(permissionsNeeded)
      }
        .observeOn(Schedulers.newThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe { permissionsNeeded ->
          if (permissionsNeeded.isEmpty()) {
            permissionCheck = true
            // The subscription disposes itself before calling nextStep, otherwise the gate would
            // make that call return at once.
            currentDisposable?.dispose()
            nextStep()
          } else {
            // The grant result comes back later through permissionResult.
            view?.requestPermissions(PERMISSION_REQUEST, permissionsNeeded)
          }
        }
  }

  /**
   * Returns true only for STORE_REQUEST. Coming back from the store marks the version check done
   * whether or not an update was installed.
   */
  fun onActivityResult(requestCode: Int): Boolean {
    when (requestCode) {
      STORE_REQUEST -> {
        isNewestVersionCheck = true
        nextStep()
        return true
      }
      else -> return false
    }
  }

  @Synchronized
  fun nextStep() {
    // Blocks every stage while the permission subscription is active.
    if ((currentDisposable != null) && (currentDisposable?.isDisposed != true)) return
    // The first unfinished stage wins. When all checks are done but the delay has not passed,
    // nothing happens and the timer callback finishes the job.
    when {
      permissionCheck.not() -> permissionCheck()
      isNewestVersionCheck.not() -> versionCheck()
      tokenValidCheck.not() -> checkToken()
      delayCheck -> {

        preferences.setPreviousVersion(10130700) // log current version number

        // Cleared before routing so that a later nextStep call cannot route a second time.
        delayCheck = false
        if (autoLoginOK) {
          // Attaches the stored login to the logger as the custom key "email", using an empty
          // string if none is stored.
          val userNameLogin = preferences.getString("key_login", "")
          logger.logCustomKey("email", userNameLogin ?: "")
          view?.goToApplication()
        } else {
          view?.goToLoginActivity()
        }
      }
    }
  }

  private fun versionCheck() {
    // Any failure (an unsuccessful result, a null version or a stream error) marks the check as
    // passed, so startup never stalls on it.
    endpoint
      .getLatestVersion(GetAppLatestsVersionRequest())
      .subscribeOn(Schedulers.newThread())
      .subscribe({ pResult ->
        if (!pResult.isSuccess) {
          isNewestVersionCheck = true
          logger.logE("failed to get newest version message: ${pResult.result?.statusText ?: "null"}")
          nextStep()
          return@subscribe
        }
        val version = pResult.result?.version
        if (version == null) {
          isNewestVersionCheck = true
          logger.logE("status code is null")
          nextStep()
          return@subscribe
        }
        // Example: installed versionCode 120 with server version 121 shows the update dialog;
        // server version 120 continues at once.
        if (packageInfo.versionCode >= version) { // Check for new version
          isNewestVersionCheck = true
          nextStep()
          return@subscribe
        }

        // latest version not installed
        val onCancel = {
          isNewestVersionCheck = true
          nextStep()
        }
        // Choosing the store opens the listing. Startup then resumes in onActivityResult, not
        // here.
        val onAction: (Boolean) -> Unit = { include: Boolean ->
          if (include) {
            view?.goToStore(packageInfo.packageName, STORE_REQUEST)
          } else {
            isNewestVersionCheck = true
            nextStep()
          }
        }
        view?.displayDialog(onAction, onCancel)
      }, { pError ->
        logger.logE(pError)
        isNewestVersionCheck = true
        nextStep()
      })
  }

  private fun checkToken() {
    // Auto-login is tried only with remember-me set and both the stored login and the password
    // non-empty. Otherwise the chain goes straight to the login screen.
    val userNameLogin = (preferences.getString("key_login", "") ?: "")
    val password = (preferences.getString("key_password", "") ?: "")
    if (preferences.isRememberMeSet && userNameLogin.count() > 0 && password.count() > 0) {
      checkAuthToken()
    } else {
      tokenValidCheck = true
      autoLoginOK = false
      nextStep()
    }
  }

  private fun checkAuthToken(){
    try {
      // A null token throws at !!. The catch below gives the same result as an empty token: the
      // session is cleared and the user is sent to login.
      if(TaskManagerApplication.access_Token!!.isNullOrEmpty()){
        tokenValidCheck = true
        autoLoginOK = false
        preferences.clearOnLogout()
        AppPrefrences(view!!.context).setStringValue("access_token", "")
        nextStep()
      }
      else {
        val jsonParam = JsonObject()
        // Sends the stored access token for validation using the jwt strategy.
        jsonParam.addProperty("accessToken", AppPrefrences(view!!.context).getStringValue("access_token"))
        jsonParam.addProperty("strategy", "jwt")

        val apiService = RetrofitClientInstance.buildService(ApiService::class.java)
        apiService.checkJwt(jsonParam)
          .enqueue(object : Callback<AuthLoginResponse> {
            override fun onResponse(call: Call<AuthLoginResponse>, response: Response<AuthLoginResponse>) {
              when {
                response.isSuccessful -> {
                  val prefrences = AppPrefrences(view!!.context)
                  // The refreshed token is stored in both preferences and the static application
                  // field.
                  prefrences.setStringValue("access_token", response!!.body()!!.accessToken)
                  dk.obrovex.android.taskmanager.TaskManagerApplication.access_Token = response!!.body()!!.accessToken
                  // tryToLogIn makes blocking calls, so it runs on a fresh thread instead of the
                  // callback thread.
                  Schedulers.newThread().scheduleDirect { tryToLogIn() }
                }
                else -> {
                  tokenValidCheck = true
                  autoLoginOK = false
                  preferences.clearOnLogout()
                  AppPrefrences(view!!.context).setStringValue("access_token", "")
                  // Goes to login through nextStep, so the splash delay is still respected.
                  nextStep()
                }
              }
            }

            // A network failure is handled like a rejected token.
            override fun onFailure(call: Call<AuthLoginResponse>, t: Throwable) {
              /*Need to Redirect Login*/
              tokenValidCheck = true
              autoLoginOK = false
              preferences.clearOnLogout()
              AppPrefrences(view!!.context).setStringValue("access_token", "")
              nextStep()
            }
          })
      }

    }
    catch (Ex:Exception){
      // Any exception here ends auto-login and clears the stored session.
      tokenValidCheck = true
      autoLoginOK = false
      preferences.clearOnLogout()
      AppPrefrences(view!!.context).setStringValue("access_token", "")
      nextStep()
    }
  }

  private fun checkAppConfig(configVersion: String) {
    // Blocks the calling thread. Each wrapper ends in exactly one nextStep call: the null-config
    // branch returns before the shared call below.
    endpoint
      .getAppConfig(GetConfigRequest(preferences.getToken()))
      .blockingForEach { pWrapper ->
        if (pWrapper.isSuccess) {
          val config = pWrapper.result
          if (config == null) {
            tokenValidCheck = true
            autoLoginOK = false
            nextStep()
            return@blockingForEach
          } else {
            // A valid config is published to the application, handed to the model, and enables
            // auto-login.
            dk.obrovex.android.taskmanager.TaskManagerApplication.appConfig = pWrapper
            splashScreenModel.persistConfigIfNewer(config)
            tokenValidCheck = true
            autoLoginOK = true
          }
        } else {
          tokenValidCheck = true
          autoLoginOK = false
        }
        nextStep()
      }
  }

  private fun tryToLogIn() {
    // Logs in again with the stored credentials, the Firebase push token and the current token. It
    // sets the shared base URL before building the request.
    try {
      val instanceId = FirebaseInstanceId.getInstance()
      val pushToken = instanceId.token
      TaskManagerEndpoint.APP_BASE_URL = preferences.getAppBaseUrl()
      val login =  (preferences.getString("key_login", "") ?: "")
      val password = (preferences.getString("key_password", "") ?: "")
      endpoint
        .login(
          LoginRequest(
            login,
            password,
            AppData(pushToken ?: ""),
            preferences.getToken()
          )
        )
        .blockingForEach { pLoginResultWrapper ->
          if (pLoginResultWrapper.isSuccess) {
            val token = preferences.getToken()
            // Picks the configuration whose token matches the stored one. If none matches, or its
            // token is empty, the user goes to the login screen.
            val tokenConfiguration =
              pLoginResultWrapper.result?.configurations?.firstOrNull { configToken -> configToken.token == token }
            if (tokenConfiguration?.token.isNullOrEmpty()) {
              tokenValidCheck = true
              autoLoginOK = false
              nextStep()
              return@blockingForEach
            }

            preferences.setToken(tokenConfiguration?.token ?: "")
            val configVersion = tokenConfiguration?.configVersion ?: ""
            // Without a config version no config is fetched, and auto-login is abandoned.
            if (configVersion.isEmpty()) {
              tokenValidCheck = true
              autoLoginOK = false
              nextStep()
              return@blockingForEach
            } else {
              checkAppConfig(configVersion)
            }
          } else {
            tokenValidCheck = true
            autoLoginOK = false
            nextStep()
          }
        }
    } catch (ex: Exception) {
      tokenValidCheck = true
      autoLoginOK = false
      nextStep()
    }
  }

  fun checkAppBaseUrl(context: Context) {
    // The first time it runs, with no stored base URL, it writes default base, auth and file URLs
    // plus the environment. Later runs copy the stored values into the application's static
    // fields.
    val prefrences = AppPrefrences(context)

    if (AppPrefrences(context).getStringValue("APP_BASE_URL").isNullOrEmpty()) {
      val SERVER_MODE: String = "production"
      prefrences.setStringValue("APP_BASE_URL", "https://mobapp.example/TaskServiceV4/")
      prefrences.setStringValue("APP_AUTH_URL", "https://auth.example")
      prefrences.setStringValue("APP_FILE_URL", "https://files.example/FileServiceV1/")
      prefrences.setStringValue("environment",SERVER_MODE)

        dk.obrovex.android.taskmanager.TaskManagerApplication.appBaseUrl = "https://mobapp.example/TaskServiceV4/"
      dk.obrovex.android.taskmanager.TaskManagerApplication.authUrl = "https://auth.example"
      dk.obrovex.android.taskmanager.TaskManagerApplication.fileUrl = "https://files.example/FileServiceV1/"
    }else {

        // The !! relies on the auth and file URLs having been stored together with the base URL,
        // which the first branch does.
        dk.obrovex.android.taskmanager.TaskManagerApplication.appBaseUrl = AppPrefrences(context).getStringValue("APP_BASE_URL")!!
      dk.obrovex.android.taskmanager.TaskManagerApplication.authUrl = AppPrefrences(context).getStringValue("APP_AUTH_URL")!!
      dk.obrovex.android.taskmanager.TaskManagerApplication.fileUrl = AppPrefrences(context).getStringValue("APP_FILE_URL")!!

    }

    // Loads the stored access token into the static field that checkAuthToken reads, using an
    // empty string when none is stored.
    if (AppPrefrences(context).getStringValue("access_token").isNullOrEmpty()){
      dk.obrovex.android.taskmanager.TaskManagerApplication.access_Token = ""
    }else {
      dk.obrovex.android.taskmanager.TaskManagerApplication.access_Token = AppPrefrences(context).getStringValue("access_token")!!
    }

  }
}
