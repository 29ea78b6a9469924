/*
 * Stand-in for me.relex:photodraweeview's PhotoDraweeView (a zoomable Fresco drawee view), which no
 * package registry reachable here serves. It is Fresco's SimpleDraweeView, which shows the image
 * (controller and hierarchy are Fresco's own), plus the one member the app calls: update, which
 * the library uses to fit its pinch-zoom bounds to the loaded image's real size. This stand-in
 * has no pinch zoom, so it only redraws the view for the new image.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called once the image is loaded, with its real size; redraws the view for it. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        invalidate();
    }
}
