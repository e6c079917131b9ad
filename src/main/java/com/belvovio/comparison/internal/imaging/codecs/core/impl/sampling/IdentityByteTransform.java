/*
 * Returns the input array itself, unchanged and not copied.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

public class IdentityByteTransform implements ByteBlockTransform {

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int scans) {
        return rgb;
    }

}
