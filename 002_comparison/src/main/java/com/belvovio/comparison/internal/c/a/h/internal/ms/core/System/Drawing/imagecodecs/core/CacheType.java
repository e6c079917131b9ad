/*
 * Registers an Integer-backed enumeration with the Enum registry in a static block, with constants
 * Auto (0), CacheOnDiskOnly (1) and CacheInMemoryOnly (2); the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public final class CacheType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private CacheType()
    {
    }

    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(CacheType.class, Integer.class)
        {
            {
                addConstant("Auto", 0L);
                addConstant("CacheOnDiskOnly", 1L);
                addConstant("CacheInMemoryOnly", 2L);
            }
        });
    }
}
