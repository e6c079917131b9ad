/*
 * Deferred task whose run passes the stored sender and page arguments to the stored handler; all
 * three fields must be set before it runs.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.bridge.impl.tasks.DeferredAction;

class PrintPageEventHandler$1 extends DeferredAction {
    @Override
    public void run() {
        this.handler.handle(this.sender, this.args);
    }

    Object sender;
    PrintPageEventArgs args;
    PrintPageEventHandler handler;
}
