/*
 * Registers thread state flags with EnumBase through FlagsInfo, backed by Integer. Every value
 * except Running is a distinct power of two, so states combine by OR: Background (4) with Stopped
 * (16) gives 20. Running is 0, meaning no other flag is set.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.EnumBase;
import com.belvovio.comparison.internal.core.ported.dotnet.system.KeepAttribute;
import com.belvovio.comparison.internal.core.ported.dotnet.system.MarkerD;

@MarkerD
@KeepAttribute
public final class ThreadState extends EnumBase {

    static {
        EnumBase.register(new EnumBase.FlagsInfo(ThreadState.class, Integer.class) {
            {
                addValue("Running", 0L);
                addValue("StopRequested", 1L);
                addValue("SuspendRequested", 2L);
                addValue("Background", 4L);
                addValue("Unstarted", 8L);
                addValue("Stopped", 16L);
                addValue("WaitSleepJoin", 32L);
                addValue("Suspended", 64L);
                addValue("AbortRequested", 128L);
                addValue("Aborted", 256L);
            }
        });
    }

    private ThreadState() {
    }
}
