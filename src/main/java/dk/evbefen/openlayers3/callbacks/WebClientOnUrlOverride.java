package dk.evbefen.openlayers3.callbacks;

/**
 * Lets the owner of the map handle a URL the map page navigates to. Returns true when handled, so the
 * WebView does not load it.
 */
public interface WebClientOnUrlOverride {
    boolean onUrlOverride(String url);
}
