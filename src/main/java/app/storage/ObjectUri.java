/*
 * Rewrites a URI whose authority names a bucket and whose path names an object into the production
 * storage endpoint form, as .../b/bucket/o/object.
 */
package app.storage;

import android.net.Uri;

import com.google.firebase.storage.internal.Slashes;
import com.google.firebase.storage.network.NetworkRequest;

public class ObjectUri {
  public final Uri uri;

  public ObjectUri(Uri value) {
    Uri.Builder builder = NetworkRequest.PROD_BASE_URL.buildUpon()
        .appendPath("b")
        .appendEncodedPath(value.getAuthority());

    String path = Slashes.normalizeSlashes(value.getPath());
    // An empty or root path gives only the bucket URI; appendPath encodes the whole object path as
    // one segment, so inner slashes become %2F.
    if (path.length() > 0 && !"/".equals(path)) {
      builder = builder
          .appendPath("o")
          .appendPath(path);
    }

    uri = builder.build();
  }
}
