/*
 * Translates window state names to integer codes and back through one EnumValues table built at
 * class load. parseWindowState checks contains first, so a name outside the table, such as
 * "hidden", returns 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WindowStateNames
{
    private static final EnumValues windowStateValues;
    
    public static int parseWindowState(final String name) {
        return WindowStateNames.windowStateValues.contains(name) ? WindowStateNames.windowStateValues.indexOf(name) : 0;
    }
    
    public static String formatWindowState(final int value) {
        return WindowStateNames.windowStateValues.nameOf(value);
    }
    
    static {
        windowStateValues = new EnumValues(1, new String[]{"minimized", "restored", "maximized"});
    }
}
