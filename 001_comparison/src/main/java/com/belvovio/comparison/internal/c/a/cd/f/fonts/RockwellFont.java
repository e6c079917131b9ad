/*
 * Concrete FontFamily subtype with a constant name from getFontName.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class RockwellFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "Rockwell";
    }
}
