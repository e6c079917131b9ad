/*
 * Registers an Integer-backed enumeration with the Enum registry in a static block, with constants
 * ThresholdDithering (0) and FloydSteinbergDithering (1); the private constructor prevents direct
 * instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

/**
 * Represents an enumeration of dithering methods.
 */
public final class DitheringMethod extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private DitheringMethod()
    {
    }

    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(DitheringMethod.class, Integer.class)
        {
            {
                addConstant("ThresholdDithering", 0L);
                addConstant("FloydSteinbergDithering", 1L);
            }
        });
    }
}
