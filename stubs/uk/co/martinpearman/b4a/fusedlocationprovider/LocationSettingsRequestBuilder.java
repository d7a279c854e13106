/*
 * Stand-in for the fused location provider library's LocationSettingsRequestBuilder: collects the
 * location requests whose settings FusedLocationProviderWrapper.CheckLocationSettings checks.
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequestBuilder {
    private List<LocationRequest.Params> requests;

    /** What Build returns: the requests to be checked. */
    public static class LocationSettingsRequest {
        public final List<LocationRequest.Params> requests;

        LocationSettingsRequest(List<LocationRequest.Params> requests) {
            this.requests = requests;
        }
    }

    public void Initialize() {
        requests = new ArrayList<LocationRequest.Params>();
    }

    public void AddLocationRequest(LocationRequest.Params request) {
        requests.add(request);
    }

    public LocationSettingsRequest Build() {
        return new LocationSettingsRequest(new ArrayList<LocationRequest.Params>(requests));
    }
}
