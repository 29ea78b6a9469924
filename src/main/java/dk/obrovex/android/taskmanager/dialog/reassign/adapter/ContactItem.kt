/*
 * Wraps a ContactAdapterModel as a FlexibleAdapter row that shows the user name, has a ripple
 * background and can be filtered by text. A row's identity comes only from userID, so the adapter
 * treats two items with the same ID as the same row even when their names differ.
 */
package dk.obrovex.android.taskmanager.dialog.reassign.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import dk.obrovex.android.taskmanager.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class ContactItem(val itemModel: ContactAdapterModel) :
        AbstractFlexibleItem<ContactItem.ViewHolder>(), IFilterable<String> {

    /**
     * Both equals and hashCode use only userID, which keeps them consistent for the adapter's
     * lookups.
     */
    override fun equals(other: Any?): Boolean = other is ContactItem &&
            other.itemModel.userID == itemModel.userID

    override fun hashCode(): Int {
        return itemModel.userID.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.contact_item
    }

    override fun filter(constraint: String?): Boolean {
        // Case-insensitive substring match on the name; for example, the constraint "ANN" matches
        // "Joanna".
        return itemModel.userName.contains(constraint ?: "", true)
    }

    override fun createViewHolder(view: View?, adapter:
    FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        val viewHolder = ViewHolder(view, adapter)
        (viewHolder.itemView ?: throw NullPointerException()).apply {
            var colorDrawable: Drawable = DrawableUtils.getColorDrawable(
                    ContextCompat.getColor(context, android.R.color.transparent))
            colorDrawable = DrawableUtils.getRippleDrawable(colorDrawable,
                    ContextCompat.getColor(viewHolder.itemView.context, R.color.colorPrimaryRipple))
            DrawableUtils.setBackgroundCompat(viewHolder.itemView, colorDrawable)
        }
        return viewHolder
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?, position: Int, payloads: MutableList<Any>?) {
        (holder?.itemView?.findViewById<TextView>(R.id.userName)).also {
            it?.text = itemModel.userName
        }
    }

    class ViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?)
        : FlexibleViewHolder(view, adapter)
}
