/*
 * Dispatches one task to every handler held in a HandlerList.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.shaded.lib.imaging.engine.platform.FileNameHelper;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;

import java.util.Iterator;

class TaskDispatcher extends FileNameHelper<ProcessingTask> {
    /**
     * Must be assigned before invoke is called, because invoke reads its invocation list directly.
     */
    HandlerList handlers;

    TaskDispatcher() {
    }

    // Passes the task on to every registered handler.
    @Override
    public void invoke(ProcessingTask task) {
        Iterator it = this.handlers.invocationList.iterator();
        while (it.hasNext()) {
            FileNameHelper fileNameHelper = (FileNameHelper) it.next();
            // Handlers run in list order on the calling thread, and an exception stops the
            // handlers that follow.
            fileNameHelper.invoke(task);
        }
    }
}
