/*
 * Holds a DateValue that is read from and written to a record as eight consecutive 16-bit fields.
 * The fields are year, month, a third field, day, hour, minute, second and milliseconds.
 * readHeader drops the third field, while writeHeader fills it from getReserved. The initializer
 * gives header a value before any read.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.system.conversion.BitOps;
import com.belvovio.comparison.internal.office.formats.slides.system.core.DateValue;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordWriter;

public class PersistDirectory {
    private DateValue header;

    DateValue getHeader() {
        return header;
    }

    void copyHeaderTo(DateValue value) {
        // Copies the fields into a DateValue the caller owns.
        value.copyFrom(header);
    }

    {
        header = new DateValue();
    }

    void readHeader(RecordReader reader) {
        short year = reader.readShort();
        short month = reader.readShort();
        // The third field is read only to advance the reader; the DateValue constructor takes no
        // value for it.
        reader.readShort();
        short day = reader.readShort();
        short hour = reader.readShort();
        short minute = reader.readShort();
        short second = reader.readShort();
        short milliseconds = reader.readShort();
        // A new object replaces the old one, so a reference taken earlier from getHeader keeps the
        // old values.
        header = new DateValue(year, month, day, hour, minute,
                second, milliseconds);
    }

    void writeHeader(RecordWriter writer) {
        // The write order must match readHeader field for field, giving 16 bytes in total.
        writer.writeInt16(
                BitOps.castToShort(header.getYear(), 9));
        writer.writeInt16(
                BitOps.castToShort(header.getMonth(), 9));
        writer.writeInt16((short) header.getReserved());
        writer.writeInt16(
                BitOps.castToShort(header.getDay(), 9));
        writer.writeInt16(
                BitOps.castToShort(header.getHour(), 9));
        writer.writeInt16(
                BitOps.castToShort(header.getMinute(), 9));
        writer.writeInt16(
                BitOps.castToShort(header.getSecond(), 9));
        writer.writeInt16(
                BitOps.castToShort(header.getMillisecond(), 9));
    }
}
