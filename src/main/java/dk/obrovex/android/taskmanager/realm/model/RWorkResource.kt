/*
 * Realm-stored work resource keyed by id, pairing an optional amount with its unit; open so Realm
 * can subclass it.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RWorkResource
(
    @PrimaryKey
    var id: Int? = null,
    var amount: Double? = null,
    var category: String? = null,
    var description: String? = null,
    var unit: String? = null
) : RealmObject()
