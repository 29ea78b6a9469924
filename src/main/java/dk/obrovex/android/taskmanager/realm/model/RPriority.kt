package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A task priority from the config's PriorityMap: id is the PriorityID, name the text shown for it.
 */
open class RPriority(
    @PrimaryKey var id: Int? = null,
    var name: String? = null
) : RealmObject()
