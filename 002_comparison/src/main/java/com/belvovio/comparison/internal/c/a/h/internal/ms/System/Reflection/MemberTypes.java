/*
 * Registers member kinds as a flags enum backed by Integer, with one bit per kind.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 *  MemberTypes
 */
@FlagsAttribute
public final class MemberTypes extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private MemberTypes()
    {
    }

    static
    {
        register(new FlaggedEnum(MemberTypes.class, Integer.class) {{
            addConstant("Constructor", 0x01L);
            addConstant("Event", 0x02L);
            addConstant("Field", 0x04L);
            addConstant("Method", 0x08L);
            addConstant("Property", 0x10L);
            addConstant("TypeInfo", 0x20L);
            addConstant("Custom", 0x40L);
            addConstant("NestedType", 0x80L);
            // All 0xbf is the union of every kind except Custom 0x40: 0x01 + 0x02 + 0x04 + 0x08 +
            // 0x10 + 0x20 + 0x80.
            addConstant("All", 0xbfL);
        }});
    }
}
