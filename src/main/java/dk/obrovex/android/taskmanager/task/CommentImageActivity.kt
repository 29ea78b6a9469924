/*
 * Shows one comment image full screen. It reads an image reference from the launching intent,
 * turns it into a Uri and has Glide load that Uri into the image view. The close button finishes
 * the activity.
 */
package dk.obrovex.android.taskmanager.task

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.utils.uriFromTaskFile

class CommentImageActivity : BaseTaskManagerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_image_dialog)

        // The activity requires extras, so it throws if it is started without any.
        val args = intent.extras!!
        val imageUrl = args.getString("IMAGE_URL")

        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }

        // Values that start with "http" are parsed as they are. Anything else, including a missing
        // value (passed on as empty), is resolved as a task file with the required TOKEN extra, so
        // a missing TOKEN throws.
        val imageUri = if (imageUrl != null && imageUrl.startsWith("http")) {
            Uri.parse(imageUrl)
        } else {
            val token = intent.extras!!.getString("TOKEN")!!
            String.uriFromTaskFile(token, imageUrl ?: "")
        }

        Glide.with(this)
                .load(imageUri)
                .into(findViewById<ImageView>(R.id.imageView))
    }
}
