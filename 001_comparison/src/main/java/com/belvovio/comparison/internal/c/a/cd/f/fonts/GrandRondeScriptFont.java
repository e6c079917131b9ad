package com.belvovio.comparison.internal.c.a.cd.f.fonts;

/**
 * Grand Ronde Script font.
 */
class GrandRondeScriptFont extends FontFamily {
    /**
     * @return Font name.
     */
    @Override
    public String getFontName() {
        // The name is one string including its spaces, returned unchanged each call.
        return "Grand Ronde Script";
    }
}
