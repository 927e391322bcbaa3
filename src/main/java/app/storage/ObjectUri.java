package app.storage;

import android.net.Uri;

import z4.g6_2;

public class ObjectUri {
  public final Uri uri;

  public ObjectUri(Uri value) {
    Uri.Builder vaultUri = a9.b_2.i.buildUpon()
        .appendPath("b")
        .appendEncodedPath(value.getAuthority());

    // The object segment is added only for a non-empty, non-root path.
    String path = g6_2.b(value.getPath());
    if (path.length() > 0 && !"/".equals(path)) {
      // appendPath encodes the whole path as one segment, so its slashes become %2F.
      vaultUri = vaultUri
          .appendPath("o")
          .appendPath(path);
    }

    uri = vaultUri.build();
  }
}
