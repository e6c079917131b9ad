/*
 * Defines work that runs with a progress handler and can be started asynchronously. schedule
 * passes it to AsyncInvoker and returns AsyncInvoker's result to the caller.
 */
package com.belvovio.comparison.internal.common.core.imaging.events;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.network.asyncops.AsyncInvoker;

public abstract class DeferredAction extends DelegateBase {
    public abstract void execute(ProgressEventHandler progressEventHandler);

    public final ProgressEventHandler schedule(final ProgressEventHandler progressEventHandler, DeferredAction deferredAction, Object syncContext) {
        return AsyncInvoker.start(new AsyncAction(this, deferredAction, syncContext) {
            @Override
            public void execute() {
                // Calls the outer action's execute with the handler captured from schedule.
                DeferredAction.this.execute(progressEventHandler);
            }
        });
    }
}
