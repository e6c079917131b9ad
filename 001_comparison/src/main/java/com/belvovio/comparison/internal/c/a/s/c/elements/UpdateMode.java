/*
 * Converts update mode names (always, whenNotActive, never) to byte codes and back through an
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class UpdateMode {
    private static final EnumValues updateModes = new EnumValues(new String[]{"always", "whenNotActive", "never"});

    public static byte fromName(String name) {
        // The result of indexOf is cast straight to byte, with no membership check.
        return (byte) updateModes.indexOf(name);
    }

    public static String toName(byte updateMode) {
        return updateModes.getName(updateMode);
    }
}
