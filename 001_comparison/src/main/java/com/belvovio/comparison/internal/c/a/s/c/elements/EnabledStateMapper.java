/*
 * Converts between the names "enabled" and "disabled" and int codes held in a shared EnumValues
 * table, falling back to 0 for unknown names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Provides mapping between enabled/disabled state strings and their enumeration
 * values.
 *
 */
public class EnabledStateMapper {
    private static final EnumValues ENABLED_STATES = new EnumValues(1, new String[]{"enabled", "disabled"});

    public static int parseState(String value) {
        // isDefined is checked first, so an undefined name yields 0 instead of reaching toValue.
        return ENABLED_STATES.isDefined(value) ? ENABLED_STATES.toValue(value) : 0;
    }

    public static String formatState(int state) {
        return ENABLED_STATES.toName(state);
    }
}
