/*
 * Caches rectangles of pixel data for a source image in memory, as int, long or packed-bit byte
 * layers, and copies them back out on later reads. Each public read or write first clips the
 * requested rectangle with clipToBounds, then looks for a layer whose bounds equal that clipped
 * rectangle; only writes create a layer. Layers copy rows between the caller's array, laid out
 * over a separate data rectangle, and their own row-major storage, and they record for each row
 * which x ranges have been written. Reads copy only those recorded ranges, so the layer lookup and
 * the row record together decide what a read returns.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageExportable;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.internal.bitio.BitReader;
import com.belvovio.comparison.internal.imaging2.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.imaging2.internal.buffers.BitArrayUtils;
import com.belvovio.comparison.internal.imaging2.internal.imageinfo.ImageInfoReader;
import com.belvovio.comparison.internal.imaging2.internal.imageinfo.ImageSize;
import com.belvovio.comparison.internal.imaging2.internal.intdata.IntBitArray;
import com.belvovio.comparison.internal.imaging2.internal.regions.RegionSplitter;
import com.belvovio.comparison.internal.imaging2.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.imaging2.internal.paging.PageTable;
import com.belvovio.comparison.internal.imaging2.internal.runtime.ObjectBase;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The read-write lock guards only the layer list, for lookup and insertion; copies into and out of
 * a found layer run after the lock has been released.
 */
public class RasterCache {
    /**
     * Held weakly, so the cache does not keep the source reachable; once the source has been
     * collected, getSource returns null.
     */
    private final WeakReference<ImageExportable> sourceRef;
    /**
     * Searched linearly on every access; a layer matches by its type, its exact bounds and, for
     * byte layers, its pixel format.
     */
    private final ObjectList<CacheLayer> layers;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Either one full-image rectangle taken from the source's image info, or null when that info
     * or a positive width and height is missing; when it is null, clipToBounds splits each request
     * instead.
     */
    private final Rectangle2[] regions;

    public RasterCache(ImageExportable source) {
        this.sourceRef = new WeakReference<ImageExportable>(source);
        this.layers = new ObjectList<CacheLayer>(2);
        Rectangle2[] captured = null;
        Object imgData = ImageInfoReader.read(TypeCaster.tryCast(source, Image.class));
        if (imgData != null) {
            ImageSize rawInfo = ImageInfoReader.getSize(imgData);
            if (rawInfo != null) {
                int pageWidth = rawInfo.getWidth();
                int pageHeight = rawInfo.getHeight();
                // A zero or negative size leaves regions null; for example, width 0 and height 80
                // produce no full-image rectangle.
                if (pageWidth > 0 && pageHeight > 0) {
                    captured = new Rectangle2[]{new Rectangle2(0, 0, pageWidth, pageHeight)};
                }
            }
        }
        this.regions = captured;
    }

    private static Rectangle2[] resolveBounds(Object source) {
        Rectangle2[] result = null;
        Object imgData = ImageInfoReader.read(TypeCaster.tryCast(source, Image.class));
        if (imgData != null) {
            ImageSize rawInfo = ImageInfoReader.getSize(imgData);
            if (rawInfo != null) {
                int pageWidth = rawInfo.getWidth();
                int pageHeight = rawInfo.getHeight();
                if (pageWidth > 0 && pageHeight > 0) {
                    result = new Rectangle2[]{new Rectangle2(0, 0, pageWidth, pageHeight)};
                }
            }
        }
        return result;
    }

    /**
     * Returns null once the weakly held source has been garbage collected.
     */
    public ImageExportable getSource() {
        return this.sourceRef.get();
    }

    /**
     * Copies cached ints for rect into data, where dataRect is the image-coordinate rectangle that
     * data covers row by row, with a stride of dataRect's width. Reads never create a layer, so if
     * no int layer has exactly the clipped bounds, data is left unchanged; pixels that were never
     * written also stay as the caller had them.
     */
    public final void readInts(Rectangle2 rect, int[] data, Rectangle2 dataRect) {
        IntLayer layer = this.getIntLayer(this.clipToBounds(rect), false);
        if (layer != null) {
            layer.readInts(dataRect, data);
        }
    }

