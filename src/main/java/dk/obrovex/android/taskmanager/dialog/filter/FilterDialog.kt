/*
 * Shows a dialog listing filter and sort-order choices under sticky headers, lets the user mark
 * one of each as active, and reports the chosen ids once through a Single. onCreate injects the
 * adapter, presenter and preferences, then registers itself as the presenter's view. onViewCreated
 * asks the presenter for data using the ids that FragmentCreator set, and sets up the list and its
 * click handling. When setFilterAdapterData receives header items, it fills the adapter and wires
 * the toolbar's save and reset actions. These actions write TaskListPresenter's static defaults,
 * emit the pair on finishSubject, and onDestroyView later completes the subject.
 */
package dk.obrovex.android.taskmanager.dialog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterHeaderItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.FilterItem
import dk.obrovex.android.taskmanager.dialog.filter.adapter.OrderItem
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogModule
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class FilterDialog : BaseTaskManagerDialogFragment(), FilterDialogView {
    @Inject
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>>

    @Inject
    lateinit var presenter: FilterDialogPresenter

    @Inject
    lateinit var preferences: TaskManagerPreferences

    /**
     * Backs completionObservable, which turns the first value into a Single. If the view is
     * destroyed before any save or reset, the subject completes empty and the Single fails with
     * NoSuchElementException. Being a PublishSubject, it only delivers to callers that subscribed
     * before the emission.
     */
    internal val finishSubject: PublishSubject<SavedFilters> = PublishSubject.create()
    /**
     * Both ids start from TaskListPresenter's static defaults as they are when the dialog is
     * constructed. FragmentCreator is the only code here that replaces them.
     */
    private var filterID: Int = TaskListPresenter.DEFAULT_FILTER_ID
    private var orderID: Int = TaskListPresenter.DEFAULT_ORDER_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the next line, because presenter is lateinit and would
        // throw if read uninjected.
        TaskManagerApplication.getInstance().appComponent.newFilterDialogSubComponent(FilterDialogModule())
                .inject(this)
        presenter.view = this
    }

    data class SavedFilters(val filterID: Int, val orderID: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_filters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads filterID and orderID, so FragmentCreator must have set them before the view is
        // created.
        presenter.fetchAdapterData(filterID, orderID)
        view.findViewById<Toolbar>(R.id.filterToolbar)?.inflateMenu(R.menu.filter_dialog_menu)
        view.findViewById<Toolbar>(R.id.filterToolbar)?.setNavigationOnClickListener { dismiss() }
        adapter.setNotifyChangeOfUnfilteredItems(false)
        adapter.setDisplayHeadersAtStartUp(true)
        // Returns true only for filter and order rows, so header taps are reported as unhandled.
        // The presenter returns the items whose active state changed along with the tapped one.
        // Each is redrawn at its global position so that the previous selection shows as cleared.
        adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            val item = adapter.getItem(position)
            when (item) {
                is FilterItem -> {
                    val list = presenter.setFilterAsActive(item.item)
                    activity?.runOnUiThread {
                        adapter.notifyItemChanged(position)
                        list.forEach { adapter.notifyItemChanged(adapter.getGlobalPositionOf(it)) }
                    }
                    return@OnItemClickListener true
                }
                is OrderItem -> {
                    val list = presenter.setOrderAsActive(item.item)
                    activity?.runOnUiThread {
                        adapter.notifyItemChanged(position)
                        list.forEach { adapter.notifyItemChanged(adapter.getGlobalPositionOf(it)) }
                    }
                    return@OnItemClickListener true
                }
            }
            return@OnItemClickListener false
        })
        view.findViewById<RecyclerView>(R.id.filtersList)?.layoutManager = LinearLayoutManager(activity)
        // Uses activity!!, which throws if the fragment is detached when its view is created.
        view.findViewById<RecyclerView>(R.id.filtersList)?.addItemDecoration(FlexibleItemDecoration(activity!!)
                .withDefaultDivider(R.layout.filters_filter_item, R.layout.filters_order_item))
        view.findViewById<RecyclerView>(R.id.filtersList)?.adapter = adapter
        adapter.setStickyHeaders(true)
    }

    /**
     * Builds an (filter id, order id) pair from the presenter's currently selected models.
     */
    private fun getSelectedFilters(): Pair<Int, Int> {
        val filterId = presenter.getSelectedFilterModel().id
        val orderId = presenter.getSelectedOrderModel().id
        return Pair(filterId, orderId)
    }

    /**
     * Same shape as getSelectedFilters, but reads the presenter's save-specific selections, which
     * are the values that get persisted.
     */
    private fun getSelectedFiltersForFilterSave(): Pair<Int, Int> {
        val filterId = presenter.getSelectedFilterModelForSave().id
        val orderId = presenter.getSelectedOrderModelForSave().id
        return Pair(filterId, orderId)
    }

    override fun setFilterAdapterData(headerItems: List<FilterHeaderItem>) {
        activity?.runOnUiThread {
            adapter.updateDataSet(headerItems)
            adapter.expandAll(2)
            // The menu listener is attached only here, so Save and Set default do nothing until
            // the first data set has arrived.
            view?.findViewById<Toolbar>(R.id.filterToolbar)?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.filterDialogSave -> {
                        val (first, second) = getSelectedFiltersForFilterSave()
                        // Writing the static defaults makes later dialogs and the task list start
                        // from this selection.
                        TaskListPresenter.DEFAULT_FILTER_ID = first
                        TaskListPresenter.DEFAULT_ORDER_ID = second
                        dismiss()
                        // dismiss only schedules the fragment's removal, so this emission still
                        // comes before onComplete in onDestroyView.
                        finishSubject.onNext(SavedFilters(first, second))
                        adapter.notifyDataSetChanged()
                        return@setOnMenuItemClickListener true
                    }
                    R.id.filterDialogSetDefault -> {
                        // Resetting stores 0 for both ids and reports SavedFilters(0, 0) through
                        // the same path as saving.
                        TaskListPresenter.DEFAULT_FILTER_ID = 0
                        TaskListPresenter.DEFAULT_ORDER_ID = 0
                        dismiss()
                        finishSubject.onNext(SavedFilters(0, 0))
                        adapter.notifyDataSetChanged()
                        return@setOnMenuItemClickListener true
                    }
                    else -> return@setOnMenuItemClickListener false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        finishSubject.onComplete()
    }

    /**
     * Each read builds a new Single over a serialized view of the subject, which emits at most the
     * first saved pair.
     */
    val completionObservable: Single<SavedFilters> get() = finishSubject.toSerialized().singleOrError()


    class FragmentCreator {
        // Assigns the private ids directly on the new instance, so they must be set before the
        // dialog is shown.
        fun createFragment(selectedFilterID: Int, selectedOrderID: Int): FilterDialog{
            val filterDialog = FilterDialog()
            filterDialog.filterID = selectedFilterID
            filterDialog.orderID = selectedOrderID
            return filterDialog
        }
    }
}
