/*
 * Defines an expandable header row for one category in a FlexibleAdapter list, which shows the
 * category name above its WorkItem children. The presenter creates one header for each distinct
 * category and adds the children. Equality and the hash code depend only on the name, so two
 * headers with the same name count as the same item to the adapter.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class WorkCategoryItem(private val categoryName: String) : AbstractExpandableHeaderItem<WorkCategoryItem.CategoryViewHolder, WorkItem>() {

    /**
     * The true argument makes the holder a sticky header.
     */
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): CategoryViewHolder = CategoryViewHolder(view, adapter, true)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: CategoryViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.itemView?.findViewById<TextView>(R.id.workCategoryName)?.text = categoryName
    }

    /**
     * Ignores the children, so only the category name decides equality.
     */
    override fun equals(other: Any?): Boolean = if (other is WorkCategoryItem) other.categoryName == this.categoryName else false

    override fun getLayoutRes(): Int = R.layout.work_creator_header_item

    override fun hashCode(): Int = categoryName.hashCode()

    class CategoryViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?, stickyHeader: Boolean) : ExpandableViewHolder(view, adapter, stickyHeader)
}
