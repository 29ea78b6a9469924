/*
 * Feeds a RecyclerView from a list of ActivityStreamModel rows. getItemViewType turns each row's
 * ActivityType into its id, onCreateViewHolder turns that id back into the type and builds the
 * matching ViewHolder, and onBindViewHolder hands the row at a position to that holder. Clicks
 * travel the other way: each holder gets one callback when it is created, and that callback pushes
 * the ClickedItem into a shared subject that outside code reads through itemClickObserver. Rows
 * change only when taskActivities is replaced, and each replacement rebinds every row.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel.ActivityType
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.CommentViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ControlFlowViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.EquipmentViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.FileViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ResourceViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.TechnicalInfoViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.TrackingViewHolder
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.WorkActivityViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Shows the activity stream entries of a task, one view type per [ActivityType]. The session
 * token from [preferences] lets file rows load task files.
 */
class ActivityStreamAdapter(private val preferences: TaskManagerPreferences) : RecyclerView.Adapter<ActivityStreamAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws the whole list.
     */
    var taskActivities: List<ActivityStreamModel> = emptyList()
        set(value) {
            field = value
            // Without this RecyclerView keeps the old count and rows; it also gives no per-row
            // animations, since nothing says which rows moved.
            notifyDataSetChanged()
        }

    /**
     * Private so only the callbacks set in onCreateViewHolder can emit; outside code sees it only
     * as the read-only Observable below.
     */
    private val itemClickSubject = PublishSubject.create<ClickedItem>()

    /**
     * Emits the rows whose view holder reports clicks. A PublishSubject keeps nothing, so only
     * clicks after subscription arrive.
     */
    val itemClickObserver: Observable<ClickedItem> = itemClickSubject

    /**
     * A row that was clicked, with the view that was clicked.
     */
    data class ClickedItem(val activityStreamModel: ActivityStreamModel, val clickedView: View)

    /**
     * Contract of every row holder: setItemClickListener is called once when the holder is made,
     * and onBindViewHolder each time it is given a row, possibly a different one after recycling.
     */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun onBindViewHolder(model: ActivityStreamModel)

        abstract fun setItemClickListener(itemClick: (ClickedItem) -> Any)
    }

    override fun getItemCount(): Int = taskActivities.size

    /**
     * Rows with the same type id share recycled holders; onCreateViewHolder relies on each
     * ActivityType having its own id, as first() takes the first constant with a matching id.
     */
    override fun getItemViewType(position: Int): Int = taskActivities[position].type.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Six of the eight types, all but CONTROL_FLOW and FILE, inflate this same layout and
        // differ only in their holder class.
        val commentItem = R.layout.activity_stream_comment_item
        // The when is an expression with no else, so it must name every ActivityType; a new
        // constant fails compilation here until it gets a holder. first() throws if no constant
        // has the id, which ids from getItemViewType avoid.
        val holder = when (ActivityType.values().first { it.id == viewType }) {
            ActivityType.COMMENT -> CommentViewHolder(inflater.inflate(commentItem, parent, false))
            ActivityType.CONTROL_FLOW -> ControlFlowViewHolder(inflater.inflate(R.layout.activity_stream_control_flow_item, parent, false))
            // The adapter reads preferences.token only here, when a file holder is created.
            ActivityType.FILE -> FileViewHolder(inflater.inflate(R.layout.activity_stream_file_item, parent, false), preferences.token)
            ActivityType.WORK_ACTIVITY -> WorkActivityViewHolder(inflater.inflate(commentItem, parent, false))
            ActivityType.EQUIPMENT -> EquipmentViewHolder(inflater.inflate(commentItem, parent, false))
            ActivityType.MATERIALS -> ResourceViewHolder(inflater.inflate(commentItem, parent, false))
            ActivityType.TRACKING -> TrackingViewHolder(inflater.inflate(commentItem, parent, false))
            ActivityType.TECHNICAL_INFORMATION -> TechnicalInfoViewHolder(inflater.inflate(commentItem, parent, false))
        }
        // Set once per holder rather than on each bind, so a recycled holder does not stack
        // listeners; the holder decides which row and view it reports.
        holder.setItemClickListener { clickedItem -> itemClickSubject.onNext(clickedItem) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the current taskActivities list, which stays in step because every
        // replacement calls notifyDataSetChanged.
        holder.onBindViewHolder(taskActivities[position])
    }
}
