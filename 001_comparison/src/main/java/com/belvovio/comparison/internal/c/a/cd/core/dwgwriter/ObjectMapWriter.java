/*
 * Lays out the object map as fixed-size records in a memory buffer, compresses the buffer with
 * Lzo1xCompressor and writes the compressed bytes. Both sizes are stored on the map header for
 * FileHeaderWriter to use. The buffer opens with five 4-byte header fields, then each entry gets a
 * 96-byte record followed by one 16-byte record per slot. Positions advance by those fixed steps,
 * not by the bytes actually written.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.Lzo1xCompressor;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectMapData;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectMapEntry;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ObjectSlot;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.Stream;

import java.util.Iterator;

/**
 * Object map writer implementation.
 */
public class ObjectMapWriter extends CadExporter {

    private Stream output;
    private ObjectMapData descriptor;
    /**
     * Supplies the encoding that turns each entry's payload into bytes.
     */
    private ObjectContext cipher;

    /**
     * Initializes a new instance of the {@link ObjectMapWriter} type.
     */
    public ObjectMapWriter(Stream stream, ObjectMapData descriptor, ObjectContext cipher) {
        this.output = stream;
        this.descriptor = descriptor;
        this.cipher = cipher;
    }

    /**
     * Serializes the configured DWG model into the underlying stream.
     */
    @Override
    public void write() {
        byte[] bytes = buildObjectMap();
        byte[] compressed = compress(bytes);
        // write() must run before any header is built from these sizes.
        descriptor.getHeader().setCompressedSize(compressed.length);
        descriptor.getHeader().setUncompressedSize(bytes.length);
        output.write(compressed, 0, compressed.length);
    }

    private byte[] buildObjectMap() {
        MemoryStream stream = new MemoryStream();
        // Running offset of the next record. It starts past the five header fields, 5 x 4 = 20
        // bytes.
        int allRecordsSize = 20;

        CadBitPacker.writeInt(stream, descriptor.getEntries().size(), 4);
        CadBitPacker.writeInt(stream, 2, 4);
        CadBitPacker.writeInt(stream, 0x7400, 4);
        CadBitPacker.writeInt(stream, 0, 4);
        // The entry count is written twice, as the first and the fifth header field.
        CadBitPacker.writeInt(stream, descriptor.getEntries().size(), 4);
        Iterator iterator = descriptor.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ObjectMapEntry entry = (ObjectMapEntry) iterator.next();
                CadBitPacker.writeBytes(entry.getHandle(), stream);
                CadBitPacker.writeInt(stream, entry.getOffset(), 4);
                CadBitPacker.writeInt(stream, entry.getLength(), 4);
                CadBitPacker.writeInt(stream, 1, 4);
                CadBitPacker.writeInt(stream, entry.getFlags(), 4);
                CadBitPacker.writeInt(stream, entry.getRefCount(), 4);
                CadBitPacker.writeInt(stream, entry.getReserved(), 4);

                byte[] payloadBytes = CadBitPacker.encodeBytes(entry.getPayload(), cipher.getEncoding());
                stream.write(payloadBytes, 0, payloadBytes.length);
                // The next write position comes from the running total, not from the stream's own
                // position. A record therefore starts at its fixed offset whatever length the
                // handle and payload had.
                allRecordsSize += 96;
                stream.setPosition(allRecordsSize);

                Iterator slotIterator = entry.getSlots().iterator();
                try {
                    while (slotIterator.hasNext()) {
                        ObjectSlot slot = (ObjectSlot) slotIterator.next();
                        CadBitPacker.writeInt(stream, slot.getKey(), 4);
                        CadBitPacker.writeInt(stream, slot.getValue(), 4);
                        CadBitPacker.writeBytes(slot.getBytes(), stream);
                        // Example: a first entry with two slots uses 20..116 for its record and
                        // 116..148 for the slots, so a second entry starts at 148.
                        allRecordsSize += 16;
                        stream.setPosition(allRecordsSize);
                    }
                } finally {
                    // Each entry's slot iterator is disposed inside the outer loop, before the
                    // next entry is read.
                    if (TypeUtils.isInstance(slotIterator, Disposable.class)) {
                        ((Disposable) slotIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return stream.toArray();
    }

    private byte[] compress(byte[] data) {
        return new Lzo1xCompressor(data).compress();
    }
}