    /**
     * Works like readInts but against long layers; a long layer and an int layer with equal bounds
     * are kept separately.
     */
    public final void readLongs(Rectangle2 rect, long[] data, Rectangle2 dataRect) {
        LongLayer layer = this.getLongLayer(this.clipToBounds(rect), false);
        if (layer != null) {
            layer.readLongs(dataRect, data);
        }
    }

    /**
     * Byte layers are also keyed by the pixel format in settings, and the rows of data are
     * settings.getLineSize() bytes apart.
     */
    public final void readBytes(Rectangle2 rect, byte[] data, Rectangle2 dataRect, RawDataSettings settings) {
        BytePixelLayer layer = this.getByteLayer(this.clipToBounds(rect), settings, false);
        if (layer != null) {
            layer.readBytes(data, dataRect, settings);
        }
    }

    /**
     * Wraps the int array in an IntBitArray so that int writes use the same bit-array copy path as
     * writeBuffer.
     */
    public final void writeInts(Rectangle2 rect, int[] data, Rectangle2 dataRect) {
        this.writeBuffer(rect, new IntBitArray(data), dataRect);
    }

    /**
     * Creates the int layer for the clipped bounds on the first write, then copies the part of
     * dataRect that overlaps it.
     */
    public final void writeBuffer(Rectangle2 rect, BitArray2 data, Rectangle2 dataRect) {
        IntLayer layer = this.getIntLayer(this.clipToBounds(rect), true);
        if (layer != null) {
            layer.writeBuffer(dataRect, data);
        }
    }

    public final void writeLongs(Rectangle2 rect, long[] data, Rectangle2 dataRect) {
        LongLayer layer = this.getLongLayer(this.clipToBounds(rect), true);
        if (layer != null) {
            layer.writeLongs(dataRect, data);
        }
    }

    /**
     * Creates a byte layer for this pixel format if needed; the caller's row size comes from
     * settings.getLineSize(), not from dataRect.
     */
    public final void writeBytes(Rectangle2 rect, byte[] data, Rectangle2 dataRect, RawDataSettings settings) {
        BytePixelLayer layer = this.getByteLayer(this.clipToBounds(rect), settings, true);
        if (layer != null) {
            layer.writeBytes(data, settings.getLineSize(), dataRect);
        }
    }

    // Clips the rectangle to the source bounds and snaps it to the first region lying fully inside it.
    private Rectangle2 clipToBounds(Rectangle2 rect) {
        Rectangle2 intersection = Rectangle2.intersect(rect, this.getSource().getBounds());
        Rectangle2 clipped = intersection.copy();
        // When regions is null, the request itself is split by RegionSplitter and its pieces are
        // tested instead.
        Rectangle2[] snapshot = this.regions;
        if (snapshot == null) {
            snapshot = RegionSplitter.split(rect);
        }
        for (Rectangle2 region : snapshot) {
            Rectangle2 overlap = Rectangle2.intersect(intersection, region);
            // A region is accepted only if it lies wholly inside the clipped rectangle, because
            // only then does the overlap equal the region. Example with regions {(0,0,100,80)} and
            // source bounds equal to it: request (10,10,20,20) gives overlap (10,10,20,20), which
            // differs from the region, so the clipped rectangle is returned; request
            // (-5,-5,200,200) clips to the full image and snaps to the region.
            if (!Rectangle2.areEqual(overlap, region)) continue;
            // Copies the region into clipped instead of returning the region itself, so callers
            // never hold the shared array entry.
            region.copyTo(clipped);
            break;
        }
        return clipped;
    }

