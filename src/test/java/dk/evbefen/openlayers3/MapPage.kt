package dk.evbefen.openlayers3

import android.net.Uri
import com.google.gson.JsonParser
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CopyOnWriteArrayList

/** Robolectric's WebView, keeping every URL loaded and script evaluated (Robolectric keeps only the last). */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val sent = CopyOnWriteArrayList<String>()

    @Implementation
    override fun loadUrl(url: String) {
        sent += url
        super.loadUrl(url)
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        sent += script
        super.evaluateJavascript(script, callback)
    }
}

/**
 * The map page's part (its JavaScript does not run here): it tells [OLMapView] it loaded (the WebView's page
 * finished), calls OLMapView's "Android" interface as the page's script would, and reads what OLMapView sent
 * to the page. Needs @Config(shadows = [RecordingWebView::class]).
 */
class MapPage(val mapView: OLMapView) {
    val webView: WebView get() = mapView.webView
    private val shadow: RecordingWebView get() = Shadow.extract(webView)
    val bridge: OLJSInterface get() = shadow.getJavascriptInterface("Android") as OLJSInterface

    /** Everything sent to the page so far: the page URL, then "javascript:..." calls and layer scripts. */
    val sent: List<String> get() = shadow.sent
    /** The calls to the page's function [name], as sent ("name(arg,...)"). */
    fun calls(name: String): List<String> = sent.filter { it.startsWith("javascript:$name(") }.map { it.removePrefix("javascript:") }

    /** The IDs of the task features the page was last given to draw (addFeatures' GeoJSON). */
    fun featureIDs(): List<Int> {
        val args = JsonParser.parseString("[" + calls("addFeatures").last().removePrefix("addFeatures(").removeSuffix(")") + "]").asJsonArray
        return JsonParser.parseString(args[0].asString).asJsonObject.getAsJsonArray("features").map { it.asJsonObject["id"].asInt }
    }

    fun loaded() = mapView.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)

    fun failsToLoad() {
        val url = shadow.lastLoadedUrl
        mapView.webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        })
    }
}
