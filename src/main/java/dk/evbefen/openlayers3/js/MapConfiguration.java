/*
 * Holds the settings given to the map page's initMap. The constructor turns the extent and scale
 * text into number arrays, and Gson writes every field under its @SerializedName key. Fields that
 * stay null, such as a missing extent, are left out of the JSON under Gson's default settings.
 */
package dk.evbefen.openlayers3.js;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The settings the map page is initialised with, built from the "map" control of the map
 * configuration. It is handed to the page as JSON, with the extent and the scales as number arrays.
 */
public class MapConfiguration {

    @SerializedName("projection")
    private final String projection;
    @SerializedName("projectionConfig")
    private final String projectionConfig;
    @SerializedName("name")
    private final String name;
    @SerializedName("minResolution")
    private final float minResolution;
    @SerializedName("maxResolution")
    private final float maxResolution;
    /**
     * This holds four values when the text follows the minX,minY,maxX,maxY form, but its length is
     * simply however many numbers the text held.
     */
    @SerializedName("maxExtent")
    private final double[] maxExtent;
    @SerializedName("scales")
    private final double[] scales;
    @SerializedName("loadDefaultLayers")
    private final boolean loadDefaultLayers;
    @SerializedName("enableRotation")
    private final boolean enableRotation;
    @SerializedName("enableKinetic")
    private final boolean enableKinetic;
    @SerializedName("center")
    private final MapCenter mapCenter;

    public MapConfiguration(String projection, String projectionConfig, String name,
                            float minResolution, float maxResolution,
                            String maxExtent, String scales,
                            boolean loadDefaultLayers, boolean enableRotation, boolean enableKinetic,
                            MapCenter mapCenter) {
        this.projection = projection;
        this.projectionConfig = projectionConfig;
        this.name = name;
        this.minResolution = minResolution;
        this.maxResolution = maxResolution;
        this.maxExtent = parseNumbers(maxExtent);
        this.scales = parseNumbers(scales);
        this.loadDefaultLayers = loadDefaultLayers;
        this.enableRotation = enableRotation;
        this.enableKinetic = enableKinetic;
        this.mapCenter = mapCenter;
    }

    // "1, 2.5,3" -> [1.0, 2.5, 3.0]; no text gives null
    private static double[] parseNumbers(String numbers) {
        if (TextUtils.isEmpty(numbers)) return null;
        // The separator is a comma or a semicolon with any spaces around it, so "1; 2 ,3" also
        // gives [1.0, 2.0, 3.0]. split drops a trailing separator, but a leading one or
        // non-numeric text makes parseDouble throw NumberFormatException out of the constructor.
        String[] parts = numbers.trim().split("\\s*[,;]\\s*");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return values;
    }

    /**
     * The position (WGS84) the map opens at.
     */
    public static class MapCenter {
    }
}
