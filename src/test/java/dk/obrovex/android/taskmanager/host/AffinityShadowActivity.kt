package dk.obrovex.android.taskmanager.host

import android.app.Activity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/** Robolectric's activity shadow, plus a note that finishAffinity was called: Host finishes the whole task then. */
@Implements(Activity::class)
class AffinityShadowActivity : ShadowActivity() {
    @Implementation
    override fun finishAffinity() {
        affinityFinished = true
        super.finishAffinity()
    }

    companion object {
        @JvmStatic var affinityFinished = false
    }
}
