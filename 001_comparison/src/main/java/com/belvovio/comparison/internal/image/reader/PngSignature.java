/*
 * Holds a fixed eight-byte signature, and getSignature returns that same array reference; the
 * class adds no parsing of its own.
 */
package com.belvovio.comparison.internal.image.reader;

import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.common.ImageReader2;

public class PngSignature implements ImageReader2 {
    private static final byte[] signature = new byte[] { (byte) 137, (byte) 80, (byte) 78, (byte) 71, (byte) 13, (byte) 10, (byte) 26, (byte) 10 };

    public static byte[] getSignature() {
        return signature;
    }
}
