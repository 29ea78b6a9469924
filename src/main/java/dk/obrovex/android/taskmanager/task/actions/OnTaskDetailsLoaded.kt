/*
 * Event holding loaded task IDs, their map points and an epic flag.
 */
package dk.obrovex.android.taskmanager.task.actions

import dk.evbefen.openlayers3.model.OLPoint

class OnTaskDetailsLoaded(val tasksIDs: List<Int>, val extent: List<OLPoint>, val isEpic: Boolean)
