/*
 * Represents one selectable filter row inside a FilterHeaderItem section, showing a
 * FilterItemModel's name, description and checked state. The adapter calls createViewHolder once
 * per new row view to attach a ripple background. It then calls bindViewHolder each time the row
 * is shown, which copies the model's fields into the view. Equality and hashing use only the model
 * id, so the adapter treats items with the same id as one item even when their other fields
 * differ.
 */
package dk.obrovex.android.taskmanager.dialog.filter.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.FilterItemModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class FilterItem(filterHeaderItem: FilterHeaderItem, val item: FilterItemModel) : AbstractSectionableItem<FilterItem.ViewHolder, FilterHeaderItem>(filterHeaderItem) {



    override fun getLayoutRes(): Int {
        return R.layout.filters_filter_item
    }

    /**
     * The ripple pairs a transparent base with the ripple colour resource, so the row has no fill
     * at rest and shows only touch feedback. It is set once per created view rather than on every
     * bind.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>): ViewHolder {
        return ViewHolder(view, adapter, item).apply {
            val rippleDrawable = view.context.let {
                DrawableUtils.getRippleDrawable(
                    DrawableUtils.getColorDrawable(ContextCompat.getColor(it, android.R.color.transparent)),
                    ContextCompat.getColor(it, R.color.colorPrimaryRipple)
                )
            }

            DrawableUtils.setBackgroundCompat(this.itemView, rippleDrawable)
        }

    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        // The safe calls skip any view the layout lacks instead of failing, and the text comes
        // from this item's model, not from the model kept in the holder.
        holder?.itemView?.findViewById<TextView?>(R.id.filterName)?.text = item.name
        holder?.itemView?.findViewById<TextView?>(R.id.filterDescription)?.text = item.description
        // The checkbox mirrors item.isSelected at bind time only; nothing here writes a toggle
        // back to the model.
        holder?.itemView?.findViewById<CheckBox?>(R.id.filterCheckbox)?.isChecked = item.isSelected
    }

    override fun equals(other: Any?): Boolean {
        // The unique identifier of an item is very important!
        // Item should be always compared against this unique ID
        return other is FilterItem && other.item.id == item.id
    }

    override fun hashCode(): Int {
        return item.id.hashCode()
    }

    class ViewHolder(view: View,
                     adapter: FlexibleAdapter<*>?,
                     val item: FilterItemModel) : FlexibleViewHolder(view, adapter)
}
