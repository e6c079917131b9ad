package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

/**
 Represents the Bitmap interchange.
 */
public class OdfParseException {
    /**
     Bitmap bits.
     */
    private byte[] data;

    /**
     Bitmap width.
     */
    private int width;

    /**
     Bitmap height.
     */
    private int height;

    /**
     Stride
     */
    private int stride;

    /**
     Colors count per pixel.
     */
    private int bytesPerPixel = 4;

    /**
     Initializes a new instance of the Interchange.
     */
    public OdfParseException(byte[] data, int width, int height, int stride) {
        // Keeps the caller's array rather than a copy, so writes through either reference are seen
        // by both. bytesPerPixel is not set here and stays 4.
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    /**
     Gets the bitmap bits.
     */
    public final byte[] getData() {
        return this.data;
    }

    /**
     Sets the bitmap bits.
     */
    public final void setData(byte[] value) {
        // Nothing checks the new array against width, height or stride.
        this.data = value;
    }

    /**
     Gets the bitmap width.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     Gets the bitmap height.
     */
    public final int getHeight() {
        return this.height;
    }

    public final int getBytesPerPixel() {
        return this.bytesPerPixel;
    }

    public final void setBytesPerPixel(int value) {
        this.bytesPerPixel = value;
    }
}
