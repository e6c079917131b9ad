/*
 * An EventWaitHandle built with mode 1, which EventResetMode registers as ManualReset.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public final class ManualResetEvent extends EventWaitHandle {
    public ManualResetEvent(boolean initialState) {
        super(initialState, 1);
    }
}
