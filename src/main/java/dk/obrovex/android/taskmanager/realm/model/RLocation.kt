/*
 * Stores a location fix with its token and a sync flag in Realm, and converts it to a network
 * TrackPoint.
 */
package dk.obrovex.android.taskmanager.realm.model

import dk.obrovex.android.taskmanager.network.models.TrackPoint
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID
import java.util.concurrent.TimeUnit

open class RLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Double = 0.0,
    var timestamp: Long = 0,
    var token: String = "",
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    var isSynced: Boolean = false
) : RealmObject() {
    /**
     * Passes longitude before latitude and turns the millisecond timestamp into whole seconds,
     * dropping the remainder (1500 ms becomes 1); the token, id and isSynced fields are not
     * carried over.
     */
    fun toTrackedPoint(): TrackPoint {
        return TrackPoint(
            longitude,
            latitude,
            accuracy,
            TimeUnit.MILLISECONDS.toSeconds(timestamp)
        )
    }
}
