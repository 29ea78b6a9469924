package dk.obrovex.android.taskmanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.obrovex.android.taskmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalResponsesVanilla";
  public static final int VERSION_CODE = 10130700;
  public static final String VERSION_NAME = "1.13.7";
  public static final String ENDPOINT_TYPE_NAME = "PROD";
  public static final String FLAVOR_clients = "vanilla";
  public static final String AUTH_ENDPOINT_URL = "https://auth.taskservice.example";
  public static final String FILE_UPLOAD_URL = "https://files.taskservice.example/FileServiceV1/";
  public static final String BACKEND_APP_NAME = "Opgavekvittering";
  public static final String FLAVOR_options = "normalResponses";
  public static final String BASE_ENDPOINT_URL = "https://mobapp.taskservice.example/TaskServiceV4/";
  public static final String ENVIRONMENT = "production";
}
