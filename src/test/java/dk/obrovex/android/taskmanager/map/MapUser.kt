package dk.obrovex.android.taskmanager.map

import android.view.View
import dk.evbefen.openlayers3.MapPage
import dk.evbefen.openlayers3.OLMapView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.taskslist.giveLocation

/** User steps the map jobs share. */

/** The map page of the map now shown. */
fun Host.mapPage(): MapPage = MapPage(top!!.findViewById<OLMapView>(R.id.mapView) ?: error("no map on ${screen()}"))

/** Taps the menu entry titled [title] of the top activity's options menu or a shown toolbar. */
fun Host.tapMenu(title: String) {
    val activity = top!!
    activity.invalidateOptionsMenu()
    run(100)
    fun items(m: android.view.Menu): List<android.view.MenuItem> = (0 until m.size()).map { m.getItem(it) }
        .flatMap { listOf(it) + (it.subMenu?.let { s -> items(s) } ?: emptyList()) }
    fun List<android.view.MenuItem>.entry() = firstOrNull { it.title.toString() == title && it.isVisible }
    val options = org.robolectric.Shadows.shadowOf(activity).optionsMenu?.let { items(it) } ?: emptyList()
    options.entry()?.let { activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, it); run(300); return }
    val toolbars = mutableListOf<androidx.appcompat.widget.Toolbar>()
    find(activity.window.decorView) { if (it is androidx.appcompat.widget.Toolbar && it.isShown) toolbars += it; false }
    for (toolbar in toolbars) items(toolbar.menu).entry()?.let { toolbar.menu.performIdentifierAction(it.itemId, 0); run(300); return }
    error("no menu entry \"$title\" in ${(options + toolbars.flatMap { items(it.menu) }).map { "${it.title}${if (it.isVisible) "" else "(hidden)"}" }}")
}

/**
 * Gives the app a position fix as Play services does: to the fused-location listener the app registered, and,
 * while NavigationActivity is resumed, to the location callback its LocationUtility registered.
 */
fun Host.deliverPosition(lat: Double, lon: Double, bearing: Float = 0f, accuracy: Float = 5f) {
    val location = android.location.Location("fused").apply {
        latitude = lat; longitude = lon; this.bearing = bearing; this.accuracy = accuracy; time = System.currentTimeMillis()
    }
    giveLocation(location)
    (top as? dk.obrovex.android.taskmanager.navigation.NavigationActivity)?.let { activity ->
        fun get(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val utility = get(activity, "locationUtility")
        if (get(utility, "isRequestingUpdates") == true) (get(utility, "locationCallback") as com.google.android.gms.location.LocationCallback)
            .onLocationResult(com.google.android.gms.location.LocationResult.create(listOf(location)))
    }
    run(300)
}

/** The shown dialog that lists tasks (a map tap on several of them opens it), if any. */
fun Host.taskListDialog() = dialogs().lastOrNull { it.findViewById<View>(R.id.taskListContainer) != null }

/** Taps the toolbar action [id] of the newest dialog (e.g. a dialog's Save). */
fun Host.tapDialogAction(id: Int) {
    val toolbar = find(dialogs().last().window!!.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar
    toolbar.menu.performIdentifierAction(id, 0)
    run(300)
}

/** From the launcher to the task list as anna, past the Play-services dialog this host shows. */
fun Host.atTheTaskList(): Host = apply {
    loggedIn()
    while (dialogs().isNotEmpty()) back()
}
