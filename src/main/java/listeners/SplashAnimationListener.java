/*
 * Only onAnimationEnd acts. It starts MainActivity and finishes the splash activity, so the splash
 * leaves the back stack and Back from the main screen does not return to it.
 */
package listeners;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.SplashScreenActivity;

/**
 * Ends the splash: when its last animation ends, opens the main screen and closes the splash.
 */
public class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashScreenActivity activity;

    /** The view is the one whose animation this listens to. */
    public SplashAnimationListener(SplashScreenActivity activity, ImageView view) {
        // Only the activity is stored; the view argument is not kept.
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs each time the animation it is set on ends, and every run starts MainActivity again.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
