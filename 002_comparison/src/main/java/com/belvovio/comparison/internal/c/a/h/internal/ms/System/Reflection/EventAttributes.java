/*
 * Registers the event attribute flag names and their bit values as a flags enum backed by Integer.
 * The static block runs once when the class is initialized, and the private constructor leaves the
 * class with no instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * EventAttributes
 */
@FlagsAttribute
public final class EventAttributes extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private EventAttributes()
    {
    }

    static
    {
        register(new FlaggedEnum(EventAttributes.class, Integer.class) {{
            addConstant("None", 0x0L);
            addConstant("SpecialName", 0x00000200L);
            addConstant("ReservedMask", 0x00000400L);
            addConstant("RTSpecialName", 0x00000400L);
        }});
    }
}
