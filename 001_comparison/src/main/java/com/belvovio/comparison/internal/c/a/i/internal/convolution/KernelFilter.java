/*
 * Applies a convolution kernel to a pixel region through frequency-domain multiplication, working
 * down the region in horizontal tiles. For each tile, process loads the pixels into a complex
 * buffer and runs transform(true) on it. It combines the result entry by entry, in normalize, with
 * a transformed kernel that buildMatrix laid out. It then runs transform(false) and writes the
 * real parts back into the pixel array. The transformed kernel is kept in the cache field across
 * tiles and is rebuilt only when a tile's pixel count changes; releaseManagedResources disposes
 * it.
 */
package com.belvovio.comparison.internal.c.a.i.internal.convolution;

import com.belvovio.comparison.internal.imaging.raster.engine.Rectangle;
import com.belvovio.comparison.internal.imaging.raster.engine.filtering.numerics.Complex;
import com.belvovio.comparison.internal.imaging.raster.engine.filtering.options.ConvolutionFilterOptions;
import com.belvovio.comparison.internal.imaging.raster.engine.filtering.options.FilterContext;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.arrays.IntPixelArray;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.buffers.IndexedBuffer;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.fourier.AllocationMode;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.fourier.FourierTransform;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.fourier.FourierTransforms;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.fourier.ManagedBuffer;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.kernels.KernelProvider;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.pixels.BitArray2;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.pixels.BufferedPixelArray;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.pixels.PixelRow;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.primitives.IntHelper;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.primitives.LineReader;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.query.Invoker;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.utils.ArrayHelper;
import com.belvovio.comparison.internal.imaging.raster.engine.internal.utils.MathUtils;
import com.belvovio.comparison.internal.imaging.raster.engine.system.Disposable;
import com.belvovio.comparison.internal.imaging.raster.engine.system.collections.generic.Enumerable;

public class KernelFilter extends FilterBase implements KernelProvider {
    /**
     * The first index runs across a kernel line and the second picks the line, as buildMatrix lays
     * it out; process reads values[0] and values[1], so the array needs at least two entries.
     */
    private final Complex[][] kernel;
    /**
     * Transformed kernel sized for the last tile's pixel count; null until the first tile, and
     * reset to null whenever a tile of a different size arrives.
     */
    private IndexedBuffer<Complex> cache;

    public KernelFilter(FilterContext filterContext) {
        super(filterContext);
        // Only convolution options carry a kernel, so any other context is rejected before the
        // cast below.
        if (!(filterContext instanceof ConvolutionFilterOptions)) {
            throw new ArgumentException("invalid options");
        }
        this.kernel = ((ConvolutionFilterOptions) getOptions()).getKernel();
    }

    // Combines the transformed pixels with the transformed kernel, skipping entries where the kernel is zero.
    public static void normalize(IndexedBuffer<Complex> pixels, IndexedBuffer<Complex> matrix, ConvolutionFilterOptions filter) {
        // Regularization goes into the denominator of each changed entry, and brightness
        // multiplies every changed entry.
        double n = filter.getRegularization();
        double brightness = filter.getBrightness();
        int count = pixels.size();
        for (int i = 0; i < count; i++) {
            Complex mat = matrix.get(i);
            // Entries whose kernel real part is exactly zero keep their pixel value, which also
            // keeps 1 / mat.getReal() from dividing by zero.
            if (mat.getReal() != 0.0) {
                Complex p = pixels.get(i);
                Complex squared = Complex.multiply(mat, mat);
                // With kernel entry m, each entry becomes p / re(m) * m² / (re(m²) + n) *
                // brightness; for example, m = 2, n = 0.5 and brightness 1 give 4 / 4.5 ≈ 0.889,
                // so p becomes p / 2 * 0.889 ≈ 0.444 p.
                pixels.set(i, 
                    Complex.multiply(
                        Complex.multiply(p, 1 / mat.getReal()),
                        Complex.multiply(
                            Complex.divide(squared, squared.getReal() + n),
                            brightness
                        )
                    )
                );
            }
        }
    }

    /**
     * Places values[row][column] at index column * width + row, putting the kernel in the top-left
     * corner of a buffer shaped like a width-wide image; with width 100, values[2][1] lands at
     * 102. count must exceed (values[0].length - 1) * width + values.length - 1.
     */
    public static IndexedBuffer<Complex> buildMatrix(int count, BufferSizeHint bufferSizeHint, Rectangle quad, Complex[][] values) {
        ManagedBuffer matrix = new ManagedBuffer(bufferSizeHint, count);
        int quade = values.length;
        int rows = values[0].length;
        int width = quad.getWidth();
        for (int column = 0; column < rows; ++column) {
            int h = column * width;
            for (int row = 0; row < quade; ++row) {
                matrix.set(h + row, values[row][column]);
            }
        }
        return matrix;
    }

