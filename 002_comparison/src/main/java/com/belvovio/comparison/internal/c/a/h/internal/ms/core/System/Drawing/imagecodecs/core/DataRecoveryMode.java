/*
 * Registers an Integer-backed enumeration with the Enum registry in a static block, with constants
 * None (0), ConsistentRecover (1) and MaximalRecover (2); the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public final class DataRecoveryMode extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private DataRecoveryMode()
    {
    }

    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(DataRecoveryMode.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("ConsistentRecover", 1L);
                addConstant("MaximalRecover", 2L);
            }
        });
    }
}
