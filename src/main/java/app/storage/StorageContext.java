package app.storage;

import android.content.Context;

import java.util.Random;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.internal.InternalAuthProvider;

import com.google.firebase.storage.internal.SleeperImpl;

/**
 * Holds the context and both stores; the static fields are shared by every instance.
 */
public class StorageContext {
  static public final Random random = new Random();
  static public SleeperImpl limiter = new SleeperImpl();
  static public Clock defaults = DefaultClock.getInstance();
  final public Context context;
  final public InternalAuthProvider rawStore;
  final public InteropAppCheckTokenProvider keyStore;

  public StorageContext(Context context, InternalAuthProvider rawStore, InteropAppCheckTokenProvider keyStore, long limit) {
    this.context = context;
    this.rawStore = rawStore;
    this.keyStore = keyStore;
  }

}
