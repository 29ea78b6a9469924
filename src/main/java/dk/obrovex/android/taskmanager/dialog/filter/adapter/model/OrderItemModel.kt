/*
 * An order option grouped by category, with a mutable selection flag defaulting to false.
 */
package dk.obrovex.android.taskmanager.dialog.filter.adapter.model

data class OrderItemModel(
    val id: Int,
    val category: String,
    val name: String,
    var isSelected: Boolean = false
)
