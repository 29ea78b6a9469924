/*
 * A Single source that emits Unit immediately on each subscription, without failing.
 */
package dk.obrovex.android.taskmanager.task

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object TrackingSuccessSubscribe: SingleOnSubscribe<Unit> {
    override fun subscribe(emitter: SingleEmitter<Unit>) {
        emitter.onSuccess(Unit)
    }
}
