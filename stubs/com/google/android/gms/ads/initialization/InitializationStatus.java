// Stand-in for the Google Mobile Ads SDK interface InitializationStatus, written for this project.
// The state of each mediation adapter after initialization.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
