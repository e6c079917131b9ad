/*
 * Represents a color as one packed 32-bit value, with A in the top byte and then R, G and B. It
 * also carries an optional name, a known-color index, and a flag that tells a specified color from
 * the empty one. Factories either look up a known-color index through KnownColors or wrap a raw
 * value; the int component overloads reject values outside 0..255. Equality and hashing look only
 * at the packed value and the flag, so a named color and an unnamed one with the same value
 * compare equal. copyTo overwrites every field of an existing instance, which is how ColorPair
 * updates its colors.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.vendor.graphics.imaging.common.ApiType;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.format.IntFormatter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.runtime.ObjectBase;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.ObjectComparer;

import java.io.Serializable;

@ApiType
public class ArgbColor extends ObjectBase implements Serializable {

    /**
     * Zero means no known-color index; isKnownColor tests for a value above 0.
     */
    private int argb = 0;
    private int knownColor = 0;
    /**
     * Null for colors made from raw values; getName then formats the packed value instead.
     */
    private String name = null;
    /**
     * False only for instances from the public no-argument constructor or empty(). Every factory
     * sets it.
     */
    private boolean specified = false;

    public ArgbColor() {
    }

    /**
     * Takes the value and name from KnownColors for the given index and marks the color specified.
     */
    private ArgbColor(int kci) {
        argb = com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.KnownColors.getArgb(kci);
        name = com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.KnownColors.getName(kci);
        knownColor = kci;
        specified = true;
    }

    private ArgbColor(int argb, String name) {
        this.argb = argb;
        this.name = name;
        knownColor = 0;
        specified = true;
    }

    public static ArgbColor empty() {
        return new ArgbColor();
    }

    public static ArgbColor aliceBlue() {
        // Each call builds a new instance for its fixed known-color index.
        return new ArgbColor(27);
    }

    public static ArgbColor aquamarine() {
        return new ArgbColor(35);
    }

    public static ArgbColor mistyRose() {
        return new ArgbColor(127);
    }

    public static ArgbColor navajoWhite() {
        return new ArgbColor(141);
    }

    public static ArgbColor paleGoldenrod() {
        return new ArgbColor(164);
    }

    public static boolean op_Equality(ArgbColor a, ArgbColor b) {
        // Compares only the flag and the packed value; name and known index are ignored. So
        // empty() differs from fromArgb(0) even though both hold 0. A null argument throws
        // NullPointerException.
        return (a.specified == b.specified)
                && (a.argb == b.argb);
    }

    public static boolean op_Inequality(ArgbColor a, ArgbColor b) {
        return !op_Equality(a, b);
    }

    public static ArgbColor fromArgb(int argb) {
        return new ArgbColor(argb, null);
    }

    public static ArgbColor fromArgb(int alpha, int red, int green, int blue) {
        checkByte(alpha, "alpha");
        checkByte(red, "red");
        checkByte(green, "green");
        checkByte(blue, "blue");
        return new ArgbColor(getRgb(alpha, red, green, blue), null);
    }

    public static ArgbColor fromArgb(byte alpha, byte red, byte green, byte blue) {
        // Masking with 0xff reads each signed byte as 0..255. For example, (byte) -1 becomes 255
        // instead of sign-extending across the packed value.
        return new ArgbColor(getRgb(alpha & 0xff, red & 0xff, green & 0xff, blue & 0xff), null);
    }

    public static ArgbColor fromArgb(int alpha, ArgbColor baseColor) {
        checkByte(alpha, "alpha");
        // Keeps the base color's low 24 bits and replaces the top byte. Alpha 0x80 with base
        // 0xFF102030 gives 0x80102030. The result is unnamed even if the base was named.
        return ArgbColor.fromArgb((alpha & 0xff) << 24 | baseColor.argb & 0x00ffffff);
    }

    public static ArgbColor fromArgb(int red, int green, int blue) {
        // Opaque shortcut; the three channels are range-checked by the four-argument overload.
        return fromArgb(255, red, green, blue);
    }

    private static void checkByte(int value, String name) {
        // A value survives the mask only if it is already in 0..255. 256 masks to 0 and -1 masks
        // to 255, so both throw.
        if ((value & 0xff) != value) {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    private static int getRgb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | (blue << 0);
    }

    public byte getR() {
        // The unsigned shift and mask isolate one byte. The cast gives a negative Java byte for
        // values above 127, so callers wanting 0..255 must mask again.
        return (byte) ((argb >>> 16) & 0xff);
    }

    public byte getG() {
        return (byte) ((argb >>> 8) & 0xff);
    }

    public byte getB() {
        return (byte) ((argb >>> 0) & 0xff);
    }

    public byte getA() {
        return (byte) ((argb >>> 24) & 0xff);
    }

    public boolean isKnownColor() {
        return knownColor > 0;
    }

    public boolean isEmpty() {
        return !specified;
    }

    public boolean isNamedColor() {
        return name != null;
    }

    public String getName() {
        if (name == null) {
            // Unnamed colors, including the empty one, report the packed value formatted with the
            // "x" format under the current culture.
            return IntFormatter.format("x", argb,
                    com.belvovio.comparison.internal.vendor.graphics.imaging.internal.globalization.CultureInfo.getCurrentCulture());
        } else {
            return name;
        }
    }

    public int toArgb() {
        return argb;
    }

    public int toKnownColor() {
        return knownColor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ObjectComparer.getType(this).getName());
        sb.append(" [");
        // A name takes precedence. An unnamed specified color shows its four channels in decimal,
        // and an unspecified one shows Empty.
        if (name != null) {
            sb.append(name);
        } else if (specified) {
            final int value = argb;
            int a = (value >>> 24) & 0xff;
            int r = (value >>> 16) & 0xff;
            int g = (value >>> 8) & 0xff;
            int b = (value >>> 0) & 0xff;
            sb.append("A=").append(a);
            sb.append(", R=").append(r);
            sb.append(", G=").append(g);
            sb.append(", B=").append(b);
        } else {
            sb.append("Empty");
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ArgbColor) {
            return op_Equality((ArgbColor) obj, this);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as op_Equality, so equal colors hash alike. Flipping bit 0 for
        // specified colors separates empty() (hash 0) from fromArgb(0) (hash 1).
        return specified ? argb ^ 1 : argb;
    }

    /**
     * Overwrites all four fields of the target, making it equal to this color; the target must not
     * be null.
     */
    public void copyTo(ArgbColor another) {
        another.argb = argb;
        another.knownColor = knownColor;
        another.name = name;
        another.specified = specified;
    }

    public ArgbColor copy() {
        ArgbColor result = new ArgbColor();
        copyTo(result);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object another) {
        // The cast throws ClassCastException if another is not an ArgbColor.
        copyTo((ArgbColor) another);
    }

    /**
     * Five float fields that are compared exactly with == and copied as a unit.
     */
    private static final class ColorComponents extends ObjectBase {
        private float first = 0;
        private float second = 0;
        private float third = 0;
        private float fourth = 0;
        private float fifth = 0;

        public ColorComponents() {
        }

        public void copyTo(ColorComponents another) {
            another.first = this.first;
            another.second = this.second;
            another.third = this.third;
            another.fourth = this.fourth;
            another.fifth = this.fifth;
        }

        public ColorComponents copy() {
            ColorComponents result = new ColorComponents();
            copyTo(result);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof ColorComponents)) {
                return false;
            }

            ColorComponents another = (ColorComponents) obj;
            return (another.first == this.first)
                    && (another.second == this.second)
                    && (another.third == this.third)
                    && (another.fourth == this.fourth)
                    && (another.fifth == this.fifth);
        }

        /**
         * Returns a hash code value for the object. This method is
         * supported for the benefit of hash tables such as those provided by
         * {@link java.util.HashMap}.
         */
        @Override
        public int hashCode() {
            // XOR of the raw bit patterns, so instances that differ only by swapping two fields
            // get the same hash.
            int result = Float.floatToRawIntBits(first)
                    ^ Float.floatToRawIntBits(second)
                    ^ Float.floatToRawIntBits(third)
                    ^ Float.floatToRawIntBits(fourth)
                    ^ Float.floatToRawIntBits(fifth);
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object another) {
            copyTo((ColorComponents) another);
        }
    }
}
