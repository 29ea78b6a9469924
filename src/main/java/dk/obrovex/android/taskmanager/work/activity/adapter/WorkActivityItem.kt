/*
 * Builds one row of the sectioned FlexibleAdapter list for a work activity stream entry, grouped
 * under a WorkActivityItemHeader. Binding copies the entry's value, creator and formatted creation
 * time from ActivityStreamModel into the row and hides the edit icon, so these rows offer no
 * editing. Adapter identity follows the whole model rather than a single id.
 */
package dk.obrovex.android.taskmanager.work.activity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class WorkActivityItem(val activityStreamModel: ActivityStreamModel, header: WorkActivityItemHeader) : AbstractSectionableItem<WorkActivityItem.ViewHolder, WorkActivityItemHeader>(header) {
    init {
        isSelectable = false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        holder?.itemView?.findViewById<TextView>(R.id.commentText)?.let { view ->
            view.text = activityStreamModel.value
        }
        holder?.itemView?.findViewById<TextView>(R.id.creatorName)?.let { view ->
            view.text = activityStreamModel.creator
        }
        holder?.itemView?.findViewById<TextView>(R.id.creationTime)?.let { view ->
            view.text = activityStreamModel.formattedCreationTime
        }

        // Hidden explicitly, because the unfinished row uses the same editWork id and makes it
        // visible.
        holder?.itemView?.findViewById<ImageView>(R.id.editWork)?.let { view ->
            view.visibility = View.GONE
        }
    }

    /**
     * Unlike UnfinishedWorkActivityItem, no ripple background is set here, so the holder keeps the
     * layout's own background.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ViewHolder {
        return ViewHolder(view, adapter)
    }

    /**
     * Rows count as equal when their models are equal, so equality follows
     * ActivityStreamModel.equals().
     */
    override fun equals(other: Any?): Boolean {
        return other is WorkActivityItem
                && other.activityStreamModel == activityStreamModel
    }

    /**
     * Hashes the model, so two rows that are equal by equals also share a hash code.
     */
    override fun hashCode(): Int {
        return activityStreamModel.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.task_details_activity_stream_work_activity_item
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(view, adapter)
}
