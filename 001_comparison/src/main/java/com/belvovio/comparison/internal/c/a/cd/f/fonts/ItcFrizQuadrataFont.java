package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * ITC Friz Quadrata font.
 */
class ItcFrizQuadrataFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The uppercase prefix and spaces are part of the returned literal.
        return "ITC Friz Quadrata";
    }
}
