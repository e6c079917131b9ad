/*
 * Concrete FontFamily subtype with a constant name from getFontName.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class ITCTiffanyFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "ITC Tiffany";
    }
}
