/*
 * Reads and writes an object record whose body is a single bounds value, stored as the record's
 * object bounds. BoundsSerializer is used in both directions, so read and write share one layout.
 */
package com.belvovio.comparison.internal.imaging2.internal.recordhandlers;

import com.belvovio.comparison.internal.imaging2.internal.picture.ReadState;
import com.belvovio.comparison.internal.imaging2.internal.picture.WriteState;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.serialization.BoundsSerializer;

public class ObjectHandler extends com.belvovio.comparison.internal.imaging2.internal.handling.RecordHandler {

    @Override
    public boolean read(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord[] mainRecordHolder, com.belvovio.comparison.internal.imaging2.internal.binaryio.RecordReader reader, ReadState state) {
        // Wraps the generic record from slot zero; the slot is replaced below, so callers get an
        // ObjectRecord back through the same array.
        com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ObjectRecord objectRecord = new com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ObjectRecord(mainRecordHolder[0]);
        objectRecord.setObjectBounds(BoundsSerializer.read(reader));
        mainRecordHolder[0] = objectRecord;

        return true;
    }

    @Override
    public void write(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord result, com.belvovio.comparison.internal.imaging2.internal.binaryio.SegmentationState writer, WriteState state) {
        // Expects the ObjectRecord produced by read and writes only its object bounds, the same
        // field read fills.
        BoundsSerializer.write(writer, TypeCaster.castAs(result, com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ObjectRecord.class).getObjectBounds());
    }
}
