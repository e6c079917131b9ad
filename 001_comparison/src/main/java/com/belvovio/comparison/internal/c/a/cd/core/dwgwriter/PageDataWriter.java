/*
 * Writes every page of the document one after another, starting at offset 0x100, as a 32-byte
 * masked header followed by the page data. For each page it adds a ClassMapEntry with the page
 * key, length and offset to the document's class map, which HandlesSectionWriter serializes later.
 * Header fields are XOR-masked with a value derived from the page's own offset. The header carries
 * two checksums: one over the page data, and one over the header that is seeded by the first.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ClassMapEntry;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.PageEntry;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.PageHeaderData;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ReaderContext;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.r2004.SectionPageDataChecksum;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.Stream;

import java.util.Iterator;

public class PageDataWriter  extends CadExporter
{
    private Stream output;
    /**
     * Source of the pages, and owner of the class map that write() appends to.
     */
    private ReaderContext document;

    public PageDataWriter(Stream stream, ReaderContext document)
    {
        this.document = document;
        this.output = stream;
    }

    @Override
    public void write()
    {
        // Pages start at byte 256, and the output is positioned there before the first header.
        final int startPosition = 0x100;
        int currentPosition = startPosition;
        output.setPosition(currentPosition);
        Iterator iterator = document.getPages().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<Integer, PageEntry> pair = (KeyValuePair<Integer, PageEntry>) iterator.next();
                byte[] encodedBytes = encodePageHeader(pair.getValue().getHeader(), pair.getValue().getData(), currentPosition);
                output.write(encodedBytes, 0, encodedBytes.length);
                output.write(pair.getValue().getData(), 0, pair.getValue().getData().length);
                ClassMapEntry classMapEntry = new ClassMapEntry();
                classMapEntry.setClassId(pair.getKey().intValue());
                classMapEntry.setSize(pair.getValue().getHeader().getLength());
                classMapEntry.setOffset(currentPosition);
                // The next page starts at this page's header length, not after the bytes just
                // written. Example: a page at 256 with length 1000 puts the next page at 1256.
                currentPosition += pair.getValue().getHeader().getLength();
                output.setPosition(currentPosition);
                // Entries are appended in page iteration order, which is the order ClassMapWriter
                // later emits them in.
                document.getClassMap().getEntries().addItem(classMapEntry);
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private byte[] encodePageHeader(PageHeaderData pageHeaderData, byte[] pageData, int offset)
    {
        // The data checksum covers exactly rawSize bytes: shorter data is zero-extended in a new
        // array and longer data is cut off. The array that write() writes is left unchanged.
        if (pageData.length != pageHeaderData.getRawSize())
        {
            byte[] resizedData = new byte[pageHeaderData.getRawSize()];
            ArrayUtils.copy(pageData, 0, resizedData, 0, Math.min(pageData.length, resizedData.length));
            pageData = resizedData;
        }

        final int algorithmValue = 0x4164536b;
        final int pageCrcSeed = 0;
        // The mask depends on the page offset, so the same header encodes differently at each
        // position. At offset 0x100 it is 0x4164536b ^ 0x100 = 0x4164526b.
        int mask = algorithmValue ^ offset;
        MemoryStream stream = new MemoryStream();
        // The data checksum is computed first because the header checksum is seeded with it and
        // also stores it.
        int calculatedPageCrc = calculateChecksum(pageData);

        int headerCrc = calculateHeaderChecksum(pageHeaderData, calculatedPageCrc);
        CadBitPacker.writeInt(stream, pageHeaderData.getPageType() ^ mask, 4);
        CadBitPacker.writeInt(stream, pageHeaderData.getSectionNumber() ^ mask, 4);
        CadBitPacker.writeInt(stream, pageHeaderData.getRawSize() ^ mask, 4);
        CadBitPacker.writeInt(stream, pageHeaderData.getLength() ^ mask, 4);
        CadBitPacker.writeInt(stream, pageHeaderData.getStartOffset() ^ mask, 4);
        // The seed field holds 0 XOR mask, which is the mask itself.
        CadBitPacker.writeInt(stream, pageCrcSeed ^ mask, 4);
        CadBitPacker.writeInt(stream, headerCrc ^ mask, 4);
        CadBitPacker.writeInt(stream, calculatedPageCrc ^ mask, 4);
        return stream.toArray();
    }

    private int calculateChecksum(byte[] bytes)
    {
        return (int) SectionPageDataChecksum.calculate(0L, bytes, bytes.length & 0xffffffffL);
    }

    /**
     * Checksums the unmasked header layout with the seed and header-checksum fields set to zero
     * and the data checksum in the last field. The same data checksum also seeds the calculation.
     */
    private int calculateHeaderChecksum(PageHeaderData pageHeaderData, int pageChecksumSeed)
    {
        MemoryStream headerStream = new MemoryStream();
        CadBitPacker.writeInt(headerStream, pageHeaderData.getPageType(), 4);
        CadBitPacker.writeInt(headerStream, pageHeaderData.getSectionNumber(), 4);
        CadBitPacker.writeInt(headerStream, pageHeaderData.getRawSize(), 4);
        CadBitPacker.writeInt(headerStream, pageHeaderData.getLength(), 4);
        CadBitPacker.writeInt(headerStream, pageHeaderData.getStartOffset(), 4);
        CadBitPacker.writeInt(headerStream, 0, 4);
        CadBitPacker.writeInt(headerStream, 0, 4);
        CadBitPacker.writeInt(headerStream, pageChecksumSeed, 4);
        byte[] bytesToChecksum = headerStream.toArray();
        // the seed is taken as an unsigned 32-bit value
        return (int) SectionPageDataChecksum.calculate(pageChecksumSeed & 0xffffffffL, bytesToChecksum, bytesToChecksum.length & 0xffffffffL);
    }
}
