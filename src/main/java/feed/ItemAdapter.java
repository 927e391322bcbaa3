/*
 * Binds firebase Items to one of two card kinds, chosen by whether listener is set when a holder
 * is created. Binding loads the thumbnail, or else the full image, into the card. For categories
 * it also records each id's title in ImageUtils.categoryNames.
 */
package feed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.adapters.CatViewHolder;
import com.dralelix.hq.wallpapers.adapters.FavViewHolder;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.List;

import app.util.ImageUtils;
import ui.FavItemListener;

/**
 * Grid of the drawer's categories, or of the favourites once a listener is set. The list is the
 * caller's own, so the caller adds rows and notifies.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Item> items;
    /** Set by the favourites screen: rows are then favourite cards that report to it. */
    public FavItemListener listener;

    public ItemAdapter(Context context, List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // There is no getItemViewType, so every holder has the same view type. listener must
        // therefore be set before the first rows are created, because recycled holders keep the
        // kind they were made as.
        if (listener != null) {
            return new FavViewHolder(inflater.inflate(R.layout.fav_card, parent, false));
        }
        return new CatViewHolder(inflater.inflate(R.layout.cat_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // Falls back to the full image when there is no thumbnail; when both are null, the image
        // view is given a null URI.
        String url = item.getThumb_url() != null ? item.getThumb_url() : item.getImage_url();
        if (holder instanceof FavViewHolder) {
            FavViewHolder fav = (FavViewHolder) holder;
            fav.item = item;
            // The callback is the listener as it is at bind time, so a later change reaches a card
            // only when that card is bound again.
            fav.callback = listener;
            fav.postImage.setHierarchy(fav.hierarchy);
            fav.postImage.setImageURI(url == null ? null : Uri.parse(url));
        } else {
            CatViewHolder cat = (CatViewHolder) holder;
            cat.item = item;
            cat.cat_text.setText(item.getTitle());
            // Only categories that have been bound at least once end up in this map.
            ImageUtils.categoryNames.put(item.getId(), item.getTitle());
            cat.postImage.setHierarchy(cat.hierarchy);
            cat.postImage.setImageURI(url == null ? null : Uri.parse(url));
        }
    }
}
