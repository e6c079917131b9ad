package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Apply transformation block on RGB using specified scans.
 */
public interface ByteBlockTransform {

    /**
     * Returns the transformed samples; an implementation may return rgb itself.
     */
    public byte[] transformBytes(byte[] rgb, int width, int scans);

}
