/*
 * Declares an integer-backed enumeration-style type with two black modes by registering a
 * constants table with EnumBase from a static initializer; the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class BlackMode extends EnumBase
{
    static
    {
        EnumBase.register(new BlackMode.ConstantsTable());

    }

    private BlackMode()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(BlackMode.class, Integer.class);
            addConstant("TonerBlack", 0L);
            addConstant("ProcessBlack", 1L);
        }
    }
}
