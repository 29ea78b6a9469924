package dk.obrovex.android.taskmanager

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start: `mvn -B test-compile exec:exec@start [-Dlogin=anna -Dpassword=anna123]`. Robolectric is the host:
 * this starts the stand-in server, points the app at it, launches the manifest's launcher activity and lets the
 * app run. What the user does is done as a user would: accept the location disclosure and the privacy policy,
 * and, with a login given, type it and the password on the login screen and tap Log in. Prints the screen it
 * reached and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        StubServer().start().use { server ->
            val host = Host(server).launch()
            val login = System.getProperty("login").orEmpty()
            // the first run's location disclosure: the user accepts it
            if (host.runUntil(5000) { dialogs().isNotEmpty() } && host.top is SplashScreenActivity) {
                host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
            }
            host.runUntil(20000) { top !is SplashScreenActivity && top != null }
            host.run(1500)
            // the first login's privacy policy: the user accepts it
            host.dialogs().firstNotNullOfOrNull { it.findViewById<Button>(R.id.bt_accept) }?.let { it.performClick(); host.run(300) }
            if (login.isNotEmpty() && host.top?.findViewById<EditText>(R.id.loginEditText) != null) {
                host.top!!.findViewById<EditText>(R.id.loginEditText).setText(login)
                host.top!!.findViewById<EditText>(R.id.passwordEditText).setText(System.getProperty("password").orEmpty())
                host.top!!.findViewById<Button>(R.id.loginButton).performClick()
                host.runUntil(20000) { top?.javaClass?.simpleName == "NavigationActivity" }
                host.run(3000)
            }
            println("\n=== Screen reached ===\n" + host.screen() + "\n")
            host.screenshot(File("target/start-screen.png"))
            println("Picture: target/start-screen.png")
        }
    }
}
