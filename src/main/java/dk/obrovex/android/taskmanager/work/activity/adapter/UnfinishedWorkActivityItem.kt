/*
 * Builds one row of a sectioned FlexibleAdapter list for work that is not finished yet, grouped
 * under a WorkActivityItemHeader. Each view holder gets a transparent ripple background when it is
 * created. Binding writes the model's description and category into the row, hides the creation
 * time and shows the edit icon. Row identity rests only on the model's assignedID, so the adapter
 * matches rows by that id.
 */
package dk.obrovex.android.taskmanager.work.activity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class UnfinishedWorkActivityItem(val workItem: WorkCreatorActivityItemModel, header: WorkActivityItemHeader) : AbstractSectionableItem<UnfinishedWorkActivityItem.UnfinishedViewHolder, WorkActivityItemHeader>(header) {
    init {
        isSelectable = false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): UnfinishedViewHolder {
        // The ripple background is set here rather than in bindViewHolder, so it is applied once
        // per holder instead of on every bind.
        return UnfinishedViewHolder(view, adapter).apply {
            /* Transparent background with a ripple effect in the primary ripple color */
            DrawableUtils.setBackgroundCompat(itemView,
                    DrawableUtils.getRippleDrawable(
                            DrawableUtils.getColorDrawable(ContextCompat.getColor(itemView.context, android.R.color.transparent)),
                            ContextCompat.getColor(itemView.context, R.color.colorPrimaryRipple)))
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: UnfinishedViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        holder?.itemView?.findViewById<TextView>(R.id.commentText)?.let { view ->
            view.text = workItem.description
        }
        holder?.itemView?.findViewById<TextView>(R.id.creatorName)?.let { view ->
            view.text = workItem.category
        }
        // Uses the same view ids as WorkActivityItem, which fills in the time and hides the edit
        // icon. Here the opposite is set, since these rows have no creation time and can be
        // edited.
        holder?.itemView?.findViewById<TextView>(R.id.creationTime)?.let { view ->
            view.visibility = View.GONE
        }

        holder?.itemView?.findViewById<ImageView>(R.id.editWork)?.let { view ->
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Two rows are equal when their models share an assignedID, even if their description or
     * category differ. hashCode below hashes the same id so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is UnfinishedWorkActivityItem
                && other.workItem.assignedID == workItem.assignedID
    }

    override fun hashCode(): Int {
        return workItem.assignedID.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.task_details_activity_stream_work_activity_unfinished_item
    }

    class UnfinishedViewHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(view, adapter)
}
