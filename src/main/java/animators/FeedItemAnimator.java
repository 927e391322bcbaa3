package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the favourites grid; its durations are set by the grid.
 */
public class FeedItemAnimator extends DefaultItemAnimator {
}
