/*
 * Registers an integer-backed enumeration with two values, Text as 0 and Date as 1; the private
 * constructor blocks instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class HeaderFooterKind extends EnumBase
{
    private HeaderFooterKind()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.Descriptor(HeaderFooterKind.class, Integer.class)
        {
            {
                addValue("Text", 0L);
                addValue("Date", 1L);
            }
        });
    }
}
