/*
 * Loads chunks of T like the object loader but gives each one a bounds rectangle: chunks are laid
 * as full-width strips, one below another, inside the region's bounding rectangle. A running row
 * offset tracks the placement, and reset clears it.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.chunks.Chunk;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.memory.Allocator;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class StripedTileLoader<T> extends TileSource<T> {
    private final Class<T> elementType;
    /**
     * Rows already handed out from the top of the framing rectangle; grows by each tile's height.
     */
    private int rowOffset;
    private Object buffer;

    public StripedTileLoader(Class<T> elementType, Allocator allocator, TypedRegionIterator<T> regionIterator) {
        super(allocator, regionIterator);
        this.elementType = elementType;
    }

    @Override
    protected ArrayHolder<T> loadTile(Chunk tile) {
        Rect tileBounds;
        Rect framingRect = options.region.getBounds();

        if (framingRect.isEmpty()) {
            tileBounds = new Rect();
            // An empty framing rectangle gives empty bounds and leaves the row offset unchanged.
            Rect.getEmpty().copyTo(tileBounds);
        } else {
            // Tiles are stacked as full-width horizontal strips
            int height = (int) (tile.length / framingRect.getWidth());

            // E.g. a framing rectangle at (5, 20) with width 300: a 900-element tile gets height 3
            // at Y 20, and the next tile starts at Y 23.
            tileBounds = new Rect(framingRect.getX(), framingRect.getY() + rowOffset, framingRect.getWidth(), height);

            rowOffset += height;
        }

        if (options.useTempBuffer && !tile.isDirect()) {
            buffer = TypeUtils.createArray(elementType, new int[]{(int) tile.length});
            ArrayUtils.copy(tile.getArray(), (int) tile.offset, buffer, 0, (int) tile.length);

            return new ArrayHolder<T>(buffer, tileBounds);
        } else {
            buffer = null;

            return new ArrayHolder<T>(tile.getArray(), tile.offset, tile.length, tileBounds);
        }
    }

    @Override
    protected void storeTile(Chunk tile) {
        // Write-back only happens when loadTile made a private copy.
        if (buffer != null) {
            if (!options.readOnly) {
                ArrayUtils.copy(buffer, 0, tile.getArray(), (int) tile.offset, (int) tile.length);
            }

            buffer = null;
        }
    }

    @Override
    public void reset() {
        // Restarts strip placement at the top of the framing rectangle before the base reset runs.
        rowOffset = 0;

        super.reset();
    }
}
