/*
 * Plain display data for one activity-stream entry: its kind, text, creator, preformatted time and
 * optional file details.
 */
package dk.obrovex.android.taskmanager.work.activitystream.adapter.model

data class ActivityStreamModel(
    val type: ActivityType,
    val value: String,
    val creator: String,
    val formattedCreationTime: String,
    val fileReference: String?,
    val fileSize: String?,
    val mediaType: String? = null,
    val fileName: String? = null,
    val isImage: Boolean = false
) {
    /**
     * Each kind carries a fixed integer id, 0 to 7 in declaration order.
     */
    enum class ActivityType(val id: Int) {
        COMMENT(0),
        CONTROL_FLOW(1),
        FILE(2),
        WORK_ACTIVITY(3),
        EQUIPMENT(4),
        MATERIALS(5),
        TRACKING(6),
        TECHNICAL_INFORMATION(7)
    }
}