    /**
     * Hands out the field itself, not a copy.
     */
    public final Complex[][] getKernelArray() {
        return this.kernel;
    }

    public final ConvolutionFilterOptions getFilterOptions() {
        return TypeCaster.castTo(this.getOptions(), ConvolutionFilterOptions.class);
    }

    @Override
    protected void releaseManagedResources() {
        // Only a disposable cache is released; the field may hold any IndexedBuffer.
        if (this.cache instanceof Disposable) {
            this.cache.dispose();
        }
        super.releaseManagedResources();
    }

    @Override
    protected Enumerable<LineReader> process(BitArray2 pixels) {
        // The kernel's second dimension serves as its height and as the overlap between
        // consecutive tiles.
        int kernelSize = this.kernel[0].length;
        // Preferred tile height is twice the kernel height, but never under 128 rows.
        int regionHeight = MathUtils.max(kernelSize * 2, 128);
        Rectangle regionRect = this.getBounds();
        int quadHeight = regionRect.getHeight();
        int tileHeight;
        // Low-memory mode tiles at regionHeight; otherwise the first tile spans the whole height
        // plus the overlap, so the loop runs once.
        if (this.getBufferHint().isLowMemory()) {
            tileHeight = regionHeight;
        } else {
            tileHeight = quadHeight + kernelSize;
            if (tileHeight < regionHeight) {
                tileHeight = regionHeight;
            }
        }
        // Tiles overlap by the kernel size so that each filtered tile has full kernel support.
        int quadY = 0;
        while (quadY < quadHeight) {
            // Every tile after the first sets the options to partial.
            if (quadY > 0) {
                this.getFilterOptions().setPartial(true);
            }
            // Shrinks only the last tile, and the smaller height then stays. Example in low-memory
            // mode with height 300 and kernel height 5: tiles start at 0, 123 and 246 with heights
            // 128, 128 and min(59, 128) = 59.
            if (tileHeight > quadHeight - quadY + kernelSize) {
                tileHeight = MathUtils.min(quadHeight - quadY + kernelSize, regionHeight);
            }
            // Whole tile, including the overlap rows, which is what gets transformed.
            Rectangle rectangle = new Rectangle(
                regionRect.getLeft(),
                regionRect.getTop() + quadY,
                regionRect.getWidth(),
                tileHeight
            );
            // Rows actually written back: the tile minus the kernel-height overlap at its bottom.
            Rectangle rectangle2 = new Rectangle(
                regionRect.getLeft(),
                regionRect.getTop() + quadY,
                regionRect.getWidth(),
                tileHeight - kernelSize
            );
            BitArray2 exportPixels = pixels;
            KernelFilter filter = this;
            int h = IntHelper.toInt(rectangle.getHeight() * rectangle.getWidth());
            // Flat index of the tile's first pixel within the region, used both for loading and
            // for writing back; 123 rows down in a 100-wide region gives 12300.
            int offset = (rectangle.getTop() - filter.getBounds().getTop()) * filter.getBounds().getWidth();
            // The scope is closed in the outer finally, even when the transform or write-back
            // throws.
            BufferSizeHint b = filter.getBufferHint().createScope();
            try {
                ManagedBuffer pixelsData = new ManagedBuffer(h, AllocationMode.fromValue(-1));
                try {
                    FourierTransform pixelsDataLocker = FourierTransforms.create(pixelsData);
                    // The pixel buffer is transformed with scaling on, while the kernel below is
                    // transformed with it off.
                    pixelsDataLocker.setScaled(true);
                    pixelsDataLocker.load(exportPixels, offset);
                    pixelsDataLocker.transform(true);

                    // Equal-sized tiles reuse the transformed kernel; in the low-memory example
                    // only the shorter last tile forces a rebuild.
                    if (filter.cache != null && filter.cache.size() != h) {
                        if (filter.cache instanceof Disposable) {
                            filter.cache.dispose();
                        }
                        filter.cache = null;
                    }
                    if (filter.cache == null) {
                        // Uses the region width, which equals the tile width because every tile
                        // spans the region horizontally.
                        filter.cache = buildMatrix(h, filter.getBufferHint(), filter.getBounds(), filter.kernel);
                        FourierTransform cacheLocker = FourierTransforms.create(filter.cache);
                        cacheLocker.setScaled(false);
                        cacheLocker.transform(true);

                    }

                    int filteredTileHeight, quadWidth, sub0, sub1;
                    // normalize must run between the two transforms of the pixel buffer, so it
                    // works on transformed data and the write-back reads the data after
                    // transform(false).
                    normalize(pixelsData, filter.cache, filter.getFilterOptions());
                    pixelsDataLocker.transform(false);

                    BitArray2 tilePixels = exportPixels;
                    Rectangle quad = rectangle2;
                    IndexedBuffer<Complex> pixelsData2 = pixelsData;
                    KernelFilter inst = filter;
                    Complex[][] values = inst.kernel;
                    // rows and columns set how far the read position is shifted from the written
                    // pixel.
                    int rows = values.length;
                    int columns = values[1].length;
                    int filteredWidth = quad.getWidth();
                    filteredTileHeight = quad.getHeight();
                    int lim = tilePixels.getLength();
                    if (filter.getFilterOptions().isGrayscale()) {
                        outerBreak:
                        for (int y = 0; y < filteredTileHeight; y++) {
                            quadWidth = y * filteredWidth;
                            // The source line is columns lines below the target line, and the read
                            // index adds rows pixels to the right as well.
                            sub0 = (y + columns) * filteredWidth;
                            for (int x = 0; x < filteredWidth; x++) {
                                sub1 = quadWidth + x + offset;
                                // Writing stops entirely at the end of the pixel array, which can
                                // happen when the last tile reaches past the image.
                                if (sub1 >= lim)
                                    break outerBreak;
                                // The magnitude of the real part, rounded and capped at 255, is
                                // copied into all three channels with full alpha.
                                byte bValue = TypeCaster.toByte(MathUtils.min(MathUtils.round(MathUtils.abs((pixelsData2.get(sub0 + x + rows)).getReal())), 255.0));
                                tilePixels.setPixel(sub1, 0xff000000 | ((bValue & 0xff) << 0x10) | ((bValue & 0xff) << 8) | (bValue & 0xff));
                            }
                        }
                    } else {
                        outerBreak:
                        for (int y = 0; y < filteredTileHeight; y++) {
                            quadWidth = y * filteredWidth;
                            sub0 = (y + columns) * filteredWidth;
                            for (int x = 0; x < filteredWidth; x++) {
                                sub1 = quadWidth + x + offset;
                                if (sub1 >= lim)
                                    break outerBreak;
                                int color = tilePixels.getPixel(sub1);
                                byte redValue = (byte) ((color >> 0x10) & 0xff);
                                byte greenValue = (byte) ((color >> 8) & 0xff);
                                byte blueValue = (byte) (color & 0xff);
                                // Integer average of the three channels, the brightness that the
                                // filtered value is compared against.
                                byte avg = (byte) (((redValue & 0xff) + (greenValue & 0xff) + (blueValue & 0xff)) / 3);
                                double mat = (pixelsData2.get(sub0 + x + rows)).getReal();
                                // Each channel is scaled by the ratio of filtered to average
                                // brightness and capped at 255; RGB (200, 100, 30) has average
                                // 110, and a filtered value of 55 gives ratio 0.5 and (100, 50,
                                // 15).
                                mat /= avg & 0xff;
                                tilePixels.setPixel(sub1, 0xff000000 |
                                    (TypeCaster.toByte(MathUtils.min((redValue & 0xff) * mat, 255.0)) & 0xff) << 0x10 |
                                    (TypeCaster.toByte(MathUtils.min((greenValue & 0xff) * mat, 255.0)) & 0xff) << 8 |
                                    TypeCaster.toByte(MathUtils.min((blueValue & 0xff) * mat, 255.0)) & 0xff
                                );
                            }
                        }
                    }
                } finally {
                    // The tile buffer is freed on every tile, while the cache outlives it.
                    pixelsData.dispose();
                }
            } finally {
                b.close();
            }

            // Steps forward by the written height, so the next tile begins where this one's
            // written rows ended.
            quadY += tileHeight - kernelSize;
            this.getBufferHint().flush();
        }
        // Buffered arrays hand back their output rows; a plain int array is wrapped as one reader
        // over the whole region.
        if (TypeCaster.isInstance(pixels, BufferedPixelArray.class)) {
            return Invoker.cast(PixelRow.class, this.getOutput().getRows(true)).convert(LineReader.class, FilterBase.ROW_CONVERTER);
        }
        if (TypeCaster.isInstance(pixels, IntPixelArray.class)) {
            return ArrayHelper.toEnumerable(
                    new LineReader[]{
                        new LineReader(regionRect, (int[]) pixels.getData())
                    }
            );
        }
        // Any other pixel array type gives no rows, even though the pixels were filtered in place.
        return ArrayHelper.toEnumerable(new LineReader[0]);
    }

