/*
 * Middle level of the chunk tree: ChunkArray holds these groups, and each group holds ByteChunks
 * behind the same null-on-overrun lookup.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks;

public class ChunkGroup {

    private ByteChunk[] chunks;

    public final int getChunkCount() {
        return chunks.length;
    }

    public final ByteChunk getChunk(int index) {
        // Bounds checking.
        if (index >= getChunkCount()) {
            return null;
        }
        return chunks[index];
    }
}
