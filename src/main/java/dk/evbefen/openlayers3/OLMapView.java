/*
 * Hosts an OpenLayers map page inside a WebView and turns typed Java calls (geometries, layers,
 * location updates, touch blocking) into messages for that page. Callers first run
 * initializeWebView, which creates the WebView and the OLJavascriptMessageSender. Then init
 * installs the web client, registers an OLJSInterface under the name Android and loads the page.
 * Then initializeMap, given the server map info, configures the map and adds its layers. Outgoing
 * commands go through jsMessageSender, with geometries first written as WKT by OLWKTWriter, while
 * events from the page reach callbacks through jsInterface and the bus. The view keeps its own
 * base and over layer lists and the last location, so visibility and tracking decisions are made
 * on the Java side.
 */
package dk.evbefen.openlayers3;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.squareup.otto.Bus;

import dk.evbefen.gismo.data.GeometryType;
import dk.evbefen.openlayers.R;
import dk.evbefen.openlayers3.callbacks.OnLayerWithParamFound;
import dk.evbefen.openlayers3.callbacks.OnMapCenterCallback;
import dk.evbefen.openlayers3.callbacks.OnMapClickedListener;
import dk.evbefen.openlayers3.callbacks.OnMapMoveStartedCallback;
import dk.evbefen.openlayers3.callbacks.OnMapRotatedCallback;
import dk.evbefen.openlayers3.callbacks.WebClientOnUrlOverride;
import dk.evbefen.openlayers3.js.MapConfiguration;
import dk.evbefen.openlayers3.model.MapLayers;
import dk.evbefen.openlayers3.model.OLFeature;
import dk.evbefen.openlayers3.model.OLLine;
import dk.evbefen.openlayers3.model.OLMultiPolygon;
import dk.evbefen.openlayers3.model.OLPoint;
import dk.evbefen.openlayers3.model.OLPolygon;
import dk.evbefen.openlayers3.network.ActionCall;
import dk.evbefen.openlayers3.network.model.Control;
import dk.evbefen.openlayers3.network.model.GetMapInfoResult;
import dk.evbefen.openlayers3.network.model.Layer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OLMapView extends FrameLayout implements IOLMap {

    /**
     * Public, mutable static values; ACCURACY_NO_ACCURACY is left at Java's default of 0.
     */
    public static int ACCURACY_BAD = 163;
    public static int ACCURACY_MEDIUM = 48;
    public static int ACCURACY_NO_ACCURACY;

    /**
     * Callbacks waiting for a map-center answer; this same list object is handed to OLJSInterface
     * in initMap, so requestCenterMapPosition only has to append to it.
     */
    private List<OnMapCenterCallback> centerCallbacks = new ArrayList<>();
    /**
     * Filled by initializeMap from the server's layers, which leaves at most one of them visible;
     * setLayerVisible hides the others when a base layer is shown.
     */
    private List<Layer> baseLayers = new ArrayList<>();
    /**
     * Non-base layers from initializeMap; their map indices start above those of the base layers.
     */
    private List<Layer> overLayers = new ArrayList<>();
    /**
     * The running bearing animation, kept so a new rotation can cancel it before starting another.
     */
    private ValueAnimator bearingAnimator;
    /**
     * Last location handled on the tracking path; rotateMap animates from its bearing and
     * getLastLocation returns it. It stays unchanged while bit 1 of trackingType is set, because
     * newLocation returns early then.
     */
    private Location previousLocation = null;

    // bit 1: only draw the current position, bit 2: follow the location, bit 4: rotate the map
    private int trackingType = 1;

    /**
     * isMapInitialized is reset by initMap and set only when initializeMap succeeds;
     * loadDefaultLayers is read while building MapConfiguration, so it must be set before
     * initializeMap; isTouchInputBlocked drives the touch and scroll overrides.
     */
    private boolean alwaysDrawCurrentLocation = false, isMapInitialized = false,
            isTouchInputBlocked = false, loadDefaultLayers = true;

    /**
     * Style names sent with each syncing feature: uploaded lines, all polygons and all points use
     * the synced styles, and lines not yet uploaded use the syncing line style.
     */
    private static final String SYNCED_LINE_STYLE_NAME = "syncedLineStyle";
    private static final String SYNCED_POINT_STYLE_NAME = "syncedPointStyle";
    private static final String SYNCED_POLYGON_STYLE_NAME = "syncedPolygonStyle";
    private static final String SYNCING_LINE_STYLE_NAME = "syncingLineStyle";
    /**
     * Created in initMap and nulled in clean; the callback setters check it for null, so calling
     * them before init or after clean does nothing.
     */
    private OLJSInterface jsInterface;
    /**
     * Created in initializeWebView, so every method that sends a map command needs
     * initializeWebView to have run first.
     */
    private OLJavascriptMessageSender jsMessageSender;


    /**
     * Created in initializeWebView and set to null in clean; postOnMap, centerAtLocation and both
     * JavaScript loaders check it for null.
     */
    protected WebView webView;

    /**
     * Set by initMap and cleared by clean; the SSL and URL-override setters do nothing while it is
     * null.
     */
    protected OLWebViewClient webViewClient;


    /**
     * Both constants hold the same URL; the page actually loaded is whatever mapUrl init receives.
     */
    public static final String OL_30_URL = "https://map-host.example/MobileMap/ol3v8_4/index.html";
    public static final String OL_30_URL_DEBUG = "https://map-host.example/MobileMap/ol3v8_4/index.html";
    /**
     * Name under which OLJSInterface is exposed to the page's JavaScript through
     * addJavascriptInterface.
     */
    private static final String ANDROID_JAVASCRIPT_INTERFACE_NAME = "Android";


    /**
     * None of the constructors creates the WebView; initializeWebView must be called before init
     * or any map command.
     */
    public OLMapView(Context context) {
        super(context);
    }

    public OLMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OLMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OLMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the WebView from the application context rather than the passed one, adds it as the
     * only child, then configures it. The message sender is created last, with this view as its
     * target.
     */
    @Override
    public void initializeWebView(Context context) {

        webView = new WebView(context.getApplicationContext());

        // On API 26 and above, asks for an important renderer priority; false means the priority
        // is not lowered while the view is invisible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.setRendererPriorityPolicy(
                        WebView.RENDERER_PRIORITY_IMPORTANT, false);
        }

        addView(webView);
        // JavaScript and DOM storage are enabled for the map page, and caching is switched off so
        // each load fetches the page afresh.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUseWideViewPort(true);

        jsMessageSender = new OLJavascriptMessageSender(this);
    }

    /**
     * Otto bus used when init receives a null bus. post delivers at once on the main thread; from
     * any other thread it re-posts the event to a main-looper Handler, so Otto always receives it
     * on the main thread, which Otto's default thread enforcer requires.
     */
    private class TurboBus extends Bus {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // TurboBus.super is needed here: inside the anonymous Runnable, a plain
                        // super would refer to the Runnable's superclass and not to Bus.
                        TurboBus.super.post(event);
                    }
                });
            }
        }
    }


    /**
     * Starts loading mapUrl with a web client that shows SSL errors in a dialog; initMap replaces
     * a null bus with a TurboBus.
     */
    @Override
    public void init(String mapUrl, Bus bus) {
        initMap(mapUrl, bus, new OLWebViewClient(bus) {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Turns the primary SslError code into a short text that is placed between the two
                // localized message lines; unknown codes become cert_invalid.
                int primErr = error.getPrimaryError();
                String errMsg;
                switch (primErr) {
                    case SslError.SSL_DATE_INVALID:
                        errMsg = "ssl date invalid";
                        break;
                    case SslError.SSL_EXPIRED:
                        errMsg = "ssl expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        errMsg = "ssl idmismatch";
                        break;
                    case SslError.SSL_INVALID:
                        errMsg = "ssl invalid";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        errMsg = "ssl not yet valid";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        errMsg = "ssl untrusted";
                        break;
                    default:
                        errMsg = "cert_invalid";
                        break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(OLMapView.this.getContext());
                builder.setTitle(getContext().getString(R.string.ssl_error_title));
                builder.setMessage(getContext().getString(R.string.ssl_error_message_line1)
                        + ", " + errMsg +
                        ". " + getContext().getString(R.string.ssl_error_message_line2));
                builder.setPositiveButton(getContext().getString(R.string.ssl_error_positive_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.ssl_error_negative_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Same as the two-argument init, except that the web client also receives mapLoadedListener,
     * and the dialog resolves its strings through OLMapView.this explicitly.
     */
    @Override
    public void init(String mapUrl, Bus bus, final ActionCall<Boolean> mapLoadedListener) {
        initMap(mapUrl, bus, new OLWebViewClient(bus, mapLoadedListener) {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                int primErr = error.getPrimaryError();
                String errMsg;
                switch (primErr) {
                    case SslError.SSL_DATE_INVALID:
                        errMsg = "ssl date invalid";
                        break;
                    case SslError.SSL_EXPIRED:
                        errMsg = "ssl expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        errMsg = "ssl idmismatch";
                        break;
                    case SslError.SSL_INVALID:
                        errMsg = "ssl invalid";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        errMsg = "ssl not yet valid";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        errMsg = "ssl untrusted";
                        break;
                    default:
                        errMsg = "cert_invalid";
                        break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(OLMapView.this.getContext());
                builder.setTitle(OLMapView.this.getContext().getString(R.string.ssl_error_title));
                builder.setMessage(OLMapView.this.getContext().getString(R.string.ssl_error_message_line1)
                        + ", " + errMsg +
                        ". " + OLMapView.this.getContext().getString(R.string.ssl_error_message_line2));
                builder.setPositiveButton(OLMapView.this.getContext().getString(R.string.ssl_error_positive_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(OLMapView.this.getContext().getString(R.string.ssl_error_negative_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Shared by both init overloads. It resets isMapInitialized, so isInitialized reports false
     * until initializeMap succeeds again. It needs webView from initializeWebView; without it, the
     * first webView call throws a NullPointerException.
     */
    private void initMap(String mapUrl, Bus bus, OLWebViewClient olWebViewClient) {
        isMapInitialized = false;
        // The resolved bus, the caller's or a new TurboBus, goes only to OLJSInterface below; the
        // web client keeps the bus given to its own constructor, which may still be null.
        bus = bus == null ? new TurboBus() : bus;
        webView.setWebViewClient(olWebViewClient);

        // Mixed-content compatibility mode lets an HTTPS page load some HTTP resources; below API
        // 21 the setter is looked up by reflection, and any failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        } else {
            try {
                Method m = WebSettings.class.getMethod("setMixedContentMode", new Class[]{int.class});
                if (m == null) {
                    Log.e("WebSettings", "Error getting setMixedContentMode method");
                } else {
                    m.invoke(webView.getSettings(), WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE");
                }
            } catch (Exception ex) {
                Log.e("WebSettings", "Error calling setMixedContentMode: " + ex.getMessage(), ex);
            }
        }
        this.webViewClient = olWebViewClient;
        // The interface receives the shared centerCallbacks list and the resolved bus. It is
        // registered before loadUrl because an added JavaScript interface only becomes visible to
        // pages loaded after it.
        jsInterface = new OLJSInterface(bus, centerCallbacks);
        webView.addJavascriptInterface(jsInterface, ANDROID_JAVASCRIPT_INTERFACE_NAME);
        webView.loadUrl(mapUrl);
    }


    @Override
    public void zoomToExtent() {
        jsMessageSender.zoomToExtent();
    }

    @Override
    public void initRemoveAndEditMode(boolean deleting) {
        jsMessageSender.startPointEditing();
        setRemoveMode(deleting);
    }

    @Override
    public void setRemoveMode(boolean deleting) {
        jsMessageSender.setPointDeleting(deleting);
    }

    @Override
    public void getPoints(GeometryType geometryType) {
        jsMessageSender.requestFeaturePoints();
    }

    @Override
    public void getPoints(GeometryType geometryType, int qualityControFeatureTypeID) {
        jsMessageSender.requestFeaturePoints(qualityControFeatureTypeID);
    }

    @Override
    public void setCQLFilter(String layerName, String attributeName, String filter){
        jsMessageSender.setCQLFilter(layerName,attributeName,filter);
    }

    @Override
    public void setCQLFilter(String layerName, String attributeName,int nullTest){
        jsMessageSender.setCQLFilter(layerName,attributeName,nullTest);
    }

    @Override
    public void loadDefaultLayers(boolean loadExternalLayers) {
        loadDefaultLayers = loadExternalLayers;
    }

    @Override
    public void setTrackingType(int trackingType){
        if ((trackingType & 1) == 1) jsMessageSender.clearCurrentPosition();
        this.trackingType = trackingType;
    }

    @Override
    public void newLocation(final Location location){
        post(new Runnable() {
            @Override
            public void run() {
                // Bit 1 takes priority over the others: with trackingType 5 (1 and 4) the map
                // never rotates, and previousLocation is not updated on this path.
                if (1 == (trackingType & 1)){
                    if (alwaysDrawCurrentLocation) drawCenter(location);
                    return;
                }
                // Rotation runs before previousLocation is replaced, since rotateMap animates from
                // the old bearing to the new one.
                if (4 == (trackingType & 4)) rotateMap(location);
                // Without bit 2 the drawn current position is cleared; for example, trackingType 4
                // rotates the map but shows no current position.
                if (2 == (trackingType & 2)) followLocation(location);
                else jsMessageSender.clearCurrentPosition();
                previousLocation = location;
            }
        });
    }

    @Override
    public void drawCenter(final Location location) {
        post(new Runnable() {
            @Override
            public void run() {
                jsMessageSender.drawCenter(OLWKTWriter.writePoint(new OLPoint(location.getLatitude(), location.getLongitude())));
            }
        });
    }


    @Override
    public void requestCenterMapPosition(OnMapCenterCallback callback) {
        centerCallbacks.add(callback);
        jsMessageSender.getCenter();
    }

    /**
     * Animates from the previous bearing to the new one over the platform's long animation time,
     * taking the shorter way round the circle. With no previous location, or with equal bearings,
     * the bearing is set at once.
     */
    private void rotateMap(Location location) {
        if (previousLocation != null) {
            if (previousLocation.getBearing() == location.getBearing()) {
                setBearing(location.getBearing());
                return;
            }
            if (bearingAnimator != null) bearingAnimator.cancel();
            float fromBearing = previousLocation.getBearing();
            float toBearing = location.getBearing();
            // A gap of 180 degrees or more means the other way round is shorter, so 360 is added
            // to the smaller bearing. Example: from 350 to 10, delta is 340 and from is above 180,
            // so to becomes 370 and the map turns 20 degrees; from 10 to 350 makes from 370
            // instead.
            float delta = Math.abs(toBearing - fromBearing);
            // The else pairs with the inner if, so both bearings stay unchanged when delta is
            // under 180.
            if (delta + 180 >= 360)
                if (fromBearing <= 180) fromBearing += 360;
                else toBearing += 360;
            bearingAnimator = ValueAnimator.ofFloat(fromBearing, toBearing);
            bearingAnimator.setDuration(getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
            bearingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            bearingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // After the wrap adjustment, values can exceed 360; they go to setBearing
                    // unchanged.
                    float scaledBearing = (Float) animation.getAnimatedValue();
                    setBearing(scaledBearing);
                }
            });
            bearingAnimator.start();
        } else {
            setBearing(location.getBearing());
        }
    }


    private void followLocation(Location location) {
        // Longitude is passed before latitude here, the reverse of OLPoint's order in drawCenter.
        jsMessageSender.setAndDrawCenter(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void drawFollowMeLine(OLLine line) {
        jsMessageSender.drawTracking(OLWKTWriter.writeLine(line), false);
    }

    @Override
    public void drawFollowMeLine(OLLine line, boolean clearPreviousPoints) {
        jsMessageSender.drawTracking(OLWKTWriter.writeLine(line), clearPreviousPoints);
    }

    @Override
    public void setMoveStartedCallback(OnMapMoveStartedCallback moveStartedCallback) {
        if (jsInterface != null) {
            jsInterface.setMoveStartedCallback(moveStartedCallback);
        }
    }

    @Override
    public void startPointAddingMode() {
        jsMessageSender.startPointAddingMode();
    }

    @Override
    public void zoomOut() {
        jsMessageSender.zoomOut();
    }


    @Override
    public void zoomIn() {
        jsMessageSender.zoomIn();
    }


    @Override
    public void setBearing(float i) {
        jsMessageSender.setBearing(Math.toRadians(i));
    }


    @Override
    public void clean() {
        jsMessageSender.clear();
        if (jsInterface != null) {
            jsInterface.clean();
        }
        jsInterface = null;
        removeAllViews();
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

        if (webViewClient != null) {
            webViewClient = null;
        }
    }

    @Override
    public void startPolygonDeleteMode() {
        jsMessageSender.startPolygonDeleteMode();
    }

    @Override
    public void drawPolygons(List<OLPolygon> polygons) {
        for (OLPolygon polygon : polygons) {
            jsMessageSender.drawPolygon(OLWKTWriter.writePolygon(polygon));
        }
    }

    @Override
    public void drawMultiPolygons(List<OLMultiPolygon> multiPolygons) {
        for (OLMultiPolygon polygon : multiPolygons) {
            jsMessageSender.drawPolygon(OLWKTWriter.writeMultiPolygon(polygon));
        }
    }

    @Override
    public void drawPoints(List<OLPoint> olPoints) {
        for (OLPoint point : olPoints) {
            jsMessageSender.drawPoint(OLWKTWriter.writePoint(point));
        }
    }

    @Override
    public void drawLines(List<OLLine> olLines) {
        for (OLLine olLine : olLines) {
            jsMessageSender.drawLine(OLWKTWriter.writeLine(olLine.getLinePoints()));
        }
    }

    @Override
    public void drawSyncingPolygons(List<OLPolygon> olPolygons) {
        for (OLPolygon polygon : olPolygons) {
            drawSyncingFeature(OLWKTWriter.writePolygon(polygon), SYNCED_POLYGON_STYLE_NAME);
        }
    }

    @Override
    public void drawSyncingMultiPolygons(List<OLMultiPolygon> multiPolygons) {
        for (OLMultiPolygon polygon : multiPolygons) {
            drawSyncingFeature(OLWKTWriter.writeMultiPolygon(polygon), SYNCED_POLYGON_STYLE_NAME);
        }
    }

    @Override
    public void drawSyncingPoints(List<OLPoint> olPoints) {
        for (OLPoint point : olPoints) {
            drawSyncingFeature(OLWKTWriter.writePoint(point), SYNCED_POINT_STYLE_NAME);
        }
    }

    @Override
    public void drawSyncingLines(List<OLLine> olLines) {
        for (OLLine line : olLines) {
            if (line.isUploaded()) {
                drawSyncingFeature(OLWKTWriter.writeLine(line.getLinePoints()), SYNCED_LINE_STYLE_NAME);
            } else {
                drawSyncingFeature(OLWKTWriter.writeLine(line.getLinePoints()), SYNCING_LINE_STYLE_NAME);
            }
        }
    }

    /**
     * Single path for all syncing geometry, pairing the WKT text with a style name.
     */
    private void drawSyncingFeature(String olFeature, String style) {
        jsMessageSender.drawSyncingFeature(olFeature, style);
    }


    @Override
    public List<Layer> getOverLayers() {
        return overLayers;
    }

    @Override
    public void clearCurrentPolygon() {
        jsMessageSender.clearLayers();
    }

    @Override
    public void clearCurrentLine() {
        jsMessageSender.clearLayers();
    }

    @Override
    public void clearFollowMeLine() {
        jsMessageSender.clearFollowMeLine();
    }

    @Override
    public void clearPointLayer() {
        jsMessageSender.clearPointLayer();
    }

    @Override
    public void setZoom(int i) {
        jsMessageSender.setZoomLevel(i);
    }

    @Override
    public List<Layer> getBaseLayers() {
        return baseLayers;
    }

    @Override
    public void setLayerVisible(Layer layer, boolean visible) {
        layer.setVisible(visible);
        if (layer.isBaseLayer()) {
            if (layer.isVisible()) {
                for (Layer l : baseLayers) {
                    if (l != layer) {
                        l.setVisible(false);
                        jsMessageSender.setVisibleLayer(l.getName(), l.isVisible());
                    }
                }
            }
            jsMessageSender.setVisibleLayer(layer.getName(), layer.isVisible());
        } else {
            jsMessageSender.setVisibleLayer(layer.getName(), layer.isVisible());
        }
    }

    @Override
    public boolean isInitialized() {
        return isMapInitialized;
    }

    @Override
    public Location getLastLocation() {
        return previousLocation;
    }


    @Override
    public void redrawLayerByWFSTFeatureID(int featureTypeID) {
        for (Layer layer : overLayers) {
            if (layer.getWFSServiceFeatureType() == featureTypeID) {
                jsMessageSender.redrawLayer(layer.getName());
            }
        }
        for (Layer layer : baseLayers) {
            if (layer.getWFSServiceFeatureType() == featureTypeID) {
                jsMessageSender.redrawLayer(layer.getName());
            }
        }
    }

    @Override
    public void clearMap() {
        jsMessageSender.clearLayers();
    }

    @Override
    public void blockTouchInput(final boolean blockTouchInput) {
        this.isTouchInputBlocked = blockTouchInput;
        webView.setFocusable(!isTouchInputBlocked);
        webView.setClickable(!isTouchInputBlocked);
        webView.setVerticalScrollBarEnabled(!isTouchInputBlocked);
        webView.setHorizontalScrollBarEnabled(!isTouchInputBlocked);
        if(isTouchInputBlocked) webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !blockTouchInput;
            }
        });
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return !isTouchInputBlocked &&
                super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !isTouchInputBlocked &&
                super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isTouchInputBlocked ||
                super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isTouchInputBlocked;
    }

    @Override
    public void onMapRotation(OnMapRotatedCallback callback) {
        if (jsInterface != null) {
            jsInterface.setMapRotatedCallback(callback);
        }
    }


    @Override
    public void addFeaturesToMap(List<OLFeature> features) {

        // an empty feature is sent when there is nothing to add
        if(features.isEmpty()) {
            jsMessageSender.addFeature(new OLFeature("", ""));
        }

        else {
            // Each feature is sent as its own message, in list order.
            for (OLFeature feature : features) {
                jsMessageSender.addFeature(feature);
            }
        }
    }

    @Override
    public void markFeatureOnMap(int id, double[] coordinates) {
        jsMessageSender.markFeatureWithColor(id,coordinates);
    }

    @Override
    public void setClickReturnFeature(boolean setClickReturnFeature) {
        jsMessageSender.setClickReturnFeature(setClickReturnFeature);
    }

    @Override
    public void setClickReturnCoordinates(boolean setClickReturnCoordinates){
        jsMessageSender.setClickReturnCoordinates(setClickReturnCoordinates);
    }

    @Override
    public void setMapClickedEventListener(OnMapClickedListener listener) {
        if (jsInterface != null) {
            jsInterface.setMapClickedListener(listener);
        }
    }

    @Override
    public boolean initializeMap(GetMapInfoResult mapResult) {
        return initializeMap(mapResult, null);
    }

    @Override
    public boolean initializeMap(GetMapInfoResult mapResult, MapConfiguration.MapCenter mapCenter) {
        if (mapResult != null && mapResult.getStatusKode().intValue() == 0) {
            MapConfiguration mapConfiguration = null;
            List<Control> controls = mapResult.getControls();
            if (controls != null) {
                // Each control named map overwrites mapConfiguration, so the last one wins; with
                // none, null is sent to initMap. Resolutions arrive as strings, and a value
                // Float.parseFloat cannot read throws out of this method.
                for (Control control : controls) {
                    if (TextUtils.equals(control.getName(), "map")) {
                        float minRes = Float.parseFloat(control.getMinResolution());
                        float maxRes = Float.parseFloat(control.getMaxResolution());
                        mapConfiguration = new MapConfiguration(control.getProjection(),
                                control.getProjectionConfig(),
                                control.getName(),
                                minRes,
                                maxRes,
                                control.getMaxExtent(),
                                control.getScales(),
                                loadDefaultLayers, true, true, mapCenter);
                    }
                }
            }

            jsMessageSender.initMap(mapConfiguration);
            baseLayers.clear();
            overLayers.clear();
            boolean baseLayerSet = false;
            // Only the first visible base layer keeps its visibility, and later visible ones are
            // switched off. Example: base layers A and B, both visible, leave only A visible.
            for (Layer layer : mapResult.getLayers()) {
                if (layer.isBaseLayer()) {
                    if (layer.isVisible()) {
                        if (baseLayerSet) {
                            layer.setVisible(false);
                        }
                        baseLayerSet = true;
                    }
                    baseLayers.add(layer);
                } else {
                    overLayers.add(layer);
                }
            }

            // Index layout: base layers take 0 to n-1, every bounding-box over layer shares n, and
            // the other over layers take n+1 upward. Example: 2 base layers and over layers A,
            // bbox B and C give base 0 and 1, A 3, B 2 and C 4.
            int overindex = baseLayers.size() + 1;
            int baseIndex = baseLayers.size();
            int currentIndex = 0;

            for (Layer layer : baseLayers) {
                addLayerToMap(layer, currentIndex);
                currentIndex++;
            }

            for (Layer layer : overLayers) {
                if (layer.isBBoxLayer()) addLayerToMap(layer, baseIndex);
                else {
                    addLayerToMap(layer, overindex);
                    overindex++;
                }
            }
            // Set only after all layers have been sent, so isInitialized stays false while the
            // page is being set up.
            isMapInitialized = true;
            return true;
        }
        return false;
    }

    @Override
    public MapLayers getMapLayers() {
        return new MapLayers(new ArrayList<>(baseLayers), new ArrayList<>(overLayers));
    }

    @Override
    public void revertLastChange() {
        jsMessageSender.revertLastGeometryChange();
    }

    @Override
    public void postOnMap(Runnable runnable) {
        if (webView != null) {
            webView.post(runnable);
        }
    }

    @Override
    public void centerAtLocation(Location location) {
        if (webView != null) {
            followLocation(location);
        }
    }

    @Override
    public void zoomToExtent(List<OLPoint> points) {
        jsMessageSender.zoomToExtent(points);
    }

    @Override
    public void setAlwaysDrawCurrentLocation(boolean always) {
        alwaysDrawCurrentLocation = always;
    }


    @Override
    public void useSSLMapConnection(boolean use) {
        if (webViewClient != null) {
            webViewClient.setSSL(use);
        }
    }

    @Override
    public void setUrlOverride(WebClientOnUrlOverride urlOverride) {
        if (webViewClient != null) {
            webViewClient.setOnUrlOverride(urlOverride);
        }
    }

    @Override
    public void clearLayers(){
        jsMessageSender.clearLayers();
    }


    @Override
    public void requestBBOX(){
        if(jsMessageSender != null){
            jsMessageSender.requestCurrentBBOX();
        }
    }

    @Override
    public void findLayerWithParam(List<String> locationParams, OnLayerWithParamFound callback){
        if(jsMessageSender != null && jsInterface != null){
            jsInterface.layerWithParamListener = callback;
            jsMessageSender.findLayerWithParam(locationParams);
        }
    }


    /**
     * Queues the layer's own JavaScript, then adds the layer at layerIndex and sends a visibility
     * message only if the layer is visible; hidden layers get none here.
     */
    private void addLayerToMap(Layer layer, int layerIndex) {
        loadJavascriptToWebView(layer.getJavaScript());
        jsMessageSender.addLayer(layer.getName(), layerIndex);
        if (layer.isVisible()) {
            jsMessageSender.setVisibleLayer(layer.getName(), layer.isVisible());
        }
    }

    /**
     * Package-private helper. The script runs through View.post on the UI thread, after earlier
     * posts. It is skipped when it is null or empty, or when clean has nulled webView by the time
     * it runs. The evaluation result is discarded.
     */
    void loadJavascriptToWebView(final String javaScript) {
        post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(javaScript)) {
                    webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Like loadJavascriptToWebView, but it hands the text to loadUrl, so the text must be a URL
     * the WebView accepts rather than the bare script that evaluateJavascript takes.
     */
    void callJSFromWeView(final String javaScript) {
        post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(javaScript)) {
                    webView.loadUrl(javaScript);
                }
            }
        });
    }
}
