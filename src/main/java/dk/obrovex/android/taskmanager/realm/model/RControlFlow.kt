/*
 * Stores a flow's settings in Realm under a nullable integer flowID, including predefined message
 * strings and a first attribute ID.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The confirmation field links to a separate RConfirmationDetails object and may be null.
 */
open class RControlFlow(
    @PrimaryKey var flowID: Int? = null,
    var flowName: String? = null,
    var assignToUser: Boolean = false,
    var predefinedMessages: RealmList<String>? = null,
    var continueButtonText: String = "",
    var predefinedMessageTitle: String = "",
    var firstAttributeID: Int? = null,
    var confirmation: RConfirmationDetails? = null,
) : RealmObject()
