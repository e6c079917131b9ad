package com.belvovio.comparison.internal.c.a.b.a.j.reliability;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.EnumType;

/**
 * Defines values used with the ReliabilityContract
 * attribute to specify the likelihood of completing a critical finalization region.
 */
public final class ReliabilityLevel extends EnumType {
    static {
        // Registers the three constants with Integer as the underlying type. The long arguments
        // are the stored values, 0 to 2.
        EnumType.register(new EnumType.EnumBuilder(ReliabilityLevel.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("MayFail", 1L);
                addConstant("Success", 2L);
            }
        });
    }

}
