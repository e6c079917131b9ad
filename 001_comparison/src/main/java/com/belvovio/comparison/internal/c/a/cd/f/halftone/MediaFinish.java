/*
 * Registers an integer-backed enumeration-style type with two media finish values, matte as 0 and
 * glossy as 1, with EnumBase from a static initializer; no instances are created.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MediaFinish extends EnumBase
{
    static
    {
        EnumBase.register(new MediaFinish.ConstantsTable());

    }

    private MediaFinish()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(MediaFinish.class, Integer.class);
            addConstant("MATTE", 0L);
            addConstant("GLOSSY", 1L);
        }
    }
}
