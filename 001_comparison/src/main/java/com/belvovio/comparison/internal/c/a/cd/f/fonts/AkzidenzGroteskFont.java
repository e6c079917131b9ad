/*
 * Concrete FontFamily whose getFontName returns one fixed name string.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class AkzidenzGroteskFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "Akzidenz-Grotesk";
    }
}
