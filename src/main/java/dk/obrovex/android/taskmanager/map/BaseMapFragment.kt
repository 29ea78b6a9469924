/*
 * Hosts a web-based OLMapView and links it to a BaseMapPresenter through the BaseMapView
 * callbacks, letting subclasses supply the presenter and their own creator. MapFragmentCreator
 * first sets the option fields on a new instance. onViewCreated then sets up the FABs and toolbar
 * and loads the map page, and asks the presenter for map configuration once that load succeeds.
 * initializeMapView receives the GetMapInfoResult, centres and zooms the map, builds the layer
 * menu, starts tracking and finally fires the onMapReady callback. Presenter callbacks that touch
 * views go through view.post or runOnUiThread, so they are safe to call from other threads.
 */
package dk.obrovex.android.taskmanager.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.hideBottomAnimation
import dk.obrovex.android.taskmanager.utils.runBottomAnimation
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.callbacks.OnMapMoveStartedCallback
import dk.evbefen.openlayers3.callbacks.OnMapRotatedCallback
import dk.evbefen.openlayers3.model.OLLine
import dk.evbefen.openlayers3.model.OLPoint
import dk.evbefen.openlayers3.network.ActionCall
import dk.evbefen.openlayers3.network.model.GetMapInfoResult
import dk.evbefen.openlayers3.network.model.Layer
import javax.inject.Inject
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * Subclasses supply the presenter through getMapPresenter and their instances through a
 * MapFragmentCreator subclass; all map state here is read from the R.id.mapView view on each use.
 */
abstract class BaseMapFragment : BaseTaskManagerFragment(), BaseMapView {
    companion object {
        /**
         * The show animation grows a FAB from scale 0 to 1 while turning it one full rotation.
         */
        private const val FAB_ANIMATION_ROTATION = 360F
        private const val FAB_ANIMATION_SCALE_TO = 1F
        private const val FAB_ANIMATION_SCALE_START = 0F

        /**
         * Layer menu items are grouped by these ids so optionsItemSelectionLogic can tell base
         * layers from over layers; header rows use group 2 and so match neither.
         */
        private const val MENU_ITEM_GROUP_ID_BASE_LAYER = 50
        private const val MENU_ITEM_GROUP_ID_OVER_LAYER = 51
    }

    /**
     * These option fields are plain fields, written only by MapFragmentCreator.createFragment
     * right after the instance is built.
     */
    private var showSetCurrentLocation: Boolean = true
    private var showCompass: Boolean = true
    private var additionalMenusIDs: Array<Int> = arrayOf()
    private var blockTouchInput: Boolean = false
    private var showLayersButton: Boolean = true
    protected var markerBlink: Boolean = false
    /**
     * Invoked at the end of initializeMapView and cleared in onDestroy, so the fragment stops
     * holding the caller's lambda once it is destroyed.
     */
    private var mapInitializationDone: ((BaseMapFragment) -> Unit)? = null
    protected var selectedTaskID: Int? = null

    protected var centerLocation: Location? = null
    /**
     * createFragment rejects true here without a location; onNewLocation then zooms to
     * centerLocation once.
     */
    private var centerWithCurrentPosition: Boolean = false
    private var zoomToExtent: Boolean = false
    protected var locationLabel: String = ""
    protected var highlightTaskID: List<Int>? = null
    private var defaultFilterID: Int = TaskListPresenter.DEFAULT_FILTER_ID
    /**
     * Shared by zoomToExtent and onNewLocation: whichever runs first sets it, and the other then
     * skips its one-time zoom.
     */
    private var wasZoomed: Boolean = false
    /**
     * Guards the one-time zoom-out to the fixed default point in onNewLocation, so later location
     * updates don't reset the user's zoom.
     */
    private var defaultZoomDone: Boolean = false

    protected var currentLocation: Location? = null
    /**
     * Holds the last value set by one of the setTrackingTo methods and is passed to
     * requestDefaultTrackingType when the map has no centre; null until one of them runs.
     */
    private var forcedTracking: Int? = null

    /**
     * createFragment always sets this; show true puts the menu in the fragment's own mapToolbar,
     * and show false uses the activity options menu.
     */
    private var useOwnToolbar: MapFragmentCreator.MapToolbarSettings? = null

