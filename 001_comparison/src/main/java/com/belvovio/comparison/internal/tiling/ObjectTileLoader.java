/*
 * Loads each chunk of T as an array holder with empty bounds, either directly over the chunk's
 * array or through a private copy that storeTile writes back.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.chunks.Chunk;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.memory.Allocator;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class ObjectTileLoader<T> extends TileSource<T> {
    private final Class<T> elementType;
    /**
     * Holds the private copy between loadTile and storeTile; null means the last tile was used in
     * place, so storeTile has nothing to write.
     */
    private Object buffer;

    public ObjectTileLoader(Class<T> elementType, Allocator allocator, TypedRegionIterator<T> regionIterator) {
        super(allocator, regionIterator);
        this.elementType = elementType;
    }

    @Override
    protected ArrayHolder<T> loadTile(Chunk tile) {
        if (options.useTempBuffer && !tile.isDirect()) {
            // Work on a private copy of the tile data
            buffer = TypeUtils.createArray(elementType, new int[]{(int) tile.length});
            ArrayUtils.copy(tile.getArray(), (int) tile.offset, buffer, 0, (int) tile.length);

            return new ArrayHolder<T>(buffer, Rect.getEmpty());
        } else {
            buffer = null;

            // No copy is made: the holder views the chunk's own array at its offset, so edits land
            // directly in the chunk.
            return new ArrayHolder<T>(tile.getArray(), tile.offset, tile.length, Rect.getEmpty());
        }
    }

    @Override
    protected void storeTile(Chunk tile) {
        if (buffer != null) {
            // Write the private copy back unless the source is read-only
            if (!options.readOnly) {
                ArrayUtils.copy(buffer, 0, tile.getArray(), (int) tile.offset, (int) tile.length);
            }

            // Cleared so a later storeTile without a new copy writes nothing back.
            buffer = null;
        }
    }
}
