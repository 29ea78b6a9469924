/*
 * OkHttp interceptor that returns whatever response the rest of the chain produces.
 */
package dk.obrovex.android.taskmanager.network

import android.content.res.Resources
import okhttp3.Interceptor
import okhttp3.Response

class FakeInterceptor constructor(val resources: Resources) : Interceptor {

    // Passes every request through unchanged.
    override fun intercept(chain: Interceptor.Chain?): Response {
        // The !! throws NullPointerException if chain is null.
        val response = chain!!.proceed(chain.request())

        return response
    }
}
