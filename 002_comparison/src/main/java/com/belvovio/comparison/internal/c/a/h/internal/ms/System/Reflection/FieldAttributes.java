/*
 * Registers field attribute names and values as a flags enum backed by Integer.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 *  FieldAttributes
 */
@FlagsAttribute
public final class FieldAttributes extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private FieldAttributes()
    {
    }

    static
    {
        register(new FlaggedEnum(FieldAttributes.class, Integer.class) {{
            // The low three bits, masked by 0x0007, hold one access level as a number from 0 to 6
            // rather than as separate flags, so they must be compared after masking, as
            // FieldInfo.isPublic does.
            addConstant("FieldAccessMask", 0x0007L);
            addConstant("PrivateScope", 0x0000L);
            addConstant("Private", 0x0001L);
            addConstant("FamANDAssem", 0x0002L);
            addConstant("Assembly", 0x0003L);
            addConstant("Family", 0x0004L);
            addConstant("FamORAssem", 0x0005L);
            addConstant("Public", 0x0006L);
            addConstant("Static", 0x0010L);
            addConstant("InitOnly", 0x0020L);
            addConstant("Literal", 0x0040L);
            addConstant("NotSerialized", 0x0080L);
            addConstant("HasFieldRVA", 0x0100L);
            addConstant("SpecialName", 0x00000200L);
            addConstant("RTSpecialName", 0x00000400L);
            addConstant("HasFieldMarshal", 0x00001000L);
            addConstant("PinvokeImpl", 0x00002000L);
            addConstant("HasDefault", 0x00008000L);
            // ReservedMask 0x9500 is the union of HasDefault 0x8000, HasFieldMarshal 0x1000,
            // RTSpecialName 0x0400 and HasFieldRVA 0x0100.
            addConstant("ReservedMask", 0x00009500L);
        }});
    }
}
