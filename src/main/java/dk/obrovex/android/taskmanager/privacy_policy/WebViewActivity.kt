/*
 * Shows the page at the privacy_policy_url string resource in a WebView, under a toolbar titled
 * with the privacy_policy string and an up arrow. onCreate sets up the action bar and WebView
 * settings and shows the progress bar. It then calls setupWebView, which installs a client and
 * starts the load. The client hides the progress bar when a page finishes, shows a toast on
 * errors, and loads tapped links in this same WebView.
 */
package dk.obrovex.android.taskmanager.privacy_policy

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import dk.obrovex.android.taskmanager.R
import kotlinx.android.synthetic.main.activity_privacy_policy.*

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        setSupportActionBar(findViewById<View>(R.id.toolbar_privacy_policy) as Toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.privacy_policy)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        webView.settings.javaScriptEnabled = true
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webView.settings.builtInZoomControls = false
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        // The bar is shown before the load starts, and only onPageFinished hides it again.
        progressBar.visibility = View.VISIBLE

        val url: String = getString(R.string.privacy_policy_url)
        setupWebView(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This is the up arrow enabled above; finishing closes the screen, and super still
        // receives the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupWebView(url: String) {
        webView.webViewClient = object : WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of passing links to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                progressBar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Only a short toast with the description is shown; nothing is retried.
                Toast.makeText(this@WebViewActivity, "Error:$description", Toast.LENGTH_SHORT).show()
            }
        }

        webView.loadUrl(url)
    }
}
