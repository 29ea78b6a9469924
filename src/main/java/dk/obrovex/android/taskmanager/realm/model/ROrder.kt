package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/*
    Orders
 */
open class ROrder
(
    @PrimaryKey
    var id: Int? = null,
    var name: String? = null,
    var category: String? = null
) : RealmObject()
