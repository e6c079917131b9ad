/*
 * Builds a fresh byte array for one record from the byte counts held in size and headerSize, in
 * one of three layouts chosen by keepHeader and the parser's compactHeader flag. Each call
 * replaces data and leaves size at the first free position after any length prefix. started
 * records that the 4-byte marker for pendingSpace has been placed, so it is reserved and written
 * only once while pendingSpace stays set.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.convert.LittleEndianWriter;

class RecordBuffer
{
    public RecordBuffer() { }

    public RecordBuffer(byte[] data)
    {
        this.data = data;
    }

    void beginRecord(FormulaParser parser, boolean keepHeader)
    {
        if (this.started)
        {
            if (!parser.pendingSpace)
                this.started = false;
        }
        else if (parser.pendingSpace)
            size += 4;

        if (keepHeader)
        {
            this.data = new byte[size + headerSize];
            headerSize = size;
            size = 0;
        }
        else if (parser.compactHeader)
        {
            this.data = new byte[2 + size + headerSize];
            LittleEndianWriter.write(this.data, 0,
                    (short)size);
            headerSize = 2 + size;
            size = 2;
        }
        else
        {
            // Example with size 10, headerSize 6 and a first pending call: size becomes 14, the
            // array is 28 bytes, 14 is written at 0 and 6 at 18, headerSize becomes 22, and the
            // marker fills bytes 4 and 5, leaving size 8.
            this.data = new byte[8 + size + headerSize];
            LittleEndianWriter.write(this.data, 0, size);
            LittleEndianWriter.write(this.data, 4 + size, headerSize);
            headerSize = 8 + size;
            size = 4;
        }

        if (this.started == false && parser.pendingSpace)
        {
            this.data[size++] = 0x19;
            this.data[size++] = 1;
            size += 2;
            this.started = true;
        }
    }

    int size;
    int headerSize;
    byte[] data;
    boolean started = false;
}
