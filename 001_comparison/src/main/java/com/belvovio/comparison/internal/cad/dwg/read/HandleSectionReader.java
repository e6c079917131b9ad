/*
 * Parses and rebuilds the handle map section, a chain of chunks that each start with a two-byte
 * big-endian byte count and that end with a count of 2. Each entry inside a chunk is two varints,
 * a size delta and a count delta. read() turns these into running address and value totals on
 * RecordEntry objects added to the EntityFilter. write() packs the filter's entries back into
 * chunks and replaces data with the result.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.cad.dwg.model.EntityFilter;
import com.belvovio.comparison.internal.cad.dwg.model.RecordEntry;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.SignedVarintCodec;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class HandleSectionReader extends SectionReader {
    private byte[] data;
    private EntityFilter sink;

    public HandleSectionReader(byte[] data, EntityFilter sink) {
        this.sink = sink;
        this.data = data;
    }

    @Override
    public void read() {
        try {
            int sectionSize = readSectionSize(0);
            // pos always points just past the size prefix of the chunk being read.
            int pos = 2;

            // A count of 2 ends the chain, and no entry data is read for it.
            while (sectionSize != 2) {
                LongBitArray section = CadBitPacker.bitArrayFrom(data, pos, Integer.valueOf(sectionSize));
                long offset = 0L;
                long address = 0L;
                long value = 0L;
                // The last 16 bits of a chunk are never parsed as entries; the loop stops once 16
                // or fewer bits remain.
                while (offset < section.getLength() - 16L) {
                    try {
                        RecordEntry entry = new RecordEntry();
                        SignedVarintCodec sizeReader = new SignedVarintCodec(section, offset, false);
                        entry.setSize(sizeReader.readVarint());
                        // The totals restart at zero in each chunk, so size deltas 5 then 3 give
                        // addresses 5 and 8.
                        address += entry.getSize();
                        entry.setAddress(address);
                        SignedVarintCodec valueReader = new SignedVarintCodec(section, sizeReader.getPosition(), true);
                        entry.setCount(valueReader.readVarint());
                        value += entry.getCount();
                        entry.setValue(value);
                        sink.add(entry);
                        offset = valueReader.getPosition();
                    } catch (RuntimeException ex) {
                        // A failed entry decode ends only the current chunk; entries already added
                        // stay in the sink, and reading moves on to the next chunk.
                        break;
                    }
                }
                pos += sectionSize;
                sectionSize = readSectionSize(pos);
                pos += 2;
            }
        } catch (RuntimeException ex) {
            // A RuntimeException in the chunk framing, outside entry decoding, marks the whole
            // filter invalid and stops all further parsing.
            sink.setValid(false);
        }
    }

    @Override
    public void write(CadBitStream n) {
        MemoryStream out = new MemoryStream();
        CadBitStream chunk = new CadBitStream();

        Iterator iterator = sink.iterator();
        while (iterator.hasNext()) {
            RecordEntry entry = (RecordEntry) iterator.next();
            CadBitStream entryBits = new CadBitStream();
            SignedVarintCodec writer = new SignedVarintCodec(entryBits);
            writer.writeVarint(entry.getSize());
            writer.writeVarint(entry.getCount());

            // The current chunk is flushed when it, the new entry and 16 spare bits together would
            // reach 2032 bits (254 bytes). This keeps each chunk below that size and leaves room
            // for the 16-bit tail that read() skips.
            if (chunk.getBitPosition() + entryBits.getBitPosition() + 16L >= 2032L) {
                byte[] bs = chunk.toByteArray();
                byte[] bs1 = encodeSectionSize((short) bs.length);
                out.write(bs1, 0, bs1.length);
                out.write(bs, 0, bs.length);
                chunk = new CadBitStream();
            }

            // The entry is appended after any flush, so when the limit was hit it always lands in
            // the fresh chunk.
            chunk.appendBits(entryBits.getWrittenBits());
        }

        // handle the data residing in the chunk
        if (chunk.getBitPosition() >= 0L) {
            byte[] bs = chunk.toByteArray();
            byte[] bs1 = encodeSectionSize((short) bs.length);
            out.write(bs1, 0, bs1.length);
            out.write(bs, 0, bs.length);
        }

        // This closing count of 2 is the value read() uses to stop.
        byte[] bs = encodeSectionSize((short) 2);
        out.write(bs, 0, bs.length);
        data = out.toArray();
    }

    // section sizes are stored big-endian
    private int readSectionSize(int i) {
        // The two bytes are reversed before readShort; encodeSectionSize applies the same
        // reversal, so both directions agree on byte order.
        byte[] bs = new byte[2];
        ArrayUtils.copy(data, i, bs, 0, 2);
        ArrayUtils.reverse(ArrayUtils.wrap(bs));
        return CadBitPacker.readShort(bs, 0);
    }

    /**
     * Mirror of readSectionSize, so that write() emits the byte order that read() expects.
     */
    private byte[] encodeSectionSize(short s) {
        byte[] bs = CadBitPacker.shortToBytes(s);
        ArrayUtils.reverse(ArrayUtils.wrap(bs));
        return bs;
    }
}
