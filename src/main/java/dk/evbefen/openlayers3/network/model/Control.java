package dk.evbefen.openlayers3.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A map control of the configuration. The control named "map" holds the view settings:
 * resolutions as decimal text, the projection code and its proj4 definition, the extent as
 * "minX,minY,maxX,maxY" and the scales as a comma separated list.
 */
public class Control {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("minResolution")
    private String minResolution;

    @Expose
    @SerializedName("maxResolution")
    private String maxResolution;

    @Expose
    @SerializedName("projection")
    private String projection;

    @Expose
    @SerializedName("projectionConfig")
    private String projectionConfig;

    @Expose
    @SerializedName("maxExtent")
    private String maxExtent;

    @Expose
    @SerializedName("scales")
    private String scales;

    public String getName() {
        return name;
    }

    public String getMinResolution() {
        return minResolution;
    }

    public String getMaxResolution() {
        return maxResolution;
    }

    public String getProjection() {
        return projection;
    }

    public String getProjectionConfig() {
        return projectionConfig;
    }

    public String getMaxExtent() {
        return maxExtent;
    }

    public String getScales() {
        return scales;
    }
}
