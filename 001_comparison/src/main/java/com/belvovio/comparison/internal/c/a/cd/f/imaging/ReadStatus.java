/*
 * An enum-style result type that allows no instances; at class initialization it registers Integer
 * constants Success 0, NoMoreData 1 and Failed 2 with EnumBase.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ReadStatus extends EnumBase
{
    private ReadStatus()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.EnumDefinition(ReadStatus.class, Integer.class)
        {
            {
                addConstant("Success", 0L);
                addConstant("NoMoreData", 1L);
                addConstant("Failed", 2L);
            }
        });
    }
}
