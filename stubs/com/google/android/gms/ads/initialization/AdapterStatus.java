// Stand-in for the Google Mobile Ads SDK interface AdapterStatus, written for this project.
// The initialization state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
