/*
 * Shows the full-screen animated splash and starts a Firebase listener on the first 60 items.
 * onCreate styles the window and sends the user straight to MainActivity when
 * PhotoApplication.startFlag is non-zero. It then sets the layout and posts the query, so the
 * query runs after onCreate returns. onPostCreate animates the background and two images and hands
 * the bar image's animation to SplashAnimationListener.
 */
package com.dralelix.hq.wallpapers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import listeners.SplashAnimationListener;
import app.listeners.UpdateCountsListener;
import app.util.MessageHost;

public class SplashScreenActivity extends BaseActivity {

   public SplashScreenActivity() {
      new Handler();
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         try {
            // Wrapped so a failure to colour the navigation bar does not stop the splash.
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAccent));
         } catch (Exception e) {
            ;
         }
      }

      // Keeps the screen on, wakes it, dismisses the keyguard and draws full-screen over the
      // system bars.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

      try {
         this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
      } catch (Exception e) {
         ;
      }

      PhotoApplication.getInstance();
      // finish() does not leave onCreate, so the layout and the Firebase query below still run on
      // this path.
      if(PhotoApplication.startFlag != 0) {
         Intent mainIntent = new Intent(this, MainActivity.class);
         Bundle extras = new Bundle();
         mainIntent.putExtras(extras);
         this.startActivity(mainIntent);
         this.finish();
      }

      this.setContentView(R.layout.activity_splash_screen);
      (new Handler()).post(new Runnable() {
         public void run() {
            PhotoApplication application = PhotoApplication.getInstance();
            Objects.requireNonNull(application);
            // When offline, nothing is queried.
            if(MessageHost.isOnline()) {
               try {
                  // The items are ordered by key and only the first 60 are fetched; keepSynced
                  // asks the Firebase client to keep this query's data cached on the device.
                  Query query = FirebaseDatabase.getInstance().getReference().child("items").orderByKey().limitToFirst(60);

                  try {
                     query.keepSynced(true);
                  } catch (Exception e) {
                     ;
                  }

                  // A value listener stays attached and fires again on each change.
                  query.addValueEventListener(new UpdateCountsListener(application));
               } catch (Exception e) {
                  ;
               }
            }
         }
      });
   }

   public void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      ImageView v;

      v = this.findViewById(R.id.mainBgView);
      AnimationSet animSet = new AnimationSet(false);
      // Zooms the background from 1.3x to its own size around its centre over 5 s while it fades
      // in over 3 s; fillAfter keeps the final state.
      Animation anim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,  Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
      anim.setRepeatMode(Animation.RESTART);
      anim.setDuration(5000);
      animSet.addAnimation(anim);

      anim = new AlphaAnimation(0.00f, 1.00f);
      anim.setDuration(3000);
      animSet.addAnimation(anim);

      animSet.setFillAfter(true);
      v.startAnimation(animSet);

      v = this.findViewById(R.id.imageView);
      animSet = new AnimationSet(false);
      // Slides the image down 80 pixels into place over 1.8 s while it fades in over 1.3 s, both
      // after a 1 s delay and with deceleration.
      anim = new TranslateAnimation(0, 0,-80 , 0);
      anim.setDuration(1800);
      animSet.addAnimation(anim);

      anim = new AlphaAnimation(0.00f, 1.00f);
      anim.setDuration(1300);
      animSet.addAnimation(anim);

      animSet.setStartOffset(1000);
      animSet.setFillAfter(true);
      animSet.setInterpolator(new DecelerateInterpolator());

      v.startAnimation(animSet);

      ImageView barView = this.findViewById(R.id.imageView2);
      animSet = new AnimationSet(false);
      // Mirrors the previous set, except that the bar slides up 80 pixels instead of down.
      anim = new TranslateAnimation(0, 0,80 , 0);
      anim.setDuration(1800);
      animSet.addAnimation(anim);

      anim = new AlphaAnimation(0.00f, 1.00f);
      anim.setDuration(1300);
      animSet.addAnimation(anim);

      animSet.setStartOffset(1000);
      animSet.setFillAfter(true);
      animSet.setInterpolator(new DecelerateInterpolator());

      barView.startAnimation(animSet);

      // Only this third set gets a listener, and the listener receives the bar view.
      animSet.setAnimationListener(new SplashAnimationListener(this,barView   ));
   }
}
