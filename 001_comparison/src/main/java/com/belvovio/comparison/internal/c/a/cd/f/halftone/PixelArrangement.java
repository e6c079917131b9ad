/*
 * Registers an integer-backed enumeration-style type with four pixel arrangements, values 0
 * through 3, with EnumBase. PclImageDecoder.parse checks values 0 and 1 to choose the palette bit
 * depth.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PixelArrangement extends EnumBase
{
    static
    {
        EnumBase.register(new PixelArrangement.ConstantsTable());

    }

    private PixelArrangement()
    {

    }

    private static final class ConstantsTable extends EnumBase.EnumDefinition
    {

        ConstantsTable()
        {
            super(PixelArrangement.class, Integer.class);
            addConstant("INDEXED_BY_PLANE", 0L);
            addConstant("INDEXED_BY_PIXEL", 1L);
            addConstant("DIRECT_BY_PLANE", 2L);
            addConstant("DIRECT_BY_PIXEL", 3L);
        }
    }
}
