/*
 * Reads and writes a payload as a 32-bit byte count followed by the bytes, handing the bytes to
 * ByteDataSerializer with its flag set to true in both directions.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.errors.common.ImagingException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.PayloadData;

public final class PayloadSerializer {
    private PayloadSerializer() {
    }

    public static PayloadData readPayloadData(SegmentationReader reader) {
        PayloadData payloadData = new PayloadData();
        // A negative count throws ImagingException before ByteDataSerializer receives it as the
        // length to read.
        int byteCount = reader.readInt();
        if (byteCount < 0) {
            throw new ImagingException("Invalid byte count: " + byteCount);
        }

        payloadData.setData(ByteDataSerializer.read(reader, true, byteCount));
        return payloadData;
    }

    public static void writePayloadData(PayloadData payloadData, SegmentationState writer) {
        // The prefix is the length of the data's byte array, which is written next.
        writer.writeInt(payloadData.getData().getBytes().length);
        ByteDataSerializer.write(payloadData.getData(), writer, true);
    }
}
