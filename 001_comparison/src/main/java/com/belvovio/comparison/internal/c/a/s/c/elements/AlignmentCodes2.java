/*
 * Maps alignment keywords to int codes and back through one shared table, for element classes that
 * store such attributes as numbers.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentCodes2 {
    private static final EnumValues alignmentTable;

    static {
        alignmentTable = new EnumValues(1, new String[] { "left", "center", "right", "char" });
    }

    /**
     * Returns the table index of a known keyword, and 0 for any name the table lacks, such as
     * "justify".
     */
    public static int parseCode(String code) {
        if (AlignmentCodes2.alignmentTable.contains(code)) {
            return AlignmentCodes2.alignmentTable.indexOf(code);
        }
        return 0;
    }

    public static String formatCode(int code) {
        return AlignmentCodes2.alignmentTable.nameAt(code);
    }
}
