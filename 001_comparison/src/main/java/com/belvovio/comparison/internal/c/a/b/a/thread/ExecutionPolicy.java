/*
 * Registers three integer-backed values with EnumBase through plain EnumInfo rather than
 * FlagsInfo: None as 0, Execution as 1 and Security as 2.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.EnumBase;

public final class ExecutionPolicy extends EnumBase {
    static {
        EnumBase.register(new EnumInfo(ExecutionPolicy.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("Execution", 1L);
                addValue("Security", 2L);
            }
        });
    }

    private ExecutionPolicy() {
    }
}
