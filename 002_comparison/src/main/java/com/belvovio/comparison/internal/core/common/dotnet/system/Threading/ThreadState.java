/*
 * Registers the thread states as a flagged enum, so values combine bitwise. Each constant is a
 * distinct power of two except Running, which is 0 and so means no flag is set. Thread keeps these
 * same numbers in its int state field; e.g. Background plus Unstarted is 4|8 = 12, and
 * get_ThreadState tests the 8 bit to tell an unstarted thread from a finished one.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.lang.FlagsAttribute;
import com.belvovio.comparison.internal.core.common.dotnet.system.SerializableAttribute;

/**
 * Specifies the execution states of a thread.
 *
 */
@FlagsAttribute
@SerializableAttribute
public final class ThreadState extends com.belvovio.comparison.internal.core.common.dotnet.system.Enum {
    static {
        register(new FlaggedEnum(ThreadState.class, Integer.class) {
            {
                this.addConstant("Running", 0L);
                this.addConstant("StopRequested", 1L);
                this.addConstant("SuspendRequested", 2L);
                this.addConstant("Background", 4L);
                this.addConstant("Unstarted", 8L);
                this.addConstant("Stopped", 16L);
                this.addConstant("WaitSleepJoin", 32L);
                this.addConstant("Suspended", 64L);
                this.addConstant("AbortRequested", 128L);
                this.addConstant("Aborted", 256L);
            }
        });
    }

    private ThreadState() {
    }
}
