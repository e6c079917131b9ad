/*
 * Wraps a caller-supplied byte array as an IDAT chunk body by placing the four type bytes in front
 * of it.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.BigEndianBytes;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.io.BinaryReader;

public class DataChunk extends Chunk {
    private byte[] data;

    /**
     * Must be set to a non-null array before writeTo, since encode reads data.length.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] encode() {
        byte[] type = new byte[4];
        BigEndianBytes.putUInt32(0x49444154L, type, 0); // 'IDAT'

        // Serves as a growable buffer, so the type bytes go first and the payload follows,
        // whatever its length.
        BinaryReader bw = new BinaryReader();
        bw.write(type, 0, type.length);
        bw.write(data, 0, data.length);

        return bw.toArray();
    }
}
