/*
 * Builds an ApiService over an OkHttp client, with Gson conversion and RxJava2 call adapters; each
 * call creates a fresh client and Retrofit instance.
 */
package dk.evbefen.borgertip.network.authApiCall

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientInstance {

    fun <T> buildService(service: Class<T>): ApiService {
        val interceptor = HttpLoggingInterceptor()
        // NONE keeps the interceptor in the chain but logs nothing; raise the level to see
        // traffic.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder().addNetworkInterceptor(interceptor).build()

        val api = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://auth.taskapp.example")
            .build()
            .create(ApiService::class.java)

        return api
    }
}
