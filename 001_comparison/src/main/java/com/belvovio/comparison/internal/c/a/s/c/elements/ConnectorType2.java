/*
 * Maps connector-type names to int codes and back through one EnumValues table, which is built
 * with a leading argument of 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ConnectorType2 {

    private final static EnumValues connectorTypes =
            new EnumValues(1, new String[]{"straight-line", "angled-line", "angled-connector-line"});

    /**
     * A name missing from the table parses to 0 and is never passed to getValue.
     */
    public static int parseConnectorType(String value) {
        return (connectorTypes.contains(value) ?
                (int) connectorTypes.getValue(value) : 0);
    }

    public static String formatConnectorType(int value) {
        return connectorTypes.getName(value);
    }
}
