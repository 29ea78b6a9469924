/*
 * Shows one predefined message string as a row in a FlexibleAdapter list. Equality and hash code
 * rest on the message text alone, so two items with the same text count as the same item to the
 * adapter. createViewHolder sets a transparent background with a touch ripple once per created
 * view. bindViewHolder only writes the text, so a reused row keeps that background.
 */
package dk.obrovex.android.taskmanager.dialog.reason.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder

class PredefinedMessageItem(val message: String) :
        AbstractFlexibleItem<PredefinedMessageItem.ViewHolder>() {

    /**
     * Two items are equal exactly when their messages are equal, matching hashCode below, so items
     * are matched by text.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PredefinedMessageItem) {
            other.message == message
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.predefined_message_item
    }

    override fun createViewHolder(
            view: View?,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        val viewHolder = ViewHolder(view, adapter)

        // transparent background with a ripple on touch
        val colorDrawable = DrawableUtils.getColorDrawable(ContextCompat.getColor(
                viewHolder.itemView.context,
                android.R.color.transparent
        ))
        // The ripple wraps a transparent drawable and is tinted with colorPrimaryRipple, so the
        // row has no fill at rest and shows feedback only on touch.
        val ripple = DrawableUtils.getRippleDrawable(
                colorDrawable,
                ContextCompat.getColor(viewHolder.itemView.context, R.color.colorPrimaryRipple)
        )
        DrawableUtils.setBackgroundCompat(viewHolder.itemView, ripple)

        return viewHolder
    }

    override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: ViewHolder?,
            position: Int,
            payloads: MutableList<Any>?
    ) {
        // The text view is looked up on every bind. If the holder, its view or the text view is
        // missing, the safe calls turn the bind into a no-op instead of throwing.
        val predefinedMessageText = holder?.itemView?.findViewById<TextView>(R.id.predefinedMessages)
        predefinedMessageText?.text = message
    }

    class ViewHolder(
            view: View?,
            adapter: FlexibleAdapter<out IFlexible<*>>?
    ) : FlexibleViewHolder(view, adapter)
}
