/*
 * Reads an image data record: a 32-bit image type, a 32-bit byte count, then exactly that many
 * bytes of payload, returning the typed record through the holder array.
 */
package com.belvovio.comparison.internal.imaging2.internal.recordhandlers;

import com.belvovio.comparison.internal.imaging2.internal.picture.ReadState;

public class ImageDataHandler extends com.belvovio.comparison.internal.imaging2.internal.handling.RecordHandler {

    @Override
    public boolean read(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord[] mainRecordHolder, com.belvovio.comparison.internal.imaging2.internal.binaryio.RecordReader reader, ReadState state) {
        com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ImageDataRecord imageDataRecord = new com.belvovio.comparison.internal.imaging2.formats.document.binary.records.ImageDataRecord(mainRecordHolder[0]);

        imageDataRecord.setImageType(reader.readInt32());
        imageDataRecord.setDataSize(reader.readInt32());

        // The payload length comes straight from the size field just read, so the reader advances
        // by that count; the fields must be read in this order.
        imageDataRecord.setData(reader.readBytes(imageDataRecord.getDataSize()));

        mainRecordHolder[0] = imageDataRecord;

        return true;
    }
}
