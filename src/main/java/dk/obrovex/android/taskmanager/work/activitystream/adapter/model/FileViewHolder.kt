/*
 * Binds a file entry with an optional file name and size, an optional HTML comment card, creator
 * and time, and either an image preview or a generic media icon. Images load through Glide, and
 * tapping the preview opens CommentImageActivity. Non-image rows forward taps to the callback
 * stored by setItemClickListener.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.task.CommentImageActivity
import dk.obrovex.android.taskmanager.utils.uriFromTaskFile
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

open class FileViewHolder(val view: View, val token: String) : ActivityStreamAdapter.ViewHolder(view) {

    /**
     * Null until setItemClickListener runs, so taps on a non-image row do nothing before then.
     */
    private var itemClick: ((ActivityStreamAdapter.ClickedItem) -> Any)? = null

    override fun onBindViewHolder(model: ActivityStreamModel) {
        view.findViewById<TextView>(R.id.fileName).visibility = if (model.fileName.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.fileName).text = model.fileName
        // An empty comment hides the whole card rather than showing a blank one.
        if (model.value.isEmpty()) {
            view.findViewById<CardView>(R.id.commentCardView).visibility = View.GONE
        } else {
            view.findViewById<CardView>(R.id.commentCardView).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.commentText).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    model.value,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                Html.fromHtml(model.value)
            }
        }
        view.findViewById<TextView>(R.id.creatorName).text = model.creator
        view.findViewById<TextView>(R.id.creationTime).text = model.formattedCreationTime

        // A null size and an empty size both hide the size view.
        if ((model.fileSize != null) && (model.fileSize.isNotEmpty() == true)) {
            view.findViewById<TextView>(R.id.fileSize).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.fileSize).text = model.fileSize
        } else {
            view.findViewById<TextView>(R.id.fileSize).visibility = View.GONE
        }

        if (model.isImage) {
            // A reference starting with "http" is parsed as is. Anything else, including null
            // passed as an empty string, goes through uriFromTaskFile with the token.
            val uri = if (model.fileReference?.startsWith("http") == true)
                Uri.parse(model.fileReference)
            else
                String.uriFromTaskFile(token, model.fileReference ?: "")
            // Holders are reused, so a row listener left by an earlier non-image bind is cleared;
            // only the preview reacts to taps.
            itemView.setOnClickListener(null)
            view.findViewById<ImageView>(R.id.fileOtherMediaType).visibility = View.GONE
            view.findViewById<ImageView>(R.id.fileImageValue).visibility = View.VISIBLE
            Glide.with(view.context)
                .load(uri)
                .into(view.findViewById<ImageView>(R.id.fileImageValue))
            view.findViewById<ImageView>(R.id.fileImageValue).setOnClickListener {
                val intent = Intent(view.context, CommentImageActivity::class.java).apply {
                    // The raw reference, not the resolved URI, is passed on together with the
                    // token.
                    putExtra("IMAGE_URL", model.fileReference)
                    putExtra("TOKEN", token)
                }
                view.context.startActivity(intent)
            }
        } else {
            itemView.setOnClickListener { clickedView ->
                itemClick?.invoke(ActivityStreamAdapter.ClickedItem(model, clickedView))
            }
            view.findViewById<ImageView>(R.id.fileOtherMediaType).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.fileImageValue).visibility = View.GONE
            // Clears a preview listener left over from an earlier image bind.
            view.findViewById<ImageView>(R.id.fileImageValue).setOnClickListener(null)
        }
    }

    /**
     * Takes effect on the next bind, because the row listener reads this field each time it is
     * tapped.
     */
    override fun setItemClickListener(itemClick: (ActivityStreamAdapter.ClickedItem) -> Any) {
        this.itemClick = itemClick
    }
}
