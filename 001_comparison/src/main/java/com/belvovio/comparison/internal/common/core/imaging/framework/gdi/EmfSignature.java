/*
 * Registers two Integer-backed signature values with EnumBase at class initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class EmfSignature extends EnumBase
{
    static
    {
        // Both values are below 0x7FFFFFFF, so an Integer holds them without turning negative.
        EnumBase.register(new EnumDefinition(EmfSignature.class, Integer.class)
        {
            {
                addConstant("ENHMETA_SIGNATURE", 0x464D4520L);
                addConstant("EPS_SIGNATURE", 0x46535045L);
            }
        });
    }

    private EmfSignature()
    {
    }
}
