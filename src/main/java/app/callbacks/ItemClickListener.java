/*
 * Passes a tapped card's item, its row and the tapped view to the screen.
 */
package app.callbacks;

import android.view.View;

import com.dralelix.hq.wallpapers.models.firebase.Item;

/**
 * Told when the image of an item card is tapped.
 */
public interface ItemClickListener {
    void onItemClick(Item item, int position, View view);
}
