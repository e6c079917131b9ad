/*
 * Abstract delegate whose invoke maps a task state to a result object.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

import com.belvovio.comparison.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncTaskFunc extends MulticastDelegate {
    public abstract Object invoke(IAsyncTaskState state);
}
