package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dralelix.hq.wallpapers.R;
import com.google.android.material.tabs.SineTabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.codec.MultiFormatWriter;
import app.codec.NoTraceException;
import app.pager.DelegatingPagerAdapter;
import app.storage.ObjectUri;

@RunWith(RobolectricTestRunner.class)
public class CodecStoragePagerTabsTest {

    @Test
    public void multiFormatWriterEncodesWithTheWriterOfEachFormat() throws Exception {
        com.google.zxing.MultiFormatWriter zxing = new com.google.zxing.MultiFormatWriter();
        MultiFormatWriter writer = new MultiFormatWriter();
        // Bit matrices are compared with ZXing's writer for the same text, format and size, so the
        // wrapper must pick the same encoder.
        assertEquals(zxing.encode("hello", BarcodeFormat.QR_CODE, 90, 90),
                writer.encode("hello", BarcodeFormat.QR_CODE, 90, 90, null));
        assertEquals(zxing.encode("5901234123457", BarcodeFormat.EAN_13, 200, 40),
                writer.encode("5901234123457", BarcodeFormat.EAN_13, 200, 40, null));
        try {
            // MAXICODE is expected to be refused with IllegalArgumentException.
            writer.encode("hello", BarcodeFormat.MAXICODE, 90, 90, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The shared exception instance carries no stack trace.
        assertEquals(0, NoTraceException.INSTANCE.getStackTrace().length);
    }

    @Test
    public void objectUriIsTheRestUriOfTheBucketAndPath() {
        // Doubled and trailing slashes in the path are dropped, and the remaining slashes and the
        // space are percent-encoded into a single object name segment.
        assertEquals("https://firebasestorage.googleapis.com/v0/b/my-bucket/o/walls%2Fsea%20view.jpg",
                new ObjectUri(Uri.parse("gs://my-bucket//walls/sea view.jpg/")).uri.toString());
        // With only a bucket, the URI ends at the bucket with no object segment.
        assertEquals("https://firebasestorage.googleapis.com/v0/b/my-bucket",
                new ObjectUri(Uri.parse("gs://my-bucket/")).uri.toString());
    }

    @Test
    public void delegatingPagerAdapterForwardsToTheWrappedAdapter() {
        final List<String> calls = new ArrayList<>();
        final Bundle state = new Bundle();
        PagerAdapter inner = new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public void startUpdate(ViewGroup container) { calls.add("start"); }
            public void finishUpdate(ViewGroup container) { calls.add("finish"); }
            // saveState returns this exact bundle, so the restore entry records true only if the
            // wrapper passes the same instance through.
            public Parcelable saveState() { return state; }
            public void restoreState(Parcelable s, ClassLoader loader) { calls.add("restore " + (s == state)); }
        };
        DelegatingPagerAdapter adapter = new DelegatingPagerAdapter(inner);
        View page = new View(RuntimeEnvironment.getApplication());
        assertEquals(3, adapter.getCount());
        assertEquals(true, adapter.isViewFromObject(page, page));
        adapter.startUpdate(null);
        adapter.finishUpdate(null);
        adapter.restoreState(adapter.saveState(), null);
        assertEquals("[start, finish, restore true]", calls.toString());

        final int[] changes = {0};
        DataSetObserver observer = new DataSetObserver() {
            public void onChanged() { changes[0]++; }
        };
        adapter.registerDataSetObserver(observer);
        // The observer registered on the wrapper must hear the inner adapter's change once, and
        // nothing after it is unregistered.
        inner.notifyDataSetChanged();
        adapter.unregisterDataSetObserver(observer);
        inner.notifyDataSetChanged();
        assertEquals(1, changes[0]);
    }

    @Test
    public void sineInterpolatorLeadsWithTheFrontEdgeInBothDirections() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TabLayout tabs = new TabLayout(context);
        View first = new View(context);
        View second = new View(context);
        first.layout(0, 0, 100, 10);
        second.layout(200, 0, 400, 10);
        ColorDrawable indicator = new ColorDrawable();
        indicator.setBounds(0, 5, 100, 8);
        SineTabIndicatorInterpolator interpolator = new SineTabIndicatorInterpolator();

        // Half way, the leading edge has gone sin(pi/4) = 71% of its way, the trailing one 29%.
        interpolator.setIndicatorBoundsForOffset(tabs, first, second, 0.5f, indicator);
        // Moving right from 0..100 to 200..400, the right edge goes to 100 + 0.707 * 300 = 312 and
        // the left edge to 0 + 0.293 * 200 = 59.
        assertEquals(new Rect(59, 5, 312, 8), indicator.getBounds());
        interpolator.setIndicatorBoundsForOffset(tabs, second, first, 0.5f, indicator);
        // Moving left, the leading edge is the left one: 200 - 0.707 * 200 = 59, and the right
        // edge is 400 - 0.293 * 300 = 312, so the bounds match.
        assertEquals(new Rect(59, 5, 312, 8), indicator.getBounds());
        interpolator.setIndicatorBoundsForOffset(tabs, first, second, 1f, indicator);
        // At offset 1 the indicator covers the target tab exactly.
        assertEquals(new Rect(200, 5, 400, 8), indicator.getBounds());
    }
}
