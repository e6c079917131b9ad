/*
 * Builds a system section around the object map, with padding. ObjectMapWriter first writes the
 * compressed map into a memory buffer and fills in its sizes. A 20-byte header is then built from
 * those sizes, a fixed signature and compression type 2, and a checksum chained over header and
 * map is patched into it. Header, map and a 20-byte trailer are joined and padded to a multiple of
 * 32 bytes before a single write to the output.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ReaderContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectMapData;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.Stream;

/**
 * Writes the object map as a system section padded to a multiple of 32 bytes.
 */
public class FileHeaderWriter extends CadExporter {

    private Stream output;
    private ObjectMapData descriptor;
    /**
     * Passed on to ObjectMapWriter, which uses its encoding for the entry payloads.
     */
    private ObjectContext cipher;

    public FileHeaderWriter(Stream stream, ReaderContext document, ObjectContext cipher) {
        this.output = stream;
        this.descriptor = document.getObjectMap();
        this.cipher = cipher;
    }

    /**
     * Serializes the configured DWG model into the underlying stream.
     */
    @Override
    public void write() {
        MemoryStream stream = new MemoryStream();
        MemoryStream headerStream = new MemoryStream();
        MemoryStream resultStream = new MemoryStream();
        // Must run before the header is built, because it sets the uncompressed and compressed
        // sizes read below.
        new ObjectMapWriter(stream, descriptor, cipher).write();

        descriptor.getHeader().setSignature(1097007163);
        descriptor.getHeader().setCompressionType(2);

        CadBitPacker.writeInt(headerStream, descriptor.getHeader().getSignature(), 4);
        CadBitPacker.writeInt(headerStream, descriptor.getHeader().getUncompressedSize(), 4);
        CadBitPacker.writeInt(headerStream, descriptor.getHeader().getCompressedSize(), 4);
        CadBitPacker.writeInt(headerStream, descriptor.getHeader().getCompressionType(), 4);
        CadBitPacker.writeInt(headerStream, 0, 4);

        // The header is checksummed while its fifth field is still 0. seek(16) then overwrites
        // exactly that field, since the four fields before it take 16 bytes.
        long checkSum = computeChecksum(stream.toArray(), headerStream.toArray());
        headerStream.seek(16L, 0);
        CadBitPacker.writeInt(headerStream, (int) checkSum, 4);

        headerStream.writeTo(resultStream);
        stream.writeTo(resultStream);

        // The trailer repeats the signature and compression type, with zero in the size and
        // checksum fields.
        CadBitPacker.writeInt(resultStream, descriptor.getHeader().getSignature(), 4);
        CadBitPacker.writeInt(resultStream, 0, 4);
        CadBitPacker.writeInt(resultStream, 0, 4);
        CadBitPacker.writeInt(resultStream, descriptor.getHeader().getCompressionType(), 4);
        CadBitPacker.writeInt(resultStream, 0, 4);

        byte[] bytes = resultStream.toArray();
        // Example: 20 + 300 + 20 = 340 bytes leaves 340 % 32 = 20, so 12 bytes of padding give
        // 352. A length already divisible by 32 gets no padding.
        if (bytes.length % 32 != 0) {
            bytes = BytePadding.pad(bytes, 32 - (bytes.length % 32));
        }

        output.write(bytes, 0, bytes.length);
    }

    /**
     * The header is checksummed first with seed 0, and that result seeds the checksum over the
     * map, so swapping the order changes the value.
     */
    private long computeChecksum(byte[] objectMap, byte[] fileHeader) {
        return com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.r2004.SectionPageDataChecksum.calculate(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.r2004.SectionPageDataChecksum.calculate(0L, fileHeader, fileHeader.length & 0xffffffffL), objectMap, objectMap.length & 0xffffffffL);
    }
}
