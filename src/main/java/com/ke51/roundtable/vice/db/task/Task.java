/*
 * Generic background job for the TaskManager pool. run calls exec and tells the optional
 * TaskListener the outcome, passing the task itself so that one listener can tell tasks apart by
 * id.
 */
package com.ke51.roundtable.vice.db.task;

public abstract class Task implements Runnable {
    public int id;
    public TaskListener listener = null;

    public Task setListener(TaskListener listener) {
        // Returns this so the call can be chained with execu.
        this.listener = listener;
        return this;
    }

    public Task() {
    }

    public Task(TaskListener l) {
        listener = l;
    }

    public Task(TaskListener l, int taskId) {
        listener = l;
        id = taskId;
    }

    public abstract void exec();

    public void execu() {
        TaskManager.getInstance().addCommand(this);
    }

    public void run() {
        try {
            exec();
            if (listener != null) {
                listener.onTaskResult(this, true);
            }
        } catch (Exception e) {
            // Any exception counts as a failure.
            e.printStackTrace();
            if (listener != null) {
                listener.onTaskResult(this, false);
            }
        }
    }
}
