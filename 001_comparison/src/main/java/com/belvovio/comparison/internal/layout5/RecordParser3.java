/*
 * Reads a binary block of fixed 44-byte records and adds one revision per record to the property
 * bag. The header holds the record count at byte 0, the offset of the first record at byte 4 and a
 * base date at byte 6. Each record carries two amounts, each with a kind, plus a percentage and a
 * date. Each record's date becomes the base date for the next record.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.system.DateTime;
import com.belvovio.comparison.internal.layout5.common.system.Measure;

final class RecordParser3 {
    public final void parseRecords(PropertyBag w, ByteSlice gw, int serialBase) {
        final int RECORD_SIZE = 44;

        if (!gw.hasData()) {
            return;
        }

        // Read as an unsigned 16-bit value; an empty block or a count of zero adds no revisions.
        int count = BinaryValueConverter.readUShort(gw.getData(), 0) & 0xFFFF;
        if (count == 0) {
            return;
        }

        int offset = BinaryValueConverter.readUShort(gw.getData(), 4) & 0xFFFF;
        DateTime baseDateTime = BinaryValueConverter.readDuration(gw.getData(), 6).copy();
        DateTime limit = new DateTime(1984, 1, 1);
        // A base date earlier than the limit set above, equal to the minimum value, or earlier
        // than the day after the limit is replaced by the limit.
        if (DateTime.lessThan(baseDateTime, limit) || DateTime.equalTo(baseDateTime, DateTime.MIN_VALUE) ||
                DateTime.lessThan(baseDateTime, new DateTime(1984, 1, 2))) {
            limit.copyTo(baseDateTime);
        }

        // Substituted for any record date that equals the minimum value.
        DateTime max = new DateTime(2049, 12, 31, 23, 59, 6);

        // Stops after count records or when the next 44 bytes would run past the block's end; e.g.
        // with size 100 and offset 10, only the records at 10 and 54 are read.
        for (int i = 0; i < count && offset + RECORD_SIZE <= gw.size(); i++, offset += RECORD_SIZE) {
            // Each revision starts from a copy of the current base date, which after the first
            // record is the previous record's date.
            Revision change = w.getRevisions().addRevision(baseDateTime.copy(), serialBase);
            change.setPrimaryAmount(com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDecimal(BinaryValueConverter.readDouble(gw.getData(), offset), 14).copy());
            change.setPrimaryKind(IndexMapping.lookup(BinaryValueConverter.readUShort(gw.getData(), offset + 8) & 0xFFFF, 1));
            change.setSecondaryAmount(com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDecimal(BinaryValueConverter.readDouble(gw.getData(), offset + 16), 14).copy());
            change.setSecondaryKind(IndexMapping.lookup(BinaryValueConverter.readUShort(gw.getData(), offset + 24) & 0xFFFF, 1));
            // Stored as a percentage, so dividing by 100 turns e.g. 25.0 into 0.25.
            change.setFraction(Measure.divide(com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDecimal(Double.valueOf(BinaryValueConverter.readDouble(gw.getData(), offset + 32)), 14),
                    com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDecimal(Integer.valueOf(100), 9)).copy());

            DateTime dt = BinaryValueConverter.readDuration(gw.getData(), offset + 40).copy();
            if (DateTime.equalTo(dt, DateTime.MIN_VALUE)) {
                max.copyTo(dt);
            }

            change.setDate(dt.copy());
            dt.copyTo(baseDateTime);
        }
    }
}
