/*
 * Enum-like class with no instances of its own: its static initializer registers five priority
 * constants with the shared Enum registry as a simple integer enum, numbered 0 (Lowest) through 4
 * (Highest) in rising priority.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.EnumType;
import com.belvovio.comparison.internal.core.ported.dotnet.system.Enum;

/**
 * Specifies the degree of priority to assign to a thread.
 */
@EnumType
public final class ThreadPriority extends Enum {

    static {
        Enum.register(new Enum.SimpleEnum(ThreadPriority.class, Integer.class) {
            {
                addConstant("Lowest", 0L);
                addConstant("BelowNormal", 1L);
                addConstant("Normal", 2L);
                addConstant("AboveNormal", 3L);
                addConstant("Highest", 4L);
            }
        });
    }

    private ThreadPriority() {
    }

}
