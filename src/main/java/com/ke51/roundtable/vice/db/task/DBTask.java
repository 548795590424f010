/*
 * Base class for database jobs that run on the TaskManager pool. execu queues the task, and run
 * calls exec and reports true or false to the optional SyncedListener.
 */
package com.ke51.roundtable.vice.db.task;

import com.ke51.roundtable.vice.db.SyncManager;

import java.sql.SQLException;

public abstract class DBTask implements Runnable {
    public int id;
    protected SyncManager.SyncedListener taskListener;

    public void execu() {
        TaskManager.getInstance().addCommand(this);
    }

    abstract void exec() throws SQLException;

    @Override
    public void run() {
        try {
            exec();
            // The listener is called on the pool thread; SyncedListenerPro subclasses repost the
            // result to a looper.
            if (taskListener != null) {
                taskListener.onDBSynced(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (taskListener != null) {
                taskListener.onDBSynced(false);
            }
        }
    }
}
