/*
 * Holds an eight-byte constant and returns it through a static getter, which hands out the stored
 * array itself rather than a copy.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.loaders;

import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts.ImageLoader;

public class PngSignature implements ImageLoader {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a};

    public static byte[] getSignature() {
        return PNG_SIGNATURE;
    }
}
