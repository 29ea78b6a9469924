/*
 * Fetches the environment list from the auth URL plus "/environments" with Retrofit and reports
 * the outcome through three LiveData fields: progress, list and error message. The call is
 * enqueued, so the coroutine only wraps building the service and queuing the request, and the
 * response arrives later in the callback. On success the body becomes the list. An unsuccessful
 * response is turned into a "code: message" text, and a transport failure posts the throwable's
 * message.
 */
package dk.obrovex.android.taskmanager.dynamic_url

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.obrovex.android.v2pc.dynamic_url.models.DynamicUrl
import dk.obrovex.android.v2pc.dynamic_url.models.DynamicUrlItem
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.evbefen.borgertip.network.authApiCall.ApiService
import dk.evbefen.borgertip.network.authApiCall.RetrofitClientInstance
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DynamicViewModel:ViewModel() {
    /**
     * Null until a request fails; holds the text of the latest error.
     */
    val apiErrorObserver = MutableLiveData<String?>(null)
    /**
     * Starts as an empty list, which the activity treats as nothing loaded yet.
     */
    val onEnvironmentSucces = MutableLiveData<List<DynamicUrlItem>>(listOf())
    val onProgressObserver = MutableLiveData<Boolean?>(null)

    fun getDynamicUrlList(){
        onProgressObserver.postValue(true)
        viewModelScope.launch {
            try {
                val service = RetrofitClientInstance.buildService(ApiService::class.java)
                service.getEnvironment(TaskManagerApplication.authUrl + "/environments").enqueue(object : Callback<DynamicUrl> {
                    override fun onResponse(call: Call<DynamicUrl>, response: Response<DynamicUrl>) {
                        if (response.isSuccessful) {
                            onProgressObserver.postValue(false)
                            // Set with value rather than postValue, which relies on Retrofit's
                            // Android callbacks running on the main thread.
                            onEnvironmentSucces.value = response.body()
                        } else {
                            onProgressObserver.postValue(false)
                            try {
                                // Expects a body like {"code":"E1","data":{"message":"bad"}},
                                // which yields "E1: bad". A missing body or field throws and gives
                                // "Unknown Error" instead.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                val errToast = "${jObjError.getString("code")}: ${jObjError.getJSONObject("data").getString("message")}"
                                apiErrorObserver.postValue(errToast)
                            } catch (e: Exception) {
                                apiErrorObserver.postValue("Unknown Error")
                            }
                        }
                    }

                    override fun onFailure(call: Call<DynamicUrl>, t: Throwable) {
                        onProgressObserver.postValue(false)
                        apiErrorObserver.postValue(t.message)
                    }

                })
            } catch (e: Exception) {
                // Only catches errors from building the service or enqueuing; errors after that
                // arrive through onFailure.
                apiErrorObserver.postValue(e.message)
            }
        }
    }
}
