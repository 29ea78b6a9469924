/*
 * Work-activity entries use the comment binding, and equipment, resource and tracking holders
 * extend this class.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.view.View

open class WorkActivityViewHolder(val view: View) : CommentViewHolder(view)
