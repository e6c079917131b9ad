package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Garamond (Stempel) font.
 */
class GaramondStempelFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The parenthesised part is included in the literal returned each call.
        return "Garamond (Stempel)";
    }
}
