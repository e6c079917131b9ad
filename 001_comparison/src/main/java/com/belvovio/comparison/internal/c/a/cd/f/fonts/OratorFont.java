package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Orator font.
 */
class OratorFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // Always returns this fixed literal; the class holds no state to vary it.
        return "Orator";
    }
}
