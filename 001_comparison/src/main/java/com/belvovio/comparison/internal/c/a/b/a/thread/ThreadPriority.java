/*
 * An enum-style type whose five Integer-backed constants run from Lowest (0) to Highest (4). They
 * are registered with EnumBase when the class loads, and the private constructor blocks outside
 * instances.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.EnumBase;
import com.belvovio.comparison.internal.runtime.SerializableAttribute;

@SerializableAttribute
public final class ThreadPriority extends EnumBase {

    private ThreadPriority() {
    }

    static {
        EnumBase.register(new EnumBase.EnumDefinition(ThreadPriority.class, Integer.class) {
            {
                addConstant("Lowest", 0L);
                addConstant("BelowNormal", 1L);
                addConstant("Normal", 2L);
                addConstant("AboveNormal", 3L);
                addConstant("Highest", 4L);
            }
        });
    }
}
