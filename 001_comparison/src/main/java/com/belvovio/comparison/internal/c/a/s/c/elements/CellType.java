/*
 * Registers seven named cell value types with EnumBase, mapping each name to a numeric code stored
 * as a Byte, from Boolean = 0 to Date = 6.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

/**
 * Possible data types of a cell value.
 */
public final class CellType extends EnumBase
{
    static
    {
        // The static block runs once when the class is initialized and registers the names
        // together with their codes.
        EnumBase.register(new EnumBase.Definition(CellType.class, Byte.class)
        {
            {
                addValue("Boolean", 0L);
                addValue("Number", 1L);
                addValue("Error", 2L);
                addValue("SharedString", 3L);
                addValue("String", 4L);
                addValue("InlineString", 5L);
                addValue("Date", 6L);
            }
        });
    }

    // Not intended to be instantiated.
    private CellType()
    {
    }
}
