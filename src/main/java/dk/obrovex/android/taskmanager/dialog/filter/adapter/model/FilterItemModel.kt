/*
 * A filter option with an id, name, description and mutable selection flag.
 */
package dk.obrovex.android.taskmanager.dialog.filter.adapter.model

data class FilterItemModel(val id: Int, val name: String, val description: String,
                           var isSelected: Boolean = false)
