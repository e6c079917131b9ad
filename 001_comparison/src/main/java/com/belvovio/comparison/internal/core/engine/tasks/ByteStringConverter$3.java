/*
 * Runs a comparer on two stored values as a work item, passing the comparison result to the
 * comparer's pushResult.
 */
package com.belvovio.comparison.internal.core.engine.tasks;

import com.belvovio.comparison.internal.core.engine.tasks.base.threading.WorkItem;

class ByteStringConverter$3 extends WorkItem {
    Object val$x;
    Object val$y;
    ByteStringConverter.Comparer val$comparer;

    @Override
    public void execute() {
        val$comparer.pushResult(val$comparer.invoke(val$x, val$y));
    }
}
