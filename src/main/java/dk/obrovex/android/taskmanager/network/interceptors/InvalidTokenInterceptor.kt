/*
 * Watches successful HTTP replies for an invalid-token status from the server and broadcasts it
 * across the app. The reply body is read as text and parsed as JSON. The first top-level member is
 * then checked for a status code of 501. On a match, its status text is pushed into one relay
 * shared by every interceptor instance, and subscribers receive it through invalidTokenObservable.
 */
package dk.obrovex.android.taskmanager.network.interceptors

import com.jakewharton.rxrelay2.PublishRelay

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class InvalidTokenInterceptor(val logger: TaskManagerLogger) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Only 2xx replies are inspected; error replies pass through untouched.
        if (response.isSuccessful) {
            val responseBody = response.body() ?: return response
            // string() consumes the body, so every exit after this point must return newResponse
            // rather than the original response.
            responseBody.string()?.let {
                val json = try {
                    JSONObject(it)
                } catch (ex: JSONException) {
                    logger.logE(ex)
                    return newResponse(response, responseBody, it)
                }
                // An empty object such as {} has no member to inspect.
                if (!json.keys().hasNext()) return newResponse(response, responseBody, it)
                val responseJson = try {
                    // Only the first key the iterator yields is used, e.g.
                    // {"Result":{"StatusKode":501,"StatusTekst":"Expired"}} gives the inner
                    // object.
                    json.getJSONObject(json.keys().next() as String)
                } catch (ex: JSONException) {
                    logger.logE(ex)
                    return newResponse(response, responseBody, it)
                }
                val statusCode = try {
                    responseJson.get(STATUS_CODE_KEY)
                } catch (ex: JSONException) {
                    logger.logE(ex)
                    return newResponse(response, responseBody, it)
                }
                // The is Int check means a code sent as the string "501" does not match.
                if (statusCode is Int && statusCode == INVALID_TOKEN_RESPONSE_CODE) {
                    val statusText = try {
                        responseJson.getString(STATUS_TEXT_KEY)
                    } catch (ex: JSONException) {
                        logger.logE(ex)
                        return newResponse(response, responseBody, it)
                    }
                    relay.accept(InvalidTokenEvent(statusText))
                }
                return newResponse(response, responseBody, it)
            }
        }
        return response
    }

    // The original body has already been consumed, so a fresh one is built from the read string.
    private fun newResponse(response: Response, responseBody: ResponseBody, responseString: String): Response =
        response.newBuilder().body(ResponseBody.create(responseBody.contentType(), responseString)).build()

    companion object {
        const val STATUS_CODE_KEY = "StatusKode"
        const val STATUS_TEXT_KEY = "StatusTekst"
        const val INVALID_TOKEN_RESPONSE_CODE = 501

        // Held in the companion, so all interceptor instances feed the same relay.
        private val relay = PublishRelay.create<Any>()

        // Each read builds a new chain, and a PublishRelay keeps no history, so subscribers only
        // see events accepted after they subscribe; the filter and cast narrow the Any-typed
        // relay.
        val invalidTokenObservable: Observable<InvalidTokenEvent>
            get() = relay
                .serialize()
                .subscribeOn(Schedulers.computation())
                .filter { it is InvalidTokenEvent }
                .map { it as InvalidTokenEvent }
    }
}
