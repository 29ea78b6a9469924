/*
 * Stand-in for io.codetail.widget.RevealFrameLayout of the CircularReveal library
 * (com.github.ozodrukh:CircularReveal), which no package registry reachable here serves. The
 * library's layout clips its children for the back-ported reveal; with the platform's own reveal
 * (see io.codetail.animation.ViewAnimationUtils) a plain FrameLayout is the container.
 */
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
