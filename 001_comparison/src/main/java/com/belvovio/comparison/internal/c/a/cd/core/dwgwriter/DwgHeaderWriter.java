/*
 * Writes the encoded file header block and its second copy. It first builds the block in memory
 * from the reader context's header data. It then overwrites fields from offset 16 onward with page
 * and section map values, and stores a checksum of the whole block at offset 104. Next it XORs the
 * first 108 bytes with a static key and writes the block at absolute offset 128, followed by 20
 * key bytes. Finally it writes the same masked block, without those trailing bytes, at the second
 * header address.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.components.imaging.cad.impl.codec.HeaderKeyProvider;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.ReaderContext;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.ObjectContext;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.ReaderSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.components.imaging.cad.impl.checksum.ChecksumCalculator;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class DwgHeaderWriter implements CadWriter{

    private CadImage image;
    private ObjectContext header;
    private InputSource2 stream;
    private ReaderContext data;
    /**
     * Loaded once and shared. Indexes 0 to 107 mask the block and 236 to 255 form the trailer, so
     * the key must hold at least 256 bytes.
     */
    private static final byte[] xorKey = HeaderKeyProvider.getKey();
    private byte[] buffer;

    private void setImage(CadImage value) {
        image = value;
    }

    protected final ObjectContext getHeader() {
        return header;
    }

    private void setHeader(ObjectContext value) {
        header = value;
    }

    public DwgHeaderWriter(InputSource2 stream, CadImage image, ReaderSource source) {
        this.stream = stream;
        setImage(image);

        data = source.getReaderContext();
        setHeader(source.getObjectContext());
    }

    
    @Override public final void write() {

        MemoryStream memStream = new MemoryStream();

        // Initial bytes come from the stored header data and header version; the writes below
        // overwrite parts of them in place.
        byte[] data_163 = CadBitPacker.createHeaderBytes(data.getHeaderData(), getHeader().getHeaderVersion());
        memStream.write(data_163, 0, data_163.length);

        memStream.seek(16, 0);

        CadBitPacker.writeInt(memStream, 108, 4);
        CadBitPacker.writeInt(memStream, 4, 4);
        CadBitPacker.writeInt(memStream, 0, 4);
        CadBitPacker.writeInt(memStream, 0, 4);
        CadBitPacker.writeInt(memStream, 0, 4);
        CadBitPacker.writeInt(memStream, 1, 4);

        CadBitPacker.writeInt(memStream, data.getLastSectionPageId(), 4);
        CadBitPacker.writeLong(data.getLastSectionPageEndAddress(), memStream);
        CadBitPacker.writeLong(data.getSecondHeaderAddress(), memStream);
        CadBitPacker.writeInt(memStream, 0, 4);
        CadBitPacker.writeInt(memStream, data.getSectionPageCount(), 4);
        CadBitPacker.writeInt(memStream, 32, 4);
        CadBitPacker.writeInt(memStream, 128, 4);
        CadBitPacker.writeInt(memStream, 64, 4);
        CadBitPacker.writeInt(memStream, data.getSectionPageMapId(), 4);
        // The page map address is stored 256 lower than the value kept in the reader context.
        CadBitPacker.writeLong(data.getSectionPageMapAddress() - 256, memStream);
        CadBitPacker.writeInt(memStream, data.getSectionMapId(), 4);
        CadBitPacker.writeInt(memStream, data.getSectionPageArraySize(), 4);
        CadBitPacker.writeInt(memStream, 0, 4);
        CadBitPacker.writeInt(memStream, 0, 4);

        /* recalculate CRC
         *  At the first stage the CRC is replaced with zeroes in array and calculated.
         */

        memStream.seek(104, 0);
        // CRC is 4 bytes long, starting at offset 104
        CadBitPacker.writeInt(memStream, computeChecksum(memStream.toArray()), 4);

        // Snapshot taken after the checksum is in place, so the checksum covers the unmasked
        // bytes; applyKeyMask changes only this copy.
        buffer = memStream.toArray();


        // write fist 108 bytes to header 128..236
        applyKeyMask();

        // Absolute seek to 128; the 20-byte trailer follows the block directly, but the second
        // copy gets only the block.
        stream.seek(128, 0);
        stream.write(buffer, 0, buffer.length);
        byte[] appendix = buildTrailer();
        stream.write(appendix, 0, appendix.length);
        // write the second copy of the header
        stream.seek(data.getSecondHeaderAddress(), 0);
        stream.write(buffer, 0, buffer.length);
        
    }

    /**
     * Only bytes 0 to 107 are XORed, so the buffer must hold at least 108 bytes; later bytes stay
     * as they were, and XORing again with the same key restores the originals.
     */
    private void applyKeyMask() {
        for (int i = 0; i < 108; i++) {
            buffer[i] = (byte)(buffer[i] & 0xFF ^ xorKey[i] & 0xFF);
        }
    }

    /**
     * Computed with a seed of 0 over the whole array, then narrowed to int for the 4-byte field.
     */
    private int computeChecksum(byte[] buf) {

        ChecksumCalculator cc = new ChecksumCalculator();
        return (int)cc.compute(buf, 0);
    }

    /**
     * Copies key bytes 236 to 255 into a new 20-byte array.
     */
    private byte[] buildTrailer() {

        byte[] keyArray = new byte[20];

        ArrayUtils.copy(xorKey, 236, keyArray, 0, 20);

        return keyArray;
    }
}
