package dk.obrovex.android.taskmanager.taskslist

/**
 * The hours shown in the edit-time dialog: the task's estimate and the time spent on it. When the
 * user confirms a different time, expendedTime holds it and isTimeChanged is true.
 */
class EditTimeModel(var estimatedTime: Double?, var expendedTime: Double?) {
    var isTimeChanged: Boolean = false
}
