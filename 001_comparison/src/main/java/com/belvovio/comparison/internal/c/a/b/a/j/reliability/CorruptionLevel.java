package com.belvovio.comparison.internal.c.a.b.a.j.reliability;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.EnumType;

/**
 * Defines values used with the ReliabilityContract
 * attribute to specify the consequences of an asynchronous exception interrupting the execution of an operation.
 */
public final class CorruptionLevel extends EnumType {
    static {
        // Registers four constants with Integer as the underlying type, numbered 0 to 3 in the
        // order listed.
        EnumType.register(new EnumType.EnumBuilder(CorruptionLevel.class, Integer.class) {
            {
                addConstant("MayCorruptProcess", 0L);
                addConstant("MayCorruptAppDomain", 1L);
                addConstant("MayCorruptInstance", 2L);
                addConstant("WillNotCorruptState", 3L);
            }
        });
    }

}
