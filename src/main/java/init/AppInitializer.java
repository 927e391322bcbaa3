package init;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * One-time start of the Firebase SDK; without a Firebase configuration it does nothing.
 */
public class AppInitializer {

    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
