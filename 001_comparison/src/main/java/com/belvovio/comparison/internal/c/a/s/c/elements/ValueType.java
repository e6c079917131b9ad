/*
 * Converts between value-type names and byte codes through one shared EnumValues table.
 * parseValueType narrows the int index from indexOf to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ValueType {
    private static final EnumValues values = new EnumValues(new String[]{"str", "num", "clr"});

    public static byte parseValueType(String value) {
        return (byte)values.indexOf(value);
    }

    public static String valueTypeName(byte valueType) {
        return values.nameOf(valueType);
    }
}
