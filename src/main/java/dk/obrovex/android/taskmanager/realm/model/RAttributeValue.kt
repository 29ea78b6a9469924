package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject

/**
 * One saved value of a form: name is the attribute's parameter name (or accuracy, latitude,
 * longitude for a location), value the entered text. No primary key, since the same name recurs
 * across forms.
 */
open class RAttributeValue(
    var name: String? = null,
    var value: String? = null
) : RealmObject()
