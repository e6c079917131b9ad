/*
 * Maps style family names such as "paragraph" or "table-cell" to integer codes held in an
 * EnumValues table and back, with unknown names mapped to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FamilyNameMapper {
    private static final EnumValues familyNames = new EnumValues(1,
        new String[]{"text", "paragraph", "section", "ruby", "table", "table-column", "table-row", "table-cell", "graphic",
        "presentation", "drawing-page", "chart"});
    
    public static int indexOf(String familyName) {
        // The contains check comes first, so a name missing from the table yields 0 whatever
        // indexOf would report for a miss.
        return familyNames.contains(familyName) ? familyNames.indexOf(familyName) : 0;
    }
    
    public static String nameOf(int familyCode) {
        return familyNames.nameOf(familyCode);
    }
}
