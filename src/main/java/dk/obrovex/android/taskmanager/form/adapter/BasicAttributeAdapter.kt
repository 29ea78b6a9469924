/*
 * Base FlexibleAdapter list item that draws the header row of one AttributeModel and relays
 * changes to its value. While a view is attached, it puts a callback on the model that refreshes
 * the required marker through the view's message queue and passes the change, with the item's
 * position, to onItemValueChanged. Detaching removes that callback. Subclasses call fillHeader
 * while binding to set the header text and the locked, required and clear-value icons. Item
 * identity comes from attributeID alone.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

abstract class BasicAttributeAdapter<T: FlexibleViewHolder, Y: Any>(val itemData: AttributeModel<Y>): AbstractFlexibleItem<T>() {
    /**
     * Receives the changed model and the adapter position captured when the view was attached.
     */
    var onItemValueChanged: ((AttributeModel<*>, position: Int) -> Unit)? = null
    open val notifyOnUpdate: Boolean = true

    override fun onViewAttached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: T, position: Int) {
        super.onViewAttached(adapter, holder, position)
        // This replaces any earlier callback on the model, so only the view attached most recently
        // reacts to changes.
        itemData.onValueChanged = {
            holder.itemView.post {
                val view = holder.itemView.findViewById<ImageView>(R.id.attributeHeaderRequired)
                // The required marker shows only while a required attribute has no value; for
                // example, isRequired true with value null gives VISIBLE.
                view?.visibility = if (itemData.isRequired && itemData.value == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            onItemValueChanged?.invoke(it, position)
        }
    }

    override fun onViewDetached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: T, position: Int) {
        super.onViewDetached(adapter, holder, position)
        // Clearing the callback stops later value changes from reaching a view that may since have
        // been recycled.
        itemData.onValueChanged = null
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        // Two items count as equal when their hash codes match, and hashCode below is taken from
        // attributeID.
        return other.hashCode() == hashCode()
    }

    protected fun fillHeader(holder: FlexibleViewHolder?) {
        holder?.itemView?.findViewById<TextView>(R.id.attributeHeader)?.text = itemData.header
        holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderLocked)?.visibility = if (itemData.isLocked) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (itemData.isRequired && itemData.value == null) {
            holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderRequired)?.visibility = View.VISIBLE
        } else if (itemData.isRequired == false) {
            holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderRequired)?.visibility = View.GONE
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderRequired)?.visibility = View.GONE
        }

        // The clear button appears only when the value is non-empty and the attribute is neither
        // locked nor required.
        if (itemData.value.isNullOrEmpty() == false && itemData.isLocked == false && itemData.isRequired == false) {
            holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderClearValue)?.visibility = View.VISIBLE
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderClearValue)?.visibility = View.GONE
        }

        holder?.itemView?.findViewById<ImageView>(R.id.attributeHeaderClearValue)?.setOnClickListener {
            itemData.value = null
        }
    }



    /**
     * The hash is based only on attributeID, so items for the same attribute compare equal in
     * equals.
     */
    override fun hashCode(): Int {
        return itemData.attributeID.hashCode()
    }
}
