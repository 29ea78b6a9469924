/*
 * Wraps a RouteFilterModel as a FlexibleAdapter row. createViewHolder gives each new row a ripple
 * over the background colour, and bindViewHolder fills in the name and description. filter matches
 * the search text against either field, ignoring case. Equality and hash code come from the
 * wrapped model, so two items holding equal models count as the same row.
 */
package dk.obrovex.android.taskmanager.dashboard.route.model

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

class RouteFilterItem(val routeItem: RouteFilterModel) :
    AbstractFlexibleItem<RouteFilterItem.ViewHolder>(),
    IFilterable<String> {

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        // The background is set once per view holder here, not on every bind.
        val holder: ViewHolder = ViewHolder(view, adapter)
        val drawable = DrawableUtils.getRippleDrawable(
            DrawableUtils.getColorDrawable(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.background
                )
            ), ContextCompat.getColor(
                holder.itemView.context,
                R.color.colorPrimaryRipple
            )
        )

        DrawableUtils.setBackgroundCompat(holder.itemView, drawable)

        return holder
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // A name of "North" with the description "North" hides the description line, so the same
        // text is not shown twice.
        if (routeItem.filterName == routeItem.filterDescription) {
            holder?.itemView?.findViewById<TextView>(R.id.routeFilterDescription)?.visibility =
                View.GONE
        } else {
            holder?.itemView?.findViewById<TextView>(R.id.routeFilterDescription)?.visibility =
                View.VISIBLE
        }
        holder?.itemView?.findViewById<TextView>(R.id.routeFilterName)?.text = routeItem.filterName
        // The description text is set even when hidden, so a recycled row that later becomes
        // visible shows current text.
        holder?.itemView?.findViewById<TextView>(R.id.routeFilterDescription)?.text =
            routeItem.filterDescription
    }

    class ViewHolder(
        view: View?,
        adapter: FlexibleAdapter<out IFlexible<*>>?
    ) : FlexibleViewHolder(view, adapter, false)

    override fun filter(constraint: String?): Boolean {
        /**
         * A null constraint becomes "", which every string contains, so all items pass; "nor"
         * matches "North" because case is ignored.
         */
        return routeItem.filterName.contains(constraint ?: "", true) ||
                routeItem.filterDescription.contains(constraint ?: "", true)
    }

    override fun equals(other: Any?): Boolean {
        // Two items are equal only when their models match on id, name and description.
        return other is RouteFilterItem && routeItem == other.routeItem
    }

    override fun hashCode(): Int {
        return routeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        // The adapter uses this layout id both to inflate the row and as the item's view type.
        return R.layout.dialog_route_item
    }
}
