/*
 * Defines a second-level expandable header that groups OrderItem rows and is itself a section
 * member under a FilterHeaderItem, which gives a three-level tree. It starts collapsed and cannot
 * be selected. Binding only writes its category name into the layout.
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

class OrderHeaderItem(
        private var header: FilterHeaderItem,
        private val categoryName: String) : AbstractExpandableHeaderItem<OrderHeaderItem.ViewHolder, OrderItem?>(), ISectionable<OrderHeaderItem.ViewHolder, FilterHeaderItem?> {

    init {
        // Starting collapsed keeps the OrderItem children hidden until the header is expanded.
        isExpanded = false
        isSelectable = false
    }

    override fun getExpansionLevel(): Int = 2
    override fun getHeader(): FilterHeaderItem { return header }
    /**
     * A null header is ignored and the previous one kept, so getHeader can keep returning a
     * non-null value.
     */
    override fun setHeader(header: FilterHeaderItem?) { if (header != null) this.header = header }

    override fun getLayoutRes(): Int {
        return R.layout.filters_order_header
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.itemView?.findViewById<TextView?>(R.id.categoryName)?.text  = categoryName
    }

    override fun equals(other: Any?): Boolean {
        // Only the category name decides identity, and the parent header is not compared. Equally
        // named order headers under different filter headers therefore count as equal.
        return other is OrderHeaderItem && TextUtils.equals(other.categoryName, categoryName)
    }

    override fun hashCode(): Int {
        return categoryName.hashCode()
    }

    class ViewHolder(view: View?, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter, true)
}
