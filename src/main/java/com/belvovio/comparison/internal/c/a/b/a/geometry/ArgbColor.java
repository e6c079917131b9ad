/*
 * Represents a color as a packed ARGB number plus a kind bitmask, an optional known-color id and a
 * lazily cached name. The factories check each channel is within 0–255 and set the kind: fromArgb
 * marks a plain ARGB color, createKnown and createSystem mark table colors, and empty has no bits
 * set. Channel getters, toArgb, naming and hashing all read through getValue, which loads a known
 * color's value from KnownColorTable on first use.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.ColorScheme;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.EnumHelper;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.ValueTypeMarker;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.Color;

@ValueTypeMarker
public class ArgbColor extends ValueType {
    /**
     * Alpha sits in bits 24–31 down to blue in bits 0–7; fromArgb stores the int sum
     * sign-extended, so an alpha of 128 or more makes this negative, which the getters' masking
     * hides.
     */
    private long value;
    /**
     * Kind bits as listed in ColorKind: 1 known, 2 ARGB, 4 named, 8 system.
     */
    short flags;
    short knownColorId;
    String name;
    /**
     * Left with flags 0, so isEmpty is true and toString gives the empty form.
     */
    public static ArgbColor empty = new ArgbColor();

    public Color toAwtColor() {
        return new Color(this.getR() & 255, this.getG() & 255, this.getB() & 255, this.getA() & 255);
    }

    /**
     * Sets flags to 5 (known and named) and takes the name from KnownColorTable by id; the value
     * keeps the packed channels from fromArgb.
     */
    static ArgbColor createKnown(int a, int r, int g, int b, String name, int knownColor) {
        ArgbColor result = fromArgb(a, r, g, b).copy();
        result.flags = 5;
        result.name = KnownColorTable.getName(knownColor);
        result.knownColorId = (short)knownColor;
        return result;
    }

    /**
     * ORs in the system bit, so a system color carries flags 13.
     */
    static ArgbColor createSystem(int a, int r, int g, int b, String name, int knownColor) {
        ArgbColor result = createKnown(a, r, g, b, name, knownColor).copy();
        result.flags = (short)(result.flags | 8);
        return result;
    }

    public String getName() {
        // Computed once and cached: named colors take the table name, others format toArgb, so
        // later calls return the same string.
        if (this.name == null) {
            if (this.isNamedColor()) {
                this.name = KnownColorTable.getName(this.knownColorId);
            } else {
                this.name = StringUtil.format("{0:x}", new Object[]{this.toArgb()});
            }
        }

        return this.name;
    }

    public boolean isKnownColor() {
        return (this.flags & 1) != 0;
    }

    public boolean isNamedColor() {
        // Mask 5 means a color counts as named when either its known or its named bit is set.
        return (this.flags & 5) != 0;
    }

    long getValue() {
        // A zero value on a known color means it is not loaded yet; the table value is masked to
        // its low 32 bits before it is stored.
        if (this.value == 0L && this.isKnownColor()) {
            this.value = (long)KnownColorTable.fromKnownId(this.knownColorId).toArgb() & 4294967295L;
        }

        return this.value;
    }

    void setValue(long value) {
        this.value = value;
    }

    public static ArgbColor fromRgb(int r, int g, int b) {
        return fromArgb(255, r, g, b);
    }

    public static ArgbColor fromArgb(int a, int r, int g, int b) {
        validateArgb(a, r, g, b);
        ArgbColor result = new ArgbColor();
        result.flags = 2;
        // Example: fromArgb(255, 0, 128, 0) sums to the int 0xFF008000, which is negative and is
        // sign-extended when widened to the long.
        result.setValue((long)((a << 24) + (r << 16) + (g << 8) + b));
        return result;
    }

    public int toArgb() {
        return (int)this.getValue();
    }

    public static ArgbColor withAlpha(int a, ArgbColor baseColor) {
        // Masks each signed channel back to 0–255; the result is a plain ARGB color, so any name
        // or known id of baseColor is dropped.
        return fromArgb(a, baseColor.getR() & 255, baseColor.getG() & 255, baseColor.getB() & 255);
    }

    public static ArgbColor fromArgbValue(int argb) {
        // Unsigned shifts split the int, so 0x80FF0000 gives alpha 128, red 255, green 0 and blue
        // 0.
        return fromArgb(argb >>> 24 & 255, argb >>> 16 & 255, argb >>> 8 & 255, argb & 255);
    }

    public float getBrightness() {
        byte minimum = (byte)Math.min(this.getR() & 255, Math.min(this.getG() & 255, this.getB() & 255));
        byte maximum = (byte)Math.max(this.getR() & 255, Math.max(this.getG() & 255, this.getB() & 255));
        // Averages the largest and smallest channel on a 0–1 scale: pure red (255, 0, 0) gives
        // 255/510 = 0.5.
        return (float)((maximum & 255) + (minimum & 255)) / 510.0F;
    }

    public boolean isEmpty() {
        return this.flags == 0;
    }

    public byte getA() {
        // The byte result is signed, so channels above 127 read as negative; callers mask with 255
        // to get 0–255.
        return (byte)((int)(this.getValue() >> 24 & 255L));
    }

    public byte getR() {
        return (byte)((int)(this.getValue() >> 16 & 255L));
    }

    public byte getG() {
        return (byte)((int)(this.getValue() >> 8 & 255L));
    }

    public byte getB() {
        return (byte)((int)(this.getValue() & 255L));
    }

    @Override
    public int hashCode() {
        int value = (int)(this.getValue() ^ this.getValue() >> 32 ^ (long)this.flags ^ (long)(this.knownColorId >> 16));
        if (this.isNamedColor()) {
            // Named colors also mix in the name's hash, matching equals, which compares names too.
            value ^= this.getName().hashCode();
        }

        return value;
    }

    @Override
    public String toString() {
        // Checked in order: empty first, then named, then the channel form.
        if (this.isEmpty()) {
            return "Color [Empty]";
        } else if (this.isNamedColor()) {
            return "Color [" + this.getName() + "]";
        } else {
            int alpha = this.getA() & 255;
            int red = this.getR() & 255;
            int green = this.getG();
            return StringUtil.format("Color [A={0}, R={1}, G={2}, B={3}]", alpha, red, green & 255, this.getB() & 255);
        }
    }

    private static void validateRgb(int r, int g, int b) {
        if (r > 255 || r < 0) {
            throw argumentOutOfRange(r, "red");
        } else if (g > 255 || g < 0) {
            throw argumentOutOfRange(g, "green");
        } else if (b > 255 || b < 0) {
            throw argumentOutOfRange(b, "blue");
        }
    }

    /**
     * Builds the exception without throwing it; validateRgb and validateArgb throw it.
     */
    private static ArgumentException argumentOutOfRange(int value, String argumentName) {
        return new ArgumentException(StringUtil.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.", value, argumentName));
    }

    private static void validateArgb(int a, int r, int g, int b) {
        // Alpha is checked before red, green and blue, and the first value outside 0–255 raises
        // the exception.
        if (a > 255 || a < 0) {
            throw argumentOutOfRange(a, "alpha");
        } else {
            validateRgb(r, g, b);
        }
    }

    public static ArgbColor getKnownColor35() {
        return KnownColorTable.fromKnownId(35);
    }

    public static ArgbColor getKnownColor37() {
        return KnownColorTable.fromKnownId(37);
    }

    public static ArgbColor getKnownColor79() {
        return KnownColorTable.fromKnownId(79);
    }

    public static ArgbColor getKnownColor141() {
        return KnownColorTable.fromKnownId(141);
    }

    public static ArgbColor getKnownColor164() {
        return KnownColorTable.fromKnownId(164);
    }

    /**
     * Copies the raw fields, so a value not yet loaded or a name not yet cached stays that way in
     * the copy.
     */
    public void copyTo(ArgbColor other) {
        other.value = this.value;
        other.flags = this.flags;
        other.knownColorId = this.knownColorId;
        other.name = this.name;
    }

    public ArgbColor copy() {
        ArgbColor result = new ArgbColor();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valueEquals(ArgbColor other) {
        // The name is compared through getName, so a name not cached yet still matches.
        return other.value == this.value && other.flags == this.flags && other.knownColorId == this.knownColorId && DomUtils.equals(other.getName(), this.getName());
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;
        if (DomUtils.referenceEquals((Object)null, obj)) {
            return false;
        } else if (DomUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof ArgbColor) ? false : this.valueEquals((ArgbColor)obj);
        }
    }

    public static Color toAwtColorOrNull(ArgbColor color) {
        return color == null ? null : color.toAwtColor();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @ColorScheme
    public static final class ColorKind {
        static {
            // Registers the kind bit names with EnumHelper as shorts; these are the bits that
            // isKnownColor, isNamedColor and isEmpty test.
            EnumHelper.register(new EnumHelper.Definition(ColorKind.class, Short.class) {
                {
                    this.addConstant("Empty", 0L);
                    this.addConstant("Known", 1L);
                    this.addConstant("ARGB", 2L);
                    this.addConstant("Named", 4L);
                    this.addConstant("System", 8L);
                }
            });
        }
    }
}
