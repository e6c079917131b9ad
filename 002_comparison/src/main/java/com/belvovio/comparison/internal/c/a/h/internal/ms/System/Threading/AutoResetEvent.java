/*
 * EventWaitHandle fixed to AutoReset mode, with the initial signaled state chosen by the caller.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

public final class AutoResetEvent
	extends EventWaitHandle
{
	public AutoResetEvent(boolean initialState) {
        super(initialState, EventResetMode.AutoReset);
    }

}
