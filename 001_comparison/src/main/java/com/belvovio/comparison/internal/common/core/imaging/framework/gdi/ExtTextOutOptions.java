/*
 * Registers eleven Integer-backed option constants with EnumBase through a FlagDefinition at class
 * initialization; each value is a distinct single bit, so options can be ORed together, for
 * example ETO_OPAQUE | ETO_CLIPPED gives 0x0006.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.common.core.imaging.framework.system.PlatformSpecific;

@PlatformSpecific
public final class ExtTextOutOptions extends EnumBase
{
    static
    {
        EnumBase.register(new FlagDefinition(ExtTextOutOptions.class, Integer.class)
        {
            {
                // Values start at 0x0002; bits 0x0001, 0x0008, 0x0020 and 0x0040 have no name
                // here.
                addConstant("ETO_OPAQUE", 0x0002L);
                addConstant("ETO_CLIPPED", 0x0004L);
                addConstant("ETO_GLYPH_INDEX", 0x0010L);
                addConstant("ETO_RTLREADING", 0x0080L);
                addConstant("ETO_NO_RECT", 0x0100L);
                addConstant("ETO_SMALL_CHARS", 0x0200L);
                addConstant("ETO_NUMERICSLOCAL", 0x0400L);
                addConstant("ETO_NUMERICSLATIN", 0x0800L);
                addConstant("ETO_IGNORELANGUAGE", 0x1000L);
                addConstant("ETO_PDY", 0x2000L);
                // This bit sits at 0x10000, which leaves 0x4000 and 0x8000 unassigned.
                addConstant("ETO_REVERSE_INDEX_MAP", 0x10000L);
            }
        });
    }

    private ExtTextOutOptions()
    {
    }
}
