/*
 * Callback that receives a finished Task and whether its exec succeeded.
 */
package com.ke51.roundtable.vice.db.task;

public interface TaskListener {
    void onTaskResult(Task task, boolean ret);
}
