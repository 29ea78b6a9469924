/*
 * Equipment entries reuse the inherited comment binding unchanged.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

import android.view.View

class EquipmentViewHolder(view: View) : WorkActivityViewHolder(view)
