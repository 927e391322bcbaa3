package tasks;

/**
 * A pending write that SetValueRunnable or UpdateValueRunnable hands to a store.
 */
public class TaskSource {
}
