/*
 * Helper reads on a ByteReader: two peeks that read a value and seek back over it, two
 * fixed-length string reads that decode a given number of bytes, and a read that collects bytes up
 * to a delimiter.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.NullArgumentException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.text.Encoding;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.runtime.lib.collections.generic.ItemList;

class StreamReaders
{
    public static int peekInt(final ByteReader reader) {
        if (reader == null) {
            throw new NullArgumentException("reader");
        }
        final int nextInteger = reader.readUInt16();
        // Seeks back over the two bytes just read, so the next read sees the same value; peekByte
        // does the same with one byte.
        reader.getBaseStream().seek(-2L, 1);
        return nextInteger;
    }
    
    public static byte peekByte(final ByteReader reader) {
        if (reader == null) {
            throw new NullArgumentException("reader");
        }
        final byte nextByte = reader.readByte();
        reader.getBaseStream().seek(-1L, 1);
        return nextByte;
    }
    
    public static String readString(final ByteReader reader, final int length, final int encoding) {
        if (reader == null) {
            throw new NullArgumentException("reader");
        }
        // Exactly length bytes are consumed and decoded with the code page; TextDecoder rejects a
        // null byte array.
        return TextDecoder.decodeWithCodePage(reader.readBytes(length), encoding);
    }
    
    public static String readEncodedString(final ByteReader reader, final int length, final Encoding encoding) {
        if (reader == null) {
            throw new NullArgumentException("reader");
        }
        if (encoding == null) {
            throw new NullArgumentException("encoding");
        }
        return TextDecoder.decode(reader.readBytes(length), encoding);
    }
    
    /**
     * Has no null check. The delimiter is consumed but left out of the result, and bytes are
     * compared as unsigned values: 41 42 00 with delimiter 0 returns 41 42 and leaves the reader
     * after the 00.
     */
    public static byte[] readUntilByte(final ByteReader reader, final byte delimeter) {
        final ItemList<Byte> buffer = new ItemList<Byte>();
        byte current = reader.readByte();
        while (BitOps.toUnsigned(Byte.valueOf(current), 6) != BitOps.toUnsigned(Byte.valueOf(delimeter), 6)) {
            buffer.addItem(current);
            current = reader.readByte();
        }
        return ChecksumFormat.toByteArray(buffer);
    }
}
