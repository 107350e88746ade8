// Stand-in for the Mapbox Maps SDK v11 query callback (not served; see MapView.kt). Declared in Java,
// as in the SDK, so Kotlin callers may take the list as List or MutableList.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import java.util.List;

public interface QuerySourceFeaturesCallback {
    void run(Expected<String, List<QueriedSourceFeature>> features);
}
