/*
 * Packs key/value record entries into a sequence of blocks kept in getData(). Each entry is
 * encoded as two signed varints into a bit buffer. When adding an entry would reach 0x3F80 bits,
 * the buffer is closed as a block of size, data and checksum. The last buffer is closed the same
 * way, a short 2 and a short 464 end the data, and getData() returns null until write() has run.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.SignedVarintCodec;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.EntityFilter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.RecordEntry;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * Serializes a section's record entries into a page-data block.
 */
public class SectionDataWriter extends CadExporter {

    private final EntityFilter entries;
    /**
     * Set only by write(), and each call replaces it.
     */
    private byte[] data;

    /**
     * Creates the writer with the RecordEntries to serialize.
     */
    public SectionDataWriter(EntityFilter entries) {
        this.entries = entries;
    }

    /**
     * Gets the serialized page-data block produced by {@link #write()}.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Serializes the configured entries into {@link #getData()}.
     */
    @Override
    public void write() {
        // The limit is in bits, not bytes: 0x3F80 = 16256 bits, about 2032 bytes of packed data
        // per block.
        final int offsetLimitPerPage = 0x3F80;
        MemoryStream stream = new MemoryStream();
        CadBitStream buffer = new CadBitStream();
        for (RecordEntry entry : entries) {
            CadBitStream chunk = new CadBitStream();
            new SignedVarintCodec(chunk, false, true).writeVarint(entry.getKey());
            new SignedVarintCodec(chunk, true).writeVarint(entry.getValue());
            // Because the test is >=, a block is closed before it reaches the limit exactly. The
            // entry that triggers the flush is re-encoded from its second key and second value,
            // and that pair opens the new buffer.
            if (buffer.getBitPosition() + chunk.getBitPosition() >= offsetLimitPerPage) {
                // flush the full page (size, data, checksum) and restart the entry in a new page
                byte[] bufferData = buffer.getWrittenBits().toBytes();
                // The size field counts the data plus 2, so a 100-byte buffer gives 102.
                byte[] bufferSize = encodeShort((short) (bufferData.length + 2));
                stream.write(bufferSize, 0, bufferSize.length);
                stream.write(bufferData, 0, bufferData.length);
                byte[] checksum = encodeShort((short) new com.belvovio.comparison.internal.c.a.cd.core.checksum.Checksum().calculate(bufferData, 0L, bufferData.length));
                stream.write(checksum, 0, checksum.length);
                buffer = new CadBitStream();
                chunk = new CadBitStream();
                new SignedVarintCodec(chunk, false, true).writeVarint(entry.getSecondKey());
                new SignedVarintCodec(chunk, true).writeVarint(entry.getSecondValue());
            }

            byte[] chunkData = chunk.getWrittenBits().toBytes();
            buffer.appendBits(CadBitPacker.packBits(chunkData, 0, chunkData.length));
        }

        if (buffer.getBitPosition() >= 0) {
            byte[] bufferData = buffer.getWrittenBits().toBytes();
            int dataSize = bufferData.length;
            byte[] bufferSize = encodeShort((short) (dataSize + 2));
            stream.write(bufferSize, 0, bufferSize.length);
            stream.write(bufferData, 0, bufferData.length);
            byte[] checksum = encodeShort((short) new com.belvovio.comparison.internal.c.a.cd.core.checksum.Checksum().calculate(bufferData, 0L, dataSize));
            stream.write(checksum, 0, checksum.length);
        }

        byte[] terminator = encodeShort((short) 2);
        byte[] version = encodeShort((short) 464);
        stream.write(terminator, 0, terminator.length);
        stream.write(version, 0, version.length);
        this.data = stream.toArray();
    }

    /**
     * Every short written by write() goes through here: packed by CadBitPacker, then passed
     * through ArrayUtils.scramble on its words. That includes sizes, checksums and the closing
     * pair.
     */
    private byte[] encodeShort(short value) {
        byte[] bytes = CadBitPacker.packShort(value);
        ArrayUtils.scramble(ArrayUtils.wordsOf(bytes));
        return bytes;
    }
}
