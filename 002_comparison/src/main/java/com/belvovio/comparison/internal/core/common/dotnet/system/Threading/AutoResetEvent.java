/*
 * An EventWaitHandle built with mode 0, which EventResetMode registers as AutoReset.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public final class AutoResetEvent extends EventWaitHandle {
    public AutoResetEvent(boolean initialState) {
        super(initialState, 0);
    }
}