    /**
     * Read as soon as onCreate runs, so it must be injected before then.
     */
    @Inject
    lateinit var logger: TaskManagerLogger
        protected set

    /**
     * Records the option keys, then sends one "map opened" event with the zoom-to-extent flag, the
     * label and any pairs a subclass adds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logOnCreateCustomKey()

        val customEventList = arrayListOf(Pair("is zoom to extent set", zoomToExtent.toString()), Pair("location label", locationLabel))

        customEventList.addAll(customMapEventPair())

        logger.answersLogCustom("map opened", customEventList)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapInitializationDone = null
    }

    /**
     * Every lifecycle step and user action on the map is forwarded to the presenter this returns.
     */
    abstract fun getMapPresenter(): BaseMapPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.findViewById<OLMapView>(R.id.mapView))?.initializeWebView(activity)

        // Lifts the accuracy indicator above the map and FABs in z-order.
        ViewCompat.setTranslationZ(view.findViewById(R.id.accuracyStatus), 10f)

        // The compass button only resets the bearing to 0, which turns the map back to north.
        view.findViewById<FloatingActionButton>(R.id.compassFAB)?.visibility = if (showCompass) View.VISIBLE else View.GONE
        view.findViewById<FloatingActionButton>(R.id.compassFAB)?.setOnClickListener {
            view.findViewById<OLMapView>(R.id.mapView).setBearing(0F)
        }

        view.findViewById<FloatingActionButton>(R.id.trackingTypeFAB)?.visibility = if (showSetCurrentLocation) View.VISIBLE else View.GONE
        // The tracking button leaves the choice of the next mode to the presenter, which answers
        // through the setTrackingTo methods.
        view.findViewById<FloatingActionButton>(R.id.trackingTypeFAB)?.setOnClickListener {
            getMapPresenter().onTrackingTypeClicked()
        }

        // The toolbar is filled here only in own-toolbar mode; otherwise it stays hidden and
        // onCreateOptionsMenu supplies the menu.
        if (useOwnToolbar?.show == true) {
            initializeOwnToolbar()
            view.findViewById<Toolbar>(R.id.mapToolbar).visibility = View.VISIBLE
        } else {
            view.findViewById<Toolbar>(R.id.mapToolbar).visibility = View.GONE
        }

        view.findViewById<OLMapView>(R.id.mapView)?.setAlwaysDrawCurrentLocation(true)

        // The callback reports whether the map page loaded. On success the view is configured and
        // map configuration is requested from the presenter; on failure a persistent error
        // snackbar is shown instead.
        view.findViewById<OLMapView>(R.id.mapView)?.apply {
            val urlPrefix = AppPrefrences(activity!!).getStringValue("environment") != "production"
            init("https://mapserver.example/MobileMap/ol3v8_4/index.html", null, object : ActionCall<Boolean> {
                override fun call(isSuccess: Boolean?) {
                    if (isSuccess == true) {
                        val newMapView: OLMapView = view.findViewById(R.id.mapView)
                        setMapConfiguration(newMapView)

                        getMapPresenter().requestNewMapConfiguration()
                    } else {
                        onSnackbarMessage(getString(R.string.map_view_error_while_loading_map))
                    }
                }
            })
        }

        // Applies the creator's touch-blocking option to the map view.
        view.findViewById<OLMapView>(R.id.mapView).blockTouchInput(blockTouchInput)
    }

    /**
     * Without a map view the default menu is used. Otherwise the map menu and any extra menus are
     * inflated, then initializeMenu fills the layer switcher from the map's current layers.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val mapView = this@BaseMapFragment.view?.findViewById<OLMapView>(R.id.mapView)
        if (mapView == null) {
            super.onCreateOptionsMenu(menu, inflater)
            return
        }

        checkduplicacy(menu)
        inflater.inflate(R.menu.map_menu, menu)

        additionalMenusIDs.forEach { inflater.inflate(it, menu) }

        initializeMenu(menu, mapView)
    }

    // Removes a layer switcher item left in the menu before the map menu is inflated
    fun checkduplicacy(menu: Menu) {
        menu.removeItem(R.id.layerSwitcher)
    }

    /**
     * Null when the fragment is detached or its host is not a BaseTaskManagerActivity.
     */
    override val mapActivity: BaseTaskManagerActivity? get() {
        return this.activity as? BaseTaskManagerActivity
    }

    /**
     * Runs only when the zoomToExtent option is set and no zoom has happened yet. The zoom is
     * delayed by 1000 ms, but wasZoomed is set at once, so repeat calls within that second queue
     * nothing.
     */
    override fun zoomToExtent() {
        if (!wasZoomed && zoomToExtent) {
            view?.findViewById<OLMapView>(R.id.mapView)?.postDelayed({
                this@BaseMapFragment.view?.findViewById<OLMapView>(R.id.mapView)?.findViewById<OLMapView>(R.id.mapView)?.zoomToExtent()
            }, 1000)

            wasZoomed = true
        }
    }

    /**
     * Shows the navigate item only when there is a centre location. It adds a header and then one
     * item per base layer, using the layer's list index as the item id, so base layers [A, B]
     * become items (50, 0) and (50, 1).
     */
    protected open fun initializeMenu(menu: Menu?, mapView: OLMapView) {
        menu?.findItem(R.id.mapNavigateTo)?.isVisible = centerLocation != null
        val layerMenu = menu?.findItem(R.id.layerSwitcher)
        layerMenu?.isVisible = showLayersButton

        setHeader(layerMenu, R.string.map_view_menu_base_layer_header)
        mapView.getBaseLayers().forEachIndexed { index, layer ->
            setLayerInMenu(layerMenu, index, layer, MENU_ITEM_GROUP_ID_BASE_LAYER)
        }
        // Base layers form an exclusive, radio-style group, so only one can be checked.
        layerMenu?.subMenu?.setGroupCheckable(MENU_ITEM_GROUP_ID_BASE_LAYER, true, true)

        // The over-layer section and its header are added only when the map has over layers; these
        // items are checkable independently.
        mapView.getOverLayers().let { if (it.isNotEmpty()) {
            setHeader(layerMenu, R.string.map_view_menu_over_layer_header)
            it.forEachIndexed { index, layer ->
                setLayerInMenu(layerMenu, index, layer, MENU_ITEM_GROUP_ID_OVER_LAYER)
            }
            layerMenu?.subMenu?.setGroupCheckable(MENU_ITEM_GROUP_ID_OVER_LAYER, true, false)
        } }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return optionsItemSelectionLogic(item)
    }

    /**
     * Turns the item id back into an index into the map's current layer list, so layer order must
     * not change between building the menu and handling a click. It returns false for any other
     * group, including header rows, which lets overriding subclasses handle their own items.
     */
    protected open fun optionsItemSelectionLogic(item: MenuItem?): Boolean {
        when (item?.groupId) {
            MENU_ITEM_GROUP_ID_BASE_LAYER -> {
                view?.findViewById<OLMapView>(R.id.mapView)?.getBaseLayers()?.get(item!!.itemId)?.let {
                    getMapPresenter().onNewLayerChosen(it, true)
                    // Checking this item makes the exclusive group uncheck the base layer chosen
                    // before.
                    item.isChecked = true
                    return true
                }
            }
            MENU_ITEM_GROUP_ID_OVER_LAYER -> {
                view?.findViewById<OLMapView>(R.id.mapView)?.getOverLayers()?.get(item!!.itemId)?.let {
                    // Flips the check mark first and then reports the new state; for example,
                    // clicking a checked overlay unchecks it and calls onNewLayerChosen(layer,
                    // false).
                    val isChecked = !item.isChecked
                    item.isChecked = isChecked
                    getMapPresenter().onNewLayerChosen(it, isChecked)
                    return true
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        // Tracking restarts here only after initialization; on the first load it is started by
        // initializeMapView.
        if (isMapInitialized()) {
            getMapPresenter().startLocationTracking()
        }
    }

    override fun onPause() {
        super.onPause()

        // Stopped on every pause, whether or not the map finished loading.
        getMapPresenter().stopLocationTracking()
    }

    override fun onDestroyView() {
        // Runs before super so that view still returns the layout holding the map.
        view?.findViewById<OLMapView>(R.id.mapView)?.clean()

        super.onDestroyView()
    }

    override fun showMapLoadingProgress() {
        // Posted so the bottom progress animation runs on the UI thread even when the presenter
        // calls this from elsewhere.
        view?.post {
            view?.findViewById<MaterialProgressBar>(R.id.mapLoadingProgress)?.let {
                it.runBottomAnimation()
            }
        }
    }

    override fun hideMapLoadingProgress() {
        // Posted on the progress bar. The separate progressMap spinner is hidden first, with any
        // exception ignored, and then the bottom bar animates out.
        view?.findViewById<MaterialProgressBar>(R.id.mapLoadingProgress)?.post {
            try {
                view!!.findViewById<ProgressBar>(R.id.progressMap).visibility = View.GONE
            } catch (ex: Exception) {
            }
            view?.findViewById<MaterialProgressBar>(R.id.mapLoadingProgress)?.let {
                it.hideBottomAnimation()
            }
        }
    }

    override fun setTrackingToFollow() {
        // The mode is stored at once, while the map and icon updates are posted to the UI thread;
        // the follow icon is tinted with the follow colour.
        forcedTracking = 2
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.setTrackingType(2)
            val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_gps_fab, null)
            setTrackingTypeColor(drawable)
            view?.findViewById<FloatingActionButton>(R.id.trackingTypeFAB)?.setImageDrawable(drawable)
        }
    }

    override fun setTrackingToHeading() {
        forcedTracking = 4
        // Uses the compass icon untinted to mark heading mode.
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.setTrackingType(6)
            view?.findViewById<FloatingActionButton>(R.id.trackingTypeFAB)?.setImageResource(R.drawable.ic_compass_tracking)
        }
    }

    override fun setTrackingToNoTracking() {
        forcedTracking = 1
        // Resets the FAB to the plain GPS icon with no tint.
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.setTrackingType(1)
            view?.findViewById<FloatingActionButton>(R.id.trackingTypeFAB)?.setImageResource(R.drawable.ic_gps_fab)
        }
    }

    override fun onNewLocation(location: Location) {
        // Posted to the UI thread and works on one snapshot of centerLocation. It first does the
        // one-time zoom to the centre when centerWithCurrentPosition was requested, then passes
        // the fix to the map, and then handles the default-point zoom.
        view?.post {
            val tmpCenter = centerLocation
            if (view?.findViewById<OLMapView>(R.id.mapView)?.isInitialized() == true
                    && !wasZoomed
                    && tmpCenter != null
                    && centerWithCurrentPosition) {
                wasZoomed = true

                view?.findViewById<OLMapView>(R.id.mapView)?.zoomToExtent(arrayListOf(OLPoint(tmpCenter.latitude, tmpCenter.longitude)))
            }
            view?.findViewById<OLMapView>(R.id.mapView)?.newLocation(location)
            // Without a center the map falls back to the default location, zoomed out
            if (tmpCenter == null) {
                // Without a centre, only the first location update zooms to the fixed default
                // point at zoom level 0.
                if (!defaultZoomDone) {
                    defaultZoomDone = true
                    val point = ArrayList<OLPoint>()
                    point.add(OLPoint(55.441282590265764,11.516042964514634))
                    view?.findViewById<OLMapView>(R.id.mapView)?.zoomToExtent(point)
                    view?.findViewById<OLMapView>(R.id.mapView)?.setZoom(0)
                }
            }else if(!defaultZoomDone && tmpCenter.latitude == 55.441282590265764 &&  tmpCenter.longitude==11.516042964514634){
                defaultZoomDone = true
                view?.findViewById<OLMapView>(R.id.mapView)?.setZoom(0)
            }

        }
    }

    override fun onSnackbarMessage(message: String) {
        // LENGTH_INDEFINITE keeps the message until OK is tapped; the empty action only adds a
        // button that dismisses the bar.
        activity?.runOnUiThread {
            view?.let {
                Snackbar.make(it, message, BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(android.R.string.ok) {}.show()
            }
        }
    }

    override fun isMapInitialized(): Boolean {
        // Returns false while the fragment has no view.
        return view?.findViewById<OLMapView>(R.id.mapView)?.isInitialized() == true
    }

    /**
     * Called with the server's map info. The SSL choice must be applied before initializeMap, and
     * the map then starts at zoom level 2 before any centring below changes it.
     */
    override fun initializeMapView(mapInfo: GetMapInfoResult) {
        view?.findViewById<OLMapView>(R.id.mapView)?.useSSLMapConnection(getMapPresenter().isSSLEnabled())
        view?.findViewById<OLMapView>(R.id.mapView)?.initializeMap(mapInfo)
        view?.findViewById<OLMapView>(R.id.mapView)?.setZoom(2)
        view?.findViewById<OLMapView>(R.id.mapView)?.onMapRotation(object : OnMapRotatedCallback{
            override fun mapRotated(radians: Double) {
                view?.findViewById<FloatingActionButton>(R.id.compassFAB)?.post{
                    // A rotation of exactly 0 shrinks the compass to scale 0 so it is hidden. Any
                    // other rotation shows it, turned opposite to the map: radians π/2 gives -90
                    // degrees at scale 1.
                    if(radians == 0.0){
                        playCompassAnimation(0f, 0f)
                    }else{
                        playCompassAnimation(Math.toDegrees(radians * -1.0).toFloat(), 1F)
                    }

                }
            }
        })
        // Every map move start is reported, so the presenter can react to the user panning.
        view?.findViewById<OLMapView>(R.id.mapView)?.setMoveStartedCallback(object : OnMapMoveStartedCallback{
            override fun onMapMoveStarted() {
                getMapPresenter().onMapMoved()
            }
        })

        // The activity options menu is enabled only when own-toolbar mode is explicitly off; the
        // menu is then rebuilt either way.
        if (useOwnToolbar?.show == false) {
            setHasOptionsMenu(true)
        }
        invalidateOptionsMenu()

//      Zooming Logic start here for centerLocation
        var setCenterLocation = centerLocation
        // Falls back to the app-wide current location and also stores it in centerLocation, which
        // the navigate item and setCurrentLocationLevel rely on. If that is null as well, the map
        // jumps to the fixed default point at zoom level 0.
        if(centerLocation == null){
            setCenterLocation = TaskManagerApplication.currentLocation
            centerLocation = TaskManagerApplication.currentLocation

            if(TaskManagerApplication.currentLocation == null ){
                val point = ArrayList<OLPoint>()
                point.add(OLPoint(55.441282590265764,11.516042964514634))
                view?.findViewById<OLMapView>(R.id.mapView)?.zoomToExtent(point)
                view?.findViewById<OLMapView>(R.id.mapView)?.setZoom(0)
            }
        }

        // With no centre at all, the presenter picks the tracking type, using forcedTracking when
        // it is set. Otherwise the map centres on the location and the presenter is told the map
        // moved, as it would be after a pan.
        if (setCenterLocation == null) {
            getMapPresenter().requestDefaultTrackingType(forcedTracking)
        } else {
            view?.findViewById<OLMapView>(R.id.mapView)?.centerAtLocation(setCenterLocation)
            getMapPresenter().onMapMoved()
        }


        getMapPresenter().requestLocationUpdate()
        view?.findViewById<View>(R.id.accuracyStatus)?.bringToFront()

        if (showCompass) { fabShowRotateAnimation(view?.findViewById(R.id.compassFAB)) }
        // The accuracy indicator animates in only after the tracking FAB's animation ends, chained
        // through the end listener.
        if (showSetCurrentLocation) { fabShowRotateAnimation(view?.findViewById(R.id.trackingTypeFAB)) { fabShowRotateAnimation(view?.findViewById(R.id.accuracyStatus))  } }

        // The presenter chooses the starting layer from the layers the map now holds.
        getMapPresenter().requestDefaultLayer(view?.findViewById<OLMapView>(R.id.mapView)?.getMapLayers())

        // onResume only starts tracking once the map is initialized, so tracking for the first
        // load starts here; it also subscribes to the answer of requestCurrentlyTrackedLines.
        getMapPresenter().startLocationTracking()
        getMapPresenter().requestCurrentlyTrackedLines()

        // Invoked last, so the caller sees a fully configured map; it fires on every run of
        // initializeMapView while it is set.
        mapInitializationDone?.invoke(this)
    }

    /**
     * colorToSet is a colour resource id, because setDrawableColorFilter resolves it with
     * ContextCompat.getColor; each call inflates a new background drawable and tints it.
     */
    override fun setAccuracyState(colorToSet: Int) {
        view?.findViewById<View>(R.id.accuracyStatus)?.post {
            val drawable = VectorDrawableCompat.create(resources, R.drawable.tracking_accuracy_background, null)
            setDrawableColorFilter(drawable, colorToSet)
            view?.findViewById<View>(R.id.accuracyStatus)?.background = drawable
        }
    }

    override fun drawLines(lineToDraw: OLLine) {
        // Drawing and clearing the follow-me line are posted so the presenter can call them from
        // any thread.
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.drawFollowMeLine(lineToDraw)
        }
    }

    override fun removeLines() {
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.clearFollowMeLine()
        }
    }

    override fun setLayerVisible(layer: Layer, newVisibility: Boolean) {
        view?.post {
            view?.findViewById<OLMapView>(R.id.mapView)?.setLayerVisible(layer, newVisibility)
        }
    }

    override fun invalidateOptionsMenu() {
        // In own-toolbar mode the toolbar menu is rebuilt directly; otherwise the activity is
        // asked on its UI thread to recreate its options menu.
        if (useOwnToolbar?.show == true) {
            initializeOwnToolbar()
        } else {
            activity?.runOnUiThread { activity?.invalidateOptionsMenu() }
        }
    }

    /**
     * Clears the toolbar menu before inflating it, so repeated calls don't duplicate items. Layer
     * items are added only when the map view exists. A navigation callback, when given, gets a
     * close icon.
     */
    private fun initializeOwnToolbar() {
        useOwnToolbar?.icon?.let {
            view?.findViewById<Toolbar>(R.id.mapToolbar)?.setBackgroundResource(it)
        }
        view?.findViewById<Toolbar>(R.id.mapToolbar)?.menu?.clear()
        view?.findViewById<Toolbar>(R.id.mapToolbar)?.inflateMenu(R.menu.map_menu)

        additionalMenusIDs.forEach { view?.findViewById<Toolbar>(R.id.mapToolbar)?.inflateMenu(it) }

        view?.findViewById<OLMapView>(R.id.mapView)?.let {
            initializeMenu(view?.findViewById<Toolbar>(R.id.mapToolbar)?.menu, it)
            useOwnToolbar?.callback?.let {
                view?.findViewById<Toolbar>(R.id.mapToolbar)?.setNavigationIcon(R.drawable.ic_close_dialog)
                view?.findViewById<Toolbar>(R.id.mapToolbar)?.setNavigationOnClickListener(it)
            }
            view?.findViewById<Toolbar>(R.id.mapToolbar)?.setOnMenuItemClickListener { optionsItemSelectionLogic(it) }
        }
    }

    /**
     * Open so subclasses can record more keys; it runs before the "map opened" event is sent.
     */
    open fun logOnCreateCustomKey() {
        logger.logCustomKey("map_options_is_center_set", centerWithCurrentPosition)
        logger.logCustomKey("map_options_location_label", locationLabel)
        logger.logCustomKey("map_options_zoom_to_extent", zoomToExtent)
    }

    /**
     * Animates the compass rotation and scale together; the end listener sets the final scale
     * again, so scale 0 leaves the button hidden.
     */
    internal fun playCompassAnimation(degrees: Float, toScale: Float) {
        view?.findViewById<FloatingActionButton>(R.id.compassFAB)?.animate()?.setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                ?.rotation(degrees)?.scaleX(toScale)?.scaleY(toScale)?.setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                view?.findViewById<FloatingActionButton>(R.id.compassFAB)?.scaleX = toScale
                                view?.findViewById<FloatingActionButton>(R.id.compassFAB)?.scaleY = toScale
                            }
                        })?.start()
    }

    private fun setTrackingTypeColor(drawable: Drawable?) {
        setDrawableColorFilter(drawable, R.color.map_compass_fab_tracking_follow_color)
    }

    private fun setDrawableColorFilter(drawable: Drawable?, color: Int) {
        // color must be a resource id; context!! throws if the fragment is detached when this
        // runs.
        drawable?.setColorFilter(ContextCompat.getColor(context!!, color), PorterDuff.Mode.SRC_ATOP)
    }

    private fun setHeader(layerMenu: MenuItem?, titleResID: Int) {
        // A disabled row in group 2 with id 0, so optionsItemSelectionLogic treats it as neither
        // layer group and returns false.
        val menuItem = layerMenu?.subMenu?.add(2, 0, 0, titleResID)
        menuItem?.isEnabled = false
        menuItem?.isCheckable = false
        menuItem?.actionView?.isClickable = false
        menuItem?.actionView?.isFocusable = false
        menuItem?.actionView?.isFocusableInTouchMode = false
    }

    private fun setLayerInMenu(layerMenu: MenuItem?, index: Int, layer: Layer, groupID: Int) {
        // The item id is the layer's index in its list, and the check mark starts from the layer's
        // current visibility.
        val menuItem = layerMenu?.subMenu?.add(groupID, index, 0, layer.displayName)
        menuItem?.isCheckable = true
        menuItem?.isChecked = layer.isVisible
    }

    /**
     * Makes the view visible when the animation starts, growing it from scale 0 to 1 over one
     * turn. On end it runs the optional listener and brings the accuracy indicator back to the
     * front; on cancel it snaps to full size.
     */
    protected fun fabShowRotateAnimation(fab: View?, onAnimationEndListener: (() -> Unit)? = null) {
        fab?.let {
            it.scaleX = FAB_ANIMATION_SCALE_START
            it.scaleY = FAB_ANIMATION_SCALE_START

            it.animate()?.setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    ?.scaleX(FAB_ANIMATION_SCALE_TO)?.scaleY(FAB_ANIMATION_SCALE_TO)?.rotation(FAB_ANIMATION_ROTATION)?.setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    it.visibility = View.VISIBLE
                                    super.onAnimationStart(animation)
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    it.scaleX = FAB_ANIMATION_SCALE_TO
                                    it.scaleY = FAB_ANIMATION_SCALE_TO
                                    super.onAnimationEnd(animation)
                                    onAnimationEndListener?.invoke()
                                    view?.findViewById<View>(R.id.accuracyStatus)?.bringToFront()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    it.scaleX = 1.0f
                                    it.scaleY = 1.0f
                                    super.onAnimationCancel(animation)
                                }
                            })?.start()
        }
    }

    /**
     * Pairs returned here are added to the "map opened" event in onCreate.
     */
    open fun customMapEventPair(): List<Pair<String, String>> {
        return emptyList()
    }

    /**
     * Recentres on centerLocation and does nothing when it is null.
     */
    open fun setCurrentLocationLevel(){
        centerLocation?.let { view?.findViewById<OLMapView>(R.id.mapView)?.centerAtLocation(it) }
    }

    /**
     * As a nested class it can write the fragment's private option fields. It throws
     * IllegalStateException when centerWithCurrentPos is requested without a location, and that
     * check runs only after createFragmentInstance has built the instance.
     */
    abstract class MapFragmentCreator<T : BaseMapFragment> {
        open fun createFragment(location: Location? = null,
                           locationLabel: String = "",
                           centerWithCurrentPos: Boolean = false,
                           zoomToExtent: Boolean = false,
                           highlightTaskID: List<Int>? = null,
                           filterID: Int = TaskListPresenter.DEFAULT_FILTER_ID,
                           showMyLocationButton: Boolean = true,
                           showCompass: Boolean = true,
                           mapToolbarSettings: MapToolbarSettings = MapToolbarSettings(),
                           extraMenus: Array<Int> = arrayOf(),
                           blockTouchInput: Boolean = false,
                           onMapReady: ((BaseMapFragment) -> Unit)? = null,
                           selectedTaskID: Int? = null,
                           showLayersButton: Boolean = true,
                           markerBlink: Boolean = false): T {
            return createFragmentInstance().apply {
                if (centerWithCurrentPos && location == null) {
                    throw IllegalStateException("Must provide center location with centerWithCurrentPos")
                }

                this.zoomToExtent = zoomToExtent
                this.centerLocation = location
                this.centerWithCurrentPosition = centerWithCurrentPos
                this.locationLabel = locationLabel
                this.highlightTaskID = highlightTaskID
                this.defaultFilterID = filterID
                this.showSetCurrentLocation = showMyLocationButton
                this.showCompass = showCompass
                this.useOwnToolbar = mapToolbarSettings
                this.additionalMenusIDs = extraMenus
                this.blockTouchInput = blockTouchInput
                this.mapInitializationDone = onMapReady
                this.selectedTaskID = selectedTaskID
                this.showLayersButton = showLayersButton
                this.markerBlink = markerBlink
            }
        }

        protected abstract fun createFragmentInstance(): T

        /**
         * show selects own-toolbar mode, icon is used as the toolbar background resource, and
         * callback handles taps on the close navigation icon.
         */
        data class MapToolbarSettings(val show: Boolean = false,
                                      val icon: Int? = null,
                                      val callback: ((View) -> Unit)? = null)
    }
}
