/*
 * Keeps four raw byte arrays for pixel, alpha, mask and palette data and defines value equality
 * over their contents. equals requires the exact same runtime type and compares each array with
 * ContentSource.bytesEqual. hashCode combines the wrapped arrays' hashes with the 397
 * multiply-and-xor step, using 0 for a null array.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.arrays.ContentSource;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * Pixel data in IMAGE structures
 *
 */
public class PixelImageData extends ValueTypeBase {
    /**
     * The RGB color data of pixels, scan lines padded to 4-byte boundaries.
     */
    private byte[] pixels;

    /**
     * The byte-aligned alpha data of pixels
     */
    private byte[] alphaBytes;

    /**
     * The byte-aligned bitmask data of pixels
     */
    private byte[] maskBytes;

    /**
     * The palette data, 3 bytes per color
     */
    private byte[] paletteBytes;

    public final byte[] getPixels() {
        return pixels;
    }

    public final void setPixels(byte[] value) {
        pixels = value;
    }

    public final byte[] getAlphaBytes() {
        return alphaBytes;
    }

    public final void setAlphaBytes(byte[] value) {
        alphaBytes = value;
    }

    public final byte[] getMaskBytes() {
        return maskBytes;
    }

    public final void setMaskBytes(byte[] value) {
        maskBytes = value;
    }

    public final byte[] getPaletteBytes() {
        return paletteBytes;
    }

    public final void setPaletteBytes(byte[] value) {
        paletteBytes = value;
    }

    protected final boolean contentEquals(PixelImageData other) {
        // Compares array contents, not references, so two separate arrays holding the same bytes
        // count as equal; all four must match.
        return ContentSource.bytesEqual(getPixels(), other.getPixels()) && ContentSource.bytesEqual(getAlphaBytes(), other.getAlphaBytes()) && ContentSource.bytesEqual(getMaskBytes(), other.getMaskBytes()) && ContentSource.bytesEqual(getPaletteBytes(), other.getPaletteBytes());
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((PixelImageData) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Exact type match: a subclass instance never equals a base PixelImageData.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }

        return this.contentEquals((PixelImageData) obj);
    }

    @Override
    public int hashCode() {
        // Hashes in the order pixels, alpha, mask, palette, so moving the same bytes from one
        // field to another changes the result.
        int result = getPixels() != null ? ArrayBase.wrap(getPixels()).hashCode() : 0;
        result = (result * 397) ^ (getAlphaBytes() != null ? ArrayBase.wrap(getAlphaBytes()).hashCode() : 0);
        result = (result * 397) ^ (getMaskBytes() != null ? ArrayBase.wrap(getMaskBytes()).hashCode() : 0);
        result = (result * 397) ^ (getPaletteBytes() != null ? ArrayBase.wrap(getPaletteBytes()).hashCode() : 0);
        return result;
    }

    @Override
    public int getSize() {
        // Returns a fixed 1024 regardless of how many bytes the four arrays hold; callers summing
        // sizes get this constant, not the data length.
        return 1024;
    }
}
