/*
 * Defines a selectable child row under a WorkCategoryItem header, which shows the model's
 * description over a ripple background. Identity for the adapter rests on the model's id alone, so
 * rows with equal ids count as the same item even if their descriptions differ. Searching calls
 * filter, which matches on the description without regard to case.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class WorkItem(workCategoryItem: WorkCategoryItem, val workItem: WorkItemModel) : AbstractSectionableItem<WorkItem.ViewHolder, WorkCategoryItem>(workCategoryItem), IFilterable<String> {

    /**
     * Puts a transparent color drawable under a ripple tinted with colorPrimaryRipple, so the row
     * shows touch feedback without any fill of its own.
     */
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder = ViewHolder(view, adapter).apply {
        val drawable = DrawableUtils.getColorDrawable(ContextCompat.getColor(itemView.context, android.R.color.transparent))
        val rippleDrawable = DrawableUtils.getRippleDrawable(drawable, ContextCompat.getColor(itemView.context, R.color.colorPrimaryRipple))

        DrawableUtils.setBackgroundCompat(itemView, rippleDrawable)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.itemView?.findViewById<TextView>(R.id.workName)?.let {
            it.text = workItem.description
        }
    }

    /**
     * Matches hashCode, which uses the same id.
     */
    override fun equals(other: Any?): Boolean = if (other is WorkItem) other.workItem.id == this.workItem.id else false

    override fun getLayoutRes(): Int = R.layout.work_creator_item

    /**
     * The check ignores case, so "Paint" matches the constraint "pai". A null constraint is
     * replaced by an empty one, which every description contains.
     */
    override fun filter(constraint: String?): Boolean = workItem.description.contains(constraint ?: "", true)

    override fun hashCode(): Int = workItem.id.hashCode()

    class ViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter)
}
