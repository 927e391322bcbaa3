/*
 * Interstitial ad load callback that records the load outcome on the main activity's fields. A
 * failure logs the error message and clears the stored ad and the requested and loaded flags. A
 * success stores the delivered ad.
 */
package app.listeners;

import android.util.Log;

import com.dralelix.hq.wallpapers.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("admodads", loadAdError.getMessage());
        // Unlike success, failure also resets adRequested to false.
        this.activity.admobInterstitial = null;
        this.activity.adRequested = false;
        this.activity.adLoaded = false;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.admobInterstitial = interstitialAd;
        Log.i("admodads", "onAdLoaded");
        // adLoaded is set only when the delivered object is non-null. adRequested is left unchanged
        // here.
        if (this.activity.admobInterstitial != null) {
            this.activity.adLoaded = true;
        }
    }
}
