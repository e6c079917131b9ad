package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.c.a.a.a.e.f;
import com.belvovio.comparison.internal.layout.aI;
import com.belvovio.comparison.internal.cadcore.l;
import com.belvovio.comparison.internal.imaging.k_2;
import com.belvovio.comparison.internal.annotations.ai;
import com.belvovio.comparison.internal.c.g.f.l.a.a_2;

import java.awt.Color;

/**
 * Color wrapper
 */
public class ColorValue {
    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;
    private final boolean empty;

    private ColorValue(int alpha, int red, int green, int blue, boolean empty) {
        // A component of -1 is stored as 0xFF. For example, alpha -1 becomes 255, fully opaque.
        this.alpha = alpha == -1 ? 0xFF : alpha;
        this.red = red == -1 ? 0xFF : red;
        this.green = green == -1 ? 0xFF : green;
        this.blue = blue == -1 ? 0xFF : blue;
        // The empty flag alone decides whether the to-conversions return null. It is set only by
        // createEmpty.
        this.empty = empty;
    }

    /**
     * Create empty color value wrapper
     *
     * @return ColorValue object
     */
    public static ColorValue createEmpty() {
        // Zero components plus the flag. toNativeColor still yields a value for this instance,
        // while the other converters return null.
        return new ColorValue(0, 0, 0, 0, true);
    }

    /**
     * Create ColorValue using any registered color type
     *
     * @param color Any registered color
     * @return ColorValue object, empty if the type is not supported
     */
    public static ColorValue fromObject(Object color) {
        // optional color types are matched only when their flag is set in a_2.adVr
        if (color instanceof f) {
            // These two types are checked first and unconditionally. The remaining types are
            // accepted only when their bit in a_2.adVr is set.
            return fromNativeColor((f) color);
        }
        if (color instanceof Color) {
            return fromAwtColor((Color) color);
        }

        // Each type has its own mask (0x80, 1, 0x100, 0x10, 2). isAllColors must use the same
        // masks so both methods agree on which types count as colors.
        if ((a_2.adVr & 0x80L) != 0L && color instanceof k_2) {
            return fromArgbColor((k_2) color);
        }
        if ((a_2.adVr & 1L) != 0L && color instanceof aI) {
            return fromPackedArgb((aI) color);
        }
        if ((a_2.adVr & 0x100L) != 0L && color instanceof l) {
            return fromLegacyColor((l) color);
        }
        if ((a_2.adVr & 0x10L) != 0L && color instanceof com.belvovio.comparison.internal.c.a.d.Color) {
            return fromDrawingColor((com.belvovio.comparison.internal.c.a.d.Color) color);
        }
        if ((a_2.adVr & 2L) != 0L && color instanceof ai) {
            return fromFloatColor((ai) color);
        }

        // Unsupported types and null both end here as an empty value rather than an exception.
        return createEmpty();
    }

    /**
     * Create ColorValue from native color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromNativeColor(f color) {
        if (color == null) {
            return createEmpty();
        }
        return fromAwtColor(color.fLn());
    }

    /**
     * Create ColorValue from PDF color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromFloatColor(ai color) {
        if (color == null) {
            return createEmpty();
        }
        // The first argument is scaled by 255 and truncated, so 0.5 becomes 127, not 128.
        return fromArgbColor(k_2.bG(
            (int) (255.0 * color.kgm()),
            color.kgq().getRed(),
            color.kgq().getGreen(),
            color.kgq().getBlue()));
    }

    /**
     * Create ColorValue from packed ARGB color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromPackedArgb(aI color) {
        if (color == null) {
            return createEmpty();
        }
        // Converts through the packed ARGB int and then the native color. Routing all types
        // through shared paths keeps component handling in one place.
        return fromNativeColor(f.aDE(color.toArgb()));
    }

    /**
     * Create ColorValue from AWT Color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromAwtColor(Color color) {
        if (color == null) {
            return createEmpty();
        }
        // Only this path builds an instance from components directly. Every other from-method
        // eventually arrives here.
        return new ColorValue(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue(), false);
    }

    /**
     * Create ColorValue from Drawing Color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromDrawingColor(com.belvovio.comparison.internal.c.a.d.Color color) {
        if (color == null) {
            return createEmpty();
        }
        return fromArgbColor(k_2.avY(color.toArgb()));
    }

    /**
     * Create ColorValue from Legacy Color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromLegacyColor(l color) {
        if (color == null) {
            return createEmpty();
        }
        return fromArgbColor(k_2.avY(color.toArgb()));
    }

    /**
     * Create ColorValue from imaging Color
     *
     * @param color Color
     * @return ColorValue
     */
    public static ColorValue fromArgbColor(k_2 color) {
        if (color == null) {
            return createEmpty();
        }
        return fromPackedArgb(aI.cN(color.toArgb()));
    }

