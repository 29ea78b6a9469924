/*
 * Builds the filter dialog's two-section list (filters, then orders grouped by category) from the
 * app config. It also keeps flat lists of every item it created, so later lookups and selection
 * changes act on those same objects. getFilterHeaderItems must run first, and each call rebuilds
 * both lists. Selection is single-choice: toggling one item deselects the others and returns them
 * so the caller can refresh them. The selected-model getters fall back to a default-ID entry or a
 * fresh model.
 */
package dk.obrovex.android.taskmanager.dialog.filter

import android.content.res.Resources
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.FilterItemModel
import dk.obrovex.android.taskmanager.dialog.filter.adapter.model.OrderItemModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter

class FilterDialogModel(private val appConfig: RAppConfig?, private val resources: Resources) {
    /**
     * Flat lists of the items made by the last getFilterHeaderItems call; the selection, lookup
     * and getter methods only see these.
     */
    private val filterItems: MutableList<FilterItem> = mutableListOf()
    private val orderItems: MutableList<OrderItem> = mutableListOf()

    fun getFilterHeaderItems(filterID: Int, orderID: Int): List<FilterHeaderItem> {
        // Cleared so that repeated builds do not keep items from an earlier list, which would no
        // longer be on screen.
        filterItems.clear()
        orderItems.clear()
        val resultHeaderItems = arrayListOf<FilterHeaderItem>()
        val filterHeaderItem =
            FilterHeaderItem(resources.getString(R.string.filters_filter_section_name))
        // A missing id becomes 0 and missing texts get placeholder strings. An item starts
        // selected when that id equals filterID, so with filterID 0 every id-less filter is
        // selected. A null config or filter list gives no sub-items.
        filterHeaderItem.setSubItems(
            appConfig?.filters?.map { rFilter ->
                FilterItemModel(
                    rFilter.id ?: 0,
                    rFilter.name ?: "FilterName",
                    rFilter.description ?: "FilterDescription",
                    (rFilter.id ?: 0) == filterID
                )
            }?.map {
                FilterItem(filterHeaderItem, it).also { filterItem ->
                    filterItems.add(
                        filterItem
                    )
                }
            } ?: emptyList()
        )
        resultHeaderItems.add(filterHeaderItem)
        val orderHeaderItem = FilterHeaderItem(resources.getString(R.string.filters_order_section_name))
        // groupBy keeps categories in order of first appearance: orders A(X), B(Y), C(X) give
        // X:[A, C], Y:[B]. Each category becomes a sub-header under the order section. With no
        // orders, nothing is added and the section stays empty.
        appConfig?.orders?.map { rOrder ->
            OrderItemModel(
                rOrder.id ?: 0,
                rOrder.category ?: "OrderCategory",
                rOrder.name ?: "OrderName",
                (rOrder.id ?: 0) == orderID
            )
        }?.groupBy { it.category }
            ?.forEach { (category: String, items: List<OrderItemModel>) ->
                val orderSubHeaderItem = OrderHeaderItem(orderHeaderItem, category)
                orderSubHeaderItem.subItems = items.map {
                    OrderItem(orderSubHeaderItem, it).also { orderItem -> orderItems.add(orderItem) }
                }
                orderHeaderItem.addSubItem(orderSubHeaderItem)
            }
        // Added even when empty; the presenter drops headers that have no sub-items.
        resultHeaderItems.add(orderHeaderItem)
        return resultHeaderItems
    }

    // Toggles the given filter and deselects every other selected filter; returns the deselected items.
    fun setFilterAsSelected(filterItem: FilterItemModel?): List<FilterItem> {
        filterItem?.let { filterItemModel ->
            filterItemModel.isSelected = !filterItemModel.isSelected

            // Matching is by id, so the toggled item itself is never in the result, and neither
            // are other items sharing its id. Only items that were selected and are now cleared
            // are returned.
            return filterItems
                .filter { it.item.id != filterItemModel.id }
                .filter { it.item.isSelected }
                .onEach { it.item.isSelected = false }
        }

        // A null argument changes nothing.
        return emptyList()
    }

    // Toggles the given order and deselects every other selected order; returns the deselected items.
    fun setOrderAsSelected(orderItem: OrderItemModel?): List<OrderItem> {
        orderItem?.let { orderItemModel ->
            orderItemModel.isSelected = !orderItemModel.isSelected

            return orderItems
                .filter { it.item.id != orderItemModel.id }
                .filter { it.item.isSelected }
                .onEach { it.item.isSelected = false }
        }

        return emptyList()
    }

    fun getFilterItemByID(filterID: Int) = filterItems.firstOrNull { it.item.id == filterID }

    fun getOrderItemByID(orderID: Int) = orderItems.firstOrNull { it.item.id == orderID }

    /**
     * Order of preference: the selected item, then the item with the default order ID, then a new
     * selected model with that ID and empty texts.
     */
    fun getSelectedOrderModel() = orderItems.firstOrNull { it.item.isSelected }?.item
        ?: orderItems.firstOrNull { it.item.id == TaskListPresenter.DEFAULT_ORDER_ID }?.item
        ?: OrderItemModel(TaskListPresenter.DEFAULT_ORDER_ID, "", "", true)

    fun getSelectedFilterModel() = filterItems.firstOrNull { it.item.isSelected }?.item
        ?: filterItems.firstOrNull { it.item.id == TaskListPresenter.DEFAULT_FILTER_ID }?.item
        ?: FilterItemModel(TaskListPresenter.DEFAULT_FILTER_ID, "", "", true)

    /**
     * Unlike getSelectedOrderModel, there is no default-ID lookup; when nothing is selected the
     * result is a new model with id 0.
     */
    fun getSelectedOrderModelForSaveFilter() = if (orderItems.isNullOrEmpty()) {
        OrderItemModel(0, "", "", true)
    } else {
        orderItems.firstOrNull { it.item.isSelected }?.item
            ?: OrderItemModel(0, "", "", true)
    }

    fun getSelectedFilterModelForSaveFilter() = if (filterItems.isNullOrEmpty()) {
        FilterItemModel(0, "", "", true)
    } else {
        filterItems.firstOrNull { it.item.isSelected }?.item
            ?: FilterItemModel(0, "", "", true)
    }
}