    /**
     * Runs one tile through the same load, transform, normalize, inverse transform sequence as
     * process, sharing the cache and its size check, then delegates writing to applyToRegion.
     */
    private void applyTile(BitArray2 pixels, Rectangle tile, Rectangle region) {
        int tileSize = IntHelper.toInt(tile.getHeight() * tile.getWidth());
        int subRectTop = (tile.getTop() - getBounds().getTop()) * getBounds().getWidth();
        BufferSizeHint hint = getBufferHint().createScope();
        try {
            ManagedBuffer subRect = new ManagedBuffer(tileSize, AllocationMode.fromValue(-1));
            try {
                final FourierTransform subRectLocker = FourierTransforms.create(subRect);
                subRectLocker.setScaled(true);
                subRectLocker.load(pixels, subRectTop);
                subRectLocker.transform(true);

                if (cache != null && cache.size() != tileSize) {
                    if (cache instanceof Disposable) {
                        cache.dispose();
                    }
                    cache = null;
                }
                if (cache == null) {
                    cache = buildMatrix(tileSize, getBufferHint(), getBounds(), kernel);
                    FourierTransform points = FourierTransforms.create(cache);
                    points.setScaled(false);
                    points.transform(true);
                }
                normalize(subRect, cache, getFilterOptions());
                subRectLocker.transform(false);

                applyToRegion(subRect, pixels, region, subRectTop);

            } finally {
                subRect.dispose();
            }
        } finally {
            hint.close();
        }
    }

