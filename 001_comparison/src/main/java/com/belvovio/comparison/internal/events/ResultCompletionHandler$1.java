/*
 * Deferred action that, when run, calls onResult on the stored handler with the stored sender and
 * args. All three fields must be set first.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.support.tasks.deferred.DeferredAction;

class ResultCompletionHandler$1 extends DeferredAction {

    ResultEventArgs args;
    ResultCompletionHandler handler;
    Object sender;

    @Override
    public void run() {
        handler.onResult(sender, args);
    }
}
