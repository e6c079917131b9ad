package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's annotation types, by the PDF annotation subtype.
 */
public enum o_2 {
    TEXT("Text"),
    LINK("Link"),
    FREETEXT("FreeText"),
    LINE("Line"),
    SQUARE("Square"),
    CIRCLE("Circle"),
    POLYGON("Polygon"),
    POLYLINE("PolyLine"),
    HIGHLIGHT("Highlight"),
    UNDERLINE("Underline"),
    SQUIGGLY("Squiggly"),
    STRIKEOUT("StrikeOut"),
    STAMP("Stamp"),
    CARET("Caret"),
    INK("Ink"),
    POPUP("Popup"),
    FILEATTACHMENT("FileAttachment"),
    SOUND("Sound"),
    MOVIE("Movie"),
    WIDGET("Widget"),
    SCREEN("Screen"),
    PRINTERMARK("PrinterMark"),
    TRAPNET("TrapNet"),
    WATERMARK("Watermark"),
    REDACT("Redact"),
    UNKNOWN("");

    private final String subtype;

    o_2(String subtype) {
        this.subtype = subtype;
    }

    static o_2 of(String subtype) {
        for (o_2 t : values()) {
            if (t.subtype.equals(subtype)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
