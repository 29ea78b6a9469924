/*
 * Builds two centered, title-less dialogs on a transparent window and reports button presses
 * through two small listener interfaces. The time dialog shows registered and estimated hours and
 * lets the user edit a value, which is turned from comma to dot notation and parsed before the
 * positive callback receives it. The other dialog shows a title, message and button labels
 * supplied by the caller. Both notify the listener first and dismiss afterwards, and if setup
 * throws they return a new Dialog that has no content and is not shown. Formatting and parsing
 * share the comma-to-dot rule, so displayed numbers parse back as Double.
 */
package dk.obrovex.android.taskmanager.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import dk.obrovex.android.taskmanager.R
import java.text.DecimalFormat

/**
 * Has no fields, so every instance behaves the same.
 */
class HelperMethods {

    /**
     * Dialog is present with Two buttons
     */
    fun showCustomTimeDialogWithCallBack(context: Context?, estimatedTime: Double?, expendTime: Double?, isCancelable: Boolean, listener: OnCustomTimeDialogClickListener): Dialog? {
        // Declared outside the try so the catch block can replace it.
        var dialog: Dialog? = null
        try {
            dialog = Dialog(context!!)
            // Window features must be requested before setContentView; Android rejects the request
            // once content has been added.
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.alert_update_time_task)
            // A transparent window background leaves only the inflated layout visible, without the
            // default dialog frame.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER)
            // If any ID is missing from the layout, the cast throws and control jumps to the catch
            // below.
            val tv_registered_time: TextView = dialog.findViewById(R.id.tv_registered_time) as TextView
            val tv_expected_time: TextView = dialog.findViewById(R.id.tv_expected_time) as TextView
            val ed_consption_time: TextView = dialog.findViewById(R.id.ed_consption_time) as TextView
            val tv_expected_label: TextView = dialog.findViewById(R.id.tv_expected_label) as TextView

            // Hours are formatted by formatDecimalValues and followed by the localized unit; a
            // null expendTime or estimatedTime throws here and ends up in the catch.
            tv_registered_time.text = "${formatDecimalValues(expendTime!!)} ${context!!.getString(R.string.task_completion_hours)}"
            tv_expected_time.text = "${formatDecimalValues(estimatedTime!!)} ${context!!.getString(R.string.task_completion_hours)}"
            // The editable field holds the bare number without the unit, so it can be parsed back
            // directly.
            ed_consption_time.text = "${formatDecimalValues(expendTime)}"

            // toLong truncates, so an estimate under one hour, such as 0.5, counts as zero and
            // hides both the value and its label.
            tv_expected_time.visibility = if (estimatedTime.toLong() > 0) View.VISIBLE else View.GONE
            tv_expected_label.visibility = if (estimatedTime.toLong() > 0) View.VISIBLE else View.GONE
            val alert_cancel: Button = dialog.findViewById(R.id.alert_cancel) as Button
            val alert_continue: Button = dialog.findViewById(R.id.alert_continue) as Button
            // A non-null copy of the var for the click listeners to capture.
            val capturedDialog: Dialog = dialog

            alert_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Cancel always reports false and 0.0, whatever the field contains.
                    listener.onDialogNegativeButtonClick(capturedDialog,false,0.0)
                    capturedDialog.dismiss()
                }

            })

            alert_continue.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val  value : String =checkFormat(ed_consption_time.text.toString())

                    // An empty field counts as zero hours
                    listener.onDialogPositiveButtonClick(capturedDialog,true,if(ed_consption_time.text!=null && ed_consption_time.text?.length!!>0) (try { value.toDouble() } catch (e: NumberFormatException) { return }) else 0.0)
                    capturedDialog.dismiss()
                }
            })
            // Controls whether the back key can close the dialog without either callback firing.
            dialog!!.setCancelable(isCancelable)
            dialog!!.show()

        } catch (e: Exception) {
            // The failure is logged, and the caller receives a new Dialog with no content that has
            // not been shown.
            Log.e("HelperMethods", "Failed to build time dialog", e)
            dialog = Dialog(context!!)
        }

        return dialog
    }

    /**
     * Replaces every comma with a dot, and strings without commas come back unchanged.
     */
    private fun checkFormat(st: String): String {
        var formatString = st
        if (formatString.contains(",")) {
            formatString = formatString.replace(",", ".")
        }
        return formatString
    }


    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 2.0 gives "2" and 1.25 gives
     * "1.25". The default locale may write "1,5", which checkFormat turns into "1.5".
     */
    fun formatDecimalValues(value: Double): String {
        var decimalInput: String
        val decimalFormat = DecimalFormat("#.##")
        decimalInput = decimalFormat.format(value)
        return checkFormat(decimalInput)
    }


    /**
     * Same window setup as the time dialog, but the text and both button labels come from the
     * caller.
     */
    fun showTwoButtonDialogWithCallBack(context: Context?, title: String?, message: String?, negativeBtn: String?, positiveBtn: String?, isCancelable: Boolean, listener: OnTwoButtonDialogClickListener): Dialog? {
        var dialog: Dialog? = null
        try {
            dialog = Dialog(context!!)
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.alert_dialog_layout)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER)
            val alert_title: TextView = dialog.findViewById(R.id.alert_title) as TextView
            val alert_message: TextView = dialog.findViewById(R.id.alert_message) as TextView
            val layout_two_but: LinearLayout = dialog.findViewById(R.id.layout_two_but) as LinearLayout

            layout_two_but.visibility = View.VISIBLE
            val alert_cancel: Button = dialog.findViewById(R.id.alert_cancel) as Button
            val alert_continue: Button = dialog.findViewById(R.id.alert_continue) as Button
            val capturedDialog: Dialog = dialog

            // A null title, message or label leaves the corresponding view empty.
            alert_title.text = title
            alert_message.text = message
            alert_cancel.text = negativeBtn
            alert_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The listener runs before dismiss, so the dialog is still open when it is
                    // called.
                    listener.onDialogNegativeButtonClick(capturedDialog)

                    capturedDialog.dismiss()
                }

            })
            alert_continue.text = positiveBtn
            alert_continue.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onDialogPositiveButtonClick(capturedDialog)

                    capturedDialog.dismiss()
                }
            })
            dialog!!.setCancelable(isCancelable)
            dialog!!.show()

        } catch (e: Exception) {
            // Unlike the time dialog, a setup failure here is not logged; the new Dialog has no
            // content and is not shown.
            dialog = Dialog(context!!)
        }

        return dialog
    }
    /**
     * Callbacks for the two-button dialog; each receives the dialog, which is dismissed as soon as
     * the call returns.
     */
    interface OnTwoButtonDialogClickListener {
        fun onDialogNegativeButtonClick(dialog: Dialog)
        fun onDialogPositiveButtonClick(dialog: Dialog)
    }
    /**
     * Callbacks for the time dialog: the negative one always gets false and 0.0, and the positive
     * one gets true and the parsed hours, or 0.0 when the field is empty.
     */
    interface OnCustomTimeDialogClickListener {
        fun onDialogNegativeButtonClick(dialog: Dialog,isSuccess : Boolean,enteredValue : Double)
        fun onDialogPositiveButtonClick(dialog: Dialog,isSuccess : Boolean,enteredValue : Double)
    }

}
