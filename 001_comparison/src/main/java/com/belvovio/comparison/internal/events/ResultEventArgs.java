/*
 * Result event data that passes null as the base class's result and keeps the given result in its
 * own result2 field.
 */
package com.belvovio.comparison.internal.events;

public class ResultEventArgs extends ExceptionEventArgs {
    private Object result2;

    public ResultEventArgs(Object result, Exception exception, boolean cancelled) {
        super(exception, cancelled, null);
        this.result2 = result;
    }


}
