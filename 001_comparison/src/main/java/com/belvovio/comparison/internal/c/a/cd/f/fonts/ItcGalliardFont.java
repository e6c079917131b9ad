package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * ITC Galliard font.
 */
class ItcGalliardFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The uppercase prefix and space are part of the returned literal.
        return "ITC Galliard";
    }
}
