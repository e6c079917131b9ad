/*
 * Reads a fixed-layout property stream from a Storage into a PropertySet2: a header, then 16-byte
 * records, each giving a key, a type and 8 bytes of value. writeEntry fetches the stream by name
 * and passes its buffer to writeAll. writeAll calls writeHeader to move the shared offset past the
 * header, then reads the records. Subclasses override only the header and the priority.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;

class SequenceWriter extends BaseLinkSource {
    @Override
    public void writeEntry(PropertySet2 context, DocumentSource entry, Storage name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}));
        try {
            ByteStream stream = name.getElement(entry.getName());
            writeAll(context, stream.getBuffer());
        } catch (EndOfDataException e) {
            // running past the end of the data ends reading
        }
    }

    /**
     * Reads 4 bytes at offset as little-endian, so bytes 01 02 03 04 give 0x04030201; the int
     * result is sign-extended, so FF FF FF FF returns -1.
     */
    public static long readLong(byte[] stream, int offset) {
        int index = offset + 4 - 1;
        int result = stream[index] & 0xFF;
        int i = 1;
        while (i < 4) {
            result = (result << (8)) + (stream[index - i] & 0xFF);
            i++;
        }
        return result;
    }

    /**
     * From 0 the header skips 8, stores the low byte of bytes 8 to 11 as a size property, skips 4
     * and reads a value it never uses, skips 11, then skips 8 more when bytes 23 to 30 are all
     * zero, ending at offset 31.
     */
    public void writeHeader(PropertySet2 set, byte[] data, int[] offset) {
        int availableSize = data.length;
        advancePosition(offset, 8, availableSize);
        long streamSize = readLong(data, offset[0]) & 0xFFL;
        set.addProperty(new PropertyValue(0x66620003L, 6L, ArrayUtil.toBytes(streamSize)));
        advancePosition(offset, 4, availableSize);
        readLong(data, offset[0]);
        advancePosition(offset, 11, availableSize);
        boolean emptySchema = true;
        for (int i = 0; i < 8; i++)
            if (data[offset[0] + i] != 0)
                emptySchema = false;
        if (emptySchema) {
            advancePosition(offset, 8, availableSize);
        }
    }

    public void writeAll(PropertySet2 set, byte[] stream) {
        int len = stream.length;
        int[] p2 = {0};
        writeHeader(set, stream, p2);
        int offset = p2[0];
        long type = 0;
        while (true) {
            p2[0] = offset;
            // Stops once offset + 16 is no longer below the length, so a trailing partial record
            // is never read.
            if (!tryAdvancePosition(p2, 16, len)) {
                return;
            }
            offset = p2[0];

            // each record takes 16 bytes; offset points past its first byte
            int recordOffset = offset - 15;
            // Example: from offset 31 the first record moves it to 47 and starts at 32, with the
            // key in bytes 32 to 35, the type at 36 and the value at 40 to 47.
            long key = stream[recordOffset + 3] & 0xFF;
            for (int x = 2; x >= 0; x--) {
                key = (key << 8) + (stream[recordOffset + x] & 0xFF);
            }


            type = stream[recordOffset + 4] & 0xFF;

            // Keys whose low 16 bits are marked as ignored are skipped entirely.
            if (PropertyValue.isIgnored(key & 0xFFFF)) {
                continue;
            }


            PropertyValue value = decodeRecord(stream, (long) (recordOffset + 8), 8, type, key);
            // The first record for a tag wins, and later duplicates are dropped.
            if (!set.getProperties().contains(value.getTag()))

                set.addProperty(value);
        }

    }

    static PropertyValue decodeRecord(byte[] sourceBuffer, long sourceOffset, long size, long type, long key) {
        // Copy from the source buffer to the record buffer
        byte[] data = new byte[(int) size];
        ArrayUtils.copy(ArrayUtils.wrap(sourceBuffer), sourceOffset, ArrayUtils.wrap(data), 0, size);
        return new PropertyValue(key, type, data);
    }

    /**
     * The bound is strict: from 0 with count 8 and length 8 it throws, because 8 is not less than
     * 8, and writeEntry treats that as the end of data.
     */
    public static void advancePosition(int[] pos, int count, int len) {
        if (pos[0] + count < len)
            pos[0] += count;
        else
            throw new EndOfDataException();
    }

    public static boolean tryAdvancePosition(int[] position, int count, int length) {
        if (position[0] + count < length) {
            position[0] += count;
            return true;
        }
        return false;
    }


    @Override
    public long getPriority() {
        // 1000 below Long.MAX_VALUE; SizeAwareWriter uses a value 3 lower.
        return 9223372036854774807L;
    }
}
