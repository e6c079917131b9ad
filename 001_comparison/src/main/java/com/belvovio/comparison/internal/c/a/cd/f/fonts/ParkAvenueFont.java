package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Park Avenue font.
 */
class ParkAvenueFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The name is one string including its space, returned unchanged each call.
        return "Park Avenue";
    }
}
