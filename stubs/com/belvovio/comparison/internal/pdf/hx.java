package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's icons of a text annotation, with the PDF icon name of each.
 */
public enum hx {
    COMMENT("Comment"),
    KEY("Key"),
    NOTE("Note"),
    HELP("Help"),
    NEW_PARAGRAPH("NewParagraph"),
    PARAGRAPH("Paragraph"),
    INSERT("Insert"),
    CHECK("Check"),
    CIRCLE("Circle"),
    CROSS("Cross"),
    STAR("Star");

    private final String pdfName;

    hx(String pdfName) {
        this.pdfName = pdfName;
    }

    String pdfName() {
        return pdfName;
    }

    static hx of(String pdfName) {
        for (hx h : values()) {
            if (h.pdfName.equalsIgnoreCase(pdfName)) {
                return h;
            }
        }
        return NOTE;
    }
}
