/*
 * Connects the filter dialog view to FilterDialogModel. It builds the adapter data on a background
 * thread and passes the non-empty sections to the view. It also forwards selection changes and
 * hands back the items whose state changed so the view can redraw them.
 */
package dk.obrovex.android.taskmanager.dialog.filter

import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.FilterItemModel
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.OrderItemModel
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.viewholders.FlexibleViewHolder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FilterDialogPresenter(private val model: FilterDialogModel) {

    /**
     * When this is null as the result arrives, the built data is dropped.
     */
    var view: FilterDialogView? = null

    fun fetchAdapterData(filterID: Int, orderID: Int) {
        // The model work runs on a new thread. Headers without sub-items are filtered out, so an
        // empty filters or orders section is never shown.
        Single.create<List<FilterHeaderItem>> { it.onSuccess(model.getFilterHeaderItems(filterID, orderID)) }
            .subscribeOn(Schedulers.newThread())
            .subscribe { data, _ ->
                view?.setFilterAdapterData(data.filter { it.hasSubItems() })
            }
    }

    fun setFilterAsActive(itemToActivate: FilterItemModel): List<FilterItem> {
        return model.setFilterAsSelected(itemToActivate)
    }

    fun setOrderAsActive(itemToActivate: OrderItemModel): List<OrderItem> {
        return model.setOrderAsSelected(itemToActivate)
    }

    /**
     * Toggles the items with the given IDs and returns every item whose state changed. Example:
     * filter 3 is selected and filter 5 is requested, giving [3, 5] after 5 becomes selected. An
     * unknown ID toggles nothing for that section.
     */
    fun setFilterAndOrderByIDs(
        filterID: Int,
        orderID: Int
    ): List<AbstractSectionableItem<out FlexibleViewHolder, out AbstractExpandableHeaderItem<*, *>>> = model.let {
        val filterItemToActivate = it.getFilterItemByID(filterID)
        val orderItemsToActivate = it.getOrderItemByID(orderID)

        val result = it.setFilterAsSelected(filterItemToActivate?.item) + it.setOrderAsSelected(orderItemsToActivate?.item)
        // The targets are appended after the cleared items. They are added even when the toggle
        // turned them off.
        result.toMutableList().also { list ->
            filterItemToActivate?.let { filterItem -> list.add(filterItem) }
            orderItemsToActivate?.let { orderItem -> list.add(orderItem) }
        }
    }

    fun getSelectedOrderModel() = model.getSelectedOrderModel()

    fun getSelectedFilterModel() = model.getSelectedFilterModel()

    fun getSelectedOrderModelForSave() = model.getSelectedOrderModelForSaveFilter()

    fun getSelectedFilterModelForSave() = model.getSelectedFilterModelForSaveFilter()
}
