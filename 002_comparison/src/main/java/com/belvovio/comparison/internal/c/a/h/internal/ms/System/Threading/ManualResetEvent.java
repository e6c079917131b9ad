/*
 * EventWaitHandle fixed to ManualReset mode; set leaves isReady true until reset clears it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

public final class ManualResetEvent
	extends EventWaitHandle
{
	public ManualResetEvent(boolean initialState) {
        super(initialState, EventResetMode.ManualReset);
    }

}
