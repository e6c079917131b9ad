/*
 * Reference record built on IdentifiedRef with the fixed id 6. It also carries a second ObjectId,
 * an offset, raw data and a chunk range. The range is stored via copy(), while the data array is
 * kept as given.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

@SuppressWarnings("unused")
public class EncodedRef extends IdentifiedRef {

    private final FileChunkRange chunkRange;
    private final ObjectId reference;
    private final byte[] data;
    private final long offset;

    public EncodedRef(Position length, ObjectId owner, ObjectId reference, long partOffset, FileChunkRange fullBlock,
                      byte[] data) {
        super(6, length, owner);

        this.reference = reference;
        this.offset = partOffset;
        this.chunkRange = fullBlock.copy();
        this.data = data;
    }
}
