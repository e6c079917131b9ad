/*
 * Reads the run of RawDataRecords an ObjectHeader points at and looks up string records in such an
 * array. readRecordsChecked seeks to the header's offset, reads records until their summed size
 * reaches the header's span, then restores the stream position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.StringChunk;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.libs.vendor.cad.core.layout.RecordSizes;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class RecordArrayReader {
    public static RawDataRecord[] readRecords(ByteStreamReader reader, ObjectHeader head) {
        // Delegates with checkRemaining false, passed on to each RawDataRecord.readFrom.
        return readRecordsChecked(reader, head, false);
    }

    public static RawDataRecord[] readRecordsChecked(ByteStreamReader reader, ObjectHeader head, boolean checkRemaining) {
        RawDataRecord[] records = new RawDataRecord[0];

        long currentPosition = reader.getBaseStream().getPosition();

        // The span is startX minus startY taken as unsigned 32-bit values; zero means no records,
        // and the position is restored at once.
        int bytesLeft = (int) ((head.startX & 0xFFFFFFFFL) - (head.startY & 0xFFFFFFFFL));
        if (bytesLeft == 0) {
            reader.getBaseStream().seek(currentPosition, 0);
            return records;
        }

        // startY is doubled, so it counts 2-byte units from head.position.
        reader.getBaseStream().seek(head.position + (2 * (head.startY & 0xFFFFFFFFL) & 0xFFFFFFFFL), 0);
        int bytesRead = 0;

        // The do-while reads at least one record, even when startY exceeds startX and bytesLeft is
        // negative.
        do {
            // grow the array by one slot through a by-reference holder
            RawDataRecord[][] recordsRef = { records };
            ArrayUtils.resize(recordsRef, recordsRef[0].length + 1);
            records = recordsRef[0];
            RawDataRecord element = new RawDataRecord().readFrom(reader, checkRemaining);
            records[records.length - 1] = element;

            int index = 0;
            // Each record adds its header length times RecordSizes.sizeOf(0), plus one, to
            // bytesRead.
            int elementSize = (element.header.getLength() & 0xFFFF) * RecordSizes.sizeOf(index);
            if (index == 0) {
                bytesRead += elementSize + 1;
            } else {
                bytesRead += elementSize;
            }
        } while (bytesRead < bytesLeft);

        // Restoring the saved position leaves the caller's stream where it was.
        reader.getBaseStream().seek(currentPosition, 0);
        return records;
    }

    public static String findStringRecord(RawDataRecord[] records, int id) {

        for (RawDataRecord record : records) {
            // Only records with flag count 0x56d2 are parsed as StringChunks; the first whose size
            // equals id wins, otherwise an empty string is returned.
            if (record.getFlagCount() == 0x56d2) {
                StringChunk chunk = new StringChunk(record, record.data);
                if (chunk.size == id) {
                    return chunk.text;
                }
            }
        }
        return StringUtils.Empty;
    }

}
