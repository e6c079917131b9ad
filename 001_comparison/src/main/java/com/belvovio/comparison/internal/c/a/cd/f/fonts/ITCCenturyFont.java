/*
 * Concrete FontFamily whose getFontName string equals the one ITCCenturyAltFont returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class ITCCenturyFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "ITC Century";
    }
}
