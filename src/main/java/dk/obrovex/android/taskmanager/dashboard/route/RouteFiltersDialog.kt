/*
 * Shows route filters in a dialog, lets the user search them by typing or by voice, and passes the
 * tapped filter's model to a callback before closing. FragmentCreator must set the item list and
 * callback before the dialog is shown. onCreate injects the dependencies, then onViewCreated loads
 * the list into the injected adapter and wires clicks, the list view and the search view. Activity
 * results are offered to onVoiceSearchResult first, and only reach the superclass when it returns
 * false.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import dagger.Lazy
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterItem
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.view.ISearchView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import javax.inject.Inject

class RouteFiltersDialog : BaseTaskManagerDialogFragment(), ISearchView {

    @Inject
    lateinit var logger: TaskManagerLogger

    @Inject
    lateinit var ime: Lazy<InputMethodManager>

    @Inject
    lateinit var adapter: FlexibleAdapter<RouteFilterItem>

    @Inject
    lateinit var packageManager: PackageManager

    /**
     * Set only by FragmentCreator; without them the dialog closes in onViewCreated.
     */
    private lateinit var onItemSelected: (RouteFilterModel) -> Unit

    private lateinit var itemsToDisplay: List<RouteFilterItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onViewCreated reads adapter, ime, packageManager and
        // logger; each dialog instance builds its own dashboard subcomponent.
        TaskManagerApplication.instance.appComponent
            .newDashboardSubComponent(DashboardModule()).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_route_filters, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system without FragmentCreator, it has no filters and no callback, so it
        // closes.
        if (!::itemsToDisplay.isInitialized) return dismiss()

        // Replaces whatever the injected adapter held with the list handed to FragmentCreator.
        adapter.updateDataSet(itemsToDisplay)

        // Returning true marks the click handled; the callback runs before dismiss, so it still
        // sees the dialog attached.
        adapter.addListener(FlexibleAdapter.OnItemClickListener { itemView: View?, position: Int ->
            onItemSelected(adapter.getItem(position)?.routeItem ?: return@OnItemClickListener false)
            dismiss()

            true
        })

        // Each of these lookups uses a safe call, so a layout without routeFilterList shows an
        // empty dialog instead of throwing.
        view.findViewById<RecyclerView>(R.id.routeFilterList)?.layoutManager =
            LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.routeFilterList)?.adapter = adapter
        view.findViewById<RecyclerView>(R.id.routeFilterList)?.addItemDecoration(
            FlexibleItemDecoration(activity ?: view.context)
                .withDrawOver(true)
                .withDefaultDivider()
        )

        prepareVoiceInput(packageManager)

        initializeSearchView(
            ime,
            adapter
        ) { searchIntent: Intent, code: Int -> activity?.startActivityFromFragment(this, searchIntent, code) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A false return means the result was not handled as a voice search, so normal fragment
        // handling applies.
        if (!onVoiceSearchResult(
                requestCode,
                resultCode,
                data,
                logger
            )
        ) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val searchView: FloatingSearchView? get() {
        // Looked up again on every access, so this is null before the view is created and after it
        // is destroyed.
        return getView()?.findViewById(R.id.routeFilterSearchView)
    }

    class FragmentCreator {
        fun createFragment(
            itemsToDisplay: List<RouteFilterItem>,
            onItemSelected: (RouteFilterModel) -> Unit
        ): BaseTaskManagerDialogFragment {
            // Both values are set straight on the instance rather than in an arguments bundle, so
            // they exist only in memory.
            return RouteFiltersDialog().apply {
                this.itemsToDisplay = itemsToDisplay
                this.onItemSelected = onItemSelected
            }
        }
    }
}
