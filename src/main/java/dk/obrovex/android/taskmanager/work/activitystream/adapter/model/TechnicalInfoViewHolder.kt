/*
 * Technical-information entries render exactly like comments, with HTML and links.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.view.View

class TechnicalInfoViewHolder(private val view: View) : CommentViewHolder(view)
