/*
 * Registers pen-style constants with EnumBase through a FlagDefinition at class initialization,
 * together with four masks that split an Integer value into style, end-cap, join and type fields
 * of one hex digit each.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.common.core.imaging.framework.system.PlatformSpecific;

@PlatformSpecific
public final class PenStyle extends EnumBase
{
    static
    {
        EnumBase.register(new FlagDefinition(PenStyle.class, Integer.class)
        {
            {
                // PS_COSMETIC, PS_ENDCAP_ROUND, PS_JOIN_ROUND and PS_SOLID all equal 0, so a field
                // holding 0 matches each of them.
                addConstant("PS_COSMETIC", 0x00000000L);
                addConstant("PS_ENDCAP_ROUND", 0x00000000L);
                addConstant("PS_JOIN_ROUND", 0x00000000L);
                addConstant("PS_SOLID", 0x00000000L);
                addConstant("PS_DASH", 0x00000001L);
                addConstant("PS_DOT", 0x00000002L);
                addConstant("PS_DASHDOT", 0x00000003L);
                addConstant("PS_DASHDOTDOT", 0x00000004L);
                addConstant("PS_NULL", 0x00000005L);
                addConstant("PS_INSIDEFRAME", 0x00000006L);
                addConstant("PS_USERSTYLE", 0x00000007L);
                addConstant("PS_ALTERNATE", 0x00000008L);
                addConstant("PS_ENDCAP_SQUARE", 0x00000100L);
                addConstant("PS_ENDCAP_FLAT", 0x00000200L);
                addConstant("PS_JOIN_BEVEL", 0x00001000L);
                addConstant("PS_JOIN_MITER", 0x00002000L);
                addConstant("PS_GEOMETRIC", 0x00010000L);
                // Masks isolate each field: 0x00012201 & StyleMask = 1 (PS_DASH), & EndCapMask =
                // 0x200 (PS_ENDCAP_FLAT), & JoinMask = 0x2000 (PS_JOIN_MITER), & TypeMask =
                // 0x10000 (PS_GEOMETRIC).
                addConstant("StyleMask", 0x0000000FL);
                addConstant("EndCapMask", 0x00000F00L);
                addConstant("JoinMask", 0x0000F000L);
                addConstant("TypeMask", 0x000F0000L);
            }
        });
    }

    private PenStyle()
    {
    }
}
