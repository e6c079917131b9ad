package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Palatino font.
 */
class PalatinoFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // Always returns this fixed literal; the class holds no state to vary it.
        return "Palatino";
    }
}
