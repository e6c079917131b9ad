/*
 * Holds a font request (size, style and size mode) and answers vertical metrics from the wrapped
 * GenericFamily, after first mapping the style to one the family supports. TextLayoutMetrics is
 * built lazily and reads size and metrics back from this object. sizeMode 1 or 2 then swaps the
 * font size for the marker size or inset.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.FontFamilyRef;
import com.belvovio.comparison.internal.document.render.base.drawing.GenericFamily;
import com.belvovio.comparison.internal.document.render.base.fonts.FontFactory;

import java.awt.Font;
import java.lang.reflect.Constructor;

class TextMetrics {
    private float fontSize;
    private int fontStyle;
    private TextLayoutMetrics metrics;
    private GenericFamily nativeFont;
    private int sizeMode;

    public TextMetrics(Font font, float fontSize, int fontStyle, int sizeMode) {
        // Wrap the AWT font through its non-public constructor; fall back to the family name
        try {
            Constructor ctor = FontFamilyRef.class.getDeclaredConstructor(Font.class);
            ctor.setAccessible(true);
            FontFamilyRef javaFont = (FontFamilyRef) ctor.newInstance(font);
            nativeFont = javaFont.getGenericFamily();
        } catch (Exception e) {
            nativeFont = new GenericFamily(font.getFamily());
        }

        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.sizeMode = sizeMode;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Any mode other than 1 or 2 returns the raw size. With size 12, modes 1 and 2 both give 7.92,
     * because both fractions are 0.660.
     */
    public float getScaledSize() {
        float size = fontSize;
        if (sizeMode == 1) {
            size = getMetrics().getMarkerSize();
        } else if (sizeMode == 2) {
            size = getMetrics().getMarkerInset();
        }
        return size;
    }

    public int getStyle() {
        return fontStyle;
    }

    public TextLayoutMetrics getMetrics() {
        // Built on first use and cached. Its constructor calls getFontSize and the metric getters,
        // not getScaledSize, so no recursion occurs.
        if (this.metrics == null) {
            this.metrics = new TextLayoutMetrics(this);
        }
        return this.metrics;
    }

    public GenericFamily getNativeFont() {
        return nativeFont;
    }

    public int getSizeMode() {
        return sizeMode;
    }

    public FontFamilyRef createFont() {
        float size = fontSize;
        if (sizeMode == 1) {
            size = getMetrics().getMarkerSize();
        } else if (sizeMode == 2) {
            size = getMetrics().getMarkerInset();
        }
        return FontFactory.create(nativeFont.getFamilyName(), size, fontStyle);
    }

    public int getAscent() {
        int st = resolveStyle();
        return nativeFont.getAscentFor(st);
    }

    public int getDescent() {
        int st = resolveStyle();
        return nativeFont.getDescentFor(st);
    }

    public int getLeading() {
        int st = resolveStyle();
        return nativeFont.getLeadingFor(st);
    }

    public int getLineGap() {
        int st = resolveStyle();
        return nativeFont.getLineGapFor(st);
    }

    /**
     * Falls back from the requested style through 0, 1, 2, 8 and 4 in that order, returning the
     * first one the family supports, and 0 if none is supported.
     */
    private int resolveStyle() {
        if (nativeFont.supports(fontStyle)) {
            return fontStyle;
        }
        if (nativeFont.supports(0)) {
            return 0;
        }
        if (nativeFont.supports(1)) {
            return 1;
        }
        if (nativeFont.supports(2)) {
            return 2;
        }
        if (nativeFont.supports(8)) {
            return 8;
        }
        if (nativeFont.supports(4)) {
            return 4;
        }
        return 0;
    }
}
