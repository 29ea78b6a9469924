/*
 * Defines the top-level expandable header of the filter list, which shows only a category name and
 * cannot be selected. FlexibleAdapter inflates its layout, builds the holder, and writes the name
 * on each bind. Its sub-items are sectionable entries such as FilterItem or OrderHeaderItem, which
 * name it as their header.
 */
package dk.obrovex.android.taskmanager.dialog.filter.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable
import eu.davidea.viewholders.ExpandableViewHolder

class FilterHeaderItem(private val filterCategoryName: String) : AbstractExpandableHeaderItem<FilterHeaderItem.ViewHolder, ISectionable<*, *>?>() {
    init {
        isSelectable = false
    }

    /**
     * Expansion depth 1 is the outermost level, so an OrderHeaderItem at level 2 nests beneath it.
     */
    override fun getExpansionLevel(): Int = 1

    override fun getLayoutRes(): Int = R.layout.filters_header_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {

        holder?.itemView?.findViewById<TextView?>(R.id.filterTypeName)?.text  = filterCategoryName
    }

    override fun equals(other: Any?): Boolean {
        // Identity is the category name alone, so two headers with equal names count as the same
        // item. hashCode hashes the same string, which keeps the two methods consistent.
        return other is FilterHeaderItem && TextUtils.equals(other.filterCategoryName, filterCategoryName)
    }

    override fun hashCode(): Int {
        return filterCategoryName.hashCode()
    }

    /**
     * Passes true as the sticky-header flag of ExpandableViewHolder.
     */
    class ViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter, true)
}
