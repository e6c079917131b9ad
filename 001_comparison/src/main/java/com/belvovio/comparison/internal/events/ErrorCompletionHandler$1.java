/*
 * Deferred action that, when run, calls onError on the stored handler with the stored sender and
 * args. All three fields must be set first.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.support.tasks.deferred.DeferredAction;

class ErrorCompletionHandler$1 extends DeferredAction {

    ExceptionEventArgs args;
    ErrorCompletionHandler handler;
    Object sender;

    @Override
    public void run() {
        handler.onError(sender, args);
    }
}
