/*
 * Holds a color as red, green and blue floats plus a color-space code, an optional pattern and a
 * transparency flag. The constructors keep a component only when it lies inside the 0 to 255
 * window and otherwise leave it at 0. Equality and hashing depend on the color space: patterns are
 * compared by reference in the Pattern space, and components with transparency everywhere else.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;

/**
 * Supports different color spaces.
 **/
public class Color2 {
    private float red;
    private float green;
    private float blue;
    /**
     * Numeric code registered in ColorSpaceType; 0 is RGB there, and reset() restores it.
     */
    private int colorSpace = 0;
    private ColorPattern pattern;

    private boolean transparent = false;

    private void reset() {
        colorSpace = 0;
    }

    public float getRed() {
        return red;
    }

    public void setRed(float value) {
        red = value;
    }

    public float getGreen() {
        return green;
    }

    public void setGreen(float value) {
        green = value;
    }

    public float getBlue() {
        return blue;
    }

    public void setBlue(float value) {
        blue = value;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int value) {
        colorSpace = value;
    }

    public ColorPattern getPattern() {
        return pattern;
    }

    public void setPattern(ColorPattern value) {
        pattern = value;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean value) {
        transparent = value;
    }

    public Color2() {
        reset();
    }

    /**
     * The short, int and float constructors all apply the same filter: a component is stored only
     * if it is greater than -1 and less than 256. Example: (300, 10, 20) yields red 0, green 10,
     * blue 20.
     */
    public Color2(short red, short green, short blue) {
        reset();
        if (red > -1 && red < 256) {
            this.red = red;
        }
        if (green > -1 && green < 256) {
            this.green = green;
        }
        if (blue > -1 && blue < 256) {
            this.blue = blue;
        }
    }

    public Color2(int red, int green, int blue) {
        reset();
        if (red > -1 && red < 256) {
            this.red = red;
        }
        if (green > -1 && green < 256) {
            this.green = green;
        }
        if (blue > -1 && blue < 256) {
            this.blue = blue;
        }
    }

    /**
     * Floats such as -0.5 or 255.9 pass the filter because the bounds are exclusive and no
     * rounding is done.
     */
    public Color2(float red, float green, float blue) {
        reset();
        if (red > -1 && red < 256) {
            this.red = red;
        }
        if (green > -1 && green < 256) {
            this.green = green;
        }
        if (blue > -1 && blue < 256) {
            this.blue = blue;
        }
    }

    public final Object deepCopy() {
        // Rebuilds through the float constructor, so a component set above 255, or at -1 or below,
        // through a setter comes back as 0 in the copy.
        Color2 result = new Color2(red, green, blue);
        result.setColorSpace(colorSpace);
        result.transparent = transparent;
        // The pattern is copied through clonePattern; a null pattern stays null.
        if (pattern != null) {
            result.setPattern((ColorPattern) pattern.clonePattern());
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        Color2 that = (Color2) obj;

        // Colors in different color spaces never compare equal, whatever their components.
        if (EnumHelper.areEqual(ColorSpaceType.class, colorSpace, ColorSpaceType.class, that.getColorSpace())) {
            // 5 is the Pattern color space
            if (EnumHelper.areEqual(ColorSpaceType.class, colorSpace, ColorSpaceType.class, 5L)) {
                return pattern == that.getPattern();
            } else {
                // Outside the Pattern space the pattern is ignored, and only the three components
                // and the transparency flag decide.
                return red == that.getRed() && green == that.getGreen()
                        && blue == that.getBlue() && transparent == that.transparent;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // 5 is the Pattern color space
        if (EnumHelper.areEqual(ColorSpaceType.class, colorSpace, ColorSpaceType.class, 5L)) {
            // Identity hashing matches the reference comparison that equals uses for patterns, so
            // equal colors keep equal hashes.
            return System.identityHashCode(pattern);
        }
        // Adding 0.0f folds -0.0f into 0.0f, matching the == comparison in equals.
        int result = Float.floatToIntBits(red + 0.0f);
        result = 31 * result + Float.floatToIntBits(green + 0.0f);
        result = 31 * result + Float.floatToIntBits(blue + 0.0f);
        return 31 * result + (transparent ? 1 : 0);
    }
}
