/*
 * Runs submitted Runnables one at a time, in submission order, on a single background thread. Each
 * task is wrapped in InternalRunnable, which adds it to a shared TaskTracker when it is submitted
 * and removes it when run ends, whether the task returned or threw. The logged count is therefore
 * the number of tasks queued or running. Exceptions thrown by a task are caught and logged as
 * warnings.
 */
package com.alipay.pushsdk.push;

import com.alipay.pushsdk.util.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p/>
 * TaskScheduler is used to dispatch all background tasks. TaskScheduler uses a
 * single thread executor to do its job.
 * <p/>
 */

class TaskScheduler
{
    private ExecutorService executor;
    
    private TaskTracker taskTracker;
    
    private static final String TAG = "TaskScheduler";
    
    public TaskScheduler()
    {
        executor = Executors.newSingleThreadExecutor();
        taskTracker = new TaskTracker();
    }
    
    public void addTask(Runnable runnable)
    {
        executor.submit(new InternalRunnable(taskTracker, runnable));
    }
    
    public void shutDown()
    {
        // Tasks already queued still run, but the executor rejects any later submission.
        executor.shutdown();
    }
    
    private static class TaskTracker
    {
        private final String TAG = "TaskTracker";
        
        private int count = 0;
        
        /**
         * synchronized because increase runs on the submitting thread while decrease runs on the
         * executor thread.
         */
        private synchronized void increase()
        {
            count += 1;
            LogUtil.d(TAG, "Incremented task count to " + count);
        }
        
        private synchronized void decrease()
        {
            count -= 1;
            LogUtil.d(TAG, "Decremented task count to " + count);
        }
    }
    
    private static class InternalRunnable implements Runnable
    {
        private Runnable runnable;
        
        private TaskTracker tracker;
        
        /*
         * Add the TaskTracker to the runnable when initialize the object...
         */
        InternalRunnable(TaskTracker tracker, Runnable r)
        {
            runnable = r;
            this.tracker = tracker;
            tracker.increase();
        }
        
        @Override
        public void run()
        {
            try
            {
                runnable.run();
            }
            catch (Exception e)
            {
                // Only Exception is caught, so an Error still leaves run, although the finally
                // block still decrements the count.
                LogUtil.w(TaskScheduler.TAG, "Running exception " + e);
            }
            finally
            {
                // Decrease the tracker.
                tracker.decrease();
            }
        }
    }
}
