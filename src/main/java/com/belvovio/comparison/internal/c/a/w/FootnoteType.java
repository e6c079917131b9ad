/*
 * Turns footnote type codes into names: 0 is FOOTNOTE, 1 is ENDNOTE.
 */
package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the type of a footnote.
 */
public final class FootnoteType {
    private FootnoteType() {
    }

    public static String getName(int value) {
        switch (value) {
            case 0:
                return "FOOTNOTE";
            case 1:
                return "ENDNOTE";
            default:
                // Any other code gets this message back instead of an exception.
                return "Unknown FootnoteType value.";
        }
    }
}
