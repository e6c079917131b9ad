/*
 * Holds a byte copy of a native bitmap's pixels together with its size, pixel format and row
 * stride, so pixels can be read and written without keeping the native bitmap locked. fromNative
 * and create copy pixels in, and toNativeBitmap copies them back out into a new native bitmap.
 * getGray and setPixel address one pixel at y * stride plus a per-format column offset. The pixel
 * methods handle only formats 139273 and 196865, and getGray handles only the first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.common.imaging.Bitmap;
import com.belvovio.comparison.internal.core.api.shapes.common.imaging.PixelSize;
import com.belvovio.comparison.internal.core.api.shapes.common.imaging.Rectangle2;
import com.belvovio.comparison.internal.core.api.shapes.common.raster.BitmapLock;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.FormatNotSupportedException;

class PixelBitmap {
    private PixelSize surface = new PixelSize();
    private byte[] pixels;
    private int format;
    private int stride;

    public final int getWidth() {
        return surface.getWidth();
    }

    public final int getHeight() {
        return surface.getHeight();
    }

    public final int getFormat() {
        return format;
    }

    public final int getStride() {
        return stride;
    }

    public final PixelSize getSurface() {
        return surface;
    }

    /**
     * Locks the whole bitmap, copies stride * height bytes into a new array, then unlocks. The
     * copy does not change when the native bitmap does.
     */
    static PixelBitmap fromNative(Bitmap nativeBitmap) {
        PixelBitmap result = new PixelBitmap();
        result.surface = new PixelSize(nativeBitmap.getWidth(), nativeBitmap.getHeight());
        result.format = nativeBitmap.getPixelFormat();

        BitmapLock data = nativeBitmap.lockBits(new Rectangle2(0, 0, nativeBitmap.getWidth(), nativeBitmap.getHeight()), 1, nativeBitmap.getPixelFormat());
        result.stride = data.getStride();

        // Rows are copied with their full stride, so any bytes in a row past its last pixel are
        // kept too.
        result.pixels = new byte[result.getStride() * result.getHeight()];
        System.arraycopy(data.getScan0().getBuffer().getArray(), 0, result.pixels, 0, result.getStride() * result.getHeight());

        nativeBitmap.unlockBits(data);

        return result;
    }

    /**
     * Creates a new native bitmap of the same size and format and writes the stored bytes into it
     * while it is locked.
     */
    final Bitmap toNativeBitmap() {
        Bitmap bitmap = new Bitmap(getWidth(), getHeight(), getFormat());
        BitmapLock bitmapData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(),
                bitmap.getHeight()), 2, getFormat());

        System.arraycopy(pixels, 0, bitmapData.getScan0().getBuffer().getArray(),
                0, pixels.length);
        bitmap.unlockBits(bitmapData);
        return bitmap;
    }

    /**
     * Format 139273 uses 4 bytes per pixel, and the first three are weighted 0.299, 0.587 and
     * 0.114. Example: bytes 100, 150, 200 give 29.9 + 88.05 + 22.8 = 140.75 before conversion to
     * byte. The result is a signed Java byte, so mask it with 0xFF to read it as 0 to 255.
     */
    final byte getGray(int x, int y) {
        if (getFormat() == 139273) {
            int index = y * getStride() + x * 4;
            return (byte) TypeChecks.castValue((pixels[index] & 0xFF) * 0.299 +
                    (pixels[index + 1] & 0xFF) * 0.587 +
                    (pixels[index + 2] & 0xFF) * 0.114, 14);
        }

        throw new FormatNotSupportedException();
    }

    /**
     * The temporary native bitmap is disposed in finally, and the returned copy no longer depends
     * on it.
     */
    static PixelBitmap create(int width, int height, int format) {
        Bitmap nativeBitmap = new Bitmap(width, height, format);
        try {
            PixelBitmap bitmap = PixelBitmap.fromNative(nativeBitmap);
            return bitmap;
        } finally {
            if (nativeBitmap != null) nativeBitmap.dispose();
        }
    }

    /**
     * In the 4-byte format the value goes into the first three bytes and the fourth is untouched.
     * In the one-bit format only the top bit of pixel counts: 0x80 to 0xFF set the bit and 0x00 to
     * 0x7F clear it. Example: x = 10 changes byte 1 of the row with mask 0x80 >> 2 = 0x20.
     */
    final void setPixel(int x, int y, byte pixel) {
        if (getFormat() == 139273) {
            int index = y * getStride() + x * 4;
            pixels[index] = (byte) pixel;
            pixels[index + 1] = (byte) pixel;
            pixels[index + 2] = (byte) pixel;
        } else if (getFormat() == 196865) {
            // one bit per pixel, most significant bit first
            int index = y * getStride() + x / 8;
            switch (((pixel & 0xFF) >> 7)) {
                case 1:
                    pixels[index] |= (byte) (0x80 >> (x % 8));
                    break;
                default:
                    pixels[index] &= (byte) (~(0x80 >> (x % 8)));
                    break;
            }
        } else {
            throw new FormatNotSupportedException();
        }
    }

    static PixelBitmap fromSurface(PixelSize surface, int format) {
        return PixelBitmap.create(surface.getWidth(), surface.getHeight(), format);
    }
}
