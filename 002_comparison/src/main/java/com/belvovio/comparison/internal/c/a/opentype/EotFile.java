/*
 * Parses an EOT container from a stream and writes its font data back out. The constructor has
 * EotHeader read the header fields, then parse reads an optional secondary block and the font data
 * block in stream order. writeTo copies the stored font data, reverses a one-byte XOR when flag
 * 0x10000000 is set, and expands it through MtxFont and TrueTypeFontBuilder when flag 0x4 is set.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import java.io.ByteArrayOutputStream;

import com.belvovio.comparison.internal.core.engine.system.port.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.system.port.lang.LicenseException;
import com.belvovio.comparison.internal.core.engine.system.port.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.engine.system.port.lang.SystemArray;
import com.belvovio.comparison.internal.core.engine.system.port.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.system.port.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.core.engine.system.port.runtime.BitOps;

/**
 * Represents an EOT file.
 */
class EotFile {
    /**
     * Filled by parse at construction; primaryData keeps the font bytes exactly as stored, and
     * secondaryData stays null unless the version is 2.2.
     */
    public EotHeader header;
    public byte[] primaryData;
    public byte[] secondaryData;

    /**
     * Initializes a new instance of the EotFile class.
     *
     * @param input the input data stream.
     */
    public EotFile(InputOutputStream input) {
        if (input == null) {
            throw new NullArgumentException("Input stream can not be null", "input");
        }

        this.header = new EotHeader();
        this.parse(input);
    }

    /**
     * Writes the font data to the specified stream.
     *
     * @param output the output data stream.
     */
    public void writeTo(InputOutputStream output) {
        if (output == null) {
            throw new NullArgumentException("Output stream can not be null", "output");
        }

        // Work on a copy because xorDecrypt changes bytes in place; primaryData stays untouched,
        // so writeTo can run more than once with the same result.
        byte[] data = new byte[this.primaryData.length];
        SystemArray.copy(ArrayHelper.asArray(this.primaryData), 0, ArrayHelper.asArray(data), 0, this.primaryData.length);

        if ((this.header.getFlags() & 0x10000000) == 0x10000000) {
            xorDecrypt(data);
        }

        // Decompression runs after the XOR step, so it sees the bytes with the XOR already
        // reversed.
        if ((this.header.getFlags() & 0x4) == 0x4) {
            data = decompress(data);
        }

        output.write(data, 0, data.length);
    }

    private void parse(InputOutputStream input) {
        // Read Data from a stream.
        BinaryReader streamReader = new BinaryReader(input);

        // Read all the EOT Header fields
        this.header.parseHeader(streamReader);

        if (BitOps.toUInt16(Integer.valueOf(this.header.getFontVersion().major), 8) == 2
                && BitOps.toUInt16(Integer.valueOf(this.header.getFontVersion().minor), 8) == 2) {
            // This block comes before the font data in the stream, and its length is taken from
            // the header's dataOffset.
            this.secondaryData = readData(streamReader, this.header.getDataOffset());
        }

        this.primaryData = readData(streamReader, this.header.getFontDataSize());
    }

    private static byte[] readData(BinaryReader reader, long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new LicenseException("Data size is incorrect. Maybe file is corrupted");
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        long remaining = count;
        while (remaining > 0) {
            // Reads at most 65536 bytes per pass, e.g. count 150000 gives 65536, 65536, then
            // 18928; a short read stops the loop, so a truncated stream returns fewer bytes
            // instead of failing.
            int chunk = (int) Math.min(remaining, 0x10000);
            byte[] part = reader.readBytes(chunk);
            buffer.write(part, 0, part.length);
            remaining -= part.length;
            if (part.length < chunk) {
                break;
            }
        }

        return buffer.toByteArray();
    }

    private static void xorDecrypt(byte[] data) {
        final byte key = 0x50;

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (BitOps.toInt32(data[i], 6) ^ BitOps.toInt32(key, 6));
        }
    }

    private static byte[] decompress(byte[] data) {
        TrueTypeFontBuilder ttfBuilder = new TrueTypeFontBuilder(new MtxFont(data));
        return ttfBuilder.build();
    }
}
