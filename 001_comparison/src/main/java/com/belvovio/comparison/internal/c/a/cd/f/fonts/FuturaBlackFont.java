package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Futura Black font.
 */
class FuturaBlackFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The name is one string including its space, returned unchanged each call.
        return "Futura Black";
    }
}
