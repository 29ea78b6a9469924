package dk.obrovex.android.taskmanager.dynamic_url

import android.content.Context
import android.content.SharedPreferences

class AppPrefrences(val context: Context) {

    companion object {
        const val ENVIRONMENT: String = "environment"
        const val APP_BASE_URL: String = "APP_BASE_URL"
        const val APP_FILE_URL: String = "APP_FILE_URL"
        const val APP_AUTH_URL: String = "APP_AUTH_URL"
        const val ACCESS_TOKEN: String = "access_token"
    }

    private var sharedPreferences: SharedPreferences? = null

    init {
        // Every key lives in one private preferences file named "Task Manager".
        sharedPreferences = context.getSharedPreferences("Task Manager", Context.MODE_PRIVATE)
    }

    // get String value from SharedPreferences
    fun getStringValue(key: String?): String? {
        // A missing key reads as an empty string, not null.
        return sharedPreferences!!.getString(key, "")
    }

    // Setting string Value into shared preference
    fun setStringValue(key: String?, value: String?) {
        // commit() writes synchronously; its success result is ignored.
        edit().putString(key, value).commit()
    }

    // Get Boolean value from Shared Preferences
    fun getBooleanValue(key: String?): Boolean {
        return sharedPreferences!!.getBoolean(key, false)
    }

    // Setting Boolean Value into Shared Preferences
    fun setBooleanValue(key: String?, value: Boolean) {
        edit().putBoolean(key, value).commit()
    }

    // edit value in shared preference
    fun edit(): SharedPreferences.Editor {
        // Each call returns a new editor whose changes take effect only once committed or applied.
        return sharedPreferences!!.edit()
    }


}