    /**
     * Create ColorValue from the default native color
     *
     * @return ColorValue object
     */
    public static ColorValue createDefault() {
        return fromNativeColor(f.Ewd);
    }

    /**
     * Convert to native Color
     *
     * @return Color
     */
    public f toNativeColor() {
        return f.bM(alpha, red, green, blue);
    }

    /**
     * Convert to imaging Color
     *
     * @return Color, or null if empty
     */
    public k_2 toArgbColor() {
        if (empty) {
            return null;
        }
        // Casting to byte keeps the bit pattern, so 255 is passed as -1 and 128 as -128.
        return k_2.h((byte) alpha, (byte) red, (byte) green, (byte) blue);
    }

    /**
     * Convert to packed ARGB color
     *
     * @return Color, or null if empty
     */
    public aI toPackedArgb() {
        if (empty) {
            return null;
        }
        return aI.u(alpha, red, green, blue);
    }

    /**
     * Convert to PDF color
     *
     * @return Color, or null if empty
     */
    public ai toFloatColor() {
        if (empty) {
            return null;
        }
        return ai.ca(alpha, red, green, blue);
    }

    /**
     * Convert to AWT Color
     *
     * @return Color, or null if empty
     */
    public Color toAwtColor() {
        if (empty) {
            return null;
        }
        // The AWT constructor order is red, green, blue, alpha. Components outside 0..255 make it
        // throw IllegalArgumentException.
        return new Color(red, green, blue, alpha);
    }

    /**
     * Convert to hex string
     *
     * @return Upper-case RGB hex string in form #RRGGBB, an empty string if fully transparent, or null if empty
     */
    public String toHexString() {
        if (empty) {
            return null;
        }
        // A fully transparent color yields "" rather than its RGB digits. This is distinct from
        // the null returned for empty.
        if (alpha == 0) {
            return "";
        }
        // For example, red 255, green 128, blue 0 gives "#FF8000".
        return String.format("#%02x%02x%02x", red, green, blue).toUpperCase();
    }

    public boolean isEmpty() {
        // Checks the components rather than the empty flag, so a transparent black from
        // fromAwtColor also reports true here.
        return alpha == 0 && red == 0 && green == 0 && blue == 0;
    }

    /**
     * Check if all objects are colors
     *
     * @param objects objects to check
     * @return True if all objects are supported colors
     */
    public static boolean isAllColors(Object... objects) {
        // An empty argument list returns true.
        for (Object object : objects) {
            boolean isColor = object instanceof f || object instanceof Color ||
                ((a_2.adVr & 0x80L) != 0L && object instanceof k_2) ||
                ((a_2.adVr & 1L) != 0L && object instanceof aI) ||
                ((a_2.adVr & 0x100L) != 0L && object instanceof l) ||
                ((a_2.adVr & 0x10L) != 0L && object instanceof com.belvovio.comparison.internal.c.a.d.Color) ||
                (a_2.adVr & 2L) != 0L && object instanceof ai;
            if (!isColor) {
                return false;
            }
        }
        return true;
    }
}
