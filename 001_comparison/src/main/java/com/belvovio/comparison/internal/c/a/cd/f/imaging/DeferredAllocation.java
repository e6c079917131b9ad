package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * Async action that runs an allocation task and pushes its result.
 */
class DeferredAllocation extends AsyncAction {

    ArrayAllocator.AllocationTask task;
    long count;
    boolean strict;

    @Override
    public void execute() {
        task.pushResult(task.allocate(count, strict));
    }

}
