/*
 * LayoutItem that keeps rerunning a DeferredTask each time its WaitHandle is signaled, then
 * removes the task from the pool's task list.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class OdfParseException$1 extends LayoutItem {
    WaitHandle handle;
    DeferredTask task;
    OdfParseException pool;

    OdfParseException$1(OdfParseException odfParseException,
            DeferredTask deferredTask, WaitHandle waitHandle) {
        pool = odfParseException;
        task = deferredTask;
        handle = waitHandle;
    }

    @Override
    public void execute() {
        // This locks the handle object's own monitor, not the stateLock that waitOne and set use,
        // so set() on another thread is not blocked while this waits.
        synchronized (handle) {
            while (task != null && handle != null && !task.isDone()) {
                handle.waitOne();
                task.setCompleted(false);
                task.run();
            }
            if (task != null)
                pool.tasks.remove(task);
        }
    }
}
