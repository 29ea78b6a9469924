/*
 * Runs InvalidTokenInterceptor inside a real OkHttp chain whose last interceptor answers every
 * request with a canned 200 JSON body, so no network is used. It collects the status texts that
 * the shared invalidTokenObservable emits while all five bodies pass through. The bodies differ in
 * the type of StatusKode, its value, and whether it sits under one result key.
 */
package dk.obrovex.android.taskmanager.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InvalidTokenInterceptorTest {

    /** Only an integer 501 in the one-key wrapper raises the event; every body reaches the caller unchanged. */
    @Test
    fun only501InTheWrapperRaisesTheInvalidSessionEvent() {
        // replay with connect, before any call, keeps every event emitted during the loop for the
        // single subscription made at the end.
        val events = InvalidTokenInterceptor.invalidTokenObservable.map { it.statusText }.replay()
        events.connect()
        val bodies = listOf(
            """{"GetTaskListResult":{"StatusKode":501,"StatusTekst":"Ugyldig session"}}""",
            """{"GetTaskListResult":{"StatusKode":"501","StatusTekst":"as text"}}""",
            """{"GetTaskListResult":{"StatusKode":0,"StatusTekst":"OK"}}""",
            """{"StatusKode":501,"StatusTekst":"not wrapped"}""",
            """{"uploadResult":{"statusCode":501}}""")
        // Each body gets its own client, and the interceptor under test comes first, so it sees
        // the canned response on its way back.
        bodies.forEach { body ->
            val client = OkHttpClient.Builder()
                .addInterceptor(InvalidTokenInterceptor(TaskManagerLogger(FirebaseCrashlytics.getInstance())))
                .addInterceptor { chain ->
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), body)).build()
                }.build()
            val answer = client.newCall(Request.Builder().url("http://localhost/x").build()).execute()
            // The body must read back unchanged, so the interceptor may not consume it or rewrite
            // it.
            assertEquals(body, answer.body()!!.string())
        }
        // take(1, SECONDS) closes the stream after one second, so the result holds every event
        // raised: exactly one, from the integer 501 in the wrapper.
        assertEquals(listOf("Ugyldig session"), events.take(1, TimeUnit.SECONDS).toList().blockingGet())
    }
}
