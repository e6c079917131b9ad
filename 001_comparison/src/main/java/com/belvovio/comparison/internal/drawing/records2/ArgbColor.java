/*
 * Holds one color as four raw signed channel bytes and converts to and from the engine's ColorRef.
 * The ColorRef constructor copies each channel in, toColor masks them back out to 0–255 ints, and
 * equality and hashing compare the four bytes directly, so two instances match exactly when every
 * channel matches.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.graphics.ColorRef;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class ArgbColor extends ObjectDataBase {
    private byte alpha;

    public final byte getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(byte value) {
        this.alpha = value;
    }

    private byte blue;

    public final byte getBlue() {
        return this.blue;
    }

    public final void setBlue(byte value) {
        this.blue = value;
    }

    private byte green;

    public final byte getGreen() {
        return this.green;
    }

    public final void setGreen(byte value) {
        this.green = value;
    }

    private byte red;

    public final byte getRed() {
        return this.red;
    }

    public final void setRed(byte value) { this.red = value; }

    public ArgbColor() {
    }

    /**
     * Reads all four channels from the given ColorRef; a null color fails on the first getter.
     */
    public ArgbColor(ColorRef color) {
        setAlpha(color.getA());
        setBlue(color.getB());
        setGreen(color.getG());
        setRed(color.getR());
    }

    public final ColorRef toColor() {
        // The & 255 turns each signed byte into its unsigned value, e.g. a stored red of (byte) -1
        // becomes 255; fromArgb takes alpha, red, green, blue, an order unlike the fields' alpha,
        // blue, green, red.
        return ColorRef.fromArgb(getAlpha() & 255, getRed() & 255, getGreen() & 255, getBlue() & 255);
    }

    @Override
    public int getSize() {
        return 4; // Alpha + Blue + Green + Red
    }

    @Override
    public String toString() {
        return StringUtil.format("Alpha: {0}, Blue: {1}, Green: {2}, Red: {3}", getAlpha(), getBlue(), getGreen(), getRed());
    }

    private boolean sameChannels(ArgbColor other) {
        return this.alpha == other.alpha && this.blue == other.blue && this.green == other.green && this.red == other.red;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, and the identity check after it settles comparing an
        // instance with itself without reading channels.
        if (ShapeTypeUtils.referenceEquals((ArgbColor) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        return TypeChecks.isInstanceOf(obj, ArgbColor.class) && sameChannels((ArgbColor) obj);
    }

    @Override
    public int hashCode() {
        // Mixes the channels in alpha, blue, green, red order with the 397 multiply-and-xor step,
        // so equal channel bytes always give equal hashes.
        int result = ColorFormatUtils.getHashCode(alpha);
        result = (result * 397) ^ ColorFormatUtils.getHashCode(blue);
        result = (result * 397) ^ ColorFormatUtils.getHashCode(green);
        result = (result * 397) ^ ColorFormatUtils.getHashCode(red);
        return result;
    }
}
