package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * ITC Eras font.
 */
class ItcErasFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The uppercase prefix and space are part of the returned literal.
        return "ITC Eras";
    }
}
