/*
 * Gson fills this from the map configuration response, and nothing here checks the result, so any
 * field missing from the JSON stays null.
 */
package dk.evbefen.openlayers3.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The map configuration: status, the controls (the one named "map" configures the view) and the
 * layers.
 */
public class GetMapInfoResult {

    /**
     * A boxed Integer, so a response without StatusKode gives null here rather than a code of 0.
     */
    @Expose
    @SerializedName("StatusKode")
    private Integer statusKode;

    @Expose
    @SerializedName("StatusTekst")
    private String statusTekst;

    @Expose
    @SerializedName("controls")
    private List<Control> controls;

    @Expose
    @SerializedName("layers")
    private List<Layer> layers;

    public Integer getStatusKode() {
        return statusKode;
    }

    public String getStatusTekst() {
        return statusTekst;
    }

    public List<Control> getControls() {
        return controls;
    }

    public List<Layer> getLayers() {
        return layers;
    }
}
