/*
 * Hosts the bottom-navigation screen: an injected presenter decides what each menu item shows and
 * calls back replaceNavigationFragment. That method either swaps in one fragment or, when the
 * navigation cache preference is on, adds, shows and hides tagged fragments so earlier screens
 * stay alive. The selected item id and the presenter's previousTag are saved with the instance
 * state. On recreation they are restored, and surviving fragments are put back into the
 * presenter's cache before the id is set on the bar. While resumed, a main-thread handler polls
 * GPS every two seconds, and a preference listener drops cached screens when map layout settings
 * change.
 */
package dk.obrovex.android.taskmanager.navigation

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.appinfo.IAppInfo
import dk.obrovex.android.taskmanager.location.LocationUtility
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.navigation.di.NavigationModule
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import kotlinx.android.synthetic.main.activity_task_manager.*
import javax.inject.Inject

class NavigationActivity : BaseTaskManagerActivity(), NavigationView, BottomBarNavigationListener, IAppInfo {


    companion object {
        private const val RESTORE_STATE_CURRENT_FRAGMENT_ID = "restore_current_fragment_id"
        private const val DEFAULT_FRAGMENT_ID = R.id.navigation_item_tasks_list
        private const val RESTORE_STATE_PREVIOUS_TAG = "restore_previous_tag"

        /**
         * Written on every touch in dispatchTouchEvent and kept in the companion so other code can
         * read where the user last touched; it becomes 0 when the event is null.
         */
        var lastTouchPositionX = 0F
    }

    /**
     * Starts the activity with a plain intent and no flags, so it is stacked on whatever is
     * already running.
     */
    class Launcher {
        fun launch(context: Context) {
            val loginIntent = Intent(context, NavigationActivity::class.java)
            context.startActivity(loginIntent)
        }
    }

    @Inject
    lateinit var navigationPresenter: NavigationPresenter

    @Inject
    lateinit var preferences: TaskManagerPreferences

