/*
 * Registers three named integer cache types, Auto 0, CacheOnDiskOnly 1 and CacheInMemoryOnly 2,
 * when the class loads; the private constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

/**
 * Specifies cache types.

 */

public final class CacheType extends com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Enum {
    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Enum.SimpleEnum(CacheType.class, Integer.class) {
            {
                addConstant("Auto", 0L);
                addConstant("CacheOnDiskOnly", 1L);
                addConstant("CacheInMemoryOnly", 2L);
            }
        });
    }

    private CacheType() {
    }
}
