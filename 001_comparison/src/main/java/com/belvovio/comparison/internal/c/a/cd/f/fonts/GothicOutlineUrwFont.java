package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Gothic Outline (URW) font.
 */
class GothicOutlineUrwFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The parenthesised part is included in the literal returned each call.
        return "Gothic Outline (URW)";
    }
}
