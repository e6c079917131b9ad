/*
 * Maps a dictionary entry of group id and task deque to the number of tasks in that deque.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.shaded.lib.imaging.engine.collections.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ResultFunction;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

class CountSelector extends ResultFunction {
    CountSelector() {
    }

    public Integer getCount(KeyValuePair2<Integer, PsObjectDeque<ProcessingTask>> keyValuePair2) {
        return Integer.valueOf(keyValuePair2.getValue().size());
    }

    @Override
    public Object apply(Object o) {
        // The argument is cast without a check, so any object that is not a KeyValuePair2 causes a
        // ClassCastException.
        return getCount((KeyValuePair2) o);
    }
}
