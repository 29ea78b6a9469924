package dk.obrovex.android.taskmanager.host

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity
import org.junit.Assert.assertTrue

/** What a user does on the way in, as the user does it: taps and typing on the screens the app shows. */

/** Starts the app from the launcher; accepts the first run's location disclosure; runs until the splash is gone. */
fun Host.startApp(): Host = apply {
    launch()
    if (runUntil(5000) { dialogs().isNotEmpty() || top !is SplashScreenActivity } && top is SplashScreenActivity) {
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
    }
    assertTrue(screen(), runUntil(20000) { top != null && top !is SplashScreenActivity })
    run(300)
}

/** Accepts the privacy policy dialog the login screen shows until it has been accepted once. */
fun Host.acceptPrivacyPolicy() {
    dialogs().firstNotNullOfOrNull { it.findViewById<Button>(R.id.bt_accept) }?.let { it.performClick(); run(200) }
}

/** Types the login and password on the login screen and taps Log in. */
fun Host.typeLogin(login: String, password: String, rememberMe: Boolean = false) {
    val activity = top as LoginActivity
    activity.findViewById<EditText>(R.id.loginEditText).setText(login)
    activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
    activity.findViewById<android.widget.CheckBox>(R.id.rememberMeCheckbox).isChecked = rememberMe
    activity.findViewById<Button>(R.id.loginButton).performClick()
    run(200)
}

/** Taps a tab of the main screen's bottom navigation. */
fun Host.openTab(id: Int) {
    top!!.findViewById<View>(id).performClick()
    run(1000)
}

/** From the launcher to the task list as [login]. */
fun Host.loggedIn(login: String = "anna", password: String = "anna123", rememberMe: Boolean = false): Host = apply {
    startApp()
    acceptPrivacyPolicy()
    typeLogin(login, password, rememberMe)
    assertTrue(screen(), runUntil(20000) { top is NavigationActivity })
    run(1000)
}
