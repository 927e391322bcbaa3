/*
 * RecyclerView that shows or hides a separate empty view according to whether its adapter has any
 * items. It re-checks when the adapter is swapped, when the empty view is set, when its own
 * visibility changes and on adapter change, insert and remove events. A force flag stops the
 * automatic checks so the caller can control the empty view directly.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

    public View emptyView;
    public boolean forceEmptyView = false;

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter before the swap, so a replaced adapter can no longer
        // toggle the empty view.
        final Adapter oldAdapter = getAdapter();

        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(dataObserver);

        super.setAdapter(adapter);

        if (adapter != null)
            adapter.registerAdapterDataObserver(dataObserver);

        updateEmptyState();
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateEmptyState() {
        // When forceEmptyView is true, nothing here runs, and the empty view keeps whatever
        // visibility was last set, for example through setEmptyViewVisibility.
        if (emptyView != null && getAdapter() != null && !forceEmptyView) {
            boolean emptyViewVisible = getAdapter().getItemCount() <= 0;

            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }

    public void setEmptyViewVisibility(int visibility) {
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * The flag changes only once an empty view exists, so setEmptyView has to be called first or
     * the call is ignored.
     */
    public void setForceEmptyViewVisibility(boolean visibility) {
        if (emptyView != null) {
            this.forceEmptyView = visibility;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Hiding the list also hides the empty view. Making the list visible re-checks the item
        // count instead.
        if (emptyView != null && (visibility == View.GONE || visibility == View.INVISIBLE))
            emptyView.setVisibility(View.GONE);
        else
            updateEmptyState();
    }

    /**
     * Only change, insert and remove events are overridden. These are the events that can change
     * the item count that updateEmptyState checks.
     */
    public final AdapterDataObserver dataObserver =
            new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateEmptyState();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateEmptyState();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateEmptyState();
                }

            };
}
