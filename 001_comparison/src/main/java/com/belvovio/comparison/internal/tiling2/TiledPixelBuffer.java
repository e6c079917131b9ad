/*
 * Splits a TIFF image into tile rectangles (or full-width strips when it is not tiled), queues
 * them in row-major order, and hands them out as pixel rows arrive. Callers push decoded rows
 * through writePixels or the typed write methods. Narrow writes are first assembled into
 * full-width bands by a RegionFilter, then storePixels moves validRegion down to cover the new
 * array. fetchNextRegion dequeues the head tile once validRegion or dirtyRegion covers it, first
 * copying overlapping rows into a lazily allocated backing buffer so tiles that straddle two
 * arrays can be served. The element type is fixed by the first array stored, and dispose releases
 * the backing buffers.
 */
package com.belvovio.comparison.internal.tiling2;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.ByteBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.PixelBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.tiffwriter.TypeValidator;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.RegionList;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.disposal.DisposableList;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.shapegeom.ItemFinder;

public class TiledPixelBuffer implements Disposable {
    /**
     * Tiles still to be handed out, enqueued row by row and left to right; fetchNextRegion and
     * getFirstRegion remove them from the head.
     */
    private final RegionList<Rectangle2> pendingRegions = new RegionList<>();
    private final StreamHeader image;
    private final DisposableList disposables = new DisposableList();
    private final BufferSizeHint allocator;
    /**
     * Full-width rows covered by the most recently stored pixel array, empty until the first
     * store; findRegionIndex reports it as index 1.
     */
    private final Rectangle2 validRegion = new Rectangle2();
    /**
     * Rows already copied into the backing buffer (index 0); copyPixelRows grows it downward and
     * fetchNextRegion clears it once the next tile starts at or below its bottom.
     */
    private final Rectangle2 dirtyRegion = new Rectangle2();

    public TiledPixelBuffer(StreamHeader tiff, BufferSizeHint bufferAllocator) {
        this(tiff, bufferAllocator, true);
    }

    /**
     * When safeRead is true a stripped image is accepted and each strip of rowsPerStrip rows is
     * treated as a full-width tile; with safeRead false only tiled images pass.
     */
    public TiledPixelBuffer(StreamHeader tiff, BufferSizeHint bufferAllocator, boolean safeRead) {
        if (!tiff.isTiled() && !safeRead) {
            throw new ArgumentException("Tiff is not tiled.");
        } else {
            this.image = tiff;

            int tileWidth = this.getTileWidth();
            int tileHeight = this.getTileHeight();
            // Without this check a zero step would keep the loops below from advancing.
            if (tileWidth <= 0 || tileHeight <= 0) {
                throw new ArgumentException("Invalid tile size.");
            }

            for (int y = 0; y < this.getHeight(); y += tileHeight) {
                for (int x = 0; x < this.getWidth(); x += tileWidth) {
                    // Edge tiles are clipped: width 100 with tile width 64 yields x=0 with width
                    // 64, then x=64 with width min(64, 36) = 36.
                    Rectangle2 tile = new Rectangle2(x, y, MathUtils.min(tileWidth, this.getWidth() - x), MathUtils.min(tileHeight, this.getHeight() - y));
                    this.pendingRegions.enqueue(tile);
                    // Stops after the tile that reaches the right edge; in the example 100 - 64 =
                    // 36 <= 64 ends the row after the second tile.
                    if (this.getWidth() - x <= tileWidth) {
                        break;
                    }
                }

                if (this.getHeight() - y <= tileHeight) {
                    break;
                }
            }

            BufferSizeHint allocatorToUse = bufferAllocator;
            // A null allocator falls back to BufferSizeHint.DEFAULT, so allocator is never null
            // after construction.
            if (allocatorToUse == null) {
                allocatorToUse = BufferSizeHint.DEFAULT;
            }

            this.allocator = allocatorToUse;
        }
    }

    public static void validateType(Class<?> type) {
        TypeValidator.validate(type);
    }

    public final Rectangle2[] getRegions() {
        return this.pendingRegions.toArray(new Rectangle2[0]);
    }

    public final BufferSizeHint getAllocator() {
        return this.allocator;
    }

    /**
     * The latest array passed to storePixels; each typed getter returns it when its runtime class
     * matches.
     */
    private Object pixels;
    private BitArray2 intBuffer;

