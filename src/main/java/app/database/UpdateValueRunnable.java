/*
 * Defers a call to updateValue on an ItemQuery's store to whichever thread runs it, handing over
 * the stored TaskCompletionSource.
 */
package app.database;

import com.google.android.gms.tasks.TaskCompletionSource;

public class UpdateValueRunnable implements Runnable {
    public final TaskCompletionSource task;
    public final ItemQuery owner;

    public UpdateValueRunnable(ItemQuery owner, TaskCompletionSource task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.store.updateValue(task);
    }
}
