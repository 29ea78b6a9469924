/*
 * Represents one selectable ordering option under an OrderHeaderItem, showing an OrderItemModel's
 * name and checked state. createViewHolder gives the row view a ripple background once.
 * bindViewHolder then copies the model's name and selection into the view on every bind. Identity
 * comes from the model id alone, so the adapter treats two OrderItems with the same id as one.
 */
package dk.obrovex.android.taskmanager.dialog.filter.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.OrderItemModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class OrderItem(orderHeaderItem: OrderHeaderItem, val item: OrderItemModel) : AbstractSectionableItem<OrderItem.ViewHolder, OrderHeaderItem>(orderHeaderItem) {



    override fun getLayoutRes(): Int {
        return R.layout.filters_order_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>): ViewHolder {
        ViewHolder(view, adapter).apply {
            // The ripple is applied to the passed row view itself, with a transparent base, so
            // only touch feedback is drawn over the row.
            val rippleDrawable = DrawableUtils.getRippleDrawable(
                DrawableUtils.getColorDrawable(ContextCompat.getColor(this.itemView.context, android.R.color.transparent)),
                ContextCompat.getColor(this.itemView.context, R.color.colorPrimaryRipple)
            )

            DrawableUtils.setBackgroundCompat(this.itemView, rippleDrawable)
        }
        return ViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.itemView?.findViewById<TextView?>(R.id.orderName)?.text = item.name

        // This checkbox uses the same filterCheckbox id as the FilterItem layout. It only reflects
        // item.isSelected, and the safe calls skip it if the layout has no such view.
        holder?.itemView?.findViewById<CheckBox?>(R.id.filterCheckbox)
            ?.isChecked = item.isSelected

    }

    override fun equals(other: Any?): Boolean {
        // The unique identifier of an item is very important!
        // Item should be always compared against this unique ID
        return other is OrderItem && other.item.id == item.id
    }

    /**
     * Hashes the same id that equals compares, so items equal by id also hash alike.
     */
    override fun hashCode(): Int {
        return item.id.hashCode()
    }

    class ViewHolder(view: View,
                     adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter)
}
