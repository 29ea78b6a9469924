/*
 * Realm-persisted route filter keyed by filterID, with an optional name and description.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RRouteFilter
(
    @PrimaryKey
    var filterID: Int? = null,
    var filterName: String? = null,
    var filterDescription: String? = null
) : RealmObject()
