/*
 * Stand-in for io.codetail.animation.ViewAnimationUtils of the CircularReveal library
 * (com.github.ozodrukh:CircularReveal), which no package registry reachable here serves. The
 * library back-ports the circular reveal to old Android versions; on every version this app runs
 * on the platform has it, so this hands on to android.view.ViewAnimationUtils.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
