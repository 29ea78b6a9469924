/*
 * Holds two relays that carry tracking events: a publish relay for general events such as service
 * health, delivered only to current subscribers, and a behavior relay for the route-finish flag,
 * which replays its latest value.
 */
package dk.obrovex.android.taskmanager.tracking

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import dk.obrovex.android.taskmanager.tracking.events.FinishByRouteChangedEvent
import dk.obrovex.android.taskmanager.tracking.events.TrackingServiceHealthEvent
import io.reactivex.Observable

class TrackingRelay(
        val trackingRelay: Relay<Any> = PublishRelay.create(),
        val finishByRouteRelay: Relay<FinishByRouteChangedEvent> = BehaviorRelay.create()
) {

    init {
        // Seeding with false gives new subscribers a value at once.
        finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
    }

    val trackingObservable: Observable<Any> get() = trackingRelay.toSerialized()

    val finishByRouteRelay_2: Observable<FinishByRouteChangedEvent> get() = finishByRouteRelay.toSerialized()

    fun requestServiceStatus() {
        trackingRelay.accept(TrackingServiceHealthEvent(TrackingService.isServiceRunning()))
    }
}
