/*
 * Registers ResolutionUnit in the shared Enum registry with two Integer-backed constants,
 * PxPerInch as 1 and PxPerCm as 2. The private constructor blocks instances from outside the
 * class.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.psd.resources.resolutionenums;

/**
 * The PSD resolution info resource block enumeration
 */
public final class ResolutionUnit extends com.belvovio.comparison.internal.c.a.i.system.Enum {
    private ResolutionUnit() {
    }

    static {
        com.belvovio.comparison.internal.c.a.i.system.Enum.register(new SimpleEnum(ResolutionUnit.class, Integer.class) {
            {
                addConstant("PxPerInch", 1L);
                addConstant("PxPerCm", 2L);
            }
        });
    }
}
