/*
 * Tests FilterDialogModel and FilterDialogPresenter on configurations built in the test. One test
 * covers the filter and order sections with a filter and an order preselected by id. It then
 * checks one choice per section, unselecting on a second tap, and the ids handed to Save. The
 * other checks that the presenter leaves out a section with no entries.
 */
package dk.obrovex.android.taskmanager.dialog.filter

import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderItem
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RFilter
import dk.obrovex.android.taskmanager.realm.model.ROrder
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The filter dialog's rules: its sections, one choice per section, a second tap unselects, nothing chosen saves 0. */
@RunWith(RobolectricTestRunner::class)
class FilterDialogModelTest {

    /**
     * Builds a RealmList from plain values.
     */
    private fun <T> realmList(vararg items: T) = RealmList<T>().apply { addAll(items) }
    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * The items show the third constructor value as their name, per the assertion on f.name.
     */
    private val filters = realmList(RFilter(1, "Alle mine åbne opgaver", "Alle åbne"), RFilter(2, "Ikke startet", "Nye"))

    @Test
    fun oneChoicePerSectionAndASecondTapUnselects() {
        // Orders 1 and 3 share the category "Dato" and order 2 is alone in "Navn", which drives
        // the grouping checked below.
        val model = FilterDialogModel(RAppConfig(filters = filters, orders = realmList(
            ROrder(1, "Forfaldsdato", "Dato"), ROrder(2, "Titel", "Navn"), ROrder(3, "Oprettet", "Dato"))), resources)
        // filterID 2 and orderID 1 mark what starts selected; the destructuring expects the two
        // sections.
        val (filterSection, orderSection) = model.getFilterHeaderItems(filterID = 2, orderID = 1)
        assertEquals(listOf("Alle åbne" to false, "Nye" to true), filterSection.subItems.map { (it as FilterItem).item.let { f -> f.name to f.isSelected } })
        // orders are grouped by category, in the order the categories first appear
        assertEquals(listOf(listOf(1, 3), listOf(2)), orderSection.subItems.map { c -> (c as OrderHeaderItem).subItems.map { (it as OrderItem).item.id } })

        // choosing another filter unselects the one chosen before
        assertEquals(listOf(2), model.setFilterAsSelected(model.getFilterItemByID(1)!!.item).map { it.item.id })
        // setFilterAsSelected returned [2], the filter it unselected, and Save now takes filter 1.
        assertEquals(1, model.getSelectedFilterModelForSaveFilter().id)
        model.setOrderAsSelected(model.getOrderItemByID(2)!!.item)
        // Choosing order 2 unselects order 1 in the other category, so the single choice spans the
        // whole order section, not each category.
        assertEquals(listOf(false, true, false), listOf(1, 2, 3).map { model.getOrderItemByID(it)!!.item.isSelected })
        assertEquals(2, model.getSelectedOrderModelForSaveFilter().id)

        // tapping the chosen filter again leaves none chosen: Save sends 0
        assertEquals(emptyList<Any>(), model.setFilterAsSelected(model.getFilterItemByID(1)!!.item))
        // The second tap returned an empty list, since no other filter was selected to undo.
        assertEquals(0, model.getSelectedFilterModelForSaveFilter().id)
    }

    /** A config without orders shows the filter section only. */
    @Test
    fun emptySectionsAreLeftOut() {
        // The latch waits for the view callback, since fetchAdapterData may deliver it later or on
        // another thread.
        val shown = CountDownLatch(1)
        var sections: List<FilterHeaderItem> = emptyList()
        FilterDialogPresenter(FilterDialogModel(RAppConfig(filters = filters), resources)).apply {
            view = object : FilterDialogView {
                override fun setFilterAdapterData(headerItems: List<FilterHeaderItem>) { sections = headerItems; shown.countDown() }
            }
        }.fetchAdapterData(1, 1)
        // On a timeout, sections stays empty and the assertion below fails as [] against [2].
        shown.await(5, TimeUnit.SECONDS)
        // One section, the filters, with both filters in it.
        assertEquals(listOf(2), sections.map { it.subItems.size })
    }
}
