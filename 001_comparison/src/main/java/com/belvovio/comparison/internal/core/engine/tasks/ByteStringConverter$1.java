/*
 * Runs a key selector on one stored item as a work item, passing the resulting key to the
 * selector's pushResult.
 */
package com.belvovio.comparison.internal.core.engine.tasks;

import com.belvovio.comparison.internal.core.engine.tasks.base.threading.WorkItem;

class ByteStringConverter$1 extends WorkItem {
    Object val$item;
    ByteStringConverter.KeySelector val$selector;

    @Override
    public void execute() {
        val$selector.pushResult(val$selector.invoke(val$item));
    }
}
