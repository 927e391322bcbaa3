/*
 * Lets an ItemQuery's store setValue call run later on any thread or executor, handing it the
 * stored TaskCompletionSource.
 */
package app.database;

import com.google.android.gms.tasks.TaskCompletionSource;

public class SetValueRunnable implements Runnable {
    public final TaskCompletionSource task;
    public final ItemQuery owner;

    public SetValueRunnable(ItemQuery owner, TaskCompletionSource task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.store.setValue(task);
    }
}
