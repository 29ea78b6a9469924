/*
 * Second step of the work creator dialog for a material. It shows the chosen item's category,
 * description, unit and default amount, and limits amount edits to two decimals.
 * setDataBasedOnItemClicked must run before the view is created for the fields to be filled. Save
 * parses the amount and hands a WorkMaterialsResult to the save listener.
 */
package dk.obrovex.android.taskmanager.work.materials

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkMaterialsItemModel

import java.util.regex.Pattern

class WorkMaterialsSecondScreen : WorkCreatorSecondScreen() {

    /**
     * Set only when the clicked item is a WorkMaterialsItemModel; because it is lateinit, reads
     * are guarded with isInitialized.
     */
    private lateinit var resourceModel: WorkMaterialsItemModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.work_materials_second_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.workCreatorDetailsBack)?.setOnClickListener {
            onBackButtonClickedListener?.invoke()
        }

        view.findViewById<Button>(R.id.workSaveButton)?.setOnClickListener {
            onSaveClickedListener?.let {
                view.findViewById<TextInputEditText>(R.id.resourceAmount)?.text?.toString()
                    ?.toDoubleOrNull()?.let { amount ->
                    it.invoke(WorkMaterialsResult(amount))
                }
            }
        }

        // resourceModel should already be set by setDataBasedOnItemClicked. If it is not, the
        // fields are left as laid out.
        fillUIWithData()

    }

    override fun setDataBasedOnItemClicked(item: WorkItemModel) {
        if (item is WorkMaterialsItemModel) {
            resourceModel = item
        }
    }

    private fun fillUIWithData() {
        if (!::resourceModel.isInitialized) return
        // The default amount is written before the filter is installed, so it is not checked
        // against the two-decimal rule.
        view?.findViewById<TextInputEditText>(R.id.resourceAmount)?.setText(
            resourceModel.defaultAmount.toString()
        )
        view?.findViewById<TextInputEditText>(R.id.resourceAmount)?.filters =
            arrayOf(DecimalInputFilter())
        view?.findViewById<TextView>(R.id.categoryTitle)?.text = resourceModel.category
        view?.findViewById<TextView>(R.id.resourceTitle)?.text = resourceModel.description
        view?.findViewById<TextView>(R.id.resourceUnits)?.text = resourceModel.unit

    }

    data class WorkMaterialsResult(
        val amount: Double
    ) : WorkCreatorSecondScreen.WorkCreatorResult()

    // Rejects edits that would leave more than two decimal places in the field.
    private class DecimalInputFilter : InputFilter {
        var pattern = Pattern.compile("[0-9]*((\\.[0-9]{0,2})?)||(\\\\.)?")

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {

            // Rebuilds the field text as it would read after the edit: dest before dstart, then
            // the inserted source range, then dest from dend on.
            val filtered = StringBuilder()
                .append(dest?.subSequence(0, dstart)?.toString() ?: "")
                .append(source?.subSequence(start, end))
                .append(dest?.subSequence(dend, dest.length)).toString()

            val matcher = pattern?.matcher(filtered)

            // Returning null keeps the edit and an empty string drops it. With "12.3" in the
            // field, typing "4" gives "12.34", which matches; a further "5" would give "12.345"
            // and is rejected.
            return if (matcher == null || !matcher.matches()) "" else null
        }

    }
}
