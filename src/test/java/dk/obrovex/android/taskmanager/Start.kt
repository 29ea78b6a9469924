package dk.obrovex.android.taskmanager

import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.acceptPrivacyPolicy
import dk.obrovex.android.taskmanager.host.startApp
import dk.obrovex.android.taskmanager.host.typeLogin
import dk.obrovex.android.taskmanager.login.LoginActivity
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
            val host = Host(server).startApp()
            host.run(1500)
            host.acceptPrivacyPolicy()
            val login = System.getProperty("login").orEmpty()
            if (login.isNotEmpty() && host.top is LoginActivity) {
                host.typeLogin(login, System.getProperty("password").orEmpty())
                host.runUntil(20000) { top !is LoginActivity }
                host.run(3000)
            }
            println("\n=== Screen reached ===\n" + host.screen() + "\n")
            host.screenshot(File("target/start-screen.png"))
            println("Picture: target/start-screen.png")
        }
    }
}
