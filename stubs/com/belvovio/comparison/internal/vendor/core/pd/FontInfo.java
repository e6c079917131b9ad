package com.belvovio.comparison.internal.vendor.core.pd;

import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * Stand-in for the PDF engine's font resource of a document: its full name, whether it is an
 * embedded subset (a name with a six-letter prefix and a plus sign), and a mark that it is unused,
 * read by the unused-font policy (see TextPortion2).
 */
public class FontInfo {
    private final PDFont font;
    private boolean unused;

    public FontInfo(PDFont font) {
        this.font = font;
    }

    public String getFontName() {
        return font == null ? null : font.getName();
    }

    public boolean isSubset() {
        String n = getFontName();
        return n != null && n.length() > 7 && n.charAt(6) == '+';
    }

    public void setUnused(boolean value) {
        unused = value;
    }

}
