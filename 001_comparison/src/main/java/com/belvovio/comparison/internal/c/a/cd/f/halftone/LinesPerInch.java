/*
 * Registers an integer-backed enumeration-style type with three lines-per-inch levels, high 0,
 * medium 1 and low 2, with EnumBase in a static initializer; the private constructor blocks
 * instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LinesPerInch extends EnumBase
{
    static
    {
        EnumBase.register(new LinesPerInch.ConstantsTable());

    }

    private LinesPerInch()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(LinesPerInch.class, Integer.class);
            addConstant("HIGH_LPI", 0L);
            addConstant("MEDIUM_LPI", 1L);
            addConstant("LOW_LPI", 2L);
        }
    }
}