    public final BitArray2 getIntBuffer() {
        return this.intBuffer;
    }

    private PixelBuffer longBuffer;

    public final PixelBuffer getLongBuffer() {
        return this.longBuffer;
    }

    private ByteBuffer byteBuffer;

    public final long[] getLongPixels() {
        return TypeCaster.tryCast(this.pixels, long[].class);
    }

    private void storeLongPixels(long[] value) {
        this.storePixels(value);
    }

    public final int[] getIntPixels() {
        return TypeCaster.tryCast(this.pixels, int[].class);
    }

    private void storeIntPixels(int[] value) {
        this.storePixels(value);
    }

    public final byte[] getBytePixels() {
        return TypeCaster.tryCast(this.pixels, byte[].class);
    }

    private void storeBytePixels(byte[] value) {
        this.storePixels(value);
    }

    public final int getWidth() {
        return (int) this.image.getImageWidth();
    }

    public final int getHeight() {
        return (int) this.image.getImageLength();
    }

    public final int getTileHeight() {
        return (int) (this.image.isTiled() ? this.image.getTileLength() : this.image.getRowsPerStrip());
    }

    public final int getTileWidth() {
        return this.image.isTiled() ? (int) this.image.getTileWidth() : this.getWidth();
    }

    public final Rectangle2 getValidRegion() {
        return this.validRegion;
    }

    public final boolean hasRegions() {
        return this.pendingRegions.size() > 0;
    }

    /**
     * Array class such as int[].class, fixed by the first store or by setElementType; a later
     * different type throws InvalidOperationException.
     */
    private Class<?> elementType;

    public final Class<?> getElementType() {
        return this.elementType;
    }

    public final void setElementType(Class<?> value) {
        if (this.elementType != null && this.elementType != value) {
            throw new InvalidOperationException();
        } else {
            TypeValidator.validate(value);
            this.elementType = value;
        }
    }

    private byte getBytesPerPixel() {
        if (this.elementType == null) {
            throw new InvalidOperationException();
        } else {
            // For byte arrays the width in bytes is derived from the stored length: 2400 bytes
            // over 8 valid rows of width 100 gives 3. For int and long arrays each element is one
            // pixel, so 1.
            return this.getBytePixels() != null ? (byte) (this.getBytePixels().length / this.validRegion.getHeight() / this.getWidth()) : (byte) 1;
        }
    }

    /**
     * Collects narrow writes into one full-width band; kept between calls until the band is
     * complete, then cleared so the next band starts a new filter.
     */
    private RegionFilter filter;

    /**
     * The first store sets validRegion to rows 0 up to the array's row count; each later store,
     * while validRegion is shorter than max(tileHeight, height), moves its top to the old bottom
     * and sets its height to the new count. Example: width 10, storing 40 ints then 30 ints gives
     * (0,0,10,4) then (0,4,10,3).
     */
    private void storePixels(Object value) {
        Class<?> type = value.getClass();
        if (this.elementType != null && this.elementType != type) {
            throw new InvalidOperationException();
        } else {
            TypeValidator.validate(type);
            this.elementType = type;
            this.pixels = value;
            TypeValidator.validate(value.getClass());
            int width = this.getWidth();
            int rows = ItemFinder.getLength(value) / width / (this.getBytesPerPixel() & 255);
            Rectangle2 valid = this.validRegion;
            if (valid.isEmpty()) {
                (new Rectangle2(0, 0, width, rows)).copyTo(this.validRegion);
            } else if (valid.getHeight() < MathUtils.max(this.getTileHeight(), this.getHeight())) {
                this.validRegion.setY(valid.getBottom());
                this.validRegion.setHeight(rows);
            }

        }
    }

    /**
     * Backing buffer capacity in elements: one tile height of full-width rows, for example 100 *
     * 16 * 1 = 1600 for ints.
     */
    private long getBufferLength() {
        return (long) this.getWidth() * this.getTileHeight() * (this.getBytesPerPixel() & 255);
    }

    public final void writeIntPixels(int[] value) {
        this.storePixels(value);
    }

