/*
 * Registers the recovery mode constants None, ConsistentRecover and MaximalRecover with integer
 * values 0 to 2 in the EnumBase registry when the class loads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class RecoveryMode extends EnumBase
{
    static
    {
            register(new EnumDefinition(RecoveryMode.class, Integer.class)
            {
                {
                    addConstant("None", 0L);
                    addConstant("ConsistentRecover", 1L);
                    addConstant("MaximalRecover", 2L);
                }
            });
    }

    private RecoveryMode()
    {
    }
}
