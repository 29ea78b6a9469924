/*
 * Declares Retrofit calls that fetch the environment list and post login and JWT checks. Each call
 * receives its full address through @Url, so an absolute URL overrides the Retrofit base URL. Both
 * POST calls default to the authentication path on the application's auth URL, and every call
 * defaults to the shared header map.
 */
package dk.evbefen.borgertip.network.authApiCall

import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.authCalls.models.AuthLoginResponse
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.v2pc.dynamic_url.models.DynamicUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    /**
     * Gson parses the JSON array reply into DynamicUrlItem entries.
     */
    @GET
    fun getEnvironment(@Url url: String, @HeaderMap token: Map<String, String> = TaskManagerEndpoint.getHeaderMap()): Call<DynamicUrl>

    @POST
    fun login(@Body jsonObject: JsonObject, @Url url: String = getAppUrl("/authentication"), @HeaderMap token: Map<String, String> = TaskManagerEndpoint.getHeaderMap()): Call<AuthLoginResponse>

    @POST
    fun checkJwt(@Body jsonObject: JsonObject, @Url url: String = getAppUrl("/authentication"), @HeaderMap headerMap: Map<String, String> = TaskManagerEndpoint.getHeaderMap()): Call<AuthLoginResponse>

    companion object {

        // Plain concatenation, so the argument must bring its own leading slash, as
        // "/authentication" does.
        fun getAppUrl(string: String): String {
            return TaskManagerApplication.authUrl + string
        }

    }

}
