package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Gosikku (Kaku) font.
 */
class GosikkuKakuFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The parenthesised part is included in the literal returned each call.
        return "Gosikku (Kaku)";
    }
}
