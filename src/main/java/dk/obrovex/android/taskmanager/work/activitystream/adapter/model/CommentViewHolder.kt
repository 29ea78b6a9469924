/*
 * Binds a comment entry by parsing its value as HTML, adding links for web, email and phone text,
 * and showing the result with clickable links beside the creator and time. Link detection runs in
 * two passes. Each pass is wrapped by mergeSpannable so that URL spans from the HTML are put back
 * after it. The class is open and supplies the binding for several other entry types.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

import androidx.core.text.util.LinkifyCompat

open class CommentViewHolder(private val view: View) : ActivityStreamAdapter.ViewHolder(view) {
    override fun onBindViewHolder(model: ActivityStreamModel) {
        // fromHtml removes line breaks
        view.findViewById<TextView>(R.id.commentText).movementMethod = LinkMovementMethod.getInstance()

        // Only CRLF pairs become breaks; a lone newline is left untouched.
        val spannedText = model.value.replace("\r\n", "<br />")
        // From API 24 the compact mode with CSS colours is used; older devices use the
        // single-argument fromHtml.
        val htmlSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SpannableString.valueOf(
                Html.fromHtml(
                    spannedText,
                    Html.FROM_HTML_OPTION_USE_CSS_COLORS or Html.FROM_HTML_MODE_COMPACT
                )
            )
        } else {
            SpannableString.valueOf(Html.fromHtml(spannedText))
        }

        val linkedText = SpannableString(htmlSpanned)
        val rootText = SpannableString(linkedText)

        // Linkify with a mask can drop existing URL spans, so the wrapper puts back the links that
        // came from the HTML.
        mergeSpannable(linkedText, rootText) { LinkifyCompat.addLinks(rootText, Linkify.ALL) }
        // A second pass matches phone numbers with the tel: scheme and keeps the spans from the
        // first pass.
        mergeSpannable(linkedText, rootText) { LinkifyCompat.addLinks(rootText, Patterns.PHONE, "tel:") }

        view.findViewById<TextView>(R.id.commentText).text = rootText

        view.findViewById<TextView>(R.id.creatorName).text = model.creator
        view.findViewById<TextView>(R.id.creationTime).text = model.formattedCreationTime
    }

    /**
     * Captures root's URLSpans and their ranges before action runs, then reattaches each one to
     * root at its captured range and copies it onto linked.
     */
    private fun mergeSpannable(linked: SpannableString, root: Spannable, action: () -> Unit) {
        // Both strings are copies of the same text, so linked.length also covers root.
        val spans = root.getSpans(0, linked.length, URLSpan::class.java)
        val ranges = spans.map { root.getSpanStart(it) to root.getSpanEnd(it) }
        action()
        spans.forEachIndexed { i, span ->
            val (start, end) = ranges[i]
            // Any span whose captured start or end is negative is skipped rather than attached.
            if (start >= 0 && end >= 0) {
                root.setSpan(span, start, end, 0)
                linked.setSpan(span, start, end, 0)
            }
        }
    }

    /**
     * Comment rows ignore item clicks.
     */
    override fun setItemClickListener(itemClick: (ActivityStreamAdapter.ClickedItem) -> Any) {
        // NO OP
    }
}
