/*
 * Holds process-wide state and sets up shared services when the app starts. onCreate records the
 * instance for getInstance, overrides the default typefaces, starts Fresco with an
 * HttpURLConnection fetcher and downsampling, starts Firebase with disk persistence, and builds
 * the thread pool and ImageLoader. Each step but Fresco is wrapped, so a failure does not stop the
 * next one. The static counters and flags are shared with the screens, and the locale helpers
 * rewrite resource configurations for a given context and for the application.
 */
package com.dralelix.hq.wallpapers;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import app.util.TypefaceOverride;

import cache.ImageCache;
import images.ImageLoader;
import pool.PoolConfig;
import threads.ThreadPoolManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

public class PhotoApplication extends Application {
   /**
    * Assigned at the start of onCreate and null before that, so static helpers that use it have to
    * tolerate null.
    */
   public static PhotoApplication instance;
   public static int adCheckCount;
   public static int adShowCount;
   public static Date lastAdShownDate;
   public static int startFlag = 0;
   public static int editHelpChecked = 0;
   public static int settingsReceived = 0;
   public static int adInterval = 2;
   public static ImageCache imageCache;

   public final void initThreadPool() {
      // Three threads requested and ten at most; the check below rejects a thread count above the
      // maximum.
      PoolConfig poolConfig = new PoolConfig(1);
      poolConfig.maxThreadNum = 10;
      poolConfig.threadNum = 3;
      // Double-checked creation: the outer test skips the lock once the singleton exists, and the
      // test inside the lock stops two threads from both creating it.
      if(ThreadPoolManager.instance == null) {

         synchronized(ThreadPoolManager.class) {
            if(ThreadPoolManager.instance == null) {
               ThreadPoolManager.instance = new ThreadPoolManager();
            }
         }
      }

      ThreadPoolManager manager = ThreadPoolManager.instance;
      Context appContext = this.getApplicationContext();
      Objects.requireNonNull(manager);
      if(poolConfig.threadNum > poolConfig.maxThreadNum) {
         throw new IllegalArgumentException("thread num must < max thread num");
      } else {
         manager.config = poolConfig;
         if(ImageLoader.instance == null) {
            ImageLoader.instance = new ImageLoader(appContext);
         }

         // The fixed pool is sized by maxThreadNum, so it holds ten threads.
         manager.executor = Executors.newFixedThreadPool(manager.config.maxThreadNum);
      }
   }

   public static synchronized PhotoApplication getInstance() {
      return instance;
   }

   public static void setArabicLocale(Context context) {
      Locale locale = new Locale("ar");
      Locale.setDefault(locale);
      Configuration config = new Configuration();
      config.locale = locale;
      context.getApplicationContext().getResources().updateConfiguration(config, null);

      // The application's base context is updated separately. If getInstance() is still null, the
      // exception is swallowed and only the given context's application resources change.
      try {
         getInstance().getBaseContext().getResources().updateConfiguration(config, getInstance().getBaseContext().getResources().getDisplayMetrics());
      } catch (Exception e) {
         ;
      }

   }

   public static void setEnglishLocale(Context context) {
      Locale locale = new Locale("en");
      Locale.setDefault(locale);
      Configuration config = new Configuration();
      config.locale = locale;
      context.getApplicationContext().getResources().updateConfiguration(config, null);
      // Unlike the Arabic variant, this one also switches the calling context's own resources and
      // keeps their display metrics.
      context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

      try {
         getInstance().getBaseContext().getResources().updateConfiguration(config, getInstance().getBaseContext().getResources().getDisplayMetrics());
      } catch (Exception e) {
         ;
      }

   }

   public synchronized int getAdShowCount() {
      return adShowCount;
   }

   public File getPicturesDir() {

       // Lives in the shared public Pictures directory under hq_photos and is created on first
       // use.
       File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "hq_photos");
      if(!picturesDir.exists()) {
         picturesDir.mkdirs();
      }

      return picturesDir;
   }

   public File getSharedDir() {
      // Private to the app, under its internal files directory.
      File sharedDir = new File(this.getFilesDir(), "shared");
      if(!sharedDir.exists()) {
         sharedDir.mkdirs();
      }

      return sharedDir;
   }

   public File getTempImagesDir() {
      // A subfolder of the hq_photos directory that getPicturesDir returns.
      File tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
              + File.separator + "hq_photos"
              + File.separator + "tempImages");
      if(!tempDir.exists()) {
         tempDir.mkdirs();
      }

      return tempDir;
   }

   public synchronized void incrementAdCheckCount() {
      ++adCheckCount;
   }

   public void onCreate() {
      super.onCreate();
      // Assigned first so getInstance works for everything started below.
      instance = this;

      try {
         TypefaceOverride.setDefaultFont(this, "DEFAULT", "nicearabic-Reg.ttf");
         TypefaceOverride.setDefaultFont(this, "MONOSPACE", "nicearabic-Reg.ttf");
         TypefaceOverride.setDefaultFont(this, "SANS", "Nosifer-Regular.ttf");
      } catch (Exception e) {
         ;
      }

      ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(this).setNetworkFetcher(new HttpUrlConnectionNetworkFetcher()).setDownsampleEnabled(true).build();
      // Fresco has to be initialised before any drawee view is inflated, such as the avatar in
      // ImagesActivity.
      Fresco.initialize(this, pipelineConfig);

      try {
         FirebaseApp.initializeApp(this);
      } catch (Exception e) {
         ;
      }

      try {
         // Persistence has to be turned on before any other use of this database instance, so it
         // comes right after Firebase starts.
         FirebaseDatabase.getInstance().setPersistenceEnabled(true);
      } catch (Exception e) {
         ;
      }

      try {
         this.initThreadPool();
      } catch (Exception e) {
         ;
      }

   }
}
