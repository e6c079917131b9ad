/*
 * Converts data source type names to integer codes through an EnumValues table, and converts codes
 * back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DataSourceTypeEnum {
    private static final EnumValues DATA_SOURCE_ENUM = new EnumValues(1, new String[] {
        "table",
        "query",
        "sql",
        "sql-pass-through",
        "value-list",
        "table-fields"
    });

    /**
     * Testing contains first means any name outside the six listed, such as a misspelt one, parses
     * to 0 instead of whatever indexOf would give.
     */
    public static int parse(String value) {
        return DATA_SOURCE_ENUM.contains(value) ? DATA_SOURCE_ENUM.indexOf(value) : 0;
    }

    public static String toName(int dataSourceTypeForm) {
        return DATA_SOURCE_ENUM.nameOf(dataSourceTypeForm);
    }
}
