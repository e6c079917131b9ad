/*
 * Event data holding an exception, a cancelled flag and a result object, all given to the
 * constructor. No accessors or setters are declared here.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.AssociatedPerson;

public class ExceptionEventArgs extends AssociatedPerson {
    private Exception exception;
    private boolean cancelled;
    private Object result;

    public ExceptionEventArgs(Exception exception, boolean cancelled, Object result) {
        this.exception = exception;
        this.cancelled = cancelled;
        this.result = result;
    }
}
