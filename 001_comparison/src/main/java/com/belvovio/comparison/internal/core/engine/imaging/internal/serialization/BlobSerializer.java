/*
 * Reads and writes a blob as a 32-bit byte count followed by that many bytes, with BufferCodec
 * handling the raw bytes.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.errors.common.ImagingException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.codec.BufferCodec;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.BlobData;

public final class BlobSerializer {
    private BlobSerializer() {
    }

    /**
     * A negative count throws ImagingException before any bytes are read, so a damaged prefix
     * never reaches BufferCodec as a length.
     */
    public static BlobData readBlobData(SegmentationReader reader) {
        BlobData blobData = new BlobData();
        int byteCount = reader.readInt();
        if (byteCount < 0) {
            throw new ImagingException("Invalid byte count: " + byteCount);
        }

        blobData.setByteCount(byteCount);
        blobData.setData(BufferCodec.read(blobData.getByteCount(), reader));
        return blobData;
    }

    /**
     * The prefix is taken from the data array's own length, not from the stored byte count, so it
     * matches the bytes that follow.
     */
    public static void writeBlobData(BlobData blobData, SegmentationState writer) {
        writer.writeInt(blobData.getData().length);
        BufferCodec.write(writer, blobData.getData());
    }
}
