/*
 * Reads a shape record of four 32-bit fields: the property table count, a pointer to the table
 * relative to the record start, one skipped word, and the shape flags. When the count is positive,
 * the reader jumps to the table, reads it and jumps back, so the remaining fields are read in
 * sequence. write supports only records without properties and emits zeros for the first three
 * fields.
 */
package com.belvovio.comparison.internal.imaging2.internal.recordhandlers;

import com.belvovio.comparison.internal.imaging2.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging2.internal.parsing.PropertyTableReader;
import com.belvovio.comparison.internal.imaging2.internal.picture.ReadState;
import com.belvovio.comparison.internal.imaging2.internal.picture.WriteState;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;

public class ShapeHandler extends com.belvovio.comparison.internal.imaging2.internal.handling.RecordHandler {

    @Override
    public boolean read(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord[] mainRecordHolder, com.belvovio.comparison.internal.imaging2.internal.binaryio.RecordReader reader, ReadState state) {
        // position of the record start; the property table pointer is relative to it
        long startPosition = reader.getStream().getPosition() - 8;

        com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ShapeRecord shapeRecord = new com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ShapeRecord(mainRecordHolder[0]);

        int propertyTableCount = reader.readInt32();
        int propertyTablePointer = reader.readInt32();

        if (propertyTableCount > 0) {
            long savedPosition = reader.getStream().getPosition();
            // The pointer is added to the record start computed above, not to the current
            // position. The position just after the pointer field is saved so it can be restored.
            reader.getStream().seek(startPosition + propertyTablePointer, 0);

            shapeRecord.setProperties(PropertyTableReader.read(reader, propertyTableCount));
            // Restoring the saved position is required; without it, the skip and the flags read
            // would start inside the property table.
            reader.getStream().seek(savedPosition, 0);
        }

        // Skips the third word, which is not kept in the record.
        com.belvovio.comparison.internal.imaging2.internal.serialization.ReaderUtils.advance(reader, 4);

        shapeRecord.setShapeFlags(reader.readInt32());
        mainRecordHolder[0] = shapeRecord;

        return true;
    }

    @Override
    public void write(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord result, com.belvovio.comparison.internal.imaging2.internal.binaryio.SegmentationState writer, WriteState state) {
        com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ShapeRecord shapeRecord = TypeCaster.castAs(result, com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ShapeRecord.class);

        // A record that holds properties cannot be written, since no table is emitted; only
        // records without properties round-trip.
        if (shapeRecord.getProperties() != null) {
            throw new NotImplementedException();
        }

        // A zero count and zero pointer tell read not to look for a property table; the third zero
        // fills the skipped word.
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(shapeRecord.getShapeFlags());
    }
}
