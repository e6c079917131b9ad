/*
 * Registers four Integer-backed ICM mode codes, 1 to 4, with EnumBase at class initialization; no
 * constant uses 0.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class IcmMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(IcmMode.class, Integer.class)
        {
            {
                addConstant("ICM_OFF", 1L);
                addConstant("ICM_ON", 2L);
                addConstant("ICM_QUERY", 3L);
                addConstant("ICM_DONE_OUTSIDEDC", 4L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private IcmMode()
    {
    }
}
