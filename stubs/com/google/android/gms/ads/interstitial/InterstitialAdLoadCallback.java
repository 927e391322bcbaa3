// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback, written for this project.
// Result of InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
