package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Goudy Old Style font.
 */
class GoudyOldStyleFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The name is one string including its spaces, returned unchanged each call.
        return "Goudy Old Style";
    }
}
