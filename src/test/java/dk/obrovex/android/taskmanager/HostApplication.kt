package dk.obrovex.android.taskmanager

import com.google.firebase.FirebaseApp

/**
 * The manifest's application as the host starts it. On a device FirebaseInitProvider (merged into the manifest
 * from firebase-common) initialises the default FirebaseApp before Application.onCreate; Robolectric creates no
 * content providers, so this does that one step and nothing else.
 */
class HostApplication : TaskManagerApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    companion object {
        init {
            // The device's VM: libraries that pick their platform by it see Android (Retrofit then hands its
            // callbacks to the main thread, as on a phone).
            System.setProperty("java.vm.name", "Dalvik")
        }
    }
}