    /**
     * Changes only when an unchecked bar item is selected, and survives recreation through
     * onSaveInstanceState.
     */
    private var currentFragmentID = DEFAULT_FRAGMENT_ID
    lateinit var locationUtility : LocationUtility

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_manager)
        setSupportActionBar(findViewById(R.id.navigationToolbar))

        // Injection has to happen here, before preferences is read just below and before the
        // presenter is used.
        TaskManagerApplication.instance.appComponent.newNavigationSubComponent(NavigationModule())
        .inject(this)

        val container = findViewById<FrameLayout>(R.id.fragmentHolder)
        // The drawing cache is enabled up front only when navigation animation is on, because
        // handleAnimationBackground takes its snapshot from it.
        container.isDrawingCacheEnabled = preferences.isNavigationAnimationEnabled()

        // The view is attached before checkForActiveTracking so the presenter can already call
        // back into this activity.
        with(navigationPresenter) {
            navigationView = this@NavigationActivity
            //Check if we are tracking
            checkForActiveTracking()
        }

        // The map item is always removed; the progress item is also removed when tracking features
        // are off.
        bottomNavigationView.menu.removeItem(R.id.navigation_item_map)
        if (!navigationPresenter.isTrackingFeaturesEnabled()) {
            bottomNavigationView.menu.removeItem(R.id.navigation_item_progress)
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(
            object : BottomNavigationView.OnNavigationItemSelectedListener{
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    // Returning false for an item that is already checked leaves the selection
                    // unchanged; otherwise the presenter's result decides whether the item becomes
                    // selected, and currentFragmentID is updated first.
                    return if (!menuItem.isChecked) {
                        currentFragmentID = menuItem.itemId
                        navigationPresenter.onNavigationBarItemSelected(menuItem.itemId)
                    } else {
                        false
                    }
                }
            }
        )
        bottomNavigationView.setOnNavigationItemReselectedListener(
            object : BottomNavigationView.OnNavigationItemReselectedListener{
                override fun onNavigationItemReselected(menuItem: MenuItem) {
                    // Reselecting the current item goes to the same presenter method with the
                    // extra flag set to true.
                    navigationPresenter.onNavigationBarItemSelected(menuItem.itemId, true)
                }
            }
        )

        if (savedInstanceState != null) {
            //Set Up From State
            navigationPresenter.previousTag = savedInstanceState.getString(RESTORE_STATE_PREVIOUS_TAG, "")
            currentFragmentID = savedInstanceState.getInt(
                RESTORE_STATE_CURRENT_FRAGMENT_ID,
                DEFAULT_FRAGMENT_ID
            )

            //Restore Fragment Cache
            //This may return some activity fragments too so check type
            val fragments = supportFragmentManager.getFragments()
             // Fragments with no navigationID are stored under key 0, so two such fragments would
             // overwrite each other in the cache.
             for(fragment in fragments){
                 if(fragment is BaseTaskManagerFragment) {
                     navigationPresenter.fragmentCache
                         .put(fragment.navigationID ?: 0, fragment)
                 }
             }
        }

        //Set ID on UI and null protect
        bottomNavigationView?.selectedItemId = currentFragmentID
        navigationPresenter.checkIfGooglePlayIsAvailable()


        setUpLocation()

        // The banner is hidden at once; if GPS is still off, the next poll (within 2000 ms) shows
        // it again.
        bt_turn_on_gps.setOnClickListener {
            locationUtility.checkLocationSettings()
            rl_gps_status.visibility = View.GONE
        }
    }

    override fun onResume(){
        super.onResume()
        // Polling starts here and is cancelled in onPause, so each resume runs exactly one polling
        // chain; the preference listener is registered and unregistered in the same pairing.
        checkGPSStatus()
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onPause(){
        mainHandler?.apply{
            // Passing null removes every pending callback and message, which ends the
            // self-reposting GPS runnable.
            removeCallbacksAndMessages(null)
            Log.d("Handler", "stop")
        }
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onPause()
    }

    override fun onDestroy(){
        // Undoes the addObserver call in setUpLocation.
        lifecycle.removeObserver(locationUtility)
        super.onDestroy()
    }


    /**
     * Runs from onCreate and initialises the lateinit locationUtility, which the permission,
     * activity-result and destroy callbacks all depend on.
     */
    private fun setUpLocation(){
        locationUtility = LocationUtility(this)
        locationUtility.startLocationClient()
        lifecycle.addObserver(locationUtility)

        locationUtility.getCurrentLocation().observe(this, Observer {
            // Every location update is copied into the application-wide currentLocation.
            TaskManagerApplication.currentLocation = it
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // super hands the results of the fragments' requests (e.g. the comment dialog's camera) on to them
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base class, the location helper gets the same result so it can act on its own
        // permission requests.
        locationUtility.onRequestPermissionsResult(requestCode,permissions, grantResults)
    }


    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread and may change views
     * directly.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    private fun checkGPSStatus() {
        // Set Delay Time
        val retryTimeMillis = 2000L
        Log.d("Handler", "start")
        // The first check runs as soon as it is posted; each run then reposts itself after
        // retryTimeMillis, so the loop continues until onPause clears the handler.
        mainHandler.post(object : Runnable {
            override fun run() {
                val gpsStatus = (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
                    LocationManager.GPS_PROVIDER)

                updatedGpsStatus(gpsStatus)

                mainHandler.postDelayed(this, retryTimeMillis)
                Log.d("Handler", "called")
            }
        })
    }

    private fun updatedGpsStatus(statusOfGPS: Boolean) {
        // GPS on hides the banner; GPS off shows it.
        rl_gps_status.visibility = if(statusOfGPS) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        locationUtility.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(RESTORE_STATE_PREVIOUS_TAG, navigationPresenter.previousTag)
        outState.putInt(RESTORE_STATE_CURRENT_FRAGMENT_ID, currentFragmentID)
    }

    /**
     * Every fragment gets this activity as its navigation listener before it is shown, whichever
     * branch below handles it.
     */
    override fun replaceNavigationFragment(fragment: BaseTaskManagerFragment, tag: String, previousTag: String?) {
        fragment.navigationListener = this

        // With the cache off, fragments are added without a tag, so later findFragmentByTag
        // lookups will not find them.
        if (!preferences.isNavigationCacheEnabled()) {
            //If there is no cache we basically only get one fragment at the time.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentHolder, fragment)
                .commit()

        } else {
            //Check if the fragment already exists in the fragment manager.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                //No using pre-existing we need to replace / create new
                if (previousTag == null) {
                    // With no previous screen, replace clears anything left in the container
                    // before adding the tagged fragment.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentHolder, fragment, tag)
                        .show(fragment)
                        .commit()
                } else {
                    // The outgoing screen is captured into backgroundView before it is hidden;
                    // onRevealAnimationEnded clears that image.
                    handleAnimationBackground()
                    val previousFragment = supportFragmentManager.findFragmentByTag(previousTag)
                    // The previous tag may name a fragment the manager no longer holds, for
                    // example after it was removed from the cache.
                    if (previousFragment == null) {
                        //Previous fragment is missing, just add the new one.
                        supportFragmentManager.beginTransaction()
                            .add(R.id.fragmentHolder, fragment, tag)
                            .show(fragment)
                            .commit()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.fragmentHolder, fragment, tag)
                            .show(fragment)
                            .hide(previousFragment)
                            .commit()
                    }
                }
            } else {
                // The fragment is already in the manager, so it is only shown again rather than
                // added twice.
                if (previousTag == null) {
                    //No previous view to switch from, just show it and done
                    supportFragmentManager.beginTransaction()
                        .show(fragment)
                        .commit()
                } else {
                    handleAnimationBackground()
                    val previousFragment = supportFragmentManager.findFragmentByTag(previousTag)
                    // The visibility hints are swapped so each fragment can tell whether it is the
                    // one on screen.
                    previousFragment?.userVisibleHint = false
                    fragment.userVisibleHint = true
                    supportFragmentManager.beginTransaction()
                        .apply { if (previousFragment != null) hide(previousFragment) }
                        .show(fragment)
                        .commit()
                }
            }
        }

        // Rebuilds the options menu so it matches the fragment now shown.
        invalidateOptionsMenu()

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        lastTouchPositionX = ev?.x ?: 0F
        return super.dispatchTouchEvent(ev)
    }

    override fun onRevealAnimationEnded(fragment: BaseTaskManagerFragment) {
        backgroundView.setImageBitmap(null)
    }

    /**
     * finishAffinity closes this activity and those below it in the task before the login screen
     * is started.
     */
    override fun preformLogout(loginActivityLauncher: LoginActivity.Launcher) {
        finishAffinity()
        loginActivityLauncher.launch(this)
    }

    /**
     * runOnUiThread lets the presenter report errors from any thread; the snackbar stays until the
     * user taps OK.
     */
    override fun showError(errorMessage: String) {
        runOnUiThread {
            Snackbar.make(
                navigationContainer,
                errorMessage,
                Snackbar.LENGTH_INDEFINITE
            ).setAction(android.R.string.ok) {}.show()
        }
    }

    override fun removeFragment(fragmentToRemove: BaseTaskManagerFragment?) {
        if(fragmentToRemove == null){
            return
        }
        // commitNow applies the removal immediately rather than queueing it.
        supportFragmentManager.beginTransaction().remove(fragmentToRemove).commitNow()
    }

    override fun requestLogout() {
        navigationPresenter.logout()
    }

    override fun setActivityTitle(title: String) {
        runOnUiThread {
            setTitle(title)
        }
    }

    override fun showGooglePlayDialog(api: GoogleApiAvailability, statusCode: Int) {
        runOnUiThread {
            api?.showErrorDialogFragment(this, statusCode, 0)
        }
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * The first visible BaseTaskManagerFragment whose onBackHandle returns true consumes the
     * press; other visible fragments map to null and are skipped.
     */
    override fun onBackPressed() {
        //Go through the visible fragments to see if any handles back pressed
        val visibleFragments = supportFragmentManager.fragments.filter { it.isVisible}
        for(fragment in visibleFragments.map{ it as? BaseTaskManagerFragment}) {
            if (fragment?.onBackHandle() == true) {
                //If a method returns true then it handled the back pressed
                return
            }
        }

        //If we get here, no fragments handle the pressed and the default method is called
        super.onBackPressed()
    }


    /**
     * When animation is on, the container is redrawn and its drawing cache is copied into
     * backgroundView, so the old screen shows behind the incoming fragment; when it is off, the
     * cache is disabled to free it.
     */
    private fun handleAnimationBackground() {
        val container = findViewById<FrameLayout>(R.id.fragmentHolder)
        if (preferences.isNavigationAnimationEnabled()) {
            if (!container.isDrawingCacheEnabled) {
                container.isDrawingCacheEnabled = true
            }
            container.invalidate()
            backgroundView.setImageBitmap(container.drawingCache)

        } else {
            //Cache does not need to exist so we can release it
            container.isDrawingCacheEnabled = false
        }

    }

    /**
     * Only the two map layout keys act; the task list and progress fragments are removed from both
     * the presenter cache and the fragment manager in one transaction, so they are no longer found
     * by tag afterwards. Other keys are ignored.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _preferences, key ->
        when (key){
            "MAP_PORTRAIT_VISIBILITY", "MAP_DISPLAY_SIDE" -> {
                val transaction = supportFragmentManager.beginTransaction()
                val tasks = navigationPresenter.removeFragmentFromCache(R.id.navigation_item_tasks_list)
                if(tasks != null){
                    transaction.remove(tasks)
                }
                val progress = navigationPresenter.removeFragmentFromCache(R.id.navigation_item_progress)
                if(progress != null){
                    transaction.remove(progress)
                }
                transaction.commit()
            }
        }
    }

}
