/*
 * Registers a two-value Integer-backed enumeration, 0 and 1, with EnumBase when the class is first
 * initialized; the class itself holds no state.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorMatchToTarget extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(ColorMatchToTarget.class, Integer.class)
        {
            {
                addConstant("COLORMATCHTOTARGET_NOTEMBEDDED", 0L);
                addConstant("COLORMATCHTOTARGET_EMBEDDED", 1L);
            }
        });
    }

    /**
     * Private, so no other class can create instances.
     */
    private ColorMatchToTarget()
    {
    }
}
