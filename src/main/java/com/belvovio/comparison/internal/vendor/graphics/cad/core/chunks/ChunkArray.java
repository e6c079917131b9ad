/*
 * Top level of the chunk tree, holding ChunkGroups. getChunk returns null for any index at or past
 * the count.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks;

public class ChunkArray {

    private ChunkGroup[] chunks;

    public final int getChunkCount() {
        return chunks.length;
    }

    public final ChunkGroup getChunk(int index) {
        // Bounds checking.
        if (index >= getChunkCount()) {
            return null;
        }
        return chunks[index];
    }
}
