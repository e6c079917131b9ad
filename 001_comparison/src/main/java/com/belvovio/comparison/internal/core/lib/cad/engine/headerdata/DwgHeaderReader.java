/*
 * Walks the fixed prefix of a DWG header section by advancing the inherited offset over the data
 * bytes. In order it reads an 8-byte value, a second 8-byte value passed to
 * TypeUtils.convertValue, a Julian date, one byte and eight more 8-byte values, which matches the
 * layout HeaderBytesBuilder writes. The values read are not kept. A RuntimeException at any point,
 * such as reading past the end of the array, stops read silently.
 */
package com.belvovio.comparison.internal.core.lib.cad.engine.headerdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.core.lib.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.lib.cad.engine.util.TypeUtils;

/**
 * DWG file Header section reader
 */
public class DwgHeaderReader extends ObjectStreamReader {

    private final byte[] data;

    /**
     * Initializes a new instance of the {@link DwgHeaderReader} class
     *
     * @param data          Header data bytes
     * @param ownerContext  Owner context
     */
    public DwgHeaderReader(byte[] data, ObjectContext ownerContext) {
        super(ownerContext);
        this.data = data;
    }

    @Override
    public void read() {
        try {
            readInt64();
            TypeUtils.convertValue(Long.valueOf(readInt64()), 11);
            readJulianDate().toLocalTime();

            byte tdindwg = data[(int) offset++];

            readInt64();
            readInt64();

            readInt64();
            readInt64();
            readInt64();
            readInt64();

            readInt64();
            readInt64();

        } catch (RuntimeException ignored) {
        }
    }

    private long readInt32() {
        long result = CadBitPacker.toInt32(data, (int) offset);
        offset += 4;
        return result;
    }

    private long readInt64() {
        long result = CadBitPacker.toInt64(data, (int) offset);
        offset += 8;
        return result;
    }

    private static DateTime toJulianDate(long julianDays, long milliseconds) {
        // Julian day 2415019 maps to day number 0, so 2415020 becomes day 1 before the
        // milliseconds within that day are added.
        long dayNumber = julianDays - 2415019;
        return DateTime.fromDayNumber(dayNumber).plusMilliseconds(milliseconds);
    }

    private DateTime readJulianDate() {
        long currentPosition = offset;
        try {
            long julianDays = readInt32();
            long milliseconds = readInt32();
            return DwgHeaderReader.toJulianDate(julianDays, milliseconds);
        } catch (RuntimeException ignored) {
            // On failure the offset is set 8 bytes past the start, the size of the two 32-bit
            // fields, so later fields stay aligned; DEFAULT_VALUE is returned.
            offset = currentPosition + 8;
            return DateTime.DEFAULT_VALUE;
        }
    }
}
