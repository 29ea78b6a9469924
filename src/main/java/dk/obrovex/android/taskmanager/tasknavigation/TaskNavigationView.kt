package dk.obrovex.android.taskmanager.tasknavigation

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.map.MapFragment

/**
* Interface for displaying a master detail view.
*/
interface TaskNavigationView {

    /**
     * Hide the map holder from the rest of the operations.
     */
    fun hideMapHolder()

    /**
     * Will transfer the navigation to a new fragment
     * @param fragment : The next fragment
     * @param operationName : The operation name which will be put on the back stack
     * @param tag : A tag for the fragment
     * @param addToTaskFragment: Should the fragment be added to the task fragment
     */
    fun addFragmentToStack(fragment: BaseTaskManagerFragment, operationName:String, tag:String? = null, addToTaskFragment:Boolean = true)

    /**
     * Show map holder
     */
    fun showMapHolder()

    /**
     * Set the title for the toolbar. Creates requires as fragments may need to set it
     * immediately after being transferred to after forward navigation
     */
    fun setToolbarTitle(title: String)

    /**
     * Will handle reconnecting the map to the fragment which calculates the bounds
     * This will usually be a TaskDetailsFragment as it can be instantiated with fragments
     */
    fun reconnectMap()


    /**
     * Adds a map fragment onto a fragment holder
     * @param mapFragment The map fragment which will be displayed
     * @param tag The tag which will be given to the fragment
     */
    fun addMapFragment(mapFragment: MapFragment, tag: String)

    /**
     * Removes the map fragment from the fragment holder
     * @param mapFragment: The map fragment which will be removed
     */
    fun removeMapFragment(mapFragment: MapFragment)

    /**
     * Should move back to the fragment which was put on the stack once the user performed a forward navigation
     * @param fragmentName The operation name which was put on the stack from the previous fragment
     * @return True -> Will stay in this, and perform back navigation. False -> onBackPressed will be called on activity
     */
    fun onNavigationFragmentBackHandle(fragmentName: String? = null):Boolean


    /**
     * This fragment is used to get the fragment from the next fragment manager.
     * @param rootId The ID of the fragment which is placed in the root of the fragment.
     */
    fun getFragmentFrom(rootId:Int):BaseTaskManagerFragment?

}
