package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a base class for all font data types
 */
public interface IFontData {
    /**
     * Font name
     */
    String getFontName();

    /**
     * Returns font name
     *
     * @param themeData
     * Theme effective data used to resolve the font name
     *
     * @return
     */
    String getFontName(IThemeEffectiveData themeData);
}
