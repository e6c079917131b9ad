/*
 * Immutable ARGB color value that converts between AWT colors and several internal color types.
 * Every factory first sends null to createEmpty, and only createEmpty and fromAwtColor call the
 * private constructor. So each non-empty value passes through fromAwtColor, often after a chain:
 * fromRgbaColor goes to fromArgbColor, then fromInternalColor, then fromAwtColor. The to* methods
 * convert back, and all but toInternalColor return null for the empty value.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.sheet.layout.aV;
import com.belvovio.comparison.internal.imaging.m_2;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.internal.pdf.al;

public class ColorValue2 {
    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;
    private final boolean noColor;

    /**
     * A channel given as -1 is stored as 255, so (-1, 10, 20, 30) gives alpha 255. Other values
     * are stored unchanged, with no range check.
     */
    private ColorValue2(int alpha, int red, int green, int blue, boolean noColor) {
        this.alpha = (alpha == -1) ? 255 : alpha;
        this.red = (red == -1) ? 255 : red;
        this.green = (green == -1) ? 255 : green;
        this.blue = (blue == -1) ? 255 : blue;

        this.noColor = noColor;
    }

    /**
     * Here all channels are zero and noColor is set. A transparent black from fromAwtColor also
     * has zero channels but has noColor cleared.
     */
    public static ColorValue2 createEmpty() {
        return new ColorValue2(0, 0, 0, 0, true);
    }

    // Color kinds other than the internal and AWT ones are only handled when enabled in the flag mask
    public static ColorValue2 fromObject(final Object color) {
        // The flag bits gate the other kinds: 0x80 for ImageColor, 1 for aV, 0x100 for m_2, 0x10
        // for the internal Color, and 2 for al. Null, unknown types, and kinds whose bit is clear
        // all yield the empty value.
        if (color instanceof com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) return fromInternalColor((com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) color);
        if (color instanceof java.awt.Color) return fromAwtColor((java.awt.Color) color);
        if ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x80L) != 0L && color instanceof ImageColor) {
            return fromRgbaColor((ImageColor) color);
        } else if ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 1L) != 0L && color instanceof aV) {
            return fromArgbColor((aV) color);
        } else if ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x100L) != 0L && color instanceof m_2) {
            return fromIntColor((m_2) color);
        } else if ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x10L) != 0L && color instanceof com.belvovio.comparison.internal.c.a.d.Color) {
            return fromDrawingColor((com.belvovio.comparison.internal.c.a.d.Color) color);
        } else if ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 2L) != 0L && color instanceof al) {
            return fromFloatColor((al) color);
        }

        return createEmpty();
    }

    /**
     * The AWT color from gRU is handed to fromAwtColor, which fixes the four channels.
     */
    public static ColorValue2 fromInternalColor(final com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor color) {
        if (color == null) {
            return createEmpty();
        }

        return fromAwtColor(color.gRU());
    }

    public static ColorValue2 fromFloatColor(final al color) {
        if (color == null) {
            return createEmpty();
        }

        // The lmI value is scaled by 255 and truncated by the int cast, so 0.5 becomes 127. The
        // color then goes through the fromRgbaColor chain.
        return fromRgbaColor(ImageColor.bG(
                (int) (255.0 * color.lmI()),
                color.lmM().getRed(),
                color.lmM().getGreen(),
                color.lmM().getBlue()));
    }

    public static ColorValue2 fromArgbColor(final aV color) {
        if (color == null) {
            return createEmpty();
        }

        return fromInternalColor(com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.aNa(color.toArgb()));
    }

    public static ColorValue2 fromAwtColor(final java.awt.Color color) {
        if (color == null) {
            return createEmpty();
        }

        return new ColorValue2(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue(), false);
    }

    public static ColorValue2 fromDrawingColor(final com.belvovio.comparison.internal.c.a.d.Color color) {
        if (color == null) {
            return createEmpty();
        }

        return fromRgbaColor(ImageColor.aFl(color.toArgb()));
    }

    public static ColorValue2 fromIntColor(final m_2 color) {
        if (color == null) {
            return createEmpty();
        }

        return fromRgbaColor(ImageColor.aFl(color.toArgb()));
    }

    public static ColorValue2 fromRgbaColor(final ImageColor color) {
        if (color == null) {
            return createEmpty();
        }

        // Each hop re-wraps the packed ARGB value until fromInternalColor reaches fromAwtColor.
        return fromArgbColor(aV.cQ(color.toArgb()));
    }

    public static ColorValue2 fromDefault() {
        return fromInternalColor(com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.GDm);
    }

    /**
     * Unlike the other to* methods, this one does not check noColor; an empty value gives a color
     * built from four zero channels rather than null.
     */
    public com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor toInternalColor() {
        return com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.bM(alpha, red, green, blue);
    }

    public ImageColor toInternalRgba() {
        if (noColor) {
            return null;
        }

        // The byte casts wrap values above 127, so a channel of 200 is passed as -56.
        return ImageColor.k(
                (byte) this.alpha, (byte) red, (byte) green, (byte) blue);
    }

    public aV toArgbColor() {
        if (noColor) {
            return null;
        }

        return aV.w(alpha, red, green, blue);
    }

    public al toFloatColor() {
        if (noColor) {
            return null;
        }

        return al.ca(alpha, red, green, blue);
    }

    public java.awt.Color toAwtColor() {
        if (noColor) {
            return null;
        }

        // The AWT constructor takes alpha last and throws IllegalArgumentException for any channel
        // outside 0 to 255.
        return new java.awt.Color(red, green, blue, alpha);
    }

    public String toHexString() {
        if (noColor) {
            return null;
        }

        // A fully transparent color gives an empty string rather than null. Otherwise alpha is
        // dropped, and red 255, green 128, blue 0 gives "#FF8000".
        if (this.alpha == 0) return "";
        return String.format("#%02x%02x%02x", red, green, blue).toUpperCase();
    }

    public boolean isEmpty() {
        // Only the channels are compared, and noColor is ignored, so a transparent black from
        // fromAwtColor also counts as empty.
        return this.alpha == 0 && this.red == 0 && this.green == 0 && this.blue == 0;
    }

    public static boolean areAllColors(final Object... args) {
        // The same flag gating as fromObject is applied to each argument. A null argument makes
        // the result false, and an empty argument list gives true.
        for (Object obj : args) {
            if (!(obj instanceof com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor) && !(obj instanceof java.awt.Color) &&
                    ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x80L) == 0L || !(obj instanceof ImageColor)) &&
                    ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 1L) == 0L || !(obj instanceof aV)) &&
                    ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x100L) == 0L || !(obj instanceof m_2)) &&
                    ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 0x10L) == 0L || !(obj instanceof com.belvovio.comparison.internal.c.a.d.Color)) &&
                    ((com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN & 2L) == 0L || !(obj instanceof al)))
                        return false;
        }
        return true;
    }
}
