package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A control status from the config's ControlStatusMap: id is the StatusID, statusName the text
 * shown for it.
 */
open class RControlStatus(
    @PrimaryKey var id: Int? = null,
    var statusName: String? = null
) : RealmObject()
