package dk.evbefen.openlayers3.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A map layer of the configuration. {@code javaScript} is the script that creates the layer on the
 * map page under {@code name}; the map runs it before adding the layer.
 */
public class Layer {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("displayName")
    private String displayName;

    @Expose
    @SerializedName("isBaseLayer")
    private boolean isBaseLayer;

    @Expose
    @SerializedName("isVisible")
    private boolean isVisible;

    @Expose
    @SerializedName("isBBoxLayer")
    private boolean isBBoxLayer;

    @Expose
    @SerializedName("wfsServiceFeatureType")
    private int wfsServiceFeatureType;

    @Expose
    @SerializedName("javaScript")
    private String javaScript;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isBaseLayer() {
        return isBaseLayer;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isBBoxLayer() {
        return isBBoxLayer;
    }

    public int getWFSServiceFeatureType() {
        return wfsServiceFeatureType;
    }

    public String getJavaScript() {
        return javaScript;
    }
}
