/*
 * Keeps the faces of one family keyed by style bits and finds the closest face for a requested
 * style.
 */
package com.belvovio.comparison.internal.datetime;

import java.util.Iterator;

public final class FontFamily
{
    private IntKeyedMap fontsByStyle;
    
    public FontFamily(final String name) {
        this.fontsByStyle = new IntKeyedMap();
    }
    
    public final void addFont(final FontFace font) {
        this.fontsByStyle.set(font.getStyle(), font);
    }
    
    public final FontFace findFont(final int requestedStyle, final boolean exactStyleOnly) {
        FontFace font = null;
        // Fallback order: the exact style, then the style with bit 4, 8, 2 or 1 cleared one at a
        // time, then style 0, then any stored face, else null. For style 3 the keys tried are 3,
        // 3, 3, 1, 2 and 0.
        if ((font = (FontFace)this.fontsByStyle.get(requestedStyle)) != null) {
            return font;
        }
        if ((font = (FontFace)this.fontsByStyle.get(requestedStyle & -5)) != null) {
            return font;
        }
        if ((font = (FontFace)this.fontsByStyle.get(requestedStyle & -9)) != null) {
            return font;
        }
        if ((font = (FontFace)this.fontsByStyle.get(requestedStyle & -3)) != null) {
            return font;
        }
        if ((font = (FontFace)this.fontsByStyle.get(requestedStyle & -2)) != null) {
            return font;
        }
        if ((font = (FontFace)this.fontsByStyle.get(0)) != null) {
            return font;
        }
        final Iterator iterator = this.fontsByStyle.getValues().iterator();
        return iterator.hasNext() ? (FontFace)iterator.next() : null;
    }
}
