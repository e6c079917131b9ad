/*
 * Reads and writes an IndexList as an int count followed by that many indices handled by
 * IndexCodec.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.IndexList;

public final class IndexListCodec {
    public static IndexList readIndexList(ByteStreamReader stream) {
        IndexList indexList = new IndexList();
        int count = stream.readInt();
        // A count of zero or less skips IndexCodec and leaves the indices as the IndexList
        // constructor set them.
        if (count > 0) {
            indexList.setIndices(IndexCodec.read(count, stream));
        }
        return indexList;
    }

    public static void writeIndexList(IndexList indexList, BinaryWriter writer) {
        // Writing takes getIndices().length, so the list must hold a non-null array even when it
        // is empty.
        writer.writeInt(indexList.getIndices().length);
        if (indexList.getIndices().length > 0) {
            IndexCodec.write(indexList.getIndices(), writer);
        }
    }

    private IndexListCodec() {
    }
}
