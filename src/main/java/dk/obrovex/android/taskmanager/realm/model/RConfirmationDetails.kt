/*
 * Holds the title, message and positive and negative button texts of a confirmation in Realm,
 * keyed by a random UUID string unless one is passed.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class RConfirmationDetails(
    @PrimaryKey var id: String = UUID.randomUUID().toString(),
    var title: String = "",
    var message: String = "",
    var positiveText: String = "",
    var negativeText: String = "",
) : RealmObject()
