/*
 * Runs a kernel filter over the image region in overlapping horizontal slices and writes the
 * result straight back into the source, whose pixels are 64-bit values with 16-bit channels. For
 * each slice, process calls applyTile, which copies the source rows into a temporary buffer and
 * builds or reuses a cached matrix from the kernel. KernelFilter.normalize then combines the two,
 * and applyToRegion turns the filtered values back into pixels. The cache lives across slices
 * until the tile's pixel count changes or resources are released.
 */
package com.belvovio.comparison.internal.core.graphics.imaging.internal.convolution;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.filters.options.FilterContext;
import com.belvovio.comparison.internal.core.graphics.imaging.filters.options.KernelFilterOptions;
import com.belvovio.comparison.internal.core.graphics.imaging.filters.values.KernelValue;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.BufferSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.PixelBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.DataBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.delegates.functions.Func;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.kernels.KernelProvider;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.memory.BufferInitializer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.memory.BufferLock;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.memory.BufferLocks;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.memory.MemoryBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.primitives.AssociatedPerson;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.primitives.PixelBlock;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.queries.Invoker;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.storage.StreamPixelBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.utils.ArrayHelper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.utils.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.Enumerable;

public class ByteStringConverter extends KernelFilterBase implements KernelProvider {
    /**
     * Captured once from the options; process uses kernel[0].length as its radius, while
     * applyToRegion uses kernel.length and kernel[0].length as read offsets into the filtered
     * data.
     */
    private final KernelValue[][] kernel;
    /**
     * Matrix built by KernelFilter.buildMatrix for one tile pixel count; it is reused while that
     * count stays the same and disposed when rebuilt or released.
     */
    private DataBuffer<KernelValue> cache;

    public ByteStringConverter(FilterContext filterContext) {
        super(filterContext);
        // Options are required because the kernel is read from them next, and every slice later
        // reads the continuation and grayscale settings from them.
        if (this.getOptions() == null) {
            throw new ArgumentException("invalid options");
        }

        this.kernel = TypeCaster.as(this.getSettings(), KernelFilterOptions.class).getMatrix();
    }

    public final KernelFilterOptions getOptions() {
        return TypeCaster.as(this.getSettings(), KernelFilterOptions.class);
    }

