/*
 * Dagger module that builds a Retrofit client from the shared OkHttpClient and an injected Gson,
 * then creates the TaskManagerEndpoint implementation from it. Bodies are converted with Gson, and
 * calls are returned as RxJava 2 types.
 */
package dk.obrovex.android.taskmanager.network.di

import com.google.gson.Gson
import dagger.Provides
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import dagger.Module

@Module
class RetrofitModule {

    /**
     * Scoped, so the endpoint proxy is created once per scope and then reused.
     */
    @ApplicationScope
    @Provides
    fun provideTaskManagerEndpoint(retrofit: Retrofit): TaskManagerEndpoint = retrofit.create(TaskManagerEndpoint::class.java)

    /**
     * Unscoped, so each injection of Retrofit builds a new instance over the same client.
     */
    @Provides
    fun provideRetrofitManager(httpClient: OkHttpClient, gson: Gson): Retrofit {
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths resolve
        // under it.
        return createNewRetrofit("https://api.example/TaskServiceV4/", gson, httpClient)
    }

    private fun createNewRetrofit(baseURL: String, gson: Gson, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder().baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.newThread()))
            .build()
    }
}