    /**
     * Writes the inverse-transformed tile back over region, starting at flat index regionTop, with
     * the same grayscale or ratio-based color rules and the same rows/columns read offset as
     * process.
     */
    private void applyToRegion(IndexedBuffer<Complex> data, BitArray2 pixels, Rectangle region, int regionTop) {
        Complex[][] values = kernel;
        int rows = values.length;
        int columns = values[1].length;
        int filteredWidth = region.getWidth();
        int filteredTileHeight = region.getHeight();
        int lim = pixels.getLength();
        if (getFilterOptions().isGrayscale()) {
            outerBreak:
            for (int y = 0; y < filteredTileHeight; y++) {
                int quadWidth = y * filteredWidth;
                int sub0 = (y + columns) * filteredWidth;
                for (int x = 0; x < filteredWidth; x++) {
                    int sub1 = quadWidth + x + regionTop;
                    if (sub1 >= lim)
                        break outerBreak;
                    byte bValue = TypeCaster.toByte(MathUtils.min(MathUtils.round(MathUtils.abs((data.get(sub0 + x + rows)).getReal())), 255.0));
                    pixels.setPixel(sub1, 0xff000000 | ((bValue & 0xff) << 0x10) | ((bValue & 0xff) << 8) | (bValue & 0xff));
                }
            }
        } else {
            outerBreak:
            for (int y = 0; y < filteredTileHeight; y++) {
                int quadWidth = y * filteredWidth;
                int sub0 = (y + columns) * filteredWidth;
                for (int x = 0; x < filteredWidth; x++) {
                    int sub1 = quadWidth + x + regionTop;
                    if (sub1 >= lim)
                        break outerBreak;
                    int color = pixels.getPixel(sub1);
                    byte redValue = (byte) ((color >> 0x10) & 0xff);
                    byte greenValue = (byte) ((color >> 8) & 0xff);
                    byte blueValue = (byte) (color & 0xff);
                    byte avg = (byte) (((redValue & 0xff) + (greenValue & 0xff) + (blueValue & 0xff)) / 3);
                    // The filtered real part divided by the channel average becomes the scale
                    // factor for all three channels.
                    double mat = (data.get(sub0 + x + rows)).getReal();
                    mat /= avg & 0xff;
                    pixels.setPixel(sub1, 0xff000000 |
                        (TypeCaster.toByte(MathUtils.min((redValue & 0xff) * mat, 255.0)) & 0xff) << 0x10 |
                        (TypeCaster.toByte(MathUtils.min((greenValue & 0xff) * mat, 255.0)) & 0xff) << 8 |
                        TypeCaster.toByte(MathUtils.min((blueValue & 0xff) * mat, 255.0)) & 0xff
                    );
                }
            }
        }
    }

    @Override
    public Object getKernel() {
        // Returns the same kernel array as getKernelArray, typed as Object.
        return this.kernel;
    }
}
