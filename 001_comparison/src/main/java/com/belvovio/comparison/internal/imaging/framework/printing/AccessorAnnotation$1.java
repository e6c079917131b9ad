/*
 * Deferred call: execute hands the stored sender and ThirdEventArgs to the stored handler's
 * dispatch; set all three fields before it runs.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class AccessorAnnotation$1 extends AsyncAction {
    Object sender;
    ThirdEventArgs args;
    AccessorAnnotation handler;

    @Override
    public void execute() {
        this.handler.dispatch(sender, args);
    }
}
