/*
 * Registers four Byte-backed path point types with EnumBase through a FlagDefinition at class
 * initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.common.core.imaging.framework.system.PlatformSpecific;

@PlatformSpecific
public final class PathPointType extends EnumBase
{
    static
    {
        EnumBase.register(new FlagDefinition(PathPointType.class, Byte.class)
        {
            {
                addConstant("PT_CLOSEFIGURE", 0x01L);
                addConstant("PT_LINETO", 0x02L);
                addConstant("PT_BEZIERTO", 0x04L);
                // 0x06 equals PT_LINETO | PT_BEZIERTO, so testing a value for either of those bits
                // alone also matches a move-to.
                addConstant("PT_MOVETO", 0x06L);
            }
        });
    }

    private PathPointType()
    {
    }
}
