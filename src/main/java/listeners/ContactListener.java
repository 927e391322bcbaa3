package listeners;

/**
 * Implemented by the screens that host the contact form.
 */
public interface ContactListener {
}
