package ui;

/**
 * Marks the adapter of the favourites grid: an ItemAdapter with a listener shows favourite cards.
 */
public interface FavItemListener {
}
