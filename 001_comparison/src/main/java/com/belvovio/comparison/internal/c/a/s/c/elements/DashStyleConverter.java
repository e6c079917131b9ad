/*
 * Converts dash style names to integer codes and back through a shared EnumValues table.
 * parseDashStyle returns 0 for any name outside its eight entries, and formatDashStyle passes
 * codes straight to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class DashStyleConverter {
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues dashStyles = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
            new String[] { "none", "solid", "dotted", "dash", "long-dash", "dot-dash", "dot-dot-dash", "wave" });

    public static int parseDashStyle(String name) {
        return dashStyles.containsName(name) ? dashStyles.getValue(name) : 0;
    }

    public static String formatDashStyle(int value) {
        return dashStyles.getName(value);
    }
}
