/*
 * Registers four member list modes as a plain enum backed by Integer, with sequential values 0 to
 * 3 that are not combined as flags.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

/**
 * MemberListType
 */
public final class MemberListType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private MemberListType()
    {
    }

    static
    {
        register(new SimpleEnum(MemberListType.class, Integer.class) {{
            addConstant("All", 0L);
            addConstant("CaseSensitive", 1L);
            addConstant("CaseInsensitive", 2L);
            addConstant("HandleToInfo", 3L);
        }});
    }
}
