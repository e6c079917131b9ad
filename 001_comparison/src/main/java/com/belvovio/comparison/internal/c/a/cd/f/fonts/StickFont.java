/*
 * Concrete FontFamily with a fixed name; FontFamily.createFontFamily builds this subtype.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

class StickFont extends FontFamily
{
    @Override
    public String getFontName()
    {
        return "Stick";
    }
}
