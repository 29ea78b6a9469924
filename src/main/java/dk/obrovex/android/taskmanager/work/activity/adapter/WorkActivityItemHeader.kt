/*
 * Builds the section header that splits the work activity list into unfinished and finished
 * groups. The isUnfinished flag is its only state. It picks the header title string on bind and
 * alone decides equals and hashCode, so any two headers with the same flag count as the same
 * section.
 */
package dk.obrovex.android.taskmanager.work.activity.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class WorkActivityItemHeader(val isUnfinished: Boolean) : AbstractHeaderItem<WorkActivityItemHeader.ViewHolderWorActivity>() {
    init {
        // Marks the header as not hidden, so the adapter shows it as a row of its own.
        setHidden(false)
        isSelectable = false
    }

    override fun equals(other: Any?): Boolean {
        return other is WorkActivityItemHeader && other.isUnfinished == isUnfinished
    }

    override fun createViewHolder(view: View,
                                  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ViewHolderWorActivity {
        // The third argument makes the holder sticky, so the header can stay pinned at the top
        // while its section scrolls, when the adapter has sticky headers turned on.
        return ViewHolderWorActivity(view, adapter, true)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolderWorActivity?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        holder?.itemView?.findViewById<TextView>(R.id.workHeader)?.let { view ->
            view.text = if (isUnfinished) {
                holder.itemView?.resources?.getString(R.string.task_details_work_activity_unfinished_header)
            } else {
                holder.itemView?.resources?.getString(R.string.task_details_work_activity_finished_header)
            }
        }
    }

    override fun hashCode(): Int {
        return isUnfinished.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.task_details_work_activity_stream_header
    }

    class ViewHolderWorActivity(view: View, adapter: FlexibleAdapter<out IFlexible<*>>, isSticky: Boolean) : FlexibleViewHolder(view, adapter, isSticky)
}
