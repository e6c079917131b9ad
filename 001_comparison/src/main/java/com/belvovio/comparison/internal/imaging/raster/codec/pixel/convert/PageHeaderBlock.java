/*
 * Serializes an optional header entry and an array of entries as offset and length pairs, preceded
 * by a size value. computeSize derives that size from whichever of the two fields are set, and
 * writeTo writes the size first and then the header pair and the entry pairs, so the fields must
 * be set before writing.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class PageHeaderBlock {
    private PageHeader header;
    private PageHeader[] entries;

    /**
     * Counts 8 per present pair, and a null field adds nothing; for example, a header plus 3
     * entries gives 8 + 24 = 32, and with neither set the result is 0.
     */
    public int computeSize() {
        int size = 0;

        if (this.header != null)
            size += 8;

        if (this.entries != null)
            size += this.entries.length * 8;

        return size;
    }

    public PageHeader getHeader() {
        return header;
    }

    public void setHeader(PageHeader value) {
        header = value;
    }

    public void setEntries(PageHeader[] value) {
        entries = value;
    }

    /**
     * Writes all the properties to the stream.
     *
     * @param streamContainer The stream container.
     */
    public void writeTo(BinaryStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // The size is computed from the current fields at write time, so it matches the pairs
        // written below; a null element inside entries throws at getOffset.
        streamContainer.write(ByteConverter.toBytes(computeSize()));

        if (header != null) {
            // The header pair is written before any entry pair.
            streamContainer.write(ByteConverter.toBytes(header.getOffset()));
            streamContainer.write(ByteConverter.toBytes(header.getLength()));
        }

        if (entries != null) {
            for (PageHeader ph : entries) {
                streamContainer.write(ByteConverter.toBytes(ph.getOffset()));
                streamContainer.write(ByteConverter.toBytes(ph.getLength()));
            }
        }
    }
}
