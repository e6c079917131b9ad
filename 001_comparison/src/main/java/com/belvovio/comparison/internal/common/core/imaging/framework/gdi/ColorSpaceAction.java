/*
 * Registers three Integer-backed action codes, 1 to 3, with EnumBase from a static initializer; no
 * constant is given 0.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorSpaceAction extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(ColorSpaceAction.class, Integer.class)
        {
            {
                addConstant("CS_ENABLE", 1L);
                addConstant("CS_DISABLE", 2L);
                addConstant("CS_DELETE_TRANSFORM", 3L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private ColorSpaceAction()
    {
    }
}
