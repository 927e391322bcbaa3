/*
 * Bundles an Android Context with auth and App Check token providers, next to random, sleeper and
 * clock fields that are shared by every instance.
 */
package app.storage;

import android.content.Context;

import java.util.Random;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.internal.InternalAuthProvider;

import com.google.firebase.storage.internal.SleeperImpl;

/**
 * Holds the context and both token providers; the static fields are shared by every instance.
 */
public class StorageContext {
  static public final Random random = new Random();
  /**
   * Sleeper and clock are not final, so reassigning either changes the waits and time readings
   * seen by every instance at once.
   */
  static public SleeperImpl sleeper = new SleeperImpl();
  static public Clock clock = DefaultClock.getInstance();
  final public Context context;
  final public InternalAuthProvider authProvider;
  final public InteropAppCheckTokenProvider appCheckTokenProvider;

  /**
   * Only the context and the two providers are kept; the instance fields hold exactly what was
   * passed in.
   */
  public StorageContext(Context context, InternalAuthProvider authProvider, InteropAppCheckTokenProvider appCheckTokenProvider, long limit) {
    this.context = context;
    this.authProvider = authProvider;
    this.appCheckTokenProvider = appCheckTokenProvider;
  }

}
