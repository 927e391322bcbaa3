// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener, written for this project.
// Told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
