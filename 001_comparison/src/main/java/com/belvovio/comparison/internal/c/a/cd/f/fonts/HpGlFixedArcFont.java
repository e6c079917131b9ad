package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * HP-GL fixed arc font.
 */
class HpGlFixedArcFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // Hyphen and spaces are part of the literal returned each call.
        return "HP-GL fixed arc";
    }
}
