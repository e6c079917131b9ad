/*
 * Carries the settings for a text search: regex use, page-bounds limiting, a search rectangle and
 * graphics-related switches. The constructor decides the rectangle. The boolean form stores
 * Rectangle.getEmpty(), while the Rectangle form stores the given area and turns regex off. Fields
 * without setters stay false.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class TextSearchOptions extends TextOptions {
    private boolean regularExpressionUsed;
    private boolean limitToPageBounds;
    private Rectangle rectangle;
    private boolean useFontEngineEncoding;
    private boolean ignoreShadowText;
    private boolean searchGraphics;
    private boolean logTextExtractionErrors;
    private boolean searchForTextRelatedGraphics;
    /**
     * Static and never assigned here, so every instance reports false.
     */
    private static boolean dotallMode = false;

    public static boolean isDotallMode() {
        return dotallMode;
    }

    public boolean isRegularExpressionUsed() {
        return regularExpressionUsed;
    }

    public void setRegularExpressionUsed(boolean value) {
        regularExpressionUsed = value;
    }

    public boolean getLimitToPageBounds() {
        return limitToPageBounds;
    }

    public void setLimitToPageBounds(boolean value) {
        limitToPageBounds = value;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle value) {
        rectangle = value;
    }

    public boolean getUseFontEngineEncoding() {
        return useFontEngineEncoding;
    }

    public boolean isIgnoreShadowText() {
        return ignoreShadowText;
    }

    public boolean getLogTextExtractionErrors() {
        return logTextExtractionErrors;
    }

    public final boolean getSearchForTextRelatedGraphics() {
        return searchForTextRelatedGraphics;
    }

    public final void setSearchForTextRelatedGraphics(boolean value) {
        searchForTextRelatedGraphics = value;
    }

    boolean getSearchGraphics() {
        return searchGraphics;
    }

    /**
     * Package-private, so only code in this package can turn graphics search on.
     */
    void setSearchGraphics(boolean value) {
        searchGraphics = value;
    }

    public TextSearchOptions(boolean regularExpressionUsed) {
        this.regularExpressionUsed = regularExpressionUsed;
        rectangle = Rectangle.getEmpty();
    }

    public TextSearchOptions(Rectangle rect) {
        regularExpressionUsed = false;
        // The rectangle is stored as given, including null.
        rectangle = rect;
    }
}
