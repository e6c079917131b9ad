/*
 * Maps between table style part names, such as wholeTable or headerRow, and their integer values
 * through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TableStyleType {

    private static final EnumValues tableStyleNames = new EnumValues(1,
            new String[]{"wholeTable", "headerRow", "totalRow", "firstColumn", "lastColumn", "firstRowStripe", "secondRowStripe", "firstColumnStripe", "secondColumnStripe", "firstHeaderCell",
            "lastHeaderCell", "firstTotalCell", "lastTotalCell", "firstSubtotalColumn", "secondSubtotalColumn", "thirdSubtotalColumn", "firstSubtotalRow", "secondSubtotalRow",
            "thirdSubtotalRow", "blankRow", "firstColumnSubheading", "secondColumnSubheading", "thirdColumnSubheading", "firstRowSubheading", "secondRowSubheading", "thirdRowSubheading",
            "pageFieldLabels", "pageFieldValues"}
    );

    public static int indexOf(String name) {
        // Names not in the table return 0 rather than being passed to EnumValues.indexOf.
        return tableStyleNames.contains(name) ? tableStyleNames.indexOf(name) : 0;
    }

    public static String nameOf(int index) {
        // Delegates directly, so what an index outside the table returns depends on EnumValues.
        return tableStyleNames.nameOf(index);
    }
}
