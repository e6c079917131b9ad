/*
 * Holds one image description: a pixel encoding of 1 or 8, a positive width, height and
 * resolution, and a byte array. All of these are set once, through constructors that chain down to
 * a single checking constructor. Loading the class builds one instance of each of three subclasses
 * through the no-argument constructor.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

import com.belvovio.comparison.internal.lib.imaging.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public abstract class ImageEncoding extends PixelFormat {
    private static final Dictionary2<Integer, ImageEncoding> cache = new Dictionary2<Integer, ImageEncoding>();
    /**
     * Each entry runs the no-argument constructor, so it passes the checks with encoding 1, a 1 by
     * 1 size and resolution 300.
     */
    private static final ImageEncoding[] prototypes = new ImageEncoding[]{
            new ImageEncodingM(),
            new ImageEncodingN(),
            new ImageEncodingO()
    };

    private final int offset = 0;

    private int pixelEncoding;

    private byte[] data;

    private int resolution;

    private int width;

    private int height;

    protected ImageEncoding() {
        this(1, 1, 1, new byte[]{1});
    }

    protected ImageEncoding(int pixelEncoding, int width, int height, byte[] data) {
        this(pixelEncoding, width, height, data, 300);
    }

    /**
     * Every check runs before any field is assigned, and each failure names its argument; for
     * example, encoding 4 or width 0 throws. The data array is stored by reference without checks.
     */
    protected ImageEncoding(int pixelEncoding, int width, int height, byte[] data, int resolution) {
        if (pixelEncoding != 1 && pixelEncoding != 8) {
            throw new ArgumentOutOfRangeException2("pixelEncoding");
        }
        if (width <= 0) {
            throw new ArgumentOutOfRangeException2("width");
        }
        if (height <= 0) {
            throw new ArgumentOutOfRangeException2("height");
        }
        if (resolution <= 0) {
            throw new ArgumentOutOfRangeException2("resolution");
        }
        this.pixelEncoding = pixelEncoding;
        this.setWidth(width);
        this.setHeight(height);
        this.setData(data);
        this.setResolution(resolution);
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    private void setResolution(int resolution) {
        this.resolution = resolution;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    private void setHeight(int height) {
        this.height = height;
    }
}
