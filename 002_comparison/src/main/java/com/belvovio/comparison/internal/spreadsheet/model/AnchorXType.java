/*
 * Converts the horizontal anchor names margin, page, text and char to EnumLookup codes and back.
 * FramePositionElement uses it for its anchorx attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AnchorXType {
    private static final EnumLookup anchorXNames = new EnumLookup(1,
            new String[]{
            "margin",
            "page",
            "text",
            "char"
    });

    /**
     * A name outside the table gives 0, and FramePositionElement then writes no anchorx attribute.
     */
    public static int parse(String value) {
        return anchorXNames.contains(value) ? anchorXNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return anchorXNames.nameOf(value);
    }
}
