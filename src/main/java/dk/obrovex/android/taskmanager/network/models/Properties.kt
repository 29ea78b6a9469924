/*
 * Display properties holding a style value that defaults to 0.
 */
package dk.obrovex.android.taskmanager.network.models

data class Properties(
    val style: Int = 0
)
