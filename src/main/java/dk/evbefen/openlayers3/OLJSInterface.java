/*
 * Receives calls from the map page's JavaScript and forwards them to the callbacks the map
 * registered: centre answers, feature taps, pan starts, rotations and layer lookups. The centre
 * callbacks live in a list handed in by the creator, while the other listeners are single fields
 * that clean() sets back to null. Each single-listener entry point reads its field once into a
 * local, so a clean() that runs between the null check and the call cannot make it call null.
 */
package dk.evbefen.openlayers3;

import android.location.Location;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dk.evbefen.openlayers3.callbacks.OnLayerWithParamFound;
import dk.evbefen.openlayers3.callbacks.OnMapCenterCallback;
import dk.evbefen.openlayers3.callbacks.OnMapClickedListener;
import dk.evbefen.openlayers3.callbacks.OnMapMoveStartedCallback;
import dk.evbefen.openlayers3.callbacks.OnMapRotatedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The object the map page calls back through ("Android" in the page's JavaScript). The calls arrive
 * on the WebView's JavaScript thread.
 */
public class OLJSInterface {

    private final List<OnMapCenterCallback> centerCallbacks;
    private OnMapMoveStartedCallback moveStartedCallback;
    private OnMapRotatedCallback mapRotatedCallback;
    private OnMapClickedListener mapClickedListener;
    OnLayerWithParamFound layerWithParamListener;

    private final Gson gson = new Gson();

    OLJSInterface(Bus bus, List<OnMapCenterCallback> centerCallbacks) {
        this.centerCallbacks = centerCallbacks;
    }

    void setMoveStartedCallback(OnMapMoveStartedCallback moveStartedCallback) {
        this.moveStartedCallback = moveStartedCallback;
    }

    void setMapRotatedCallback(OnMapRotatedCallback mapRotatedCallback) {
        this.mapRotatedCallback = mapRotatedCallback;
    }

    void setMapClickedListener(OnMapClickedListener mapClickedListener) {
        this.mapClickedListener = mapClickedListener;
    }

    void clean() {
        centerCallbacks.clear();
        moveStartedCallback = null;
        mapRotatedCallback = null;
        mapClickedListener = null;
        layerWithParamListener = null;
    }

    /** The answer to getCenter(): the map centre in WGS84; every waiting callback gets it once. */
    @JavascriptInterface
    public void onMapCenter(double latitude, double longitude) {
        // The "map" provider string only tags the Location; accuracy, time and the other fields
        // stay unset.
        Location center = new Location("map");
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        List<OnMapCenterCallback> callbacks;
        // Copying and clearing under the lock answers each waiting callback once. The callbacks
        // then run on the copy, outside the lock, so one that registers a new request waits for
        // the next answer instead of changing the list being walked.
        synchronized (centerCallbacks) {
            callbacks = new ArrayList<>(centerCallbacks);
            centerCallbacks.clear();
        }
        for (OnMapCenterCallback callback : callbacks) {
            callback.onMapCenter(center);
        }
    }

    /** A tap hit features; featureIDs is a JSON array of their IDs, e.g. "[12,40]". */
    @JavascriptInterface
    public void onFeaturesClicked(String featureIDs) {
        OnMapClickedListener listener = mapClickedListener;
        if (listener == null) return;
        // "[12,40]" gives [12, 40]; null or empty text gives null and "[]" gives an empty array,
        // and both are ignored below.
        Integer[] ids = gson.fromJson(featureIDs, Integer[].class);
        if (ids != null && ids.length > 0) {
            listener.onFeatureClicked(Arrays.asList(ids));
        }
    }

    @JavascriptInterface
    public void onMapMoveStarted() {
        OnMapMoveStartedCallback callback = moveStartedCallback;
        if (callback != null) callback.onMapMoveStarted();
    }

    @JavascriptInterface
    public void onMapRotated(double radians) {
        OnMapRotatedCallback callback = mapRotatedCallback;
        if (callback != null) callback.mapRotated(radians);
    }

    /** The answer to findLayerWithParam(...). */
    @JavascriptInterface
    public void onLayerWithParamFound(String layerName) {
        OnLayerWithParamFound listener = layerWithParamListener;
        if (listener != null) listener.onLayerFound(layerName);
    }
}
