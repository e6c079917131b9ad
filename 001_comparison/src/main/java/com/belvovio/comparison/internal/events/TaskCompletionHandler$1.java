/*
 * Deferred action that, when run, calls onCompleted on the stored handler with the stored sender
 * and args. All three fields must be set first.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.support.tasks.deferred.DeferredAction;

class TaskCompletionHandler$1 extends DeferredAction {

    TaskEventArgs args;
    TaskCompletionHandler handler;
    Object sender;

    @Override
    public void run() {
        handler.onCompleted(sender, args);
    }
}
