/*
 * Produces a body holding only the four IEND type bytes, so writeTo emits it with a length field
 * of 0.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;

public class EndChunk extends Chunk {

    @Override
    protected byte[] encode() {
        byte[] data = new byte[4];
        BigEndianBytes.putUInt32(0x49454E44L, data, 0); // 'IEND'
        return data;
    }
}
