/*
 * Converts connector mode names to integer codes and back through one shared name table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Connector mode values.
 */
public class ConnectorMode
{
    private static final EnumValues CONNECTOR_NAMES = new EnumValues(1, new String[] { "none", "left", "right", "parallel", "dynamic", "run-through", "biggest" });

    /**
     * A name missing from the table returns 0 instead of an index.
     */
    public static int fromName(String name) { return CONNECTOR_NAMES.contains(name) ? CONNECTOR_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return CONNECTOR_NAMES.nameOf(value); }
}
