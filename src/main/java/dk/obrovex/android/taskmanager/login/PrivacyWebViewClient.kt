package dk.obrovex.android.taskmanager.login

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

/**
 * Client of the privacy-policy WebView in the login dialog: links stay inside the dialog, the
 * progress bar goes away once the page is loaded, and a failed load is reported in a toast.
 */
internal class PrivacyWebViewClient(
    private val progressBar: ProgressBar,
    private val context: Context
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        progressBar.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Toast.makeText(context, "Error:$description", Toast.LENGTH_SHORT).show()
    }
}
