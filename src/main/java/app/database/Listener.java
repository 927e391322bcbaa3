package app.database;

/**
 * Callbacks at both ends of an operation: onStart receives a ConfigError, onEnd a ConfigSnapshot.
 */
public interface Listener {
    void onEnd(ConfigSnapshot config);
    void onStart(ConfigError startedAt);
}
