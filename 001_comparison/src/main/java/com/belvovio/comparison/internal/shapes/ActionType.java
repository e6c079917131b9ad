/*
 * Registers the action type names with their numeric codes under a byte value type; the class only
 * hosts this static registration and is never instantiated.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumeration of known actions type.
 */
public final class ActionType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumValue(ActionType.class, Byte.class)
        {{
                addValue("NotDefined", -1L);
                addValue("Event", 0L);
                addValue("Call", 1L);
                addValue("Verb", 2L);
        }});
    }

    private ActionType()
    {
    }
}
