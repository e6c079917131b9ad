/*
 * Function that maps a ProcessingTask to its Long id; apply casts its argument, so any other type
 * throws ClassCastException.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ResultFunction;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;

class TaskIdSelector extends ResultFunction {
    TaskIdSelector() {
    }

    public Long selectId(ProcessingTask task) {
        return task.getId();
    }

    @Override
    public Object apply(Object o) {
        return selectId((ProcessingTask) o);
    }
}
