/*
 * Abstract typeface attribute whose subclasses each supply a fixed name through getFontName;
 * createFontFamily returns a new StickFont on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fonts;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public abstract class FontFamily extends TypefaceAttribute
{
    public static FontFamily createFontFamily()
    {
        return new StickFont();
    }
    public abstract String getFontName();
}
