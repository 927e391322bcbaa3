package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import p1.a_2;

// Forwards every call to the wrapped adapter
public class DelegatingPagerAdapter extends a_2 {

    /**
     * Every overridden call goes straight to this adapter; no state is kept here.
     */
    public final a_2 delegate;

    /**
     * Stored as given; each forwarded call dereferences it directly.
     */
    public DelegatingPagerAdapter(a_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Methods not overridden here keep the base behaviour, not the delegate's.
     */
    @Override
    public void b(ViewGroup container) {
        delegate.b(container);
    }

    @Override
    public int c() {
        return delegate.c();
    }

    @Override
    public boolean h(View view, Object object) {
        return delegate.h(view, object);
    }

    @Override
    public void i(DataSetObserver observer) {
        delegate.i(observer);
    }

    @Override
    public void j(Parcelable state, ClassLoader loader) {
        delegate.j(state, loader);
    }

    @Override
    public Parcelable k() {
        return delegate.k();
    }

    @Override
    public void m(ViewGroup container) {
        delegate.m(container);
    }

    @Override
    public void n(DataSetObserver observer) {
        delegate.n(observer);
    }
}
