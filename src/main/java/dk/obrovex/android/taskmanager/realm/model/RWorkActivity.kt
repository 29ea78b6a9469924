/*
 * Realm-stored work activity keyed by id; null defaults on all fields give Realm its no-argument
 * constructor.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RWorkActivity
(
    @PrimaryKey
    var id: Int? = null,
    var category: String? = null,
    var description: String? = null,
    var showByDefault: Boolean? = null
) : RealmObject()
