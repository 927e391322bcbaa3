// Stand-in for the Google Mobile Ads SDK class AdListener, written for this project.
// Banner events; the stand-in's AdView only ever reports a failed load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
