/*
 * Concrete FontFamily whose getFontName string equals the one ITCCenturyFont returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class ITCCenturyAltFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "ITC Century";
    }
}
