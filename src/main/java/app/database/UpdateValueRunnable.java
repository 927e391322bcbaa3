package app.database;

import tasks.TaskSource;

/**
 * Same shape as SetValueRunnable, but calls updateValue instead of setValue on the owner's store.
 */
public class UpdateValueRunnable implements Runnable {
    public final TaskSource task;
    public final ItemQuery owner;

    public UpdateValueRunnable(ItemQuery owner, TaskSource task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.store.updateValue(task);
    }
}
