/*
 * Shared setup for the screen tests. It seeds and reads the Firebase database, puts the app's
 * static ad and settings counters back to cold-start values, moves Fresco onto Java memory, and
 * advances the paused Robolectric main looper. read and waitFor both rely on idle, because
 * database callbacks and posted image results only run when the main looper is advanced. keys and
 * likes cast every row to Item, so they accept only lists of that type.
 */
package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralelix.hq.wallpapers.models.firebase.Item;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Data and clock helpers shared by the screen tests. */
final class Fixtures {
    /**
     * A data URL, so every seeded item's image_url loads without any network fetch.
     */
    static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGMQaDjwHwAERAJQo4w/gQAAAABJRU5ErkJggg==";

    /** Fresh seed data and the app's counters as at a cold start. */
    static void reset() {
        // These statics live as long as the JVM, not the test, so each is set back explicitly;
        // adInterval starts at 2, not 0.
        FirebaseDatabase.reset();
        PhotoApplication.adCheckCount = 0;
        PhotoApplication.adShowCount = 0;
        PhotoApplication.lastAdShownDate = null;
        PhotoApplication.settingsReceived = 0;
        PhotoApplication.adInterval = 2;
    }

    /** Writes n items under path: keys prefix00, prefix01 ... (later = newer), likes_count = their number. */
    static void items(String path, String prefix, String group, int n) {
        // Example: path group-items/cat9, prefix -Ng, n 3 gives keys -Ng00, -Ng01, -Ng02 with
        // likes 0, 1, 2. The id field is the unpadded -Ng0, -Ng1, -Ng2. Two-digit padding keeps
        // key order equal to write order up to 100 items.
        for (int i = 0; i < n; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("group_id", group);
            item.put("id", prefix + i);
            item.put("image_url", PNG);
            item.put("likes_count", i);
            FirebaseDatabase.getInstance().getReference().child(path).child(String.format("%s%02d", prefix, i)).setValue(item);
        }
    }

    /** The value at path, read through a single-value listener. */
    static Object read(String path) {
        // A one-slot array, since the anonymous listener can only write through an effectively
        // final local.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            // A cancelled read leaves the slot null, so callers see it exactly as they would a
            // path with no value.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is delivered on the main looper, so without this idle the method would
        // return null every time; idle(0) runs only what is already due.
        idle(0);
        return value[0];
    }

    /** The host has no Fresco native libraries: the app's pipeline runs on Java buffers here. */
    static void javaMemoryFresco() {
        PhotoApplication app = PhotoApplication.getInstance();
        // Shutting down drops the pipeline the application built, so the configuration below takes
        // its place.
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher())
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /** Lets the main looper and the background work run until done holds (at most 17 s). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds. Each gives 50 ms of looper time to deliver posted results and sleeps
        // 20 ms of real time so background threads can move on. The final call fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<String> keys(List<?> rows) {
        List<String> keys = new ArrayList<>();
        // A row of any other type than Item throws ClassCastException.
        for (Object row : rows) keys.add(((Item) row).getKey());
        return keys;
    }

    /**
     * Like keys, but collects each row's like count in row order, under the same cast to Item.
     */
    static List<Integer> likes(List<?> rows) {
        List<Integer> likes = new ArrayList<>();
        for (Object row : rows) likes.add(((Item) row).getLikes_count());
        return likes;
    }
}
