/*
 * A Runnable that carries the raw count text from its constructor to run. run parses the text,
 * writes the number to CountStore and then starts BadgeIntentService with the same number in the
 * extra "badgeCount".
 */
package com.dralelix.hq.wallpapers.services;

import android.content.Context;
import android.content.Intent;

import app.counter.CountStore;

/**
 * Stores the count of new items sent by an update_counts message and has BadgeIntentService post
 * it on the launcher badge; a count that is not a number is ignored.
 */
public class CountsUpdateTask implements Runnable {
    public final Context context;
    public final String counts;

    public CountsUpdateTask(Context context, String counts) {
        this.context = context;
        this.counts = counts;
    }

    @Override
    public void run() {
        int count;
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing count is
            // dropped the same way as "12a". "-3" parses and is stored as -3.
            count = Integer.parseInt(counts);
        } catch (NumberFormatException e) {
            return;
        }
        // The count is stored before the service is started, so the stored value is already the
        // new one when the badge is posted.
        CountStore.setCount(context, count);
        context.startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount", count));
    }
}
