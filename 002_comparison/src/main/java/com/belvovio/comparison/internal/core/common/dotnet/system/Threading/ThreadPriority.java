/*
 * Registers ThreadPriority as an enum of five integer-backed constants, Lowest 0 through Highest
 * 4. Thread.set_Priority accepts exactly this 0 to 4 range and maps each value to the Java
 * priority value*2+2.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.SerializableAttribute;

/**
 * Specifies the priority of a thread.
 *
 */
@SerializableAttribute
public final class ThreadPriority extends com.belvovio.comparison.internal.core.common.dotnet.system.Enum {
    private ThreadPriority() {
    }

    static {
        register(new SimpleEnum(ThreadPriority.class, Integer.class) {
            {
                this.addConstant("Lowest", 0L);
                this.addConstant("BelowNormal", 1L);
                this.addConstant("Normal", 2L);
                this.addConstant("AboveNormal", 3L);
                this.addConstant("Highest", 4L);
            }
        });
    }
}
