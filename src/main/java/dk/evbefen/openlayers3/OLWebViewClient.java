/*
 * Watches the WebView's page loads and link navigations for the map. loadFailed is reset when a
 * page starts, set by a main-frame error and checked when the page finishes. A load that hit such
 * an error is therefore reported as false from the error and not also as true when it finishes,
 * and a finished about:blank reports nothing.
 */
package dk.evbefen.openlayers3;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.squareup.otto.Bus;

import dk.evbefen.openlayers3.callbacks.WebClientOnUrlOverride;
import dk.evbefen.openlayers3.network.ActionCall;

/**
 * Loads the map page and reports whether it loaded to the listener when one is given. With SSL on, plain http links the page opens are loaded over https.
 */
public class OLWebViewClient extends WebViewClient {

    private static final String BLANK_PAGE = "about:blank";

    private final ActionCall<Boolean> mapLoadedListener;
    private WebClientOnUrlOverride onUrlOverride;
    private boolean useSSL = false;
    private boolean loadFailed = false;

    public OLWebViewClient(Bus bus) {
        this(bus, null);
    }

    public OLWebViewClient(Bus bus, ActionCall<Boolean> mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    public void setSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public void setOnUrlOverride(WebClientOnUrlOverride onUrlOverride) {
        this.onUrlOverride = onUrlOverride;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!BLANK_PAGE.equals(url) && !loadFailed) mapLoaded(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors on images, scripts or other subresources are ignored; only a failure of the page
        // itself counts as a failed map load.
        if (request.isForMainFrame()) {
            loadFailed = true;
            mapLoaded(false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (onUrlOverride != null && onUrlOverride.onUrlOverride(url)) return true;
        if (useSSL && url.startsWith("http://")) {
            view.loadUrl("https://" + url.substring("http://".length()));
            return true;
        }
        return false;
    }

    private void mapLoaded(boolean isSuccess) {
        ActionCall<Boolean> listener = mapLoadedListener;
        if (listener != null) listener.call(isSuccess);
    }
}
