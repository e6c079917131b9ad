/*
 * Registers the thread execution states as a flag enum whose nonzero values are distinct bits, so
 * one state can combine several of them. Thread keeps its state as a plain int built from these
 * bits.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SerializableAttribute;

/**
 * Specifies the execution states of a Thread.
 */
@FlagsAttribute
@SerializableAttribute
public final class ThreadState extends com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum {
    static {
        com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum.FlaggedEnum(ThreadState.class, java.lang.Integer.class) {
            {
                // Running is zero, so it cannot be tested by masking; Thread.start sets the whole
                // state to 0 to mean it.
                addConstant("Running", 0x00L); //$NON-NLS-1$
                addConstant("StopRequested", 0x01L); //$NON-NLS-1$
                addConstant("SuspendRequested", 0x02L); //$NON-NLS-1$
                addConstant("Background", 0x04L); //$NON-NLS-1$
                addConstant("Unstarted", 0x08L); //$NON-NLS-1$
                addConstant("Stopped", 0x10L); //$NON-NLS-1$
                // Thread.sleep and join OR this bit in, and a sleep that returns normally removes
                // it with XOR. A started background thread (0x04) therefore reads 0x24 while
                // sleeping and 0x04 afterwards.
                addConstant("WaitSleepJoin", 0x20L); //$NON-NLS-1$
                addConstant("Suspended", 0x40L); //$NON-NLS-1$
                addConstant("AbortRequested", 0x80L); //$NON-NLS-1$
                addConstant("Aborted", 0x100L); //$NON-NLS-1$
            }
        });
    }

    /**
     * Hidden constructor.
     */
    private ThreadState() {
    }
}
