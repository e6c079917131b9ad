/*
 * Registers an integer-backed enumeration-style type with seven colour adjustment constants,
 * numbered 0 through 6 in declaration order, through EnumBase from a static initializer. The
 * private constructor means the type is never instantiated; callers work with the registered
 * values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorAdjustment extends EnumBase
{
    static
    {
        EnumBase.register(new ColorAdjustment.ConstantsTable());

    }

    private ColorAdjustment()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(ColorAdjustment.class, Integer.class);
            addConstant("NO_ADJUSTMENT", 0L);
            addConstant("PROCESS_BLUE", 1L);
            addConstant("VIVID_GRAPHICS", 2L);
            addConstant("TRANSPARENCY", 3L);
            addConstant("OUT_OF_GAMMUT", 4L);
            addConstant("CIE_LAB_MATCH", 5L);
            addConstant("SCREEN_MATCH", 6L);
        }
    }
}
