/*
 * Reading surface that ObjectParser's helpers draw on, adding to ObjectReader the readers for
 * stream object start and end headers, compact counts, serial numbers, blobs, id pairs and id
 * arrays; StreamObjectReader implements it over a byte stream.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.ObjectReader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ByteArrayValue;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader16;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader8;
import com.belvovio.comparison.internal.c.a.n.b.chunks.FileChunkRange;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Metric;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Position;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedHeader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StartHeader32;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StreamObjectHeader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ValuePair;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public interface ParserContext extends ObjectReader {
    long readCount();

    StreamObjectHeader readStart16();

    StartHeader32 readStart32();

    SizedHeader readStart();

    EndHeader8 readEnd8();

    EndHeader16 readEnd16();

    /**
     * StreamObjectReader peeks the next byte here and returns a start header for low bits 0 or 2,
     * an end header otherwise.
     */
    Metric readHeader();

    Position readSerialNumber();

    ValuePair readIdPair();

    ByteArrayValue readBlob();

    FileChunkRange readIntPair();

    ObjectId[] readObjectIds();

    ValuePair[] readIdPairs();

}
