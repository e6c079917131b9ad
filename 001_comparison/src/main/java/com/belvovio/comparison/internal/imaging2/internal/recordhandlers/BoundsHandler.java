/*
 * Reads and writes a record whose body is a single bounds value, passing both directions to
 * BoundsSerializer so the byte layout is defined in one place.
 */
package com.belvovio.comparison.internal.imaging2.internal.recordhandlers;

import com.belvovio.comparison.internal.imaging2.internal.picture.ReadState;
import com.belvovio.comparison.internal.imaging2.internal.picture.WriteState;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.serialization.BoundsSerializer;

public class BoundsHandler extends com.belvovio.comparison.internal.imaging2.internal.handling.RecordHandler {

    @Override
    public boolean read(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord[] mainRecordHolder, com.belvovio.comparison.internal.imaging2.internal.binaryio.RecordReader reader, ReadState state) {
        // Wraps the generic record in slot zero into a BoundsRecord. The slot is overwritten
        // below, so the caller receives the typed record through the same array.
        com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BoundsRecord boundsRecord = new com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BoundsRecord(mainRecordHolder[0]);
        boundsRecord.setBounds(BoundsSerializer.read(reader));
        mainRecordHolder[0] = boundsRecord;

        // Always returns true once the bounds have been read.
        return true;
    }

    @Override
    public void write(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord result, com.belvovio.comparison.internal.imaging2.internal.binaryio.SegmentationState writer, WriteState state) {
        // Expects the BoundsRecord that read produces and writes back only its bounds, mirroring
        // read.
        com.belvovio.comparison.internal.imaging2.internal.serialization.BoundsSerializer.write(writer, TypeCaster.castAs(result, com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BoundsRecord.class).getBounds());
    }
}
