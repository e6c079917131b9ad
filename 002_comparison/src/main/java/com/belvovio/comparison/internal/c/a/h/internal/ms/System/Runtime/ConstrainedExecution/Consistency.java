package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.ConstrainedExecution;

/**
 * Specifies how well-behaved a method must be in the face of failures.
 */
public final class Consistency extends com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Enum {
    static {
        // Values 0 to 3 order the levels from widest possible corruption down to none; the numbers
        // are fixed.
        register(new SimpleEnum(Consistency.class, Integer.class) {
            {
                addConstant("MayCorruptProcess", 0L);

                addConstant("MayCorruptAppDomain", 1L);

                addConstant("MayCorruptInstance", 2L);

                addConstant("WillNotCorruptState", 3L);
            }
        });
    }
}
