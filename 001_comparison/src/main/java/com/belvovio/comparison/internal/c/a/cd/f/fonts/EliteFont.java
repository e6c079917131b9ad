package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Elite font.
 */
class EliteFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // Always returns this fixed literal; the class holds no state to vary it.
        return "Elite";
    }
}
