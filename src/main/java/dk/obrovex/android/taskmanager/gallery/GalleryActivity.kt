/*
 * Full-screen viewer that loads the image at the launching intent's data URI into a zoomable
 * drawee view. It uses shared-element transitions when entering and returning. Once Fresco sets
 * the final image, its pixel size is passed to the view so that zoom and fit use the real
 * dimensions. If the intent has no data, the layout shows without any image.
 */
package dk.obrovex.android.taskmanager.gallery

import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.DraweeTransition
import com.facebook.imagepipeline.image.ImageInfo
import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import me.relex.photodraweeview.PhotoDraweeView

class GalleryActivity : BaseTaskManagerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        // Window shared-element transitions exist only from Lollipop, so both directions use
        // center-crop scaling at the start and end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.sharedElementEnterTransition =
                    DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP,
                        ScalingUtils.ScaleType.CENTER_CROP)
            window.sharedElementReturnTransition =
                    DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP,
                        ScalingUtils.ScaleType.CENTER_CROP)
        }

        // Hides the status and navigation bars in immersive mode, with content laid out beneath
        // them so it doesn't shift when they reappear.
        window.decorView.systemUiVisibility =  (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)


        if (intent.data != null) {
            // Auto-play starts animated images as soon as they load.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(intent.data)
                .setAutoPlayAnimations(true)
                .setControllerListener(object: BaseControllerListener<ImageInfo?>() {
                    // A null imageInfo skips the update, so the view keeps its earlier sizing.
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, anim)
                        if (imageInfo != null) {
                            findViewById<PhotoDraweeView>(R.id.galleryImage).update(imageInfo.width, imageInfo.height)
                        }
                    }
                })
                .setOldController(findViewById<PhotoDraweeView>(R.id.galleryImage).controller)
                .build()

            findViewById<PhotoDraweeView>(R.id.galleryImage).controller = controller
        }
    }
}
