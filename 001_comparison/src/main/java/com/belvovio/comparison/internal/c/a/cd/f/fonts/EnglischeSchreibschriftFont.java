package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Englische Schreibschrift font.
 */
class EnglischeSchreibschriftFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The name is one string including its space, returned unchanged each call.
        return "Englische Schreibschrift";
    }
}
