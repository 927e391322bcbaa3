package app.listeners;

import android.util.Log;

import com.dralelix.hq.wallpapers.MainActivity;

/**
 * Records the outcome of an interstitial load in MainActivity's ad fields.
 */
public class InterstitialLoadCallback extends t3.b_2 {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load clears the stored ad and resets both flags.
     */
    @Override
    public void a(l3.i_2 loadAdError) {
        Log.i("admodads", loadAdError.b);
        this.activity.admobInterstitial = null;
        this.activity.adLoading = false;
        this.activity.adLoaded = false;
    }

    @Override
    public void b(Object obj) {
        this.activity.admobInterstitial = (t3.a_2) obj;
        Log.i("admodads", "onAdLoaded");
        // adLoaded is set only when the delivered object is non-null. adLoading is left unchanged
        // here.
        if (this.activity.admobInterstitial != null) {
            this.activity.adLoaded = true;
        }
    }
}
