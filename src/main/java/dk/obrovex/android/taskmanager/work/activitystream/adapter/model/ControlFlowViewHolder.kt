/*
 * Binds a control-flow entry by writing its creator, formatted time and value into three text
 * views. The value is shown as plain text, with no HTML or link handling.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.view.View
import android.widget.TextView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

class ControlFlowViewHolder(val view: View) : ActivityStreamAdapter.ViewHolder(view) {
    override fun onBindViewHolder(model: ActivityStreamModel) {
        view.findViewById<TextView>(R.id.creatorName).text = model.creator
        view.findViewById<TextView>(R.id.creationTime).text = model.formattedCreationTime
        view.findViewById<TextView>(R.id.controlFlowValue).text = model.value
    }

    /**
     * Item clicks are ignored.
     */
    override fun setItemClickListener(itemClick: (ActivityStreamAdapter.ClickedItem) -> Any) {
        // NO OP
    }
}
