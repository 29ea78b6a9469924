/*
 * Persists a filter's name and description in Realm under a nullable integer primary key.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RFilter(
    @PrimaryKey var id: Int? = null,
    var description: String? = null,
    var name: String? = null,
) : RealmObject()
