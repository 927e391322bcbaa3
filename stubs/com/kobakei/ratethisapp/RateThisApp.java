// Stand-in for the RateThisApp library class RateThisApp, written for this project.
// Counts launches and days since the first launch and asks for a rating once both thresholds are met.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    static final String PREFS = "RateThisApp";
    static final String INSTALL_DATE = "install_date";
    static final String LAUNCH_TIMES = "launch_times";
    static final String OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Stays null until init is called, so this stub never shows the dialog before then; the
     * library starts with a default Config of its own.
     */
    private static Config config;

    /** Counts one launch; the first call also records the install date. */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(INSTALL_DATE, 0) == 0) editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /** Shows the rate dialog when enough launches and days have passed and the user has not opted out. */
    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        // This stub waits for both thresholds; the library shows the dialog once either the launch
        // count or the days since install is reached.
        boolean due = config != null && !prefs.getBoolean(OPT_OUT, false)
                && prefs.getInt(LAUNCH_TIMES, 0) >= config.launchTimes
                && System.currentTimeMillis() - prefs.getLong(INSTALL_DATE, System.currentTimeMillis()) >= config.installDays * DAY;
        if (!due) return false;
        // Resource ids never set stay 0 and are passed on as they are; the library falls back to
        // its own texts for those.
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton(config.yesButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        prefs(context).edit().putBoolean(OPT_OUT, true).apply();
                    }
                })
                .setNegativeButton(config.noButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putBoolean(OPT_OUT, true).apply();
                    }
                })
                .setNeutralButton(config.cancelButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ask again later: the counting starts over.
                        prefs(context).edit().putLong(INSTALL_DATE, System.currentTimeMillis()).putInt(LAUNCH_TIMES, 0).apply();
                    }
                })
                .show();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The thresholds and the dialog's texts (string resource ids). */
    public static class Config {
        final int installDays;
        final int launchTimes;
        int titleId;
        int messageId;
        int yesButtonId;
        int noButtonId;
        int cancelButtonId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int id) {
            titleId = id;
        }

        public void setMessage(int id) {
            messageId = id;
        }

        public void setYesButtonText(int id) {
            yesButtonId = id;
        }

        public void setNoButtonText(int id) {
            noButtonId = id;
        }

        public void setCancelButtonText(int id) {
            cancelButtonId = id;
        }
    }
}
