/*
 * Stand-in for the fused location provider library's LocationSettingsResult: what
 * <event>_LocationSettingsChecked receives; it holds the settings status.
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationSettingsResult {
    private LocationSettingsStatus status;

    public LocationSettingsResult() {
    }

    LocationSettingsResult(LocationSettingsStatus status) {
        this.status = status;
    }

    public LocationSettingsStatus GetLocationSettingsStatus() {
        return status;
    }
}
