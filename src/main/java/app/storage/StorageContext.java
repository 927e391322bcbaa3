package app.storage;

import android.content.Context;

import java.util.Random;

import n4.e_2;

import r3.m_2;

/**
 * Holds the context and both stores; the static fields are shared by every instance.
 */
public class StorageContext {
  static public final Random random = new Random();
  static public m_2 limiter = new m_2(11);
  static public n4.b_2 defaults = e_2.a;
  final public Context context;
  final public x6.b_2 rawStore;
  final public u6.b_2 keyStore;

  public StorageContext(Context context, x6.b_2 rawStore, u6.b_2 keyStore, long limit) {
    this.context = context;
    this.rawStore = rawStore;
    this.keyStore = keyStore;
  }

}
