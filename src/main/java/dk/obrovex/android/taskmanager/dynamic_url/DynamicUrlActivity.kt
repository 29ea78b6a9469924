/*
 * Lets the user choose a server environment and switches the app to it. On creation it observes
 * the view model's progress and environment list, then asks it to load the list. A loaded list is
 * grouped by its group name into one record per environment, and the group names are shown in a
 * spinner. Picking an entry stores that record as selectedMap and saves its group under
 * "environment". The button writes the record's base, auth and file URLs to preferences and to
 * TaskManagerApplication, then restarts the app from the splash screen.
 */
package dk.obrovex.android.taskmanager.dynamic_url

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity
import dk.obrovex.android.v2pc.dynamic_url.models.DynamicUrlItem
import dk.evbefen.borgertip.dynamic_url.models.DynamicUrlFilterdata
import kotlinx.android.synthetic.main.activity_dynamic_url.*
import javax.inject.Inject

class DynamicUrlActivity : BaseTaskManagerActivity() {

    /**
     * Obtained through ViewModelProviders on first use, so the same DynamicViewModel is kept
     * across configuration changes of this activity.
     */
    private val vm by lazy {
        ViewModelProviders.of(this).get(DynamicViewModel::class.java)
    }

    /**
     * Rebuilt on each non-empty list delivery and keyed by group name; the spinner listener reads
     * it to map a position back to a record.
     */
    lateinit var filterMap: HashMap<String, DynamicUrlFilterdata>

    var serverurls = arrayListOf<DynamicUrlItem>()

    @Inject
    lateinit var sharedPrefs: AppPrefrences

    /**
     * Stays null until the spinner reports a selection, and the button does nothing while it is
     * null.
     */
    var selectedMap: DynamicUrlFilterdata? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_url)
        sharedPrefs = AppPrefrences(this)

        // The initial null value is skipped; while true the refresh indicator spins and the
        // content layout is hidden, and false shows the layout again.
        vm.onProgressObserver.observe(this, Observer { showProgress ->
            showProgress?.let {
                jobDetailsProgress.isRefreshing = it
                if(it){
                    cl_layout.visibility = View.GONE
                }else{
                    cl_layout.visibility = View.VISIBLE
                }
            }
        })

        // The LiveData starts with an empty list, so this first delivery is skipped and only a
        // fetched list builds the spinner.
        vm.onEnvironmentSucces.observe(this, Observer { dynamicList ->
            if(dynamicList.isNotEmpty()){
                filterByCategory(dynamicList)
            }
        })

        bt_set_url.setOnClickListener {
            selectedMap?.let {
                // Each URL is both saved in preferences and set on TaskManagerApplication, so the
                // running process also sees the new values.
                sharedPrefs.setStringValue("APP_BASE_URL", it.urlServer)
                TaskManagerApplication.appBaseUrl = it.urlServer
                sharedPrefs.setStringValue("APP_AUTH_URL", it.urlAuth)
                TaskManagerApplication.authUrl = it.urlAuth

                sharedPrefs.setStringValue("APP_FILE_URL", it.urlFileUpload)
                TaskManagerApplication.fileUrl = it.urlFileUpload

                // finishAffinity closes this activity and those below it in the task, so the app
                // starts over from the splash screen with the new URLs.
                startActivity(Intent(this@DynamicUrlActivity, SplashScreenActivity::class.java))
                finishAffinity()
            }
        }

        // Called after both observers are attached, so the progress and result values this request
        // posts reach the screen.
        vm.getDynamicUrlList()
    }

    // Merges the server, authentication and file URLs of each group into one entry
    private fun filterByCategory(it: List<DynamicUrlItem>) {
        val environmentList = HashSet<String>()
        filterMap = hashMapOf<String, DynamicUrlFilterdata>()
        it.forEach {item->
            environmentList.add(item.group)
            // The type decides the fields: "authentication" fills the auth fields, "files" fills
            // the file id and upload URL, and any other type fills the server fields. A later item
            // of the same type in the same group overwrites the earlier one. For example, (A,
            // server), (A, authentication) and (B, files) give two records: A with server and auth
            // URLs, and B with only a file URL.
            if (filterMap.containsKey(item.group)) {
                if (item.type == "authentication") {
                    filterMap[item.group]?.descriptionAuth = item.description
                    filterMap[item.group]?.idAuth = item.id
                    filterMap[item.group]?.urlAuth= item.url
                    filterMap[item.group]?.group = item.group

                }else if(item.type == "files") {
                    filterMap[item.group]?.descriptionServer = item.description
                    filterMap[item.group]?.idFile = item.id
                    filterMap[item.group]?.urlFileUpload = item.url
                    filterMap[item.group]?.group = item.group

                }else {
                    filterMap[item.group]?.descriptionServer = item.description
                    filterMap[item.group]?.idServer = item.id
                    filterMap[item.group]?.urlServer= item.url
                    filterMap[item.group]?.group = item.group

                }
            } else {
                if (item.type == "authentication") {
                    val map = DynamicUrlFilterdata()
                    map.descriptionAuth = item.description
                    map.idAuth = item.id
                    map.urlAuth= item.url
                    map.group = item.group

                    // The group must be non-null here, because the !! throws on null.
                    filterMap[item.group!!] = map

                }else if (item.type == "files") {
                    val map = DynamicUrlFilterdata()
                    map.descriptionServer = item.description
                    map.idFile = item.id
                    map.urlFileUpload= item.url
                    map.group = item.group

                    filterMap[item.group!!] = map
                }else {

                    val map = DynamicUrlFilterdata()
                    map.descriptionServer = item.description
                    map.idServer = item.id
                    map.urlServer= item.url
                    map.group = item.group

                    filterMap[item.group!!] = map
                }
            }
        }
        Log.d("FilterDate","${filterMap.size}")
        // The key order follows HashMap iteration, not the order of the fetched items.
        val environmentFilterList = ArrayList(filterMap.keys)

        serverUrlsSpinner.adapter = DynamicEnvironmentAdapter(this, environmentFilterList)
        // Preselects the environment saved by an earlier choice. If no name matches, the spinner
        // keeps its default position.
        environmentFilterList.forEachIndexed { index, s ->
            if (s == sharedPrefs.getStringValue("environment")) {
                serverUrlsSpinner.setSelection(index)
            }
        }

        serverUrlsSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                l: Long
            ) {
                // The position indexes the same list the adapter was given, so it maps back to the
                // matching filterMap key.
                selectedMap = filterMap[environmentFilterList[position]]
                sharedPrefs.setStringValue(
                    "environment",
                    selectedMap!!.group
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {

            }
        }
    }
}
