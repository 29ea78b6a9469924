/*
 * Translates typed map requests into JavaScript calls on the map page. Each request method names
 * one page function and hands its arguments to call(), which writes each argument with Gson and
 * joins them into a script. send() then escapes percent signs and passes the javascript: URL to
 * the OLMapView this sender was built with. Nothing is returned: answers the page produces come
 * back separately through OLJSInterface.
 */
package dk.evbefen.openlayers3;

import com.google.gson.Gson;

import dk.evbefen.openlayers3.js.MapConfiguration;
import dk.evbefen.openlayers3.model.OLFeature;
import dk.evbefen.openlayers3.model.OLPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the functions of the map page. Each call becomes "javascript:function(arg, ...)" with the
 * arguments written as JSON, run in the map's WebView. Geometries go as WKT text, coordinates as
 * [longitude, latitude].
 */
class OLJavascriptMessageSender {

    private final OLMapView mapView;
    private final Gson gson = new Gson();

    OLJavascriptMessageSender(OLMapView mapView) {
        this.mapView = mapView;
    }

    void initMap(MapConfiguration mapConfiguration) {
        call("initMap", mapConfiguration);
    }

    void addLayer(String layerName, int layerIndex) {
        call("addLayer", layerName, layerIndex);
    }

    void setVisibleLayer(String layerName, boolean visible) {
        call("setVisibleLayer", layerName, visible);
    }

    void redrawLayer(String layerName) {
        call("redrawLayer", layerName);
    }

    void setCQLFilter(String layerName, String attributeName, String filter) {
        call("setCQLFilter", layerName, attributeName, filter);
    }

    /**
     * The int overload targets a different page function, e.g. ("roads", "name", 1) sends
     * setCQLFilterNullTest("roads","name",1).
     */
    void setCQLFilter(String layerName, String attributeName, int nullTest) {
        call("setCQLFilterNullTest", layerName, attributeName, nullTest);
    }

    void findLayerWithParam(List<String> locationParams) {
        call("findLayerWithParam", locationParams);
    }

    void zoomToExtent() {
        call("zoomToExtent");
    }

    void zoomToExtent(List<OLPoint> points) {
        // The page expects [longitude, latitude] pairs, so each OLPoint is written in that order;
        // two points give [[12.5,55.6],[12.6,55.7]], and an empty list still sends
        // zoomToPoints([]).
        List<double[]> coordinates = new ArrayList<>();
        for (OLPoint point : points) {
            coordinates.add(new double[]{point.longitude, point.latitude});
        }
        call("zoomToPoints", coordinates);
    }

    void zoomIn() {
        call("zoomIn");
    }

    void zoomOut() {
        call("zoomOut");
    }

    void setZoomLevel(int zoomLevel) {
        call("setZoomLevel", zoomLevel);
    }

    void setBearing(double radians) {
        call("setBearing", radians);
    }

    void getCenter() {
        call("getCenter");
    }

    void setAndDrawCenter(double longitude, double latitude) {
        call("setAndDrawCenter", longitude, latitude);
    }

    void drawCenter(String pointWKT) {
        call("drawCenter", pointWKT);
    }

    void clearCurrentPosition() {
        call("clearCurrentPosition");
    }

    void drawTracking(String lineWKT, boolean clearPreviousPoints) {
        call("drawTracking", lineWKT, clearPreviousPoints);
    }

    void clearFollowMeLine() {
        call("clearFollowMeLine");
    }

    void drawPoint(String pointWKT) {
        call("drawPoint", pointWKT);
    }

    void drawLine(String lineWKT) {
        call("drawLine", lineWKT);
    }

    void drawPolygon(String polygonWKT) {
        call("drawPolygon", polygonWKT);
    }

    void drawSyncingFeature(String featureWKT, String styleName) {
        call("drawSyncingFeature", featureWKT, styleName);
    }

    void clearPointLayer() {
        call("clearPointLayer");
    }

    void clearLayers() {
        call("clearLayers");
    }

    void clear() {
        call("clear");
    }

    void addFeature(OLFeature feature) {
        // Both parts are already JSON text, but Gson writes them as quoted strings, so the page
        // receives two strings it must parse itself, e.g. addFeatures("{...}","{...}").
        call("addFeatures", feature.getFeatureCollection(), feature.getStyles());
    }

    void markFeatureWithColor(int featureID, double[] rgba) {
        call("markFeatureWithColor", featureID, rgba);
    }

    void setClickReturnFeature(boolean returnFeature) {
        call("setClickReturnFeature", returnFeature);
    }

    void setClickReturnCoordinates(boolean returnCoordinates) {
        call("setClickReturnCoordinates", returnCoordinates);
    }

    void startPointAddingMode() {
        call("startPointAddingMode");
    }

    void startPointEditing() {
        call("startPointEditing");
    }

    void setPointDeleting(boolean deleting) {
        call("setPointDeleting", deleting);
    }

    void startPolygonDeleteMode() {
        call("startPolygonDeleteMode");
    }

    void revertLastGeometryChange() {
        call("revertLastGeometryChange");
    }

    void requestFeaturePoints() {
        call("requestFeaturePoints");
    }

    /**
     * This is the same page function as the overload above, with the feature type ID passed as its
     * single argument.
     */
    void requestFeaturePoints(int featureTypeID) {
        call("requestFeaturePoints", featureTypeID);
    }

    void requestCurrentBBOX() {
        call("requestCurrentBBOX");
    }

    private void call(String function, Object... arguments) {
        // ("addLayer", "roads", 2) builds addLayer("roads",2). Gson quotes and escapes strings,
        // writes booleans and numbers bare, writes arrays and lists as JSON arrays and writes a
        // null argument as null. With no arguments the result is just name().
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) script.append(',');
            script.append(gson.toJson(arguments[i]));
        }
        send(script.append(')').toString());
    }

    // A javascript: URL is percent-decoded before it runs, so a literal '%' is sent as "%25".
    private void send(String script) {
        // For example, a filter containing "50%" goes out as "50%25" and reaches the page as
        // "50%".
        mapView.callJSFromWeView("javascript:" + script.replace("%", "%25"));
    }
}
