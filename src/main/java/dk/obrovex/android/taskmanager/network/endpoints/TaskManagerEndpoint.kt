/*
 * Describes the task service's HTTP calls for Retrofit: most methods post a request model and
 * return an RxJava Observable of the matching response type. Target URLs and headers arrive
 * through @Url and @HeaderMap parameters whose Kotlin default arguments call the companion
 * helpers, so getAppBaseUrl adds an operation name to the application's base URL and
 * getHeaderMapWithAuth or getHeaderMap builds the headers. Defaults are evaluated at the call site
 * on every call, so the base URL and access token are read from TaskManagerApplication per
 * request, and a change there reaches the next call. getTasksForUser, getTaskListForRoute and
 * uploadFile have no URL default and need the caller to build it.
 */
package dk.obrovex.android.taskmanager.network.endpoints

import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionRequest
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponseWrapper
import dk.obrovex.android.taskmanager.network.models.GetAppLatestVersionResultWrapper
import dk.obrovex.android.taskmanager.network.models.GetAppLatestsVersionRequest
import dk.obrovex.android.taskmanager.network.models.GetConfigRequest
import dk.obrovex.android.taskmanager.network.models.GetConfigResultWrapper
import dk.obrovex.android.taskmanager.network.models.GetMapConfigResult
import dk.obrovex.android.taskmanager.network.models.LiveTrackLoggingRequest
import dk.obrovex.android.taskmanager.network.models.LiveTrackLoggingResponseWrapper
import dk.obrovex.android.taskmanager.network.models.LoginRequest
import dk.obrovex.android.taskmanager.network.models.LoginResultWrapper
import dk.obrovex.android.taskmanager.network.models.LogoutRequest
import dk.obrovex.android.taskmanager.network.models.LogoutResultWrapper
import dk.obrovex.android.taskmanager.network.models.RouteTrackingRequest
import dk.obrovex.android.taskmanager.network.models.RouteTrackingStartResultWrapper
import dk.obrovex.android.taskmanager.network.models.RouteTrackingStopResultWrapper
import dk.obrovex.android.taskmanager.network.models.VersionRequest
import dk.obrovex.android.taskmanager.network.models.VersionResultWrapper
import dk.obrovex.android.taskmanager.network.models.activity.GetActivityStreamRequest
import dk.obrovex.android.taskmanager.network.models.activity.GetActivityStreamResultWrapper
import dk.obrovex.android.taskmanager.network.models.form.FormSubmitRequest
import dk.obrovex.android.taskmanager.network.models.form.FormSubmitResponseWrapper
import dk.obrovex.android.taskmanager.network.models.task.ActiveTaskListRequest
import dk.obrovex.android.taskmanager.network.models.task.AddCommentRequest
import dk.obrovex.android.taskmanager.network.models.task.AddCommentResponseWrapper
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDRequest
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.GeoTaskHandlingResponse
import dk.obrovex.android.taskmanager.network.models.task.GetContactsRequest
import dk.obrovex.android.taskmanager.network.models.task.GetContactsResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.GetTaskDetailResponseWrapper
import dk.obrovex.android.taskmanager.network.models.task.GetTaskDetailsRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.TaskListsRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStartResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopTimeResultWrapper
import dk.obrovex.android.taskmanager.network.models.work.FileUploadResultWrapper1
import dk.obrovex.android.taskmanager.network.models.work.WorkLoggingRequest
import dk.obrovex.android.taskmanager.network.models.work.WorkLoggingResultWrapper
import dk.evbefen.openlayers3.network.model.GetMapInfoRequestModel

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TaskManagerEndpoint {

    /**
     * Retrofit only turns the interface's own methods into requests, so these companion functions
     * stay plain helpers that the default arguments below can call without an instance.
     */
    companion object {
        /**
         * Every default URL is getAppBaseUrl(TASK_SERVICE_PREFIX + name), so for the name GetTask
         * the result is appBaseUrl followed by TaskService.svc/json/GetTask.
         */
        private const val TASK_SERVICE_PREFIX = "TaskService.svc/json/"
        private const val GEO_HANDLER_SUFFIX = "GeoTaskHandler.ashx"
        const val TASK_NO_LONGER_ASSIGNED_TO_USER_STATUS_CODE = 110
        var APP_BASE_URL = "https://mobapp.tasks.example/TaskServiceV4/"

        /**
         * Joins the strings as they are with no separator, so the stored base URL must end in a
         * slash for the prefix to form a proper path segment.
         */
        fun getAppBaseUrl(method: String): String {
            return TaskManagerApplication.appBaseUrl + method
        }

        /**
         * Uses the same concatenation against the file URL; uploadFile has no URL default, so a
         * caller must pass one, for example built here.
         */
        fun getFileUploadUrl(method: String): String {
            return TaskManagerApplication.fileUrl + method
        }

        /**
         * Builds a new HashMap on each call, so a caller may add or change entries for one request
         * without affecting others; the token is interpolated as it stands at that moment.
         */
        fun getHeaderMapWithAuth(): Map<String, String>{
            val map: MutableMap<String, String> = HashMap()
            map["Authorization"] = "Bearer ${TaskManagerApplication.access_Token}"
            map["Client-product"] = getClientProduct()
            map["x-bundle-id"] = "dk.obrovex.android.taskmanager"
            return map
        }

        /**
         * Same identifying headers without Authorization; getAppConfig, getAppLatestVersion and
         * getLatestVersion use it as their default, so they send no bearer token unless the caller
         * passes another map.
         */
        fun getHeaderMap(): Map<String, String>{
            val map: MutableMap<String, String> = HashMap()
            map["Client-product"] = getClientProduct()
            map["x-bundle-id"] = "dk.obrovex.android.taskmanager"
            return map
        }

        /**
         * Shared by both header builders so the Client-product value is defined in one place.
         */
        fun getClientProduct() : String {
            return "Taskmanager-android-YOUR_CLIENT_PRODUCT_ID"
        }
    }

    /**
     * The default headers include Authorization, so whatever token is stored before login goes out
     * with this request too.
     */
    @POST
    fun login(@Body loginRequest: LoginRequest,
               @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetToken"),
               @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<LoginResultWrapper>

    @POST
    fun logout(@Body logoutRequest: LogoutRequest,
               @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "UserLogoff"),
               @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<LogoutResultWrapper>

    /**
     * Retrofit's RxJava adapter makes these Observables cold: the request runs on subscribe, once
     * per subscriber, and a non-2xx reply arrives as an HttpException through onError rather than
     * as an emitted wrapper.
     */
    @POST
    fun getTaskDetails(@Body request: GetTaskDetailsRequest,
                      @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetTask"),
                      @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GetTaskDetailResponseWrapper>

    /**
     * Unlike the other methods, header comes before url here, so a positional call passing both
     * must use this order, or use named arguments.
     */
    @POST
    fun submitForm(@Body formSubmitRequest: FormSubmitRequest,
                      @HeaderMap header: Map<String, String> = getHeaderMapWithAuth(),
                      @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "FormSubmit")): Observable<FormSubmitResponseWrapper>

    /**
     * Posts the list request to GetTaskList with the authorised headers and emits the parsed
     * TaskListResultWrapper.
     */
    @POST
    fun getTasksList(@Body taskListsRequest: TaskListsRequest,
                      @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetTaskList"),
                      @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<TaskListResultWrapper>

    @POST
    fun addComment(@Body addCommentRequest: AddCommentRequest,
                      @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "AddComment"),
                      @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<AddCommentResponseWrapper>

    /**
     * Posts to GetTaskList4TaskIDs; the IDs to look up travel in the request body, not in the URL.
     */
    @POST
    fun findTasksByIDs(@Body findTaskByIDRequest: FindTaskByIDRequest,
                       @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetTaskList4TaskIDs"),
                       @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<FindTaskByIDResultWrapper>

    @POST
    fun getActivityStream(@Body getActivityStreamRequest: GetActivityStreamRequest,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetActivityStream"),
                         @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GetActivityStreamResultWrapper>

    @POST
    fun logWork(@Body workLogRequest: WorkLoggingRequest,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "ActivityLogging"),
                         @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<WorkLoggingResultWrapper>

    /**
     * Emits the same TaskListResultWrapper as getTasksList, so both lists can be parsed and
     * handled the same way.
     */
    @POST
    fun getActiveTaskList(@Body taskListsRequest: ActiveTaskListRequest,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetActiveTaskList"),
                         @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<TaskListResultWrapper>

    /**
     * Has no body and no URL default, so any parameters must already be encoded into the URL
     * string passed in; Retrofit does not add them.
     */
    @GET
    fun getTasksForUser(
            @Url url: String,
            @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GeoTaskHandlingResponse>

    @POST
    fun getTaskListForRoute(
            @Url url: String,
            @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GeoTaskHandlingResponse>

    @POST
    fun getContacts(@Body getContactsRequest: GetContactsRequest,
                          @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetContactList"),
                          @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GetContactsResultWrapper>

    @POST
    fun liveTrackingLogging(@Body liveTrackLoggingRequest: LiveTrackLoggingRequest,
                    @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "LiveTrackLogging"),
                    @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<LiveTrackLoggingResponseWrapper>

    /**
     * Start and stop share RouteTrackingRequest but map to separate operations and different
     * result types.
     */
    @POST
    fun startTrackingFinishByRoute(@Body routeTrackingRequest: RouteTrackingRequest,
                             @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "RouteTrackingStart"),
                             @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<RouteTrackingStartResultWrapper>

    @POST
    fun stopTrackingFinishByRoute(@Body routeTrackingRequest: RouteTrackingRequest,
                                   @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "RouteTrackingStop"),
                                   @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<RouteTrackingStopResultWrapper>

    /**
     * Start and stop share TaskTrackingRequest but map to separate operations with separate result
     * types, the stop result naming a time.
     */
    @POST
    fun taskTrackingStart(@Body taskTrackingRequest: TaskTrackingRequest,
                               @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "TaskTrackingStart"),
                               @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<TaskTrackingStartResultWrapper>

    @POST
    fun taskTrackingStop(@Body taskTrackingRequest: TaskTrackingRequest,
                              @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "TaskTrackingStop"),
                              @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<TaskTrackingStopTimeResultWrapper>

    /**
     * Every argument is required; a RequestBody passes through Retrofit without a converter, so
     * its own content type, such as a multipart boundary, is what gets sent.
     */
    @POST
    fun uploadFile(@Url url: String,
                   @Body requestBody: RequestBody,
                   @HeaderMap headers: Map<String, String>): Observable<FileUploadResultWrapper1>

    /**
     * Uses the header set without Authorization by default, so it can be called before any token
     * exists.
     */
    @POST
    fun getAppConfig(@Body getConfigRequest: GetConfigRequest,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetAppConfig"),
                         @HeaderMap header: Map<String, String> = getHeaderMap()): Observable<GetConfigResultWrapper>

    /**
     * Posts to InvokeControlFlowAction with the authorised headers and emits the parsed
     * ControlFlowActionResponseWrapper.
     */
    @POST
    fun invokeControlFlowAction(@Body controlFlowActionRequest: ControlFlowActionRequest,
                              @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "InvokeControlFlowAction"),
                              @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<ControlFlowActionResponseWrapper>

    /**
     * The body model comes from the openlayers3 network package, and the response is parsed
     * straight into GetMapConfigResult instead of a wrapper type.
     */
    @POST
    fun getMapConfig(@Body getMapInfoRequestModel: GetMapInfoRequestModel,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetMapConfig"),
                         @HeaderMap header: Map<String, String> = getHeaderMapWithAuth()): Observable<GetMapConfigResult>

    /**
     * Also sent without a bearer token by default.
     */
    @POST
    fun getAppLatestVersion(@Body versionRequest: VersionRequest,
                            @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetLatestAppVersion"),
                            @HeaderMap header: Map<String, String> = getHeaderMap()): Observable<VersionResultWrapper>

    /**
     * Hits the same GetLatestAppVersion operation as getAppLatestVersion but with different
     * request and result models, so the converter fills only the fields each model declares.
     */
    @POST
    fun getLatestVersion(@Body getAppLatentsVersionRequest: GetAppLatestsVersionRequest,
                         @Url url: String = getAppBaseUrl(TASK_SERVICE_PREFIX + "GetLatestAppVersion"),
                         @HeaderMap header: Map<String, String> = getHeaderMap()): Observable<GetAppLatestVersionResultWrapper>

}
