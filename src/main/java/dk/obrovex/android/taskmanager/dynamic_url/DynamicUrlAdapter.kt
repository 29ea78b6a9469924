/*
 * Shows DynamicUrlItem entries in a spinner or list, one row per item with its description, type
 * and URL. getView and getDropDownView both build their rows through createView. A recycled row is
 * reused when one is given, and a new row is inflated otherwise. The resource id 0 goes to
 * ArrayAdapter because rows are inflated here rather than by the base class.
 */
package dk.obrovex.android.taskmanager.dynamic_url

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.v2pc.dynamic_url.models.DynamicUrlItem

class DynamicUrlAdapter(ctx: Context, urls: List<DynamicUrlItem>) :
    ArrayAdapter<DynamicUrlItem>(ctx, 0, urls) {
    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        return createView(position, recycledView, parent)
    }

    override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {
        return createView(position, recycledView, parent)
    }

    private fun createView(position: Int, recycledView: View?, parent: ViewGroup): View {
        val urlsItem = getItem(position)

        // Inflated with attachToRoot false, because the adapter view attaches the returned row
        // itself.
        val rowView = recycledView ?: LayoutInflater.from(context)
            .inflate(R.layout.dynamic_url_item, parent, false)

        val displayName = urlsItem.let { rowView.findViewById<TextView>(R.id.dynamic_url_name) }
        // getItem returns a nullable item, and the !! assumes the position is within the list.
        displayName.text = urlsItem!!.description

        val displayType = urlsItem.let { rowView.findViewById<TextView>(R.id.dynamic_url_type) }
        displayType.text = "Type: ${urlsItem.type}"

        val displayUrl = urlsItem.let { rowView.findViewById<TextView>(R.id.dynamic_url) }
        displayUrl.text = "Url: ${urlsItem.url}"

        return rowView
    }
}
