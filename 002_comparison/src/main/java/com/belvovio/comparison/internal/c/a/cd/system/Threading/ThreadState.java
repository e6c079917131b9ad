/*
 * Flags-style enum of thread states, registered once in a static initializer as a flagged integer
 * enum; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.EnumType;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.Flags;
import com.belvovio.comparison.internal.core.ported.dotnet.system.Enum;

/**
 * Specifies the execution states of a Thread.
 */
@Flags
@EnumType
public final class ThreadState extends Enum {

    static {
        // Each value except Running is a distinct power of two, so states combine by bitwise OR,
        // for example Background with WaitSleepJoin is 4 | 32 = 36; Running is 0, meaning no flag
        // is set.
        Enum.register(new Enum.FlaggedEnum(ThreadState.class, Integer.class) {
            {
                addConstant("Running", 0L);
                addConstant("StopRequested", 1L);
                addConstant("SuspendRequested", 2L);
                addConstant("Background", 4L);
                addConstant("Unstarted", 8L);
                addConstant("Stopped", 16L);
                addConstant("WaitSleepJoin", 32L);
                addConstant("Suspended", 64L);
                addConstant("AbortRequested", 128L);
                addConstant("Aborted", 256L);
            }
        });
    }

    private ThreadState() {
    }

}