    /**
     * Narrow writes go to the filter over a full-width rectangle at the region's y and height; the
     * method returns early and stores nothing until the filter reports the band complete.
     */
    public final void writeIntPixels(int[] value, Rectangle2 region) {
        int[] intPixels = value;
        if (region.getWidth() < this.getWidth()) {
            RegionFilter regionFilter = this.filter;
            if (regionFilter == null) {
                regionFilter = new RegionFilter(new Rectangle2(region.getX(), region.getY(), this.getWidth(), region.getHeight()));
            }

            this.filter = regionFilter;
            regionFilter.process(region, intPixels, Point2.zero(), Point2.zero());
            if (!regionFilter.isComplete()) {
                return;
            }

            intPixels = regionFilter.getIntResult();
            this.filter = null;
        }

        this.storePixels(intPixels);
    }

    public final void writeBytePixels(byte[] value) {
        // Byte arrays are refused once int pixels are current; other type mismatches are caught by
        // storePixels.
        if (this.getIntPixels() != null) {
            throw new ArgumentException("Use pixels");
        } else {
            this.storePixels(value);
        }
    }

    public final void writeLongPixels(long[] value, Rectangle2 region) {
        long[] longPixels = value;
        if (region.getWidth() < this.getWidth()) {
            RegionFilter regionFilter = this.filter;
            if (regionFilter == null) {
                regionFilter = new RegionFilter(new Rectangle2(region.getX(), region.getY(), this.getWidth(), region.getHeight()));
            }

            this.filter = regionFilter;
            // The region and origin points are copied before being handed to the filter.
            regionFilter.process64(region.duplicate(), longPixels, Point2.zero().copy(), Point2.zero().copy());
            if (!regionFilter.isComplete()) {
                return;
            }

            longPixels = regionFilter.getLongResult();
            this.filter = null;
        }

        this.storePixels(longPixels);
    }

    public final Rectangle2 getFirstRegion() {
        // Removes and returns the head tile, or an empty rectangle when the queue is empty.
        return this.hasRegions() ? this.pendingRegions.dequeue() : Rectangle2.empty();
    }

    /**
     * Reports only whether an equal region is already queued; the queue itself is not changed.
     */
    public final boolean addRegion(Rectangle2 region) {
        return this.pendingRegions.contains(region);
    }

    public final Rectangle2 getLastRegion() {
        // Looks at the head of the queue without removing it.
        return this.pendingRegions.peek();
    }

    /**
     * region is an out parameter: region[0] receives the dequeued tile or an empty rectangle, and
     * the result is true only when a non-empty tile was produced. Returns false before any pixels
     * are stored.
     */
    public final boolean fetchNextRegion(Rectangle2[] region) {
        region[0] = Rectangle2.empty();
        if (!this.hasRegions()) {
            return false;
        } else if (this.validRegion.isEmpty()) {
            return false;
        } else {
            Rectangle2 next = this.pendingRegions.peek();
            short index = this.findRegionIndex(next);
            if (index != -1) {
                this.pendingRegions.dequeue().copyTo(region[0]);
            } else {
                // Drop the buffered rows once the next region starts below them
                if (this.dirtyRegion.getHeight() > 0 && next.getY() >= this.dirtyRegion.getBottom()) {
                    Rectangle2.empty().copyTo(this.dirtyRegion);
                }

                // Example with width 100 and tile height 16: next tile (0,8,64,16), validRegion
                // (0,16,100,16), dirtyRegion (0,8,100,8). Committing copies rows 16..23 after the
                // buffered rows 8..15, so dirtyRegion becomes (0,8,100,16) and now contains the
                // tile.
                this.commitPendingRegion();
                // Searched again because the commit may have extended dirtyRegion to cover the
                // tile.
                short newIndex = this.findRegionIndex(next);
                if (newIndex == -1) {
                    region[0] = Rectangle2.empty();
                } else {
                    region[0] = this.pendingRegions.dequeue();
                }
            }

            return !region[0].isEmpty();
        }
    }

    /**
     * Returns null unless the region lies inside a full-width validRegion or dirtyRegion; the view
     * receives the matching index code used by getRegion. Only int and long element types have
     * views.
     */
    public final RegionView createView(Rectangle2 region) {
        short index = this.findRegionIndex(region);
        if (index == -1) {
            return null;
        } else if (this.elementType == int[].class) {
            return new IntRegionView(region, index, this);
        } else if (this.elementType == long[].class) {
            return new LongRegionView(region, index, this);
        } else {
            throw new NotImplementedException();
        }
    }

