/*
 * Converts update mode names to integer codes and back through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class UpdateModes
{
    /**
     * A name the table does not define yields 0 instead of being passed to parse.
     */
    public static int parseUpdateMode(final String value) {
        return UpdateModes.UPDATE_MODE_NAMES.isDefined(value) ? UpdateModes.UPDATE_MODE_NAMES.parse(value) : 0;
    }
    
    public static String formatUpdateMode(final int value) {
        return UpdateModes.UPDATE_MODE_NAMES.format(value);
    }
    
    private static final EnumValues UPDATE_MODE_NAMES;
    
    static {
        UPDATE_MODE_NAMES = new EnumValues(1, new String[] { "manual", "automatic", "semi-automatic" });
    }
}
