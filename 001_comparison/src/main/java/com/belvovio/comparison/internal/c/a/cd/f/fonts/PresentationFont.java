/*
 * Concrete FontFamily whose getFontName returns a single fixed name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class PresentationFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "Presentation";
    }
}
