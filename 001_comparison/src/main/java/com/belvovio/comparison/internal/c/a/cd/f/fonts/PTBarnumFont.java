/*
 * Concrete FontFamily whose getFontName returns one fixed name string.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class PTBarnumFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "P.T.Barnum";
    }
}
