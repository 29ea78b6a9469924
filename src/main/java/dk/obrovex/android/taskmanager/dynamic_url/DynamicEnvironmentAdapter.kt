/*
 * Shows each string of a list as one row of the dynamic_url_item layout, for both the closed view
 * and the drop-down rows. Both paths hide the name and URL fields and put the string in the type
 * field. Drop-down rows also hide the divider on the first row only. A recycled view is reused
 * when one is given; otherwise a new row is inflated.
 */
package dk.obrovex.android.taskmanager.dynamic_url

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import dk.obrovex.android.taskmanager.R

/**
 * A resource ID of 0 is never used, because both view methods inflate their own layout.
 */
class DynamicEnvironmentAdapter(ctx: Context, urls: MutableList<String>) : ArrayAdapter<String>(ctx, 0, urls) {

    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {

        val url = getItem(position)

        val view = recycledView ?: LayoutInflater.from(context).inflate(R.layout.dynamic_url_item, parent, false)

        val name = view.findViewById<TextView>(R.id.dynamic_url_name)
        name.visibility = View.GONE

        val type = view.findViewById<TextView>(R.id.dynamic_url_type)
        type.text = url!!

        val url2 = view.findViewById<TextView>(R.id.dynamic_url)
        url2.visibility = View.GONE

        return view
    }

    override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {

        return createView(position, recycledView, parent)
    }

    private fun createView(position: Int, recycledView: View?, parent: ViewGroup): View {

        val url = getItem(position)

        val view = recycledView ?: LayoutInflater.from(context).inflate(R.layout.dynamic_url_item, parent, false)

        // The divider is set on both branches because a recycled view may come from any row; for
        // example, a view from row 2 reused for row 0 would otherwise keep its divider.
        if(position==0){
           var line = view.findViewById<View>(R.id.viewdivider)
           line.visibility = View.GONE
        }else{
            var line = view.findViewById<View>(R.id.viewdivider)
            line.visibility = View.VISIBLE
        }
        val name = view.findViewById<TextView>(R.id.dynamic_url_name)
        name.visibility = View.GONE

        val type = view.findViewById<TextView>(R.id.dynamic_url_type)
        type.text = url!!

        val url2 = view.findViewById<TextView>(R.id.dynamic_url)
        url2.visibility = View.GONE

        return view
    }
}
