/*
 * Supplies the Firebase instance ID token to an RxJava Single and emits an empty string instead of
 * an error when no token is available yet.
 */
package dk.obrovex.android.taskmanager.login

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object FirebaseTokenSource : SingleOnSubscribe<String> {

    override fun subscribe(it: SingleEmitter<String>) {
        val token = FirebaseInstanceId.getInstance().token ?: ""
        it.onSuccess(token)
    }

}
