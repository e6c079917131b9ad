/*
 * Each instance allocates its 16 MiB byte array and computes MathUtils.log(2.0) eagerly, so
 * construction pays that cost up front.
 */
package com.belvovio.comparison.internal.imaging;

class ImageBuffer implements BufferSource {
    // 2^24 entries
    private final byte[] buffer = new byte[16777216];
    private final double baseValue = com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.log(2.0);

    private static class Marker {
    }
}
