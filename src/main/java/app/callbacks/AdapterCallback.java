/*
 * Reports a finished like or unlike, with the card's row, to the screen.
 */
package app.callbacks;

import com.dralelix.hq.wallpapers.models.firebase.Item;

/**
 * Told by an item card after its like or unlike went through; the item already holds the new count.
 */
public interface AdapterCallback {
    void likedUnliked(Item item, int position);
}
