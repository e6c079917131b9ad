package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Data label content options.
 */
public class DataLabelContent {
    private static final EnumValues contentNames = new EnumValues(1, new String[]{"text", "category-and-value", "caption"});

    public DataLabelContent() {
    }

    public static int indexOf(String key) {
        // Names missing from the table return 0 and are not passed to the lookup. The three listed
        // names are looked up in the table.
        return contentNames.contains(key) ? contentNames.indexOf(key) : 0;
    }

    public static String nameOf(int index) {
        return contentNames.nameOf(index);
    }
}
