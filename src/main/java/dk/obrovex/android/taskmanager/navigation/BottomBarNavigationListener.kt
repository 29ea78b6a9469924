/*
 * Declares a callback that receives the fragment whose reveal animation has ended.
 */
package dk.obrovex.android.taskmanager.navigation

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment

interface BottomBarNavigationListener {

    fun onRevealAnimationEnded(fragment: BaseTaskManagerFragment)
}
