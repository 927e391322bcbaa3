// Stand-in for the Google Mobile Ads SDK class LoadAdError, written for this project.
// The error of a failed ad load; the stand-in's loads always fail with NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