    /**
     * Maps findRegionIndex codes back to rectangles: -1 gives an empty rectangle, 1 validRegion,
     * any other value dirtyRegion. The live fields are returned, not copies.
     */
    public final Rectangle2 getRegion(short index) {
        if (index == -1) {
            return Rectangle2.empty();
        } else {
            return index == 1 ? this.validRegion : this.dirtyRegion;
        }
    }

    /**
     * Dispatches on the runtime array class after validation; long arrays follow the same
     * band-assembly path as writeLongPixels, and any other accepted type is cast to byte[].
     */
    public final void writePixels(Object pixels, Rectangle2 region) {
        Class<?> type = pixels.getClass();
        TypeValidator.validate(type);
        if (type == int[].class) {
            this.writeIntPixels((int[]) pixels, region);
        } else if (type == long[].class) {
            long[] longPixels = (long[]) pixels;
            if (region.getWidth() < this.getWidth()) {
                RegionFilter regionFilter = this.filter;
                if (regionFilter == null) {
                    regionFilter = new RegionFilter(new Rectangle2(region.getX(), region.getY(), this.getWidth(), region.getHeight()));
                }

                this.filter = regionFilter;
                regionFilter.process64(region.duplicate(), longPixels, Point2.zero().copy(), Point2.zero().copy());
                if (!regionFilter.isComplete()) {
                    return;
                }

                longPixels = regionFilter.getLongResult();
                this.filter = null;
            }

            this.storePixels(longPixels);
        } else {
            this.writeBytePixels((byte[]) pixels);
        }
    }

    /**
     * Same validRegion update as storePixels, without replacing the pixel array or the element
     * type.
     */
    private void extendValidRegion(Object pixels) {
        TypeValidator.validate(pixels.getClass());
        int width = this.getWidth();
        int rows = ItemFinder.getLength(pixels) / width / (this.getBytesPerPixel() & 255);
        Rectangle2 valid = this.validRegion;
        if (valid.isEmpty()) {
            (new Rectangle2(0, 0, width, rows)).copyTo(this.validRegion);
        } else if (valid.getHeight() < MathUtils.max(this.getTileHeight(), this.getHeight())) {
            this.validRegion.setY(valid.getBottom());
            this.validRegion.setHeight(rows);
        }

    }

    /**
     * Codes: 1 when validRegion contains the region, otherwise 0 when dirtyRegion does, else -1.
     * validRegion is tried first, and each rectangle only counts when it spans the full image
     * width.
     */
    private short findRegionIndex(Rectangle2 region) {
        if (this.validRegion.contains(region) && this.validRegion.getWidth() == this.getWidth()) {
            return 1;
        } else {
            return (short) (this.dirtyRegion.contains(region) && this.dirtyRegion.getWidth() == this.getWidth() ? 0 : -1);
        }
    }

    // Copies the part of the valid rows that overlaps the next pending region into the backing buffer
    private void commitPendingRegion() {
        Rectangle2 next = this.pendingRegions.peek();
        Rectangle2 overlap = Rectangle2.intersect(next, this.validRegion);
        // Skips the copy when the tile lies entirely within validRegion or the overlapping rows
        // are already buffered.
        if (!Rectangle2.areEqual(next, overlap) && !this.dirtyRegion.contains(overlap)) {
            // Offsets and lengths count whole image rows, not just the tile's columns: overlap
            // rows 8..15 of a validRegion starting at row 0 in a 100-pixel-wide int image give
            // offset 800 and length 800.
            int offset = (overlap.getY() - this.validRegion.getY()) * this.getWidth() * (this.getBytesPerPixel() & 255);
            int length = overlap.getHeight() * this.getWidth() * (this.getBytesPerPixel() & 255);
            // An overlap of height zero leaves nothing to copy.
            if (length == 0) {
                return;
            }

            this.copyPixelRows(offset, length);
        }
    }

