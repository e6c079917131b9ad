/*
 * Serializes the entries of a ClassMapData into a flat byte block, compresses it with
 * Lzo1xCompressor and writes only the compressed bytes to the target stream. As a side effect,
 * write() stores both the compressed and the uncompressed size on the map's header. A caller that
 * builds a section header from those sizes must therefore call write() first, as
 * HandlesSectionWriter does.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.Lzo1xCompressor;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ClassExtraData;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ClassMapData;
import com.belvovio.comparison.internal.c.a.cd.core.dwgmodel.ClassMapEntry;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.CadExporter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.Stream;

import java.util.Iterator;

/**
 * Class map writer implementation.
 */
class ClassMapWriter extends CadExporter {

    private Stream output;
    /**
     * Shared with the caller, because write() changes the size fields on its header.
     */
    private ClassMapData pageMap;

    /**
     * Initializes a new instance of the {@link ClassMapWriter} type.
     */
    public ClassMapWriter(Stream stream, ClassMapData pageMap) {
        this.output = stream;
        this.pageMap = pageMap;
    }

    /**
     * Serializes the configured DWG model into the underlying stream.
     */
    @Override
    public void write() {
        byte[] bytes = buildClassData();
        byte[] compressed = compress(bytes);
        // The sizes go on the shared header, not into the stream; the uncompressed size is the
        // length of the raw block before compression.
        pageMap.getHeader().setCompressedSize(compressed.length);
        pageMap.getHeader().setUncompressedSize(bytes.length);
        output.write(compressed, 0, compressed.length);
    }

    private byte[] compress(byte[] data) {
        return new Lzo1xCompressor(data).compress();
    }

    private byte[] buildClassData() {
        MemoryStream stream = new MemoryStream();
        Iterator iterator = pageMap.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ClassMapEntry entry = (ClassMapEntry) iterator.next();
                stream.seek(0L, 1);
                // Each record starts with class id and size at 4 bytes each. An entry that is also
                // a ClassExtraData adds count, left and right, so a record is 8 or 20 bytes long.
                CadBitPacker.writeInt(stream, entry.getClassId(), 4);
                CadBitPacker.writeInt(stream, entry.getSize(), 4);
                ClassExtraData extraData = TypeUtils.asInstance(entry, ClassExtraData.class);
                if (extraData != null) {
                    CadBitPacker.writeInt(stream, extraData.getCount(), 4);
                    CadBitPacker.writeInt(stream, extraData.getLeft(), 4);
                    CadBitPacker.writeInt(stream, extraData.getRight(), 4);
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // makes this happen even if a write throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return stream.toArray();
    }
}
