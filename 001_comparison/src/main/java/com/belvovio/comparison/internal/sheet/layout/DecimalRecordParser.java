/*
 * Parses one binary cell record into the cell that the record source holds at the given index. A
 * 32-bit mask read from the header says which optional parts follow the header. Those parts are
 * laid out back to back in ascending bit order, so each applier takes the current offset and
 * returns the offset just past its part. readDecimal turns the first, 16-byte part into a double.
 * Parsing stops and returns the cell as soon as the offset reaches the end of the buffer.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.util.common.NumberBytes;

/**
 * Parses cell records that may start with a 16 byte decimal value.
 */
class DecimalRecordParser extends CellRecordHandler
{
    /**
     * Initializes the instance.
     *
     * @param context The read context.
     */
    DecimalRecordParser(ParseContext context)
    {
        super(context);
    }

    /**
     * Reads a 16 byte decimal from the byte stream.
     *
     * @param source The source byte stream.
     * @param index The index of the decimal.
     *
     * @return The value read.
     */
    double readDecimal(byte[] source, int index)
    {
        // The 14-bit exponent is the low 7 bits of byte 15 shifted up by 7, joined with the top 7
        // bits of byte 14, minus 6176. For example, byte 15 = 0x30 and byte 14 = 0x40 give (6144 |
        // 32) - 6176 = 0, so the value equals the mantissa.
        int expn = (((source[index + 15] & 0xFF) & 0x7F) << 7 | (source[index + 14] & 0xFF) >> 1) - 6176;
        long mant = (source[index + 14] & 0xFF) & 0x1;

        // Builds the mantissa from the most significant byte down: the low bit of byte 14 first,
        // then bytes 13 to 0, each shifting the total left by 8 bits.
        for (int i = 13; i >= 0; i--)
            mant = mant * 256 + (source[index + i] & 0xFF);

        // The top bit of byte 15 carries the sign and is kept out of the exponent by the 0x7F
        // mask.
        if (((source[index + 15] & 0xFF) & 0x80) != 0)
            mant = -mant;

        // With the example exponent 0 and byte 0 = 5 (every other mantissa byte 0), this returns 5
        // * 10^0 = 5.0.
        return mant * Math.pow(10, expn);
    }

    /**
     * Reads the cell record.
     *
     * @param data The input data buffer.
     * @param index The start index in the buffer.
     * @param offset Not used.
     * @param rec The record source.
     * @param cellIndex The index of the cell in the record source.
     *
     * @return The cell that was read.
     */
    @Override
    CellData createRunCell(byte[] data, int index, int offset, RecordSource rec, int cellIndex) throws Exception
    {
        this.lastRecordKey = -1;

        // Get the current cell.
        CellData current = rec.getCell(cellIndex);
        // The type byte decides whether the 0x2000 and 0x4000 parts are parsed as format records
        // or skipped.
        byte type = data[index + 1];

        // The mask of the present parts.
        int interests = NumberBytes.toInt32(data, index + 8);
        // The 12-byte header is skipped here, so the first optional part starts right after it.
        index += 12;

        // The decimal value of the cell.
        if ((interests & 0x1) != 0)
        {
            // The decimal goes into value slot 1 and takes exactly 16 bytes.
            current.setValue(1, readDecimal(data, index));
            index += 16;
        }

        if ((interests & 0x2) != 0)
        {
            index = this.applyValue(data, index, current, type, false);
            // A record may end after any part, so every step returns early once the offset hits
            // the buffer length, leaving the later mask bits unread.
            if (index == data.length)
                return current;
        }

        if ((interests & 0x4) != 0)
        {
            index = this.applyValue(data, index, current, type, false);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x8) != 0)
        {
            // The 0x200 bit also marks the record as carrying an image. Once set, the flag is not
            // cleared by this method, so it stays true for later calls on this instance.
            if ((interests & 0x200) != 0)
                this.initialized = true;

            index = this.applyValue(data, index, current, type, this.initialized);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x10) != 0)
        {
            index = this.applyValue(data, index, current, type, false);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x20) != 0)
        {
            index = this.applyCellStyle(data, index, current, 0);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x40) != 0)
        {
            index = this.applyCellStyle(data, index, current, 1);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x80) != 0)
        {
            // Parts with no handler still take up 4 bytes and must be skipped to keep the offset
            // aligned.
            index += 4;
            if (index == data.length)
                return current;
        }

        if ((interests & 0x100) != 0)
        {
            index += 4;
            if (index == data.length)
                return current;
        }

        if ((interests & 0x200) != 0)
        {
            index = this.applyImage(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x800) != 0)
        {
            index = this.applyBinding(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x1000) != 0)
        {
            index += 4;
            if (index == data.length)
                return current;
        }

        if ((interests & 0x2000) != 0)
        {
            // For type 2 this part is a format record; for other types it is a 4-byte field that
            // is stepped over.
            if (type == 2)
            {
                index = this.applyFormatRecord(data, index, current);
            }
            else
            {
                index += 4;
            }

            if (index == data.length)
                return current;
        }

        if ((interests & 0x4000) != 0)
        {
            // The same rule applies here, but for type 10.
            if (type == 10)
            {
                index = this.applyFormatRecord(data, index, current);
            }
            else
            {
                index += 4;
            }

            if (index == data.length)
                return current;
        }

        if ((interests & 0x8000) != 0)
        {
            index = this.applyFormatRecord(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x10000) != 0)
        {
            index = this.applyFormatRecord(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x20000) != 0)
        {
            index = this.applyFormatRecord(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x40000) != 0)
        {
            index = this.applyFormatRecord(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x80000) != 0)
        {
            // The range part is the last part with content; only a 4-byte field can follow it.
            index = this.applyRangeRecord(data, index, current);
            if (index == data.length)
                return current;
        }

        if ((interests & 0x100000) != 0)
        {
            index += 4;
            if (index == data.length)
                return current;
        }

        // Reached when the parts end before the buffer does.
        return current;
    }
}
