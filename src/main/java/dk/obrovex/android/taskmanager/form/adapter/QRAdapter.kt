/*
 * Shows a QR code attribute in a form row. With no stored value the row shows the scan prompt;
 * otherwise it hides the prompt group and shows the stored text. Tapping the content card opens a
 * scanner dialog, and the string it returns becomes itemData.value, which the row displays when it
 * is bound again. The view holder is a plain FlexibleViewHolder over the form_attr_qr layout.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.QRCodeAttributeSettings
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class QRAdapter(
    itemData: AttributeModel<QRCodeAttributeSettings>,
    internal val dialogCreator: QRScannerDialogFragment.FragmentCreator,
    internal val fragmentManager: FragmentManager
) : BasicAttributeAdapter<QRAdapter.ViewHolder, QRCodeAttributeSettings>(itemData) {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder?.itemView?.apply {
            fillHeader(holder)

            // A null or empty value counts as not yet scanned.
            if (itemData.value.isNullOrEmpty()) {
                findViewById<Group>(R.id.scanQRGroup).visibility = View.VISIBLE
                findViewById<TextView>(R.id.scanQRLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attributeValue).visibility = View.INVISIBLE
            } else {
                findViewById<Group>(R.id.scanQRGroup).visibility = View.GONE
                findViewById<Group>(R.id.scanQRGroup).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.attributeValue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attributeValue).text = itemData.value
            }

            // The listener is set again on every bind and replaces the previous one; each tap
            // builds a new scanner dialog whose callback overwrites the stored value.
            findViewById<CardView>(R.id.scanQRContentHolder).setOnClickListener {
                dialogCreator.create { result ->
                    itemData.value = result
                }.show(fragmentManager, "QRScanner")
            }
        }
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        // The nullable parameters are asserted non-null, so a null view or adapter throws before a
        // holder is built.
        return ViewHolder(view!!, adapter!!)
    }

    override fun getLayoutRes(): Int {
        return R.layout.form_attr_qr
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(view, adapter)


}
