/*
 * An exception whose state is not stored on the object but read from the current thread context's
 * tag.
 */
package com.belvovio.comparison.internal.c.a.n.system.exceptions.Threading;

import com.belvovio.comparison.internal.c.a.n.b.threading.ThreadContext;
import com.belvovio.comparison.internal.core.compat.dotnet.system.exceptions.SystemException;

public final class ThreadAbortException extends SystemException {

    /**
     * Package-private, so only code in this package can create it.
     */
    ThreadAbortException() {
        super("Thread was being aborted");
    }

    /**
     * Reads the tag of whichever thread calls this, at call time.
     */
    public Object getExceptionState() {
        return ThreadContext.getCurrent().getTag();
    }
}
