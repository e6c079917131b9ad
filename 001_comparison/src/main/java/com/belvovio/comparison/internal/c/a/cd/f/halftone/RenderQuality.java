/*
 * Registers an integer-backed enumeration-style type with four render quality levels, Disable 0,
 * Max 1, Normal 2 and Light 3, with EnumBase from a static initializer; the private constructor
 * blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class RenderQuality extends EnumBase
{
    static
    {
        EnumBase.register(new RenderQuality.ConstantsTable());

    }

    private RenderQuality()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(RenderQuality.class, Integer.class);
            addConstant("Disable", 0L);
            addConstant("Max", 1L);
            addConstant("Normal", 2L);
            addConstant("Light", 3L);
        }
    }
}
