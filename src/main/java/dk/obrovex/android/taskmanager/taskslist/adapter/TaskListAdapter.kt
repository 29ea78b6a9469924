/*
 * Feeds a RecyclerView with task rows and list-limit rows, turning each TaskAdapterModel into
 * text, visibility, colours and a per-row popup menu. getItemViewType picks a view type from the
 * model, onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills a task
 * row through ViewHolder.bindView or only wires a click on a limit row. User actions leave through
 * two PublishSubjects: row clicks as SelectedTask and popup choices as TaskOptionMenuItemSelected,
 * whose group ID says which kind of entry was chosen. Callers replace tasks and must notify the
 * adapter themselves, since the property has no custom setter.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskListAdapterAbstractModel

import io.reactivex.subjects.PublishSubject

class TaskListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Menu group IDs are passed to PopupMenu.add and handed back in
   * TaskOptionMenuItemSelected.groupID, so subscribers can tell a control flow ID from a tracking
   * type ID even when both numbers coincide. The two view-type values are only compared inside
   * this adapter.
   */
  companion object {
    const val GROUP_CONTROL_FLOW = 0
    const val GROUP_TRACKING_START = 1
    const val GROUP_TRACKING_STOP = 2
    const val GROUP_NO_GROUP = 3
    private const val TASK_LIST_ITEM_VIEW_TYPE = 0
    private const val TASK_LIST_ITEM_LIMIT_VIEW_TYPE = 1
  }

  /**
   * Read directly by getItemCount, getItemViewType and onBindViewHolder; assigning a new list
   * redraws nothing until the caller notifies the adapter.
   */
  var tasks: List<TaskListAdapterAbstractModel> = arrayListOf()
  /**
   * A PublishSubject only reaches observers subscribed at the moment of the click; earlier events
   * are not replayed.
   */
  val itemClickListener = PublishSubject.create<SelectedTask>()
  val optionsMenuClickListener = PublishSubject.create<TaskOptionMenuItemSelected>()
  var isControlFlowIconLocked: Boolean = false

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Limit rows skip bindView and only report clicks. The cast to ViewHolder holds for task rows
    // because onCreateViewHolder builds this adapter's ViewHolder for every view type.
    if (item.isTaskLimitModel().not())
      ((holder) as ViewHolder).bindView(item as TaskAdapterModel)
    else
      holder.itemView.setOnClickListener {
        itemClickListener.onNext(SelectedTask(item, holder.itemView))
      }
  }

  /**
   * Rows are recycled, so bindView sets each view it touches in both branches of a condition; a
   * branch that only showed a view would leave it hidden or stale from the previous task.
   */
  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @Suppress("ComplexMethod")
    fun bindView(item: TaskAdapterModel) {
      val modelFeatureName = item.featureName
      itemView.findViewById<TextView>(R.id.taskTitle).setText(modelFeatureName)
      val controlFlowName = item.controlStatus.name
      // INVISIBLE rather than GONE keeps the label's space in the layout when the status name is
      // empty.
      if (controlFlowName.isEmpty()) {
        itemView.findViewById<TextView>(R.id.controlStatusValue).text = ""
        itemView.findViewById<TextView>(R.id.controlStatusLabel).visibility = View.INVISIBLE
      } else {
        itemView.findViewById<TextView>(R.id.controlStatusValue).text = item.controlStatus.name
        itemView.findViewById<TextView>(R.id.controlStatusLabel).visibility = View.VISIBLE
      }

      itemView.findViewById<TextView>(R.id.taskDue).text = item.formattedDueDate
      if (item.priority != null) {
        itemView.findViewById<TextView>(R.id.priorityValue).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.priorityLabel).visibility = View.VISIBLE
      } else {
        itemView.findViewById<TextView>(R.id.priorityValue).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.priorityLabel).visibility = View.GONE
      }
      // Text is only written when a priority exists; otherwise the views are GONE from the branch
      // above, so stale text never shows.
      item.priority?.name?.let { itemView.findViewById<TextView>(R.id.priorityValue).text = it }
      val assignee = item.assignee
      if (assignee != null && assignee.isNotEmpty()) {
        itemView.findViewById<TextView>(R.id.taskAssignee).text = item.assignee
        itemView.findViewById<TextView>(R.id.taskAssignee).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.taskAssigneeLabel).visibility = View.VISIBLE
      } else {
        itemView.findViewById<TextView>(R.id.taskAssignee).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.taskAssigneeLabel).visibility = View.GONE
      }
      // Parent tasks reuse the distance views to show the count of remaining tasks under the epic
      // label, so 3 remaining tasks give the text "3".
      if (item.isParent) {
        itemView.findViewById<TextView>(R.id.distanceValue).text =
          item.numberOfRemainingTasks.toString()
        itemView.findViewById<TextView>(R.id.distanceLabel).setText(R.string.task_item_epic_distance_label)
        itemView.findViewById<TextView>(R.id.distanceValue).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.distanceLabel).visibility = View.VISIBLE
      } else {
        itemView.findViewById<TextView>(R.id.distanceValue).text = item.distanceToTask
        // For ordinary tasks one resource flag decides visibility for every row alike; INVISIBLE
        // keeps the row height stable.
        val visibility =
          if (TaskManagerApplication.getInstance().resources.getBoolean(R.bool.show_distance)) {
            View.VISIBLE
          } else
            View.INVISIBLE
        itemView.findViewById<TextView>(R.id.distanceLabel).setText(R.string.task_item_distance_label)
        itemView.findViewById<TextView>(R.id.distanceValue).visibility = visibility
        itemView.findViewById<TextView>(R.id.distanceLabel).visibility = visibility
      }
      val damageType = item.damageType
      if (damageType != null && damageType.isNotEmpty()) {
        itemView.findViewById<TextView>(R.id.taskDamage).text = item.damageType
        itemView.findViewById<TextView>(R.id.taskDamage).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.taskDamageLabel).visibility = View.VISIBLE
      } else {
        itemView.findViewById<TextView>(R.id.taskDamage).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.taskDamageLabel).visibility = View.GONE
      }
      val address = item.address
      if (address == null || address.isEmpty()) {
        itemView.findViewById<TextView>(R.id.taskAddress).visibility = View.GONE
      } else {
        itemView.findViewById<TextView>(R.id.taskAddress).text = item.address
        itemView.findViewById<TextView>(R.id.taskAddress).visibility = View.VISIBLE
      }
      // Resets any line limit a recycled view may carry, so the full title wraps.
      itemView.findViewById<TextView>(R.id.taskTitle).maxLines = Int.MAX_VALUE
      // Default colour scheme: parent rows get white text on a black card with the white options
      // icon, other rows the reverse. Per-item colours applied further down override these.
      if (item.isParent) {
        setTextColors(Color.WHITE)
        itemView.findViewById<CardView>(R.id.itemCardView)
          .setBackgroundColor(Color.BLACK)
        itemView.findViewById<ImageView>(R.id.taskOptions)
          .setImageResource(R.drawable.ic_task_list_action_white)
      } else {
        setTextColors(ContextCompat.getColor(itemView.context, R.color.epicMainColor))
        itemView.findViewById<CardView>(R.id.itemCardView)
          .setBackgroundColor(Color.WHITE)
        itemView.findViewById<ImageView>(R.id.taskOptions)
          .setImageResource(R.drawable.ic_task_list_action_black)
      }
      if (item.formattedDueDate.isEmpty()) {
        itemView.findViewById<TextView>(R.id.taskDueLabel).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.taskDue).visibility = View.GONE
      } else {
        itemView.findViewById<TextView>(R.id.taskDueLabel).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.taskDue).visibility = View.VISIBLE
      }

      // The tracking indicator is looked up with a safe call, so a layout without it is tolerated.
      if (item.activeTracking.isNotEmpty()) {
        itemView.findViewById<ImageView>(R.id.taskIsBeingTracked)?.visibility = View.VISIBLE
      } else
        itemView.findViewById<ImageView>(R.id.taskIsBeingTracked)?.visibility = View.GONE

      // A new PopupMenu is built on each bind, anchored to the options icon, so its entries match
      // the current item only.
      val popup =
        PopupMenu(itemView.context, itemView.findViewById(R.id.taskOptions))
      popup.menu.clear()
      // Neither coordinate may be zero. A task at 0.0 gets no map or navigation entries.
      if (!item.isParent && item.lat != 0.0 && item.lon != 0.0) {
        // The resource flag gates only the navigation entry; the map entry is added for any
        // non-parent task with both coordinates nonzero.
        if (TaskManagerApplication.getInstance().resources.getBoolean(R.bool.show_navigate_to))
          popup.menu.add(GROUP_NO_GROUP, R.id.navigateToTask, 0, R.string.navigate_to_menu_title)
        popup.menu.add(
          GROUP_NO_GROUP, R.id.showTaskOnMap, 0,
          R.string.task_details_menu_show_task_on_map_title
        )
      }
      // Start and stop entries share the tracking type ID as item ID and differ only by group. A
      // task with an active TIME tracking gets a GROUP_TRACKING_STOP entry with the TIME id and
      // stop text; without one it gets a GROUP_TRACKING_START entry.
      if (item.canTrackTime) {
        val trackedTime =
          item.activeTracking.find { it.trackingType == TrackingModel.TrackingType.TIME }
        setTrackingMenu(
          trackedTime, popup,
          R.string.task_details_subtask_menu_start_time_tracking,
          R.string.task_details_subtask_menu_stop_time_tracking,
          TrackingModel.TrackingType.TIME.id
        )
      }

      if (item.canTrackLocation) {
        val trackedTime =
          item.activeTracking.find { it.trackingType == TrackingModel.TrackingType.LOCATION }
        setTrackingMenu(
          trackedTime, popup,
          R.string.task_details_subtask_menu_start_location_tracking,
          R.string.task_details_subtask_menu_stop_location_tracking,
          TrackingModel.TrackingType.LOCATION.id
        )
      }

      if (item.controlFlows.isNotEmpty()) {
        itemView.findViewById<ImageView>(R.id.taskOptions).visibility = View.VISIBLE
        // Each control flow uses its own ID as menu item ID and its list index as order, so the
        // menu keeps the model's order.
        item.controlFlows.forEachIndexed { index, menuItem ->
          popup.menu.add(
            GROUP_CONTROL_FLOW,
            menuItem.controlFlowID,
            index,
            menuItem.controlFlowName
          )
        }
      } else if (item.lat != 0.0 && item.lon != 0.0) {
        itemView.findViewById<ImageView>(R.id.taskOptions).visibility = View.VISIBLE
      } else {
        itemView.findViewById<ImageView>(R.id.taskOptions).visibility = View.GONE
      }

      itemView.findViewById<ImageView>(R.id.taskOptions).setOnClickListener { popup.show() }
      // Every choice is forwarded with the bound item, the menu item ID and its group; returning
      // true marks the click as handled.
      popup.setOnMenuItemClickListener { menuItem ->
        optionsMenuClickListener.onNext(
          TaskOptionMenuItemSelected(item, menuItem.itemId, menuItem.groupId)
        )
        return@setOnMenuItemClickListener true
      }

      // The item is stored in the application before the event is emitted, so a subscriber
      // reacting to the click can already read it there.
      itemView.setOnClickListener {
        TaskManagerApplication.selectedTaskData = item
        itemClickListener.onNext(SelectedTask(item, itemView))
      }

      // Applied after the default scheme so an item's own background and text colour win; a null
      // value keeps the defaults.
      item.backgroundColor?.let { itemView.findViewById<CardView>(R.id.itemCardView)?.setBackgroundColor(it) }
      item.textColor?.let { setTextColors(it) }

      // The options button is only shown when the popup has at least one entry
      if (popup.menu.size() == 0) {
        itemView.findViewById<ImageView>(R.id.taskOptions).visibility = View.GONE
      } else
        itemView.findViewById<ImageView>(R.id.taskOptions).visibility = View.VISIBLE

      // The layout is optional in the inflated view; when present it is emptied first because a
      // recycled row still holds the previous task's parameter views. Each parameter becomes one
      // TextView coloured with the item's text colour, or the primary text colour when that is
      // null.
      itemView.findViewById<LinearLayout>(R.id.additionalParams)?.let { layout ->
        layout.removeAllViews()
        if (item.additionalParams.isNullOrEmpty()) {
          layout.visibility = View.GONE
        } else {
          item.additionalParams.forEach {
            val textView = TextView(itemView.context)
            textView.text = it
            textView.setTextColor(
              item.textColor ?: ContextCompat.getColor(
                itemView.context,
                R.color.primaryTextColor
              )
            )
            textView.setTextAppearance(textView.context, R.style.TaskItemTextStyle)
            layout.addView(textView)
          }
          layout.visibility = View.VISIBLE
        }
      }
    }

    /**
     * Adds one entry for a tracking type: a start entry when no active tracking of that type was
     * found, a stop entry when one was.
     */
    private fun setTrackingMenu(
      trackedTime: TrackingModel.TrackingTypeModel?,
      popup: PopupMenu,
      trackingStartResID: Int,
      trackingStopResID: Int,
      trackingTypeID: Int
    ) {
      if (trackedTime == null) {
        popup.menu.add(
          GROUP_TRACKING_START,
          trackingTypeID,
          0,
          itemView.resources.getString(trackingStartResID)
        )
      } else {
        popup.menu.add(
          GROUP_TRACKING_STOP,
          trackingTypeID,
          0,
          itemView.resources.getString(trackingStopResID)
        )
      }
    }

    /**
     * Gives all value and label text views of the row one colour, used both for the default scheme
     * and for an item's own text colour.
     */
    private fun setTextColors(color: Int) {
      itemView.findViewById<TextView>(R.id.taskTitle).setTextColor(color)
      itemView.findViewById<TextView>(R.id.controlStatusValue).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskDue).setTextColor(color)
      itemView.findViewById<TextView>(R.id.priorityValue).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskAssignee).setTextColor(color)
      itemView.findViewById<TextView>(R.id.distanceValue).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskDamage).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskAddress).setTextColor(color)

      itemView.findViewById<TextView>(R.id.taskAssigneeLabel).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskDamageLabel).setTextColor(color)
      itemView.findViewById<TextView>(R.id.distanceLabel).setTextColor(color)
      itemView.findViewById<TextView>(R.id.taskDueLabel).setTextColor(color)
      itemView.findViewById<TextView>(R.id.controlStatusLabel).setTextColor(color)
      itemView.findViewById<TextView>(R.id.priorityLabel).setTextColor(color)
    }
  }

  /**
   * View type 0 inflates the full task row; any other value, in practice the limit type, inflates
   * the limit indicator.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = when (viewType) {
    TASK_LIST_ITEM_VIEW_TYPE ->
      ViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.task_item_wrapper, parent, false)
      )
    else ->
      ViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.task_list_limit_indicator, parent, false)
      )
  }

  override fun getItemCount(): Int = tasks.size

  override fun getItemViewType(position: Int) =
    if (getItem(position).isTaskLimitModel()) TASK_LIST_ITEM_LIMIT_VIEW_TYPE
    else TASK_LIST_ITEM_VIEW_TYPE

  /**
   * Plain list access, so a position outside tasks throws IndexOutOfBoundsException.
   */
  fun getItem(position: Int) = tasks[position]

  /**
   * controlFlowID carries the chosen menu item ID, which may be a control flow ID, a tracking type
   * ID or the navigation or map entry ID; groupID tells which.
   */
  data class TaskOptionMenuItemSelected(
    val clickedItem: TaskAdapterModel,
    val controlFlowID: Int,
    val groupID: Int
  )

  /**
   * task is either a limit model or a task model; taskView is the clicked row's view.
   */
  data class SelectedTask(val task: TaskListAdapterAbstractModel, val taskView: View)
}
