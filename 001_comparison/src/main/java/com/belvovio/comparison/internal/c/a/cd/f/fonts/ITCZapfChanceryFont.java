/*
 * Concrete FontFamily whose getFontName returns a single fixed name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class ITCZapfChanceryFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "ITC Zapf Chancery";
    }
}
