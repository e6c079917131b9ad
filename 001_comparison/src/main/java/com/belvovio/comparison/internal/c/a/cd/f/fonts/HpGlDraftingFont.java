package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * HP-GL drafting font.
 */
class HpGlDraftingFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // Hyphens and the space are part of the literal returned each call.
        return "HP-GL drafting";
    }
}
