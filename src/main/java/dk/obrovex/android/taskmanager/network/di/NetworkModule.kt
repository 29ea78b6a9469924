/*
 * Dagger module, which also includes RetrofitModule, that builds one application-scoped
 * OkHttpClient. Each call goes through InvalidTokenInterceptor at application level, then through
 * a logging interceptor set to log nothing at network level.
 */
package dk.obrovex.android.taskmanager.network.di

import dagger.Provides
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.network.interceptors.InvalidTokenInterceptor
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import dagger.Module

@Module(includes = [RetrofitModule::class])
class NetworkModule constructor() {

    companion object {
        /**
         * Seconds, shared by the connect, read and write timeouts.
         */
        val CONNECTION_TIMEOUT_SECONDS = 120L
    }

    /**
     * Scoped, so every consumer, including the Retrofit built in RetrofitModule, shares this
     * client and its connection pool.
     */
    @ApplicationScope
    @Provides
    fun provideOKHttpClient(logger: TaskManagerLogger): OkHttpClient {
        val interceptor = HttpLoggingInterceptor().apply {
            // NONE keeps headers and bodies of requests and responses out of the device log.
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Application interceptors run before network interceptors, so InvalidTokenInterceptor
        // sees each call once, while the logging interceptor would see each network attempt, such
        // as a redirect.
        return OkHttpClient.Builder().addNetworkInterceptor(interceptor)
            .addInterceptor(InvalidTokenInterceptor(logger))
            .connectTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }
}