    public final KernelValue[][] getKernelMatrix() {
        return this.kernel;
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes the cached matrix before the base class releases its own resources.
        if (this.cache instanceof Disposable) {
            this.cache.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Example with kernel[0].length of 5 and a region 300 rows high: overlap is 10 and the minimum
     * slice 128. Untiled, the slice is 305, so one tile writes all 300 rows. Tiled, 128-row tiles
     * write 123 rows each at offsets 0 and 123, then at offset 246 the slice shrinks to min(59,
     * 128) = 59, writing the last 54 rows.
     */
    @Override
    protected Enumerable<PixelBlock> process(PixelBuffer buffer) {
        // Step 1 - kernel info
        int kernelRadius = this.kernel[0].length;

        // Step 2 - splitting to slices
        int overlap = kernelRadius * 2;
        int minSlice = MathUtils.max(overlap, 128);
        int slice = minSlice;
        // Untiled contexts try to cover the whole region with one tile extended by the radius, but
        // never below the minimum slice.
        if (!this.getContext().isTiled()) {
            slice = getRegion().getHeight() + kernelRadius;
            if (slice < minSlice) {
                slice = minSlice;
            }
        }

        // Step 3 - processing
        for (int offset = 0; offset < getRegion().getHeight(); ) {
            // Every slice after the first is marked as a continuation in the shared options.
            if (offset > 0) {
                this.getOptions().setContinuation(true);
            }

            // Shrinks the slice when it would reach more than the radius past the region's bottom;
            // once shrunk it keeps that size.
            if (slice > getRegion().getHeight() - offset + kernelRadius) {
                slice = MathUtils.min((getRegion().getHeight() - offset) + kernelRadius, minSlice);
            }

            Rectangle2 tile = new Rectangle2(getRegion().getLeft(), getRegion().getTop() + offset, getRegion().getWidth(), slice);
            // The tile holds kernelRadius extra rows beyond the written region, and the offset
            // then advances by the written height, so the next tile starts right after the last
            // written row.
            Rectangle2 region = new Rectangle2(getRegion().getLeft(), getRegion().getTop() + offset, getRegion().getWidth(), slice - kernelRadius);

            applyTile(buffer, tile, region);

            // overlap
            offset += slice - kernelRadius;

            // check context status
            this.getContext().checkStatus();
        }

        // Stream-backed buffers yield the executor's collected segments as pixel blocks; a
        // long-array buffer becomes one block for the whole region; any other buffer gives no
        // blocks.
        if (TypeCaster.is(buffer, StreamPixelBuffer.class)) {
            return Invoker.from(BufferSegment.class, this.getExecutor().getResults(true)).select(new Func() {
                public PixelBlock convert(BufferSegment<Long> segment) {
                    return KernelFilterBase.toPixelBlock(segment);
                }

                @Override
                public Object invoke(Object o) {
                    return convert((BufferSegment) o);
                }
            });
        } else if (TypeCaster.is(buffer, long[].class)) {
            return ArrayHelper.asEnumerable(new PixelBlock[]{ new PixelBlock(this.getRegion(), TypeCaster.castTo(buffer, long[].class))});
        }

        return ArrayHelper.asEnumerable(new PixelBlock[0]);
    }

    private void applyTile(PixelBuffer source, Rectangle2 tile, Rectangle2 region) {
        int count = AssociatedPerson.toInt(tile.getHeight() * tile.getWidth());
        // Index of the tile's first pixel in the source; e.g. a tile 123 rows below the region top
        // in a region 400 wide starts at 49200.
        int offset = (tile.getTop() - this.getRegion().getTop()) * this.getRegion().getWidth();

        // Pre-filled with PixelUtils.fromArgb(-1) before the source rows are loaded; disposed in
        // the finally block even when filtering fails.
        MemoryBuffer data = new MemoryBuffer(count, BufferInitializer.create(PixelUtils.fromArgb(-1)));

        try {
            BufferLock write = BufferLocks.lock(data);
            write.setWritable(true);
            write.load(source, offset);
            write.setLocked(true);

            // A different pixel count, as with a shortened last slice (128×400 then 59×400),
            // discards the old matrix; an equal count reuses it.
            if (this.cache != null && this.cache.getCount() != count) {
                if (this.cache instanceof Disposable) {
                    this.cache.dispose();
                }

                this.cache = null;
            }

            if (this.cache == null) {
                this.cache = KernelFilter.buildMatrix(count, this.getContext(), this.getRegion(), this.kernel);
                BufferLock read = BufferLocks.lock(this.cache);
                read.setWritable(false);
                read.setLocked(true);
            }

            // The write lock stays held through the cache check and normalize and is released only
            // before applyToRegion reads the results from data.
            KernelFilter.normalize(data, this.cache, this.getOptions());
            write.setLocked(false);
            // Process region
            this.applyToRegion(data, source, region, offset);
        } finally {
            data.dispose();
        }
    }

    /**
     * Writes each pixel of region back into source at offset plus its row-major position, reading
     * its filtered value at row y + kernelSize and column index + kernelRadius of data. The first
     * index past the source length ends the whole method, leaving later pixels unchanged.
     */
    private void applyToRegion(DataBuffer<KernelValue> data, PixelBuffer source, Rectangle2 region, int offset) {
        int kernelRadius = this.kernel.length;
        int kernelSize = this.kernel[0].length;
        int width = region.getWidth();
        int height = region.getHeight();

        int length = source.getLength();
        int index;int w;
        if (this.getOptions().isGrayscale()) {
            // grayscale: the filtered value goes to all three 16-bit channels
            for(int y = 0; y < height; ++y) {
                w = y * width;
                int line = (y + kernelSize) * width;

                for(index = 0; index < width; ++index) {
                    int locationIndex = w + index + offset;

                    if (locationIndex >= length) {
                        return;
                    }

                    // Negative responses count by magnitude; e.g. -70000.4 rounds to 70000 and is
                    // capped at 65535.
                    int value = TypeCaster.toInt(MathUtils.min(MathUtils.round(MathUtils.abs(data.get(line + index + kernelRadius).getValue())), 65535.0));
                    // The top 16 bits are set to 0xFFFF and the value fills the lower three 16-bit
                    // channels at shifts 32, 16 and 0.
                    long pixel1 = 0xFFFF000000000000L;
                    pixel1 |= (long)(value & '\uffff') << 32;
                    pixel1 |= (long)(value & '\uffff') << 16;
                    pixel1 |= (long)(value & '\uffff');
                    source.setPixel(locationIndex, pixel1);
                }
            }
        } else {
            // color: each channel is scaled by the filtered value relative to the pixel's mean intensity
            for(int y = 0; y < height; ++y) {
                w = y * width;
                int line = (y + kernelSize) * width;

                for(index = 0; index < width; ++index) {
                    int locationIndex = w + index + offset;

                    if (locationIndex >= length) {
                        return;
                    }

                    long color = source.getPixel(locationIndex);

                    int r = (int)(color >> 32 & '\uffff');
                    int g = (int)(color >> 16 & '\uffff');
                    int b = (int)(color & '\uffff');

                    int average = ((r & '\uffff') + (g & '\uffff') + (b & '\uffff')) / 3 & '\uffff';

                    // One ratio of filtered value to mean scales all channels and is floored at 0;
                    // e.g. r=300, g=600, b=900 give mean 600, and a filtered 1200 gives p=2,
                    // producing 600, 1200 and 1800.
                    double p = Math.max(data.get(line + index + kernelRadius).getValue() / (average & '\uffff'), 0.0);

                    long result = 0xFFFF000000000000L;
                    // Each scaled channel is capped at 65535 before being packed back at its
                    // shift.
                    result |= ((long)(TypeCaster.toInt(MathUtils.min((double)(r & '\uffff') * p, 65535.0)) & '\uffff') << 32);
                    result |= ((long)(TypeCaster.toInt(MathUtils.min((double)(g & '\uffff') * p, 65535.0)) & '\uffff') << 16);
                    result |= (long)(TypeCaster.toInt(MathUtils.min((double)(b & '\uffff') * p, 65535.0)) & '\uffff');

                    source.setPixel(locationIndex, result);
                }
            }
        }
    }

    /**
     * Returns the same array as getKernelMatrix.
     */
    @Override
    public Object getKernel() {
        return this.kernel;
    }
}
