/*
 * Holds the eight-byte PNG file signature and exposes it through getSignature.
 */
package com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;

public class PngLoader implements IImageLoader {

    /**
     * Each call returns the same shared array instance rather than a copy.
     */
    public static byte[] getSignature() {
        return signature;
    }


    // The PNG file signature.
    private static final byte[] signature = new byte[] {(byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A};
}
