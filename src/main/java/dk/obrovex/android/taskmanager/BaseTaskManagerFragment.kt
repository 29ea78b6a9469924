/*
 * Base fragment that provides a circular reveal entry animation plus back and reselect hooks,
 * which do nothing by default. startRevealAnimation waits for the container's first layout. It
 * then reveals the container from the last touch X at the container's bottom edge and fades an
 * overlay colour over the same duration. When the reveal ends it notifies navigationListener and
 * hides the overlay. onDestroyView clears the reveal parent's children and drops the listener.
 */
package dk.obrovex.android.taskmanager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import dk.obrovex.android.taskmanager.navigation.BottomBarNavigationListener
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import io.codetail.animation.ViewAnimationUtils
import io.codetail.widget.RevealFrameLayout

abstract class BaseTaskManagerFragment : Fragment() {
    /**
     * The listener is told when the reveal finishes. It is cleared in onDestroyView.
     */
    var navigationListener: BottomBarNavigationListener? = null
    var navigationID: Int? = null

    private var revealContainerParent: RevealFrameLayout? = null

    override fun onDestroyView() {
        revealContainerParent?.removeAllViews()
        revealContainerParent = null
        super.onDestroyView()
        navigationListener = null
    }

    /**
     * With animation disabled, the container is shown at once and the overlay is hidden, and
     * navigationListener is never called. The default duration is the platform's medium animation
     * time.
     */
    fun startRevealAnimation(revealContainer: View, revealColorView: View, animationDuration: Long = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(), isAnimationEnabled: Boolean = true) {
        if(!isAnimationEnabled){
            revealColorView.visibility = View.GONE
            revealContainer.visibility = View.VISIBLE
            return
        }
        // Kept so the reveal parent's children can be cleared in onDestroyView
        revealContainerParent = revealContainer.parent as? RevealFrameLayout
        revealColorView.visibility = View.VISIBLE

        // Waiting for global layout ensures the width, height and bottom are measured. The
        // listener removes itself after its first call.
        revealContainer.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val containerCX = NavigationActivity.lastTouchPositionX
                val containerCY = revealContainer.bottom
                // The radius reaches the farthest corner from the centre. For example, with width
                // 1080, X 200, bottom 1920 and height 1920: hypot(max(200, 880), max(1920, 0)) =
                // hypot(880, 1920) ≈ 2112.
                val radius =  Math.hypot(Math.max(containerCX, revealContainer.width - containerCX).toDouble(), Math.max(containerCY, revealContainer.height - containerCY).toDouble()).toFloat()

                with(ViewAnimationUtils.createCircularReveal(revealContainer, containerCX.toInt(), containerCY.toInt(), 0f, radius)) {
                    interpolator = LinearOutSlowInInterpolator()
                    duration = animationDuration
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            navigationListener?.onRevealAnimationEnded(this@BaseTaskManagerFragment)
                            revealColorView.visibility = View.GONE
                        }
                    })
                    start()
                }

                revealContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Runs alongside the reveal for the same duration. It blends from
                // colorPrimaryRipple to navigationRevealAlphaColor and applies the colour to
                // revealAnimationView on every frame.
                val animator = ValueAnimator()
                animator.setIntValues(ContextCompat.getColor(activity!!, R.color.colorPrimaryRipple), ContextCompat.getColor(activity!!, R.color.navigationRevealAlphaColor))
                animator.setEvaluator(ArgbEvaluator())
                animator.duration = animationDuration
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                        val view = revealColorView.findViewById<View>(R.id.revealAnimationView)
                        view.setBackgroundColor(animator.animatedValue as Int)
                    }
                })
                animator.start()
            }
        })
    }

    open fun onBackHandle() : Boolean{
        return false;
    }

    /**
     * This hook does nothing by default.
     */
    open fun onFragmentReselected(){

    }
}
