package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.types.TimeSpan;

/**
 * Represents a registered wait operation.
 *
 */
public final class RegisteredWaitHandle {
    private TimeSpan timeout;

    private WaitHandle waitHandle = null;

    /**
     * Initializes a new instance of the RegisteredWaitHandle class.
     */
    public RegisteredWaitHandle() {
        // The timeout starts at -1, a negative span. No wait handle is attached at construction.
        timeout = new TimeSpan(-1L);
    }
}
