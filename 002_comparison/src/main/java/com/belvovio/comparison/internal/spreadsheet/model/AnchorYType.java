/*
 * Converts the vertical anchor names margin, page, text and line to EnumLookup codes and back.
 * FramePositionElement uses it for its anchory attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AnchorYType {
    private static final EnumLookup anchorYNames = new EnumLookup(1,
            new String[]{
            "margin",
            "page",
            "text",
            "line"
    });

    /**
     * A name outside the table gives 0, and FramePositionElement then writes no anchory attribute.
     */
    public static int parse(String value) {
        return anchorYNames.contains(value) ? anchorYNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return anchorYNames.nameOf(value);
    }
}
