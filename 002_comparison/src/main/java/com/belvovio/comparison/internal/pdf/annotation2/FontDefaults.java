package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * Holds the text and math font names and the font mapper.
 */
public final class FontDefaults extends Element2 {

    private PdfFontMapper fontContext;
    private String textFontName;
    private String mathFontName;

    public FontDefaults() {
        // Every instance is tagged with element type 7. The name and mapper getters return null
        // until those fields are set.
        this.elementType = 7;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public PdfFontMapper getFontContext() {
        return fontContext;
    }

    public String getMathFontName() {
        return mathFontName;
    }

}
