/*
 * Callback through which the presenter delivers the dialog's header items.
 */
package dk.obrovex.android.taskmanager.dialog.filter

import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterHeaderItem

interface FilterDialogView {
    fun setFilterAdapterData(headerItems: List<FilterHeaderItem>)
}
