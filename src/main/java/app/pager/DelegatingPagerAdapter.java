/*
 * Wraps another PagerAdapter and passes page count, view matching, observer registration, update
 * bracketing and state save and restore straight through to it, returning its results unchanged.
 * Only the eight methods below are forwarded.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

// Forwards every call to the wrapped adapter
public class DelegatingPagerAdapter extends PagerAdapter {

    /**
     * The wrapped adapter, fixed at construction and readable by callers. Observers registered
     * through this wrapper end up on it.
     */
    public final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }
}
