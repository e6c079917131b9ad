/*
 * Registers three integer-valued export members with EnumBase in the static initializer:
 * AddLinksToFontFiles is 0, Embed is 1 and Vectorize is 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class SvgExportOption extends EnumBase
{
    private SvgExportOption()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(SvgExportOption.class, Integer.class)
        {
            {
                addMember("AddLinksToFontFiles", 0L);
                addMember("Embed", 1L);
                addMember("Vectorize", 2L);
            }
        });
    }
}