    // Appends elements of the current pixel array, starting at rowStart, after the rows already held in the dirty region
    private void copyPixelRows(int rowStart, int rowCount) {
        // The backing buffer for the element type is created on first use with one tile height of
        // capacity and registered for disposal.
        long bufferLength = this.getBufferLength();
        if (this.elementType == byte[].class) {
            if (this.byteBuffer == null) {
                this.byteBuffer = this.allocator.createByteBuffer(bufferLength, true);
                this.disposables.add(this.byteBuffer);
            }
        } else if (this.elementType != int[].class) {
            if (this.elementType == long[].class && this.longBuffer == null) {
                this.longBuffer = this.allocator.createLongBuffer(bufferLength, true);
                this.disposables.add(this.intBuffer);
            }
        } else if (this.intBuffer == null) {
            this.intBuffer = this.allocator.createIntBuffer(bufferLength, true);
            this.disposables.add(this.intBuffer);
        }

        byte bytesPerPixel = this.getBytesPerPixel();
        int dirtyEnd = this.dirtyRegion.getHeight() * this.getWidth() * (bytesPerPixel & 255);
        // Copying stops at buffer capacity, so at most one tile height of rows is held; rowCount
        // here counts elements, not rows.
        int end = MathUtils.min((int) this.getBufferLength(), dirtyEnd + rowCount);
        if (this.elementType == byte[].class) {
            byte[] source = this.getBytePixels();

            for (int target = dirtyEnd, sourceIndex = rowStart; target < end; ++target, ++sourceIndex) {
                this.byteBuffer.set(target, source[sourceIndex]);
            }
        } else if (this.elementType == int[].class) {
            int[] source = this.getIntPixels();

            for (int target = dirtyEnd, sourceIndex = rowStart; target < end; ++target, ++sourceIndex) {
                this.intBuffer.set(target, source[sourceIndex]);
            }
        } else if (this.elementType == long[].class) {
            long[] source = this.getLongPixels();

            for (int target = dirtyEnd, sourceIndex = rowStart; target < end; ++target, ++sourceIndex) {
                this.longBuffer.set(target, source[sourceIndex]);
            }
        }

        // Converts element offsets back to rows: rowStart 800 at width 100 and one element per
        // pixel gives rowOffset 8.
        int rowOffset = rowStart / this.getWidth() / (bytesPerPixel & 255);
        int addedRows = (end - dirtyEnd) / this.getWidth() / (bytesPerPixel & 255);
        // The first copy positions dirtyRegion from validRegion's x, y and width, shifted down by
        // rowOffset; later copies only extend its height, since their rows are appended below.
        if (Rectangle2.areEqual(this.dirtyRegion, Rectangle2.empty())) {
            this.validRegion.copyTo(this.dirtyRegion);
            this.dirtyRegion.setY(this.dirtyRegion.getY() + rowOffset);
            this.dirtyRegion.setHeight(addedRows);
        } else {
            this.dirtyRegion.setHeight(this.dirtyRegion.getHeight() + addedRows);
        }

    }

    /**
     * Creates the backing buffer for the current element type if it does not exist yet, with the
     * same capacity and registration as copyPixelRows.
     */
    private void allocateBuffer() {
        long bufferLength = this.getBufferLength();
        if (this.elementType == byte[].class) {
            if (this.byteBuffer == null) {
                this.byteBuffer = this.allocator.createByteBuffer(bufferLength, true);
                this.disposables.add(this.byteBuffer);
            }
        } else if (this.elementType != int[].class) {
            if (this.elementType == long[].class && this.longBuffer == null) {
                this.longBuffer = this.allocator.createLongBuffer(bufferLength, true);
                this.disposables.add(this.intBuffer);
            }
        } else if (this.intBuffer == null) {
            this.intBuffer = this.allocator.createIntBuffer(bufferLength, true);
            this.disposables.add(this.intBuffer);
        }

    }

    /**
     * Disposes each backing buffer separately, ignoring RuntimeExceptions so a failure in one does
     * not stop the others, then disposes the registered list.
     */
    @Override
    public final void dispose() {
        Disposable intDisposable = TypeCaster.tryCast(this.intBuffer, Disposable.class);
        if (intDisposable != null) {
            try {
                intDisposable.dispose();
            } catch (RuntimeException ignored) {
            }
        }

        Disposable byteDisposable = TypeCaster.tryCast(this.byteBuffer, Disposable.class);
        if (byteDisposable != null) {
            try {
                byteDisposable.dispose();
            } catch (RuntimeException ignored) {
            }
        }

        this.disposables.disposeAll();
        Disposable longDisposable = TypeCaster.tryCast(this.longBuffer, Disposable.class);
        if (longDisposable != null) {
            try {
                longDisposable.dispose();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
