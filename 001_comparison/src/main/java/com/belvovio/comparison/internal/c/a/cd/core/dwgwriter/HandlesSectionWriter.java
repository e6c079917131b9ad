/*
 * Writes the class map as a system section directly into the output. ClassMapWriter compresses the
 * entries into a buffer and sets their sizes, and a 20-byte header carries those sizes with its
 * own signature and compression type 2. The checksum patched into the header is chained over
 * header and then data. No padding is applied, and the context is told where the section starts
 * and ends and how many classes it holds. The class map is the one PageDataWriter fills, so pages
 * must be written first for entries to appear.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ClassMapData;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ReaderContext;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.Stream;

/**
 * Writes the class map as a system section and records its position in the context.
 */
public class HandlesSectionWriter extends CadExporter {

    private Stream output;
    private ClassMapData pageMap;
    private ReaderContext context;

    /**
     * Initializes a new instance of the {@link HandlesSectionWriter} type.
     */
    public HandlesSectionWriter(Stream stream, ReaderContext context) {
        this.output = stream;
        this.pageMap = context.getClassMap();
        this.context = context;
    }

    /**
     * Serializes the configured DWG model into the underlying stream.
     */
    @Override
    public void write() {
        MemoryStream stream = new MemoryStream();
        MemoryStream headerStream = new MemoryStream();
        // Sets the header sizes used just below, so this call must come first.
        new ClassMapWriter(stream, pageMap).write();
        pageMap.getHeader().setSignature(1097010747);
        pageMap.getHeader().setCompressionType(2);

        CadBitPacker.writeInt(headerStream, pageMap.getHeader().getSignature(), 4);
        CadBitPacker.writeInt(headerStream, pageMap.getHeader().getUncompressedSize(), 4);
        CadBitPacker.writeInt(headerStream, pageMap.getHeader().getCompressedSize(), 4);
        CadBitPacker.writeInt(headerStream, pageMap.getHeader().getCompressionType(), 4);
        CadBitPacker.writeInt(headerStream, 0, 4);

        long checkSum = computeChecksum(stream.toArray(), headerStream.toArray());
        headerStream.seek(16L, 0);
        CadBitPacker.writeInt(headerStream, (int) checkSum, 4);
        // Captured before anything is written, so the start is the header's first byte and the
        // end, set below, is just past the trailer.
        context.setSectionStart(output.getPosition());
        headerStream.writeTo(output);
        stream.writeTo(output);
        CadBitPacker.writeInt(output, pageMap.getHeader().getSignature(), 4);
        CadBitPacker.writeInt(output, 0, 4);
        CadBitPacker.writeInt(output, 0, 4);
        CadBitPacker.writeInt(output, pageMap.getHeader().getCompressionType(), 4);
        CadBitPacker.writeInt(output, 0, 4);

        context.setSectionEnd(output.getPosition());
        // Counts the entries in the map, not the bytes written.
        context.setClassCount(pageMap.getEntries().size());
    }

    /**
     * Chains like FileHeaderWriter: the header is checksummed with seed 0, and that result seeds
     * the checksum over the data.
     */
    private long computeChecksum(byte[] objectMap, byte[] fileHeader) {
        return com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.r2004.SectionPageDataChecksum.calculate(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.r2004.SectionPageDataChecksum.calculate(0L, fileHeader, fileHeader.length & 0xffffffffL), objectMap, objectMap.length & 0xffffffffL);
    }

}
