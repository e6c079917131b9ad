/*
 * Collects rendered regions of one bounded area and writes them as per-plane tiles. A region equal
 * to the whole area is split and written at once. Smaller regions are copied into a lazily
 * allocated interleaved buffer, and the region that reaches the bottom-right corner triggers
 * TileSplitter and writeTiles. Regions must therefore arrive with the bottom-right one last.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.core.arrays.ByteArrayBuffer;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.shaded.vendor.imaging.PropertyWriter;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.vendor.imaging.Size2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.exceptions.CadFormatException;

/**
 * Tiled renderer that collects rendered regions and writes them out as tiles.
 */
public class TiledImageRenderer extends PropertyWriter implements RenderCallback {
    private final TileOutput output;
    private final TileParams params;
    private final Rect bounds = new Rect();
    private final MemoryScope allocator;

    private RectangularByteBuffer tileBuffer;

    /**
     * Initializes a new instance of the {@link TiledImageRenderer} class
     * with the specified output, tile parameters, area and allocator.
     */
    public TiledImageRenderer(TileOutput output, TileParams params, Rect area, MemoryScope allocator) {
        this.output = output;
        this.params = params;
        // Copies the area, so later changes to the caller's rectangle leave the bounds as they
        // are.
        area.copyTo(bounds);
        this.allocator = allocator;
    }

    /**
     * Writes a header built from params, then the plane data: one call per channel when tileMode
     * is 0, otherwise one call for all channels.
     */
    public static void writeTiles(ByteBuffer2[] tiles, int[] offsets, TileOutput output, TileParams params) {
        WriteContext2 ctx = new WriteContext2(output);
        int channels = params.getPlaneCount();
        ctx.writeHeader(TileHeader.create(params.getWidth(),
                params.getHeight(),
                params.getBitDepth(),
                channels,
                params.getPrimarySamples(),
                params.getSecondarySamples()));

        if (params.getTileMode() == 0) {
            for (int channel = 0; channel < channels; ++channel) {
                ctx.writeChannel(channel, tiles[channel], offsets[channel], params);
            }
        } else {
            ctx.writeAll(tiles, offsets, params);
        }

        ctx.finish();
    }

    @Override
    public void writeRegion(Rect rect, byte[] bytes, Point2 point1, Point2 point2, DocumentNode node) {
        // The overload that takes a DocumentNode always throws.
        throw new CadFormatException();
    }

    @Override
    public void writeRegion(Rect rect, byte[] bytes, Point2 point1, Point2 point2) {
        if (Rect.areEqual(rect, bounds)) {
            renderTile(new ByteArrayBuffer(bytes));
            return;
        }
        copyRegion(bytes, rect);
        // Only the region that shares the area's right and bottom edges completes the buffer.
        boolean lastTile = rect.getRight() == bounds.getRight() && rect.getBottom() == bounds.getBottom();
        if (lastTile) {
            renderTile(tileBuffer);
        }
    }

    @Override
    protected void releaseManagedResources() {
        if (tileBuffer != null) {
            tileBuffer.dispose();
            // Setting the field to null prevents a second dispose on a later release.
            tileBuffer = null;
        }
        super.releaseManagedResources();
    }

    private void copyRegion(byte[] bytes, Rect rect) {
        if (tileBuffer == null) {
            tileBuffer = allocator.newIntStream(new Rect(Point2.getEmpty(), new Size2(bounds.getWidth() * this.params.getPlaneCount(), bounds.getHeight())));
        }
        int height = rect.getHeight();
        // Full-width regions are contiguous in the buffer; a region 20 rows below the bounds' top,
        // 10 wide, with 3 planes starts at 600.
        if (rect.getLeft() == bounds.getLeft() && rect.getWidth() == bounds.getWidth()) {
            RectangularByteBuffer.copy(new ByteArrayBuffer(bytes), 0L, tileBuffer, (rect.getTop() - bounds.getTop()) * rect.getWidth() * this.params.getPlaneCount(), rect.getWidth() * height * this.params.getPlaneCount());
            return;
        }
        // Each row is copied to its own offset; a region 4 pixels right and 2 rows down in bounds
        // 10 wide with 3 planes starts at (2*10+4)*3 = 72.
        for (int row = 0; row < height; ++row) {
            RectangularByteBuffer.copy(new ByteArrayBuffer(bytes), row * rect.getWidth() * this.params.getPlaneCount(),
                    tileBuffer, ((rect.getTop() + row - bounds.getTop()) * bounds.getWidth() + rect.getLeft() - bounds.getLeft()) * this.params.getPlaneCount(),
                    rect.getWidth() * this.params.getPlaneCount());
        }
    }

    private void renderTile(ByteBuffer2 source) {
        TileSplitter splitter = new TileSplitter();
        splitter.setAllocator(allocator);
        RectangularByteBuffer[] tiles = splitter.split(source, 0, params, bounds.copy());

        ByteBuffer2[] sources = new ByteBuffer2[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            sources[i] = tiles[i];
        }

        // Every offset is 0 because split returns a separate buffer for each plane.
        int[] offsets = new int[params.getPlaneCount()];
        writeTiles(sources, offsets, output, params);

        // Only the plane buffers are freed here; tileBuffer waits for releaseManagedResources.
        for (RectangularByteBuffer tile : tiles) {
            tile.dispose();
        }
    }
}
