/*
 * Base for row sinks that sit in front of another RowSink. Buffers go straight through to the
 * source. Row completion is either forwarded or, when the source is a RowCallback, counted into
 * fixed-size chunks announced with onChunkStart and onChunkComplete.
 */
package com.belvovio.comparison.internal.c.a.i.internal.filter;

import com.belvovio.comparison.internal.imaging2.RowSink;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.callbacks.RowCallback;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.handling.Handler;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.tiff.codecs.BufferSizing;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.common.graphics.imaging.system.Disposable;

public abstract class FilteredStream<T extends RowSink> implements Disposable, RowSink, Handler {
    private T source;
    private int rowsPerBlock;
    private int totalRows;

    protected int chunkRows;
    protected int remainingRows;
    protected int chunkLeft;

    /**
     * The source is cast to T without a check. Header sizes are read as unsigned 32-bit values. A
     * tiled image counts tilesAcross times tilesDown times the tile height, so 2 by 3 tiles of
     * height 16 give 96 rows; a striped image counts its height. reset runs last, so the first
     * chunk has started when the constructor returns.
     */
    protected FilteredStream(RowSink source, StreamHeader header) {
        this.source = (T) source;
        rowsPerBlock = BufferSizing.rowsPerChunk(header);
        long c = header.getWidth(), r = header.getHeight();
        if (header.isTiled()) {
            long v = header.getTileWidth() & 0xFFFFFFFFL;
            long w = header.getTileHeight() & 0xFFFFFFFFL;
            // whole tiles across and down, times the tile height
            totalRows = (int) ((com.belvovio.comparison.internal.common.graphics.imaging.internal.tiling.TileMath.tilesAcross(c & 0xFFFFFFFFL, v) *
                    com.belvovio.comparison.internal.common.graphics.imaging.internal.tiling.TileMath.tilesDown(r & 0xFFFFFFFFL, w)
                    * (header.getTileHeight() & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
        } else {
            totalRows = (int) (r & 0xFFFFFFFFL);
        }
        reset();
    }

    /**
     * Initialize an instance of {@link FilteredStream}
     */
    protected FilteredStream() {
    }

    private RowCallback findCallback() {
        return TypeCaster.as(source, RowCallback.class);
    }

    /**
     * Gets the source.
     *
     * @return The source.
     */
    protected final T getSource() {
        return source;
    }

    @Override
    public void finishRows(int rowCount) {
        // Only an exact drop of chunkLeft to zero ends a chunk. Example: 10 rows in chunks of 4
        // report 4, 4 and then 2. After the last chunk, remainingRows is -2 and no new chunk
        // starts.
        if (findCallback() != null) {
            chunkLeft -= rowCount;
            if (chunkLeft == 0) {
                findCallback().onChunkComplete(MathUtils.min(chunkRows, remainingRows));
                remainingRows -= chunkRows;
                if (remainingRows > 0) {
                    chunkLeft = MathUtils.min(chunkRows, remainingRows);
                    findCallback().onChunkStart();
                }
            }
        } else {
            // Without a callback, completion is passed on and the chunk counters stay as they are.
            source.finishRows(rowCount);
        }
    }

    @Override
    public void processBuffer(byte[] buffer, int rowCount) {
        source.processBuffer(buffer, rowCount);
    }

    @Override
    public void reset() {
        chunkLeft = chunkRows = rowsPerBlock;
        remainingRows = totalRows;

        RowCallback callback = findCallback();
        if (callback != null) {
            callback.onChunkStart();
        }
    }

    @Override
    public void dispose() {
        // Disposal is passed on only when the source is itself Disposable.
        if (TypeCaster.is(source, Disposable.class)) {
            TypeCaster.as(source, Disposable.class).dispose();
        }
    }
}
