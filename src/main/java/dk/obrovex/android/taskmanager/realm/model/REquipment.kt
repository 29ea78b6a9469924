/*
 * Persists an equipment entry in Realm with category and description, keyed by a nullable integer
 * id.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class REquipment(
    @PrimaryKey var id: Int? = null,
    var category: String? = null,
    var description: String? = null,
) : RealmObject()
