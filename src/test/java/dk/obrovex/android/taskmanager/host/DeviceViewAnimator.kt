package dk.obrovex.android.taskmanager.host

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * The host's ViewAnimator as on a device: Robolectric's own shadow keeps the shown child in a field of its own, so
 * ViewSwitcher.getNextView (which reads the real one) answers wrongly after showNext. With this shadow the
 * framework's code runs (the comment and work dialogs switch their screens with a ViewSwitcher).
 */
@Implements(ViewAnimator::class)
class DeviceViewAnimator : ShadowViewGroup()
