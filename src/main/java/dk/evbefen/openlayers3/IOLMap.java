/*
 * Declares the operations on a map page hosted in a WebView: preparing the view and loading the
 * page, applying a server map configuration, drawing geometries and the tracked position,
 * switching edit modes, and managing layers and filters. Most methods return nothing because the
 * work happens inside the page. Questions such as the map centre or a layer lookup are answered
 * later through the callback types of the callbacks package, which OLJSInterface holds and calls
 * when the page replies. Geometry arguments are the OL model types, which write themselves as well
 * known text.
 */
package dk.evbefen.openlayers3;

import android.content.Context;
import android.location.Location;

import com.squareup.otto.Bus;

import dk.evbefen.gismo.data.GeometryType;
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
import dk.evbefen.openlayers3.network.model.GetMapInfoResult;
import dk.evbefen.openlayers3.network.model.Layer;

import java.util.List;

/**
 * An OpenLayers map shown in a WebView. Tracking types are bit flags: 1 only draws the current
 * position, 2 follows the location, 4 rotates the map with the heading.
 */
public interface IOLMap {

    void initializeWebView(Context context);
    void init(String mapUrl, Bus bus);
    void init(String mapUrl, Bus bus, ActionCall<Boolean> mapLoadedListener);
    void zoomToExtent();
    void initRemoveAndEditMode(boolean deleting);
    void setRemoveMode(boolean deleting);
    void getPoints(GeometryType geometryType);
    void getPoints(GeometryType geometryType, int qualityControFeatureTypeID);
    void setCQLFilter(String layerName, String attributeName, String filter);
    /**
     * Matches OLJavascriptMessageSender, whose int overload calls the page function
     * setCQLFilterNullTest rather than setCQLFilter.
     */
    void setCQLFilter(String layerName, String attributeName, int nullTest);
    void loadDefaultLayers(boolean loadExternalLayers);
    /**
     * Takes an OR of the flags in the interface comment: 2 | 4 = 6 both follows the location and
     * turns the map with the heading, while 1 alone only draws the position.
     */
    void setTrackingType(int trackingType);
    void newLocation(Location location);
    void drawCenter(Location location);
    /**
     * The answer arrives later through OLJSInterface.onMapCenter, which hands one centre to every
     * callback waiting in its list and then empties that list.
     */
    void requestCenterMapPosition(OnMapCenterCallback callback);
    void drawFollowMeLine(OLLine line);
    void drawFollowMeLine(OLLine line, boolean clearPreviousPoints);
    void setMoveStartedCallback(OnMapMoveStartedCallback moveStartedCallback);
    void startPointAddingMode();
    void zoomOut();
    void zoomIn();
    void setBearing(float i);
    void clean();
    void startPolygonDeleteMode();
    void drawPolygons(List<OLPolygon> polygons);
    void drawMultiPolygons(List<OLMultiPolygon> multiPolygons);
    void drawPoints(List<OLPoint> olPoints);
    void drawLines(List<OLLine> olLines);
    void drawSyncingPolygons(List<OLPolygon> olPolygons);
    void drawSyncingMultiPolygons(List<OLMultiPolygon> multiPolygons);
    void drawSyncingPoints(List<OLPoint> olPoints);
    void drawSyncingLines(List<OLLine> olLines);
    List<Layer> getOverLayers();
    void clearCurrentPolygon();
    void clearCurrentLine();
    void clearFollowMeLine();
    void clearPointLayer();
    void setZoom(int i);
    List<Layer> getBaseLayers();
    void setLayerVisible(Layer layer, boolean visible);
    boolean isInitialized();
    Location getLastLocation();
    void redrawLayerByWFSTFeatureID(int featureTypeID);
    void clearMap();
    void blockTouchInput(boolean blockTouchInput);
    void onMapRotation(OnMapRotatedCallback callback);
    void addFeaturesToMap(List<OLFeature> features);
    void markFeatureOnMap(int id, double[] coordinates);
    void setClickReturnFeature(boolean setClickReturnFeature);
    void setClickReturnCoordinates(boolean setClickReturnCoordinates);
    /**
     * The listener hears only taps that hit features, and only when the page sends a non-empty ID
     * array; see OLJSInterface.onFeaturesClicked.
     */
    void setMapClickedEventListener(OnMapClickedListener listener);
    boolean initializeMap(GetMapInfoResult mapResult);
    boolean initializeMap(GetMapInfoResult mapResult, MapConfiguration.MapCenter mapCenter);
    MapLayers getMapLayers();
    void revertLastChange();
    void postOnMap(Runnable runnable);
    void centerAtLocation(Location location);
    void zoomToExtent(List<OLPoint> points);
    void setAlwaysDrawCurrentLocation(boolean always);
    void useSSLMapConnection(boolean use);
    void setUrlOverride(WebClientOnUrlOverride urlOverride);
    void clearLayers();
    void requestBBOX();
    /**
     * The result comes back through OLJSInterface.onLayerWithParamFound to its
     * OnLayerWithParamFound listener.
     */
    void findLayerWithParam(List<String> locationParams, OnLayerWithParamFound callback);
}
