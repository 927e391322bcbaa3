/*
 * A static no-op; calling init any number of times has no effect.
 */
package startup;

/**
 * Start-up hook run when a feed's views are first built. The feeds need nothing set up beyond
 * what the application does at start, so it does nothing.
 */
public class AppInit {
    public static void init() {
    }
}
