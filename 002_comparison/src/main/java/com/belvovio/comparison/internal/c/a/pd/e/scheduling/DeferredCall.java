/*
 * Holds a dispatcher and a ClearStateOp so that running this record forwards the stored action to
 * that dispatcher's dispatch method.
 */
package com.belvovio.comparison.internal.c.a.pd.e.scheduling;

import com.belvovio.comparison.internal.c.a.pd.e.core.EmptyRecord;
import com.belvovio.comparison.internal.c.a.pd.e.dispatch.ClearStateOp;
import com.belvovio.comparison.internal.c.a.pd.e.dispatch.Dispatcher;

/**
 * Represents a deferred call that hands an action to a dispatcher.
 */
public class DeferredCall extends EmptyRecord {
    private Dispatcher scheduler;
    private ClearStateOp action;

    public DeferredCall(Dispatcher scheduler, ClearStateOp action) {
        this.scheduler = scheduler;
        this.action = action;
    }

    @Override
    protected void run() {
        // Neither field is checked, so a null dispatcher throws a NullPointerException here.
        this.scheduler.dispatch(action);
    }
}
