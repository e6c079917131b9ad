/*
 * Deferred call: execute hands the stored sender and ContentSource to the stored handler's
 * dispatch; set all three fields before it runs.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ContextFactory$1 extends AsyncAction {
    Object sender;
    ContentSource args;
    ContextFactory handler;

    @Override
    public void execute() {
        this.handler.dispatch(sender, args);
    }
}
