/*
 * A lazily created single thread pool shared by Task and DBTask; both addCommand overloads hand
 * the job to the same executor.
 */
package com.ke51.roundtable.vice.db.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    private final static int POOL_CORE_SIZE = 2;
    private final static int POOL_MAX_SIZE = 6;
    private static TaskManager mTaskManager;

    private ThreadPoolExecutor mExe = null;

    private TaskManager() {
        // The pool starts with two core threads, then fills a queue of two, then grows to six
        // threads. With six threads busy and two jobs queued, the ninth concurrent job is silently
        // discarded and its listener never runs. Threads beyond the core two end after 30 seconds
        // idle.
        mExe = new ThreadPoolExecutor(POOL_CORE_SIZE, POOL_MAX_SIZE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static TaskManager getInstance() {
        if (mTaskManager == null) {
            mTaskManager = new TaskManager();
        }
        return mTaskManager;
    }

    public void addCommand(Task task) {
        executeComand(task);
    }

    public void addCommand(DBTask task){
        executeComand(task);
    }


    private void executeComand(Task command) {
        mExe.execute(command);
    }
    private void executeComand(DBTask task) {
        mExe.execute(task);
    }
}
