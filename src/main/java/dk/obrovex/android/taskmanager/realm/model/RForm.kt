/*
 * Persists a form in Realm as its string ID, an action string and a nullable list of
 * RAttributeValue entries.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RForm(
    @PrimaryKey var formID: String? = null,
    var formValues: RealmList<RAttributeValue>? = null,
    var formAction: String? = null
) : RealmObject()
