/*
 * Shows one picture from an Item passed under the "mitem" extra, with its title, a feed fragment
 * below it and a banner ad. onCreate reads the item, loads its image URL into the avatar view,
 * adds an ImageFeedFragment with the same extras on a fresh start, and schedules the banner load
 * 1.9 seconds later. onDestroy destroys the banner and clears adView, which the delayed load
 * checks before it runs. The interstitial listener methods are empty.
 */
package com.dralelix.hq.wallpapers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.imagefeed.ImageFeedFragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import base.BaseActivity;

public class ImagesActivity extends BaseActivity implements InterstitialAdListener {
   public ViewGroup adContainer;
   public AdView adView;
   public SimpleDraweeView avatarView;
   /**
    * Image shown when the intent carries no readable item.
    */
   public Uri imageUri = Uri.parse("https://firebasestorage.googleapis.com/v0/b/example-bucket/o/items%2Fexample%2F1.jpg?alt=media&token=YOUR_TOKEN");
   public Intent intent;
   public Toolbar toolbar;
   public TextView titleView;

   public void onAdClicked(Ad ad) {
   }

   public void onAdLoaded(Ad ad) {
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      PhotoApplication.getInstance();
      PhotoApplication.setEnglishLocale(this);
      this.setContentView(R.layout.activity_images);
      AppBarLayout appBarLayout = (AppBarLayout)this.findViewById(R.id.appbar);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.titleView = this.findViewById(R.id.textview_title);
      this.avatarView = this.findViewById(R.id.avatar);
      this.setSupportActionBar(this.toolbar);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      NestedScrollView scrollView = (NestedScrollView)this.findViewById(R.id.main_scroll);
      scrollView.setFillViewport(true);

      this.toolbar.setTitle("");
      this.intent = this.getIntent();

      // A missing extra, a missing item or a null image URL throws here and is swallowed, which
      // leaves the default imageUri and the title view unchanged.
      try {
         Bundle extras = this.intent.getExtras();
         Item item = extras.getParcelable("mitem");
         this.imageUri = Uri.parse(item.getImage_url());
         this.titleView.setText(((Item)this.intent.getExtras().getParcelable("mitem")).getTitle());
      } catch (Exception e) {
         ;
      }

      this.setSupportActionBar(this.toolbar);
      // Runs after the try block, so the avatar always gets a URI, either the item's or the
      // default one.
      this.avatarView.setImageURI(this.imageUri);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // Only a fresh start adds the feed fragment; after recreation the fragment manager restores
      // it by itself.
      if(savedInstanceState == null) {
         try {
            Item item = this.intent.getExtras().getParcelable("mitem");
            this.imageUri = Uri.parse(item.getImage_url());
         } catch (Exception e) {
            ;
         }

         try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            // The lookup uses the class-name tag that the add below also uses, so an existing feed
            // fragment is not added a second time.
            Fragment existingFragment = fragmentManager.findFragmentByTag(ImageFeedFragment.class.getName());
            String tag;
            FragmentTransaction fragmentTransaction;
            if(existingFragment == null) {
               fragmentTransaction = fragmentManager.beginTransaction();
               Bundle extras = this.intent.getExtras();
               Fragment feedFragment = new ImageFeedFragment();
               // The fragment receives the whole extras bundle, including the "mitem" item.
               feedFragment.setArguments(extras);
               tag = ImageFeedFragment.class.getName();
               fragmentTransaction.replace(R.id.main_placeholder, feedFragment, tag);
               fragmentTransaction.commit();
            }
         } catch (Exception e) {
            ;
         }
      }

      (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
         public void run() {
         }
      }, 4000L);
      this.adContainer = this.findViewById(R.id.adView_layout);
      // A banner 50 dp high, placed in its container; on a loaded ad the listener below makes the
      // container visible.
      this.adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
      this.adContainer.addView(this.adView);
      this.adView.buildLoadAdConfig().withAdListener(new AdListener() {
         public void onAdClicked(Ad ad) {
         }

         public void onAdLoaded(Ad ad) {
            ImagesActivity.this.adContainer.setVisibility(View.VISIBLE);
         }

         public void onError(Ad ad, AdError adError) {
         }

         public void onLoggingImpression(Ad ad) {
         }
      });
      (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
         public void run() {
            try {
               // The check covers an activity destroyed within the 1900 ms delay, because
               // onDestroy sets adView to null.
               if(ImagesActivity.this.adView != null) {
                  ImagesActivity.this.adView.loadAd();
               }
            } catch (Exception e) {
               ;
            }

         }
      }, 1900L);
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_scrolling, menu);
      return true;
   }

   public void onDestroy() {
      if(this.adView != null) {
         try {
            this.adView.destroy();
            // Clearing the field lets a still-pending delayed load see that the banner is gone.
            this.adView = null;
         } catch (Exception e) {
            ;
         }
      }

      super.onDestroy();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Up (the home button) navigates with the intent that started this activity.
      if(item.getItemId() == android.R.id.home) {
         this.navigateUpTo(this.intent);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   public void onSaveInstanceState(Bundle savedInstanceState) {
      savedInstanceState.putString("time_key1", "");
      super.onSaveInstanceState(savedInstanceState);
   }

   public void onError(Ad ad, AdError adError) {
   }

   public void onInterstitialDismissed(Ad ad) {
   }

   public void onInterstitialDisplayed(Ad ad) {
   }

   public void onLoggingImpression(Ad ad) {
   }
}