    /**
     * Looks for the int layer whose bounds equal the given bounds while holding the read lock. If
     * none is found and createIfNotFound is set, it takes the write lock, scans again and only
     * then adds a new layer. The read lock is released before the write lock is taken because a
     * ReentrantReadWriteLock read hold cannot be upgraded. The second scan keeps two writers that
     * both missed from adding duplicate layers for the same bounds.
     */
    private IntLayer getIntLayer(Rectangle2 bounds, boolean createIfNotFound) {
        IntLayer result = null;
        this.lock.readLock().lock();
        try {
            for (CacheLayer layer : this.layers) {
                IntLayer intLayer;
                if (!(layer instanceof IntLayer) || !Rectangle2.areEqual(layer.getBounds(), bounds)) continue;
                result = intLayer = (IntLayer)layer;
                break;
            }
        } finally {
            this.lock.readLock().unlock();
        }
        if (result == null && createIfNotFound) {
            this.lock.writeLock().lock();
            try {
                for (CacheLayer layer : this.layers) {
                    if (layer instanceof IntLayer && Rectangle2.areEqual(layer.getBounds(), bounds)) {
                        return (IntLayer)layer;
                    }
                }
                result = new IntLayer(bounds);
                this.layers.addItem(result);
            } finally {
                this.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Uses the same two-phase lookup as getIntLayer, for long layers.
     */
    private LongLayer getLongLayer(Rectangle2 bounds, boolean createIfNotFound) {
        LongLayer result = null;
        this.lock.readLock().lock();
        try {
            for (CacheLayer layer : this.layers) {
                LongLayer longLayer;
                if (!(layer instanceof LongLayer) || !Rectangle2.areEqual(layer.getBounds(), bounds)) continue;
                result = longLayer = (LongLayer)layer;
                break;
            }
        } finally {
            this.lock.readLock().unlock();
        }
        if (result == null && createIfNotFound) {
            this.lock.writeLock().lock();
            try {
                for (CacheLayer layer : this.layers) {
                    if (layer instanceof LongLayer && Rectangle2.areEqual(layer.getBounds(), bounds)) {
                        return (LongLayer)layer;
                    }
                }
                result = new LongLayer(bounds);
                this.layers.addItem(result);
            } finally {
                this.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Uses the same two-phase lookup, but a layer matches only if both its pixel format and its
     * bounds equal the request, so one rectangle can hold several byte layers in different
     * formats.
     */
    private BytePixelLayer getByteLayer(Rectangle2 bounds, RawDataSettings settings, boolean createIfNotFound) {
        BytePixelLayer result = null;
        this.lock.readLock().lock();
        try {
            for (CacheLayer layer : this.layers) {
                BytePixelLayer byteLayer;
                if (!(layer instanceof BytePixelLayer) || !PixelFormat.areEqual(((BytePixelLayer)layer).getPixelFormat(), settings.getPixelDataFormat()) || !Rectangle2.areEqual(layer.getBounds(), bounds)) continue;
                result = byteLayer = (BytePixelLayer)layer;
                break;
            }
        } finally {
            this.lock.readLock().unlock();
        }
        if (result == null && createIfNotFound) {
            this.lock.writeLock().lock();
            try {
                for (CacheLayer layer : this.layers) {
                    if (layer instanceof BytePixelLayer && PixelFormat.areEqual(((BytePixelLayer)layer).getPixelFormat(), settings.getPixelDataFormat()) && Rectangle2.areEqual(layer.getBounds(), bounds)) {
                        return (BytePixelLayer)layer;
                    }
                }
                result = new BytePixelLayer(bounds, settings.getPixelDataFormat());
                this.layers.addItem(result);
            } finally {
                this.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Stores longs row-major over its bounds: the pixel at (x, y) is at index (y - top) * width +
     * (x - left).
     */
    private static class LongLayer
    extends ObjectLayer {
        private final long[] data;

        public LongLayer(Rectangle2 bounds) {
            super(bounds);
            // Sized to exactly width times height; every copy relies on this layout, with a stride
            // equal to the bounds width.
            this.data = new long[bounds.getWidth() * bounds.getHeight()];
        }

        public void readLongs(Rectangle2 rect, long[] data) {
            this.readRegion(rect, data, this.data);
        }

        public void writeLongs(Rectangle2 rect, long[] data) {
            this.writeRegion(rect, data, this.data);
        }
    }

    /**
     * Stores ints row-major like LongLayer; reads go through ObjectLayer's arraycopy path, while
     * writes go through BitArray2 so that any BitArray2 source can be copied in.
     */
    private static class IntLayer
    extends ObjectLayer {
        private final int[] data;

        public IntLayer(Rectangle2 bounds) {
            super(bounds);
            this.data = new int[bounds.getWidth() * bounds.getHeight()];
        }

        /**
         * Copies the rows of rect between two BitArray2 buffers laid out over sourceBounds and
         * destinationBounds, the same way as ObjectLayer.copyRegion but with BitArrayUtils.copy;
         * rect must lie within both bounds.
         */
        private static void copyInts(BitArray2 sourceData, Rectangle2 sourceBounds, BitArray2 destinationData, Rectangle2 destinationBounds, Rectangle2 rect) {
            int sourceStride = sourceBounds.getWidth();
            int destinationStride = destinationBounds.getWidth();
            int width = rect.getWidth();
            // Start positions are the offsets of rect's top-left corner inside each buffer; each
            // row then advances by that buffer's own width.
            int sourcePos = (rect.getTop() - sourceBounds.getTop()) * sourceBounds.getWidth() + (rect.getLeft() - sourceBounds.getLeft());
            int destinationPos = (rect.getTop() - destinationBounds.getTop()) * destinationBounds.getWidth() + (rect.getLeft() - destinationBounds.getLeft());
            if (width > 0) {
                int bottom = rect.getBottom();
                int y = rect.getTop();
                while (y < bottom) {
                    BitArrayUtils.copy(sourceData, sourcePos, destinationData, destinationPos, width);
                    sourcePos += sourceStride;
                    destinationPos += destinationStride;
                    ++y;
                }
            }
        }

        public void readInts(Rectangle2 rect, int[] data) {
            this.readRegion(rect, data, this.data);
        }

        public final void writeBuffer(Rectangle2 rect, BitArray2 data) {
            // The layer's own array is wrapped so that it can be the destination of a BitArray2
            // copy.
            this.copyFromRegion(rect, data, new IntBitArray(this.data));
        }

        /**
         * Copies and marks as written only the overlap of rect with the layer; an empty overlap
         * changes nothing.
         */
        private void copyFromRegion(Rectangle2 rect, BitArray2 data, BitArray2 regionData) {
            Rectangle2 copyRect = Rectangle2.intersect(this.getBounds(), rect);
            if (copyRect.getWidth() > 0 && copyRect.getHeight() > 0) {
                // The caller's data is laid out over rect and the layer's data over its bounds;
                // only copyRect is moved.
                IntLayer.copyInts(data, rect, regionData, this.getBounds(), copyRect);
                this.updateRows(copyRect);
            }
        }
    }

    /**
     * Shared logic for layers backed by a plain Java array, copied with System.arraycopy.
     */
    private static abstract class ObjectLayer
    extends CacheLayer {
        public ObjectLayer(Rectangle2 bounds) {
            super(bounds);
        }

        /**
         * Copies rect row by row from one row-major array to another, addressing each buffer
         * relative to its own bounds with a stride of that bounds' width. rect has to lie inside
         * both bounds; otherwise System.arraycopy throws IndexOutOfBoundsException.
         */
        private static void copyRegion(Object sourceData, Rectangle2 sourceBounds, Object destinationData, Rectangle2 destinationBounds, Rectangle2 rect) {
            int sourceStride = sourceBounds.getWidth();
            int destinationStride = destinationBounds.getWidth();
            int width = rect.getWidth();
            // Example: source bounds with left 10, top 20 and width 50; rect at (15, 25) with
            // width 5 and height 3; destination bounds equal to rect. Then sourcePos = 5*50 + 5 =
            // 255 and destinationPos = 0, and three rows of 5 elements are copied with steps of 50
            // and 5.
            int sourcePos = (rect.getTop() - sourceBounds.getTop()) * sourceBounds.getWidth() + (rect.getLeft() - sourceBounds.getLeft());
            int destinationPos = (rect.getTop() - destinationBounds.getTop()) * destinationBounds.getWidth() + (rect.getLeft() - destinationBounds.getLeft());
            // A non-positive width skips the loop here, and a non-positive height skips it through
            // the loop condition.
            if (width > 0) {
                int bottom = rect.getBottom();
                for (int y = rect.getTop(); y < bottom; ++y) {
                    System.arraycopy(sourceData, sourcePos, destinationData, destinationPos, width);
                    sourcePos += sourceStride;
                    destinationPos += destinationStride;
                }
            }
        }

        /**
         * Copies only the parts recorded as written, as listed by collectRects, from the layer
         * into outputData, which is laid out over rect; everything else in outputData is left as
         * it was.
         */
        protected void readRegion(Rectangle2 rect, Object outputData, Object inputData) {
            for (Rectangle2 r : this.collectRects(rect)) {
                ObjectLayer.copyRegion(inputData, this.getBounds(), outputData, rect, r);
            }
        }

        /**
         * Copies inputData, laid out over rect, into the layer where the two overlap, then records
         * those rows as written so that later reads return them.
         */
        protected void writeRegion(Rectangle2 rect, Object inputData, Object outputData) {
            Rectangle2 copyRect = Rectangle2.intersect(this.getBounds(), rect);
            if (copyRect.getWidth() > 0 && copyRect.getHeight() > 0) {
                ObjectLayer.copyRegion(inputData, rect, outputData, this.getBounds(), copyRect);
                this.updateRows(copyRect);
            }
        }
    }

    /**
     * Stores the packed pixels of one PixelFormat, with each row padded to a whole byte, and
     * copies them at bit granularity so that formats with fewer than eight bits per pixel work at
     * any x offset.
     */
    private static class BytePixelLayer
    extends CacheLayer {
        private final byte[] data;
        private final PixelFormat format;
        private final int stride;

        public BytePixelLayer(Rectangle2 bounds, PixelFormat format) {
            super(bounds);
            this.format = format;
            // The stride is the bits per row rounded up to whole bytes: 1 bpp and width 10 give
            // (10 + 7) / 8 = 2 bytes, and 24 bpp and width 10 give 30.
            int stride2 = (format.getBitsPerPixel() * bounds.getWidth() + 7) / 8;
            this.stride = stride2;
            this.data = new byte[bounds.getHeight() * stride2];
        }

        /**
         * Copies rect row by row using bit offsets: the BitReader wraps the array passed as
         * destinationData, is positioned there, and readBits is given sourceData, sourceOffset and
         * rowLength. readBytes passes the caller's array as sourceData and the layer's array as
         * destinationData, and writeBytes passes them the other way round, so both directions
         * share this method.
         */
        private static void copyRowsOut(byte[] sourceData, int sourceStride, Rectangle2 sourceBounds, byte[] destinationData, int destinationStride, Rectangle2 destinationBounds, Rectangle2 rect, PixelFormat format) {
            int pixelStride = format.getBitsPerPixel();
            int destinationXOffset = (rect.getLeft() - destinationBounds.getLeft()) * pixelStride;
            int sourceXOffset = (rect.getLeft() - sourceBounds.getLeft()) * pixelStride;
            int rowLength = rect.getWidth() * pixelStride;
            BitReader destinationBuffer = new BitReader(destinationData);
            for (int dy = 0; dy < rect.getHeight(); ++dy) {
                // Offsets are in bits: the row index times the stride in bytes times 8, plus the x
                // offset in bits. They are computed in long so that large buffers do not overflow
                // int. Example at dy 0: 4 bpp, rect two rows below the bounds' top and three
                // pixels right of its left, stride 5 gives 2*5*8 + 3*4 = 92.
                long destinationOffset = (rect.getTop() - destinationBounds.getTop() + dy) * (long)destinationStride * 8L + (long)destinationXOffset;
                long sourceOffset = (rect.getTop() - sourceBounds.getTop() + dy) * (long)sourceStride * 8L + (long)sourceXOffset;
                destinationBuffer.setPosition(destinationOffset);
                destinationBuffer.readBits(sourceData, sourceOffset, rowLength);
            }
        }

        private static void copyRowsIn(byte[] destinationData, long destinationStride, Rectangle2 destinationBounds, byte[] sourceData, long sourceStride, Rectangle2 sourceBounds, Rectangle2 rect, PixelFormat format) {
            int pixelStride = format.getBitsPerPixel();
            int sourceXOffset = (rect.getLeft() - sourceBounds.getLeft()) * pixelStride;
            int destinationXOffset = (rect.getLeft() - destinationBounds.getLeft()) * pixelStride;
            int rowLength = rect.getWidth() * pixelStride;
            BitReader sourceBuffer = new BitReader(sourceData);
            for (int dy = 0; dy < rect.getHeight(); ++dy) {
                long sourceOffset = (rect.getTop() - sourceBounds.getTop() + dy) * sourceStride * 8L + (long)sourceXOffset;
                long destinationOffset = (rect.getTop() - destinationBounds.getTop() + dy) * destinationStride * 8L + (long)destinationXOffset;
                sourceBuffer.setPosition(sourceOffset);
                sourceBuffer.readBits(destinationData, destinationOffset, rowLength);
            }
        }

        public PixelFormat getPixelFormat() {
            return this.format;
        }

        /**
         * Copies only the written spans from collectRects into data, which is laid out over rect
         * with settings.getLineSize() bytes per row.
         */
        public void readBytes(byte[] data, Rectangle2 rect, RawDataSettings settings) {
            for (Rectangle2 r : this.collectRects(rect)) {
                BytePixelLayer.copyRowsOut(data, settings.getLineSize(), rect, this.data, this.stride, this.getBounds(), r, this.format);
            }
        }

        /**
         * Copies the overlap of rect with the layer from data, whose rows are lineSize bytes
         * apart, into the layer's rows, then marks that overlap as written.
         */
        public void writeBytes(byte[] data, int lineSize, Rectangle2 rect) {
            Rectangle2 copyRect = Rectangle2.intersect(this.getBounds(), rect);
            if (copyRect.getWidth() > 0 && copyRect.getHeight() > 0) {
                BytePixelLayer.copyRowsOut(this.data, this.stride, this.getBounds(), data, lineSize, rect, copyRect, this.format);
                this.updateRows(copyRect);
            }
        }
    }

    /**
     * Base of all layers: keeps a copy of the bounds that key the layer and a per-row record of
     * which x ranges have been written.
     */
    private static abstract class CacheLayer {
        /**
         * Keyed by absolute row y; rows that were never written have no entry, and collectRects
         * skips them.
         */
        private final PageTable<RowSpans> rows = new PageTable<RowSpans>();
        /**
         * Starts as the empty rectangle and is set equal to bounds once a write covers the whole
         * layer; from then on that equality alone marks every pixel as written, and rows is no
         * longer updated or consulted.
         */
        private final Rectangle2 emptyBounds = Rectangle2.getEmpty();
        private final Rectangle2 bounds;

        /**
         * Copies the given bounds so that later changes to the caller's rectangle cannot alter
         * this layer's key.
         */
        protected CacheLayer(Rectangle2 bounds) {
            this.bounds = new Rectangle2();
            bounds.copyTo(this.bounds);
        }

        public final Rectangle2 getBounds() {
            return this.bounds;
        }

        // Records which parts of each row have been written; rows are kept as sorted [start, end) span pairs.
        protected void updateRows(Rectangle2 rect) {
            // Nothing is left to record once the whole layer is marked as written.
            if (!Rectangle2.areNotEqual(this.emptyBounds, this.bounds)) {
                return;
            }
            // A write that covers the whole layer skips the per-row work and sets the whole-layer
            // marker instead.
            if (Rectangle2.areEqual(rect, this.bounds)) {
                this.bounds.copyTo(this.emptyBounds);
                return;
            }
            // A write spanning the full width makes each row it touches full, which drops any span
            // list for that row.
            boolean completeSpans = rect.getLeft() == this.bounds.getLeft() && rect.getRight() == this.bounds.getRight();
            int spanStart = rect.getLeft();
            int spanEnd = rect.getRight();
            for (int y = rect.getTop(); y < rect.getBottom(); ++y) {
                int endIndex;
                int endObjIndex;
                int startObjIndex;
                int startIndex;
                RowSpans span = new RowSpans();
                // Works on a copy of the stored row; copyTo shares the spans array, and the merge
                // below builds a new array rather than writing into the old one.
                if (this.rows.containsKey(y)) {
                    this.rows.get(y).copyTo(span);
                }
                if (completeSpans) {
                    span.full = true;
                    span.spans = null;
                } else if (!span.full) {
                    int[] newSpans;
                    int[] oldSpans = span.spans;
                    // On the first partial write to this row, the row gets a single [start, end)
                    // span.
                    if (oldSpans == null) {
                        newSpans = new int[]{spanStart, spanEnd};
                    } else {
                        // binarySearch returns the index when the value is found and -(insertion
                        // point) - 1 otherwise; XOR with 0xFFFFFFFF is a bitwise NOT, which turns
                        // the latter back into the insertion point.
                        startIndex = Arrays.binarySearch(oldSpans, spanStart);
                        endIndex = Arrays.binarySearch(oldSpans, spanEnd);
                        if (startIndex < 0) {
                            startIndex = startIndex ^ 0xFFFFFFFF;
                        }
                        if (endIndex < 0) {
                            endIndex = endIndex ^ 0xFFFFFFFF;
                        }
                        // Moves endIndex and startIndex to the pair boundaries to be replaced.
                        // Even positions in spans are starts and odd positions are ends, so an odd
                        // startIndex means spanStart falls inside an existing span, which is then
                        // widened from its own start.
                        if ((endIndex < oldSpans.length ? endIndex : -1) >= 0 && endIndex % 2 == 0) {
                            if (oldSpans[endIndex] == spanEnd) {
                                ++endIndex;
                            } else if (endIndex > 0) {
                                --endIndex;
                            }
                        }
                        if ((startIndex < oldSpans.length ? startIndex : -1) >= 0 && startIndex % 2 != 0 && startIndex > 0) {
                            --startIndex;
                        }
                        // Example: old [10,20,30,40] and new [15,35] make startIndex go from 1 to
                        // 0 and endIndex 3, so the merged span runs from min(10,15)=10 to
                        // max(40,35)=40 and the result is [10,40]. Touching spans merge too: old
                        // [10,20] with new [20,30] gives [10,30].
                        endObjIndex = endIndex > 0 && endIndex < oldSpans.length ? Math.max(oldSpans[endIndex], spanEnd) : spanEnd;
                        startObjIndex = startIndex < oldSpans.length ? Math.min(oldSpans[startIndex], spanStart) : spanStart;
                        int startLeft = Math.max(startIndex, 0);
                        int endLen = 0;
                        // endLen counts the old values kept after the merged span. Example: old
                        // [30,40] with new [10,20] gives both indexes 0 and endLen 2, so the
                        // result is [10,20,30,40]. Old [10,20] with new [30,40] keeps startLeft 2
                        // values in front and also gives [10,20,30,40].
                        if (endIndex < oldSpans.length - 2) {
                            endLen = oldSpans.length - endIndex - 1;
                        } else if (endIndex == 0) {
                            endLen = oldSpans.length;
                        }
                        newSpans = new int[startLeft + endLen + 2];
                        if (startLeft > 0) {
                            System.arraycopy(oldSpans, 0, newSpans, 0, startLeft);
                        }
                        if (endLen > 0) {
                            System.arraycopy(oldSpans, oldSpans.length - endLen, newSpans, newSpans.length - endLen, endLen);
                        }
                        newSpans[startLeft] = startObjIndex;
                        newSpans[startLeft + 1] = endObjIndex;
                        // A single span covering the whole bounds width becomes a full row.
                        if (newSpans.length == 2 && newSpans[0] == this.bounds.getLeft() && newSpans[1] == this.bounds.getRight()) {
                            newSpans = null;
                            span.full = true;
                        }
                    }
                    span.spans = newSpans;
                }
                // Stores a fresh copy so that the local working object is not shared with the
                // table.
                this.rows.put(y, span.copy());
            }
        }

        // Returns the already written parts of the given rectangle, one rectangle per row span.
        protected ObjectList<Rectangle2> collectRects(Rectangle2 rect) {
            ObjectList<Rectangle2> rectangles = new ObjectList<Rectangle2>();
            Rectangle2 mainIntersection = Rectangle2.intersect(rect, this.bounds);
            if (mainIntersection.getWidth() > 0 && mainIntersection.getHeight() > 0) {
                // A fully written layer returns the whole overlap as one rectangle without
                // consulting rows.
                if (Rectangle2.areEqual(this.emptyBounds, this.bounds)) {
                    rectangles.addItem(mainIntersection);
                } else {
                    int spanStart = mainIntersection.getLeft();
                    int spanEnd = mainIntersection.getRight();
                    int realTop = mainIntersection.getTop();
                    int realBottom = mainIntersection.getBottom();
                    int realWidth = spanEnd - spanStart;
                    for (int y = realTop; y < realBottom; ++y) {
                        // Rows missing from the table were never written and contribute nothing.
                        if (!this.rows.containsKey(y)) continue;
                        RowSpans span = this.rows.get(y);
                        if (!span.full) {
                            // Each [start, end) pair becomes a one-pixel-high rectangle clipped to
                            // rect; pairs lying outside rect are dropped.
                            for (int j = 0; j < span.spans.length / 2; ++j) {
                                Rectangle2 mainIntersect2;
                                Rectangle2 r = Rectangle2.fromLTRB(span.spans[j * 2], y, span.spans[j * 2 + 1], y + 1);
                                if ((mainIntersect2 = Rectangle2.intersect(r, rect)).getWidth() <= 0 || mainIntersect2.getHeight() <= 0) continue;
                                rectangles.addItem(mainIntersect2);
                            }
                            continue;
                        }
                        // A full row contributes the overlap's width as one rectangle.
                        Rectangle2 r = new Rectangle2(spanStart, y, realWidth, 1);
                        Rectangle2 mainIntersect2 = Rectangle2.intersect(r, rect);
                        if (mainIntersect2.getWidth() <= 0 || mainIntersect2.getHeight() <= 0) continue;
                        rectangles.addItem(mainIntersect2);
                    }
                }
            }
            return rectangles;
        }

        /**
         * Written state of one row: full means the whole bounds width is written; otherwise spans
         * holds sorted start and end pairs in absolute x.
         */
        private static class RowSpans
        extends ObjectBase {
            private boolean full;
            private int[] spans;

            /**
             * Shallow: the destination shares this spans array.
             */
            public void copyTo(RowSpans destination) {
                destination.full = this.full;
                destination.spans = this.spans;
            }

            public RowSpans copy() {
                RowSpans copy = new RowSpans();
                this.copyTo(copy);
                return copy;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof RowSpans)) {
                    return false;
                }
                RowSpans rowSpans = (RowSpans)o;
                return rowSpans.full == this.full && ObjectComparer.areEqual(rowSpans.spans, this.spans);
            }

            @Override
            public int hashCode() {
                // Mixes one constant for full rows and another for partial rows with the content
                // hash of spans, or with 0 when spans is null.
                return (this.full ? -33554432 : -16777216) ^ (this.spans != null ? Arrays.hashCode(this.spans) : 0);
            }

            /**
             * Clone and CloneTo meet the ObjectBase contract by delegating to copy and copyTo, so
             * they are shallow as well.
             */
            @Override
            public Object Clone() {
                return this.copy();
            }

            @Override
            public void CloneTo(Object obj) {
                this.copyTo((RowSpans)obj);
            }
        }
    }
}
