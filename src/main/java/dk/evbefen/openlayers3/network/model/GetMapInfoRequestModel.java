/*
 * Carries the token and language of a map configuration request; Gson writes them as "token" and
 * "language", and @Expose keeps them when fields without it are excluded.
 */
package dk.evbefen.openlayers3.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the map configuration request.
 */
public class GetMapInfoRequestModel {

    @Expose
    @SerializedName("token")
    private final String token;

    @Expose
    @SerializedName("language")
    private final String language;

    public GetMapInfoRequestModel(String token, String language) {
        this.token = token;
        this.language = language;
    }
}
