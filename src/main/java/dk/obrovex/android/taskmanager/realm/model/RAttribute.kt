/*
 * Realm model for one configurable attribute, keyed by its ID.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The Booleans are nullable, so an unset flag stays null rather than false, and nextAttributeID
 * refers to another attribute by its ID.
 */
open class RAttribute(
    @PrimaryKey var attributeID: Int? = null,
    var attributeSettings: String? = null,
    var attributeType: String? = null,
    var header: String? = null,
    var isLocked: Boolean? = null,
    var isRequired: Boolean? = null,
    var placeholder: String? = null,
    var nextAttributeID: Int? = null,
    var defaultValue: String? = null,
    var parameterList: RealmList<String>? = null
) : RealmObject()
