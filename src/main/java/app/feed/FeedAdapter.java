/*
 * Adapts a mixed list for a RecyclerView: getItemViewType picks card or text row by the element's
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * same position. The list reference is shared with the caller, who changes it and sends the notify
 * calls.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.adapters.ItemViewHolder;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AdapterCallback;
import app.callbacks.ItemClickListener;

/**
 * Rows of a feed grid: an Item is an item card (view type 0), any other row a full-width line of
 * text (view type 1). The list is the caller's own, so the caller adds rows and notifies.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ROW = 1;

    public List<Object> items;
    /** Shows the cards' delete and renew buttons. */
    public final Boolean adminMode;
    public AdapterCallback callback;
    public ItemClickListener itemClickListener;

    public FeedAdapter(Context context, ArrayList<Object> items, Boolean adminMode, AdapterCallback callback) {
        this.items = items;
        this.adminMode = adminMode;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Item ? TYPE_ITEM : TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be attached before any data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ROW) {
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }
        // The listener and callback are read when the holder is made, so ones assigned later reach
        // only cards created afterwards.
        ItemViewHolder holder = new ItemViewHolder(inflater.inflate(R.layout.item_card, parent, false), itemClickListener, callback);
        // Boolean.TRUE.equals treats a null adminMode as off.
        if (Boolean.TRUE.equals(adminMode)) {
            holder.delete_img.setVisibility(View.VISIBLE);
            holder.renew_img.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the list element, decides the branch; any non-Item element is
        // shown through String.valueOf.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind((Item) items.get(position));
        } else {
            ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
        }
    }
}
