/*
 * Builds an in-memory pixel cache for a raster source by replacing its source with a
 * PixelBufferImage that holds every pixel. storeRegion does the main work. If the source is
 * already cached, it only writes the given pixels. Otherwise it builds a full-size image, fills it
 * from the supplied data or by loading the whole bounds, overlays the data, and hands the image to
 * storeCache. storeCache installs the image as the source, reports its size through
 * updateDimensions and then calls onCached. Nested helpers copy regions out of a TransformBuffer
 * backing, write flipped, rotated or transposed pixels into one, or write pixels into a cached
 * image, and they share the static maxPixels limit.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.ArrayHelper;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.EnumBase;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.ExtType;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.FloatFormatter;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.ImageSizeException;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.system.LittleEndianConverter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.memory.PixelBufferImage;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.contracts.ColorPalette;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.contracts.IBufferHandler;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.contracts.IFinishHandler;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.contracts.IWriteHandler;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.contracts.RasterSourceContract;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.imaging.engine.common.raster.quantization.exceptions.ReadException;
import com.belvovio.comparison.internal.ext.lib.drawing.framework.core.util.TypeUtils;

/// <summary>
/// Represents common class for a pixel-wise cached image sources.
/// </summary>
public abstract class RasterCache extends RasterSource {

    /// <summary>
    /// 	Initializes a new instance of the RasterCache class.
    /// </summary>
    protected RasterCache() {
    }

    /// <summary>
    /// 	Initializes a new instance of the RasterCache class.
    /// </summary>
    /// <param name="colors">The palette.</param>
    protected RasterCache(ColorPalette colors) {
        super(colors);
    }

    /// <summary>
    /// Gets the maximum number of pixels a copied region may have; zero or less means no limit.
    /// </summary>
    public static int getMaxPixels() {
        // RegionCopier.applyRegion enforces this limit only when it is positive, so zero or a
        // negative value disables the check.
        return RasterCache.maxPixels;
    }

    /// <summary>
    /// Gets whether the source data is cached.
    /// </summary>
    @Override
    public final boolean isCached() {
        // The cached state comes from the source's runtime type: after storeCache installs a
        // non-null PixelBufferImage, this returns true.
        return TypeUtils.isInstanceOf(getSource(), PixelBufferImage.class);
    }
    /**
     * Shared by every instance, so one value limits region copies for all caches at once.
     */
    private static int maxPixels;

    /// <summary>
    /// Caches all the source data.
    /// </summary>
    @Override
    public final void cacheData() {
        // Passing null data means no supplied pixels are overlaid, so the empty area is never
        // written. On an uncached source this loads the full bounds into a new image; on an
        // already cached source the call does nothing.
        storeRegion(IntRectangle.getEmpty().copy(), (int[]) null);
    }

    /**
     * Hook called by storeCache with the width and height of the newly cached image, so the
     * subclass can adopt the image's size.
     */
    protected abstract void updateDimensions(int width, int height);

    /// <summary>
    /// Called when the data is cached.
    /// </summary>
    protected void onCached() {
    }

    /// <summary>
    /// Stores the source region to the cache.
    /// </summary>
    /// <param name="area">The area.</param>
    /// <param name="data">The data.</param>
    @Override
    protected final void storeRegion(IntRectangle area, int[] data) {
        // Declared outside the try block so the catch block can dispose a partly built image.
        PixelBufferImage image = null;
        // Already cached: only the supplied pixels need writing, and null data leaves the cache
        // untouched.
        if (TypeUtils.isInstanceOf(getSource(), PixelBufferImage.class)) {
            if (data != null) {
                // A copy of the area is passed, so the caller's rectangle object is not handed to
                // the image.
                TypeUtils.castTo(getSource(), PixelBufferImage.class).writePixels(area.copy(), data);
            }
        }
        else {
            try {
                // The new image always spans the full source size, whatever the size of the stored
                // area.
                image = new PixelBufferImage(getWidth(), getHeight());
                image.setColorModel(getColorModel());

                // When the data covers exactly the full bounds, it alone fills the image and
                // loading the source is skipped.
                if (IntRectangle.areEqual(area, getBounds()) && data != null) {
                    image.writePixels(area.copy(), data);
                }
                else {
                    // Otherwise the whole source is loaded into the image first and the supplied
                    // data is written afterwards, so the supplied pixels override the loaded ones
                    // in that area.
                    Palette loader = new Palette(image);
                    loadData(getBounds().copy(), loader);
                    if (data != null) {
                        image.writePixels(area.copy(), data);
                    }
                }
            }
            catch (RuntimeException ex) {
                // On a runtime failure the new image is disposed and the exception rethrown;
                // storeCache is not reached, so the source stays as it was.
                if (image != null) {
                    image.dispose();
                }

                throw ex;
            }

            // Reached only when building the image succeeded, so a failed load never replaces the
            // source.
            storeCache(image);
        }
    }

    /// <summary>
    /// Called when the color model is changed.
    /// </summary>
    /// <param name="oldModel">The old color model.</param>
    /// <param name="newModel">The new color model.</param>
    @Override
    protected void onColorModelChanged(ColorPalette oldModel, ColorPalette newModel) {
        // The cached image's color model is kept in step with the new one before the base class
        // handles the change.
        if (TypeUtils.isInstanceOf(getSource(), PixelBufferImage.class)) {
            TypeUtils.castTo(getSource(), PixelBufferImage.class).setColorModel(newModel);
        }

        super.onColorModelChanged(oldModel, newModel);
    }

    /// <summary>
    /// Puts the image to the cache.
    /// </summary>
    /// <param name="image">The image.</param>
    protected void storeCache(PixelBufferImage image) {
        // After this the source is the image, so isCached turns true for a non-null image. A null
        // image still clears the source and triggers onCached, but updateDimensions is skipped.
        setSource((RasterSourceContract) image);
        if (image != null) {
            updateDimensions(image.getWidth(), image.getHeight());
        }

        onCached();
    }

    /**
     * Enum-style type whose three modes are registered in its static block; the private
     * constructor stops other code from creating instances.
     */
    public static final class CacheMode extends EnumBase {
        /// <summary>
        /// Registers the names and values of the cache modes.
        /// </summary>
        static {
            // Registers the mode names with the values 0, 1 and 2 under an Integer underlying type
            // when the class is first initialised.
            EnumBase.register(new EnumBase.EnumEntry(CacheMode.class, Integer.class) {
                {
                    addValue("RegularMode", 0L);
                    addValue("ByteArrayMode", 1L);
                    addValue("StreamMode", 2L);
                }
            }
            );
        }

        private CacheMode() {
        }
    }

    /**
     * Copies a rectangular region from its TransformBuffer source into the target image. The
     * backing is chosen in order: int colors, then bytes, then stream. Every backing is read row
     * by row with the target width as the row stride.
     */
    private static class RegionCopier implements IFinishHandler {
        private TransformBuffer source;
        private PixelBufferImage target;

        @Override
        public void applyRegion(IntRectangle region) {
            // The area test runs before any allocation. With a limit of 10000, a 200 by 100 region
            // (20000 pixels) throws ImageSizeException.
            if (RasterCache.getMaxPixels() > 0 && region.getWidth() * region.getHeight() > RasterCache.getMaxPixels()) {
                throw new ImageSizeException();
            }

            int[] pixels = null;
            int width = region.getWidth();
            int height = region.getHeight();
            int left = region.getLeft();
            int top = region.getTop();
            int targetWidth = target.getWidth();
            int targetHeight = target.getHeight();
            if (source.getColors() != null) {
                // A region covering the whole target lets the source array be written directly,
                // with no intermediate copy.
                if ((left == 0) && (top == 0) && (width == targetWidth) && (height == targetHeight)) {
                    target.writePixels(region.copy(), source.getColors());
                }
                else {
                    // Region row y starts in the source at (y + top) * targetWidth + left. With
                    // targetWidth 10, left 2 and top 3, region pixel (0, 0) reads data[32].
                    pixels = new int[width * height];
                    int[] data = source.getColors();
                    for (int y = 0; y < height; y++) {
                        int _pos1 = y * width;
                        int _pos2 = ((y + top) * targetWidth);
                        for (int x = 0; x < width; x++) {
                            pixels[x + _pos1] = data[x + left + _pos2];
                        }
                    }

                    target.writePixels(region.copy(), pixels);
                }
            }
            else if (source.getBytes() != null) {
                // The byte backing stores four bytes per pixel, so pixel index i starts at byte i
                // * 4 and is decoded by PixelByteConverter.readArgb.
                pixels = new int[width * height];
                byte[] data = source.getBytes();
                for (int y = 0; y < height; y++) {
                    int _pos1 = y * width;
                    int _pos2 = (y + top) * targetWidth;
                    int _pos3 = left + _pos2;
                    for (int x = 0; x < width; x++) {
                        pixels[x + _pos1] = PixelByteConverter.readArgb(data, (x + _pos3) * 4);
                    }
                }

                target.writePixels(region.copy(), pixels);
            }
            else {
                byte[] bytes = new byte[4];

                pixels = new int[width * height];
                // The stream data is read through a separate OffsetStream over the bytes returned
                // by toBytes, and the finally block disposes it.
                OffsetStream stream = new OffsetStream(new ByteArrayStream(source.getStream().toBytes()));
                try {
                    for (int y = 0; y < height; y++) {
                        int _pos1 = y * width;
                        int _pos2 = (y + top) * targetWidth;
                        for (int x = 0; x < width; x++) {
                            int _pos3 = x + left + _pos2;
                            int _pos4 = x + _pos1;
                            // Seeks to the pixel's byte offset, four bytes per pixel; a short read
                            // throws ReadException and stops the copy.
                            stream.seek(_pos3 * 4, 0);
                            if (stream.read(bytes) != bytes.length) {
                                throw new ReadException("Cannot read color data. Unable to continue execution.");
                            }

                            // Each four-byte group is decoded as a little-endian int.
                            pixels[_pos4] = LittleEndianConverter.fromBytes(bytes, 0);
                        }
                    }
                }
                finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                target.writePixels(region.copy(), pixels);
            }
        }
    }

    /**
     * Destination storage for the transform handlers, held as one of three forms: int colors (one
     * per pixel), bytes (four per pixel) or a stream. Each transform checks colors, then bytes,
     * then the stream, so the first non-null form receives the pixels. The buffer width is used as
     * the row stride.
     */
    private abstract static class TransformBuffer extends PixelDataHandlerBase implements IBufferHandler {
        private OffsetStream stream;
        public int[] getColors() {
            return colors;
        }

        private int[] colors;
        public byte[] getBytes() {
            return bytes;
        }

        private byte[] bytes;
        public OffsetStream getStream() {
            return stream;
        }

        public int getBufferWidth() {
            return bufferWidth;
        }

        private int bufferWidth;
        public int getBufferHeight() {
            return bufferHeight;
        }

        private int bufferHeight;

        @Override
        protected void releaseManagedResources() {
            // Only the stream needs explicit release; the arrays are left to garbage collection.
            if (getStream() != null) {
                getStream().dispose();
            }

            super.releaseManagedResources();
        }
    }

    /**
     * Writes each region pixel into the mirrored row: row y1 goes to row height - y1 - 1, with the
     * column unchanged. The buffer is consumed in region row-major order through idx1.
     */
    private static class FlipVertical extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int height = getBufferHeight();
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With height 4 and width 5, region pixel (x1 2, y1 0) lands at 2 + 3 * 5
                        // = 17, on the bottom row.
                        int idx2 = x1 + (height - y1 - 1) * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (x1 + (height - y1 - 1) * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (x1 + (height - y1 - 1) * width) * 4;
                        // The stream form seeks before each four-byte write, because consecutive
                        // region pixels need not be adjacent in the destination.
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Mirrors columns: column x1 goes to width - x1 - 1, and rows are unchanged.
     */
    private static class FlipHorizontal extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int height = getBufferHeight();
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With width 5, pixel (x1 1, y1 2) maps to 5 - 1 - 1 + 2 * 5 = 13.
                        int idx2 = width - x1 - 1 + y1 * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - x1 - 1 + y1 * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - x1 - 1 + y1 * width) * 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other transforms, this walks every destination pixel and samples the region
     * buffer at the inversely rotated position. Destination pixels that fall outside the region
     * receive background, and idx2 advances sequentially over the whole destination.
     */
    private static class RotateAtAngle extends TransformBuffer {
        private float angle;
        private int background;

        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int width = getBufferWidth();
            int height = getBufferHeight();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int[] colors = getColors();
            byte[] rawData = getBytes();
            // Row start offsets into the region buffer, so buffer[offsets[ty] + tx] addresses row
            // ty, column tx.
            int[] offsets = computeRowOffsets(region.getWidth(), region.getHeight());
            int w2 = width / 2;
            int h2 = height / 2;
            int tw2 = regWidth / 2;
            int th2 = regHeight / 2;
            double ra = angle;
            // The angle is negated so that destination coordinates are rotated back into region
            // coordinates.
            ra = -ra;
            double s = FloatFormatter.sine(ra);
            double c = FloatFormatter.cosine(ra);
            if (colors != null) {
                int idx2 = 0;
                for (int y1 = 0; y1 < height; y1++) {
                    int y = y1 - h2;
                    for (int x1 = 0; x1 < width; x1++) {
                        int x = x1 - w2;
                        // Coordinates are taken relative to the destination centre (w2, h2),
                        // rotated, then shifted by the region centre (tw2, th2). The halves use
                        // integer division, so with an odd width of 5, w2 is 2.
                        int tx = FloatFormatter.round(c * x - s * y + tw2);
                        int ty = FloatFormatter.round(s * x + c * y + th2);
                        tx = TypeUtils.shiftFixed(tx, 14);
                        ty = TypeUtils.shiftFixed(ty, 14);
                        // Samples that land outside the region are filled with background, so
                        // every destination pixel is written.
                        if ((tx >= 0) && (tx < regWidth) && (ty >= 0) && (ty < regHeight)) {
                            colors[idx2++] = buffer[offsets[ty] + tx];
                        }
                        else {
                            colors[idx2++] = background;
                        }
                    }
                }
            }
            else if (rawData != null) {
                int idx2 = 0;
                // The background bytes are computed once outside the loop, and idx2 << 2 turns the
                // pixel index into a byte offset.
                byte[] bgBytes = PixelByteConverter.argbToBytes(background);
                for (int y1 = 0; y1 < height; y1++) {
                    int y = y1 - h2;
                    for (int x1 = 0; x1 < width; x1++) {
                        int x = x1 - w2;
                        int tx = FloatFormatter.round(c * x - s * y + tw2);
                        int ty = FloatFormatter.round(s * x + c * y + th2);
                        tx = TypeUtils.shiftFixed(tx, 14);
                        ty = TypeUtils.shiftFixed(ty, 14);
                        if ((tx >= 0) && (tx < regWidth) && (ty >= 0) && (ty < regHeight)) {
                            int clr = buffer[offsets[ty] + tx];
                            PixelByteConverter.writeArgb(clr, rawData, idx2 << 2);
                        }
                        else {
                            ExtType.copy(ArrayHelper.getArray(bgBytes), 0, ArrayHelper.getArray(rawData), idx2 << 2, 4);
                        }

                        idx2++;
                    }
                }
            }
            else {
                int idx2 = 0;
                // The stream form encodes the background as little-endian bytes once; each pixel
                // then either keeps those bytes or replaces them with the sampled color.
                byte[] bgBytes = LittleEndianConverter.toBytes(background);
                for (int y1 = 0; y1 < height; y1++) {
                    int y = y1 - h2;
                    for (int x1 = 0; x1 < width; x1++) {
                        int x = x1 - w2;
                        int tx = FloatFormatter.round(c * x - s * y + tw2);
                        int ty = FloatFormatter.round(s * x + c * y + th2);
                        tx = TypeUtils.shiftFixed(tx, 14);
                        ty = TypeUtils.shiftFixed(ty, 14);
                        byte[] bytes = bgBytes;

                        if ((tx >= 0) && (tx < regWidth) && (ty >= 0) && (ty < regHeight)) {
                            int col = buffer[offsets[ty] + tx];
                            bytes = LittleEndianConverter.toBytes(col);
                        }

                        // The stream is written for every destination pixel, background included,
                        // at byte offset idx2 * 4.
                        getStream().seek(idx2 << 2, 0);
                        getStream().write(bytes, 0, 4);
                        idx2++;
                    }
                }
            }
        }

        /**
         * Builds the start index of each row in a row-major buffer; width 3 and height 3 give [0,
         * 3, 6].
         */
        private static int[] computeRowOffsets(int width, int height) {
            int[] result = new int[height];
            int value = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] = value;
                value += width;
            }

            return result;
        }
    }

    /**
     * Mirrors both axes: column x1 goes to width - x1 - 1 and row y1 to height - y1 - 1.
     */
    private static class Rotate180 extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int height = getBufferHeight();
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With width 4 and height 3, pixel (0, 0) maps to 3 + 2 * 4 = 11, the last
                        // element.
                        int idx2 = width - x1 - 1 + (height - y1 - 1) * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - x1 - 1 + (height - y1 - 1) * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - x1 - 1 + (height - y1 - 1) * width) * 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Region column x1 becomes destination row height - x1 - 1, and region row y1 becomes
     * destination column y1.
     */
    private static class Transpose extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int height = getBufferHeight();
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With width 3 and height 4, pixel (x1 0, y1 1) maps to 1 + 3 * 3 = 10.
                        int idx2 = y1 + (height - x1 - 1) * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (y1 + (height - x1 - 1) * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (y1 + (height - x1 - 1) * width) * 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Region row y1 becomes destination column width - y1 - 1, and region column x1 becomes
     * destination row height - x1 - 1.
     */
    private static class AntiTranspose extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int height = getBufferHeight();
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With width 3 and height 4, pixel (0, 0) maps to 2 + 3 * 3 = 11, the last
                        // element.
                        int idx2 = width - y1 - 1 + (height - x1 - 1) * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - y1 - 1 + (height - x1 - 1) * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - y1 - 1 + (height - x1 - 1) * width) * 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Region row y1 becomes destination column width - y1 - 1, and region column x1 becomes
     * destination row x1; only the buffer width enters the index.
     */
    private static class Rotate90Clockwise extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        // With width 3, region pixel (0, 0) maps to index 2, the right end of the
                        // first destination row.
                        int idx2 = width - y1 - 1 + x1 * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - y1 - 1 + x1 * width) * 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = (width - y1 - 1 + x1 * width) * 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Region row y1 becomes destination column y1, and region column x1 becomes destination row
     * x1; only the buffer width enters the index.
     */
    private static class Rotate90CounterClockwise extends TransformBuffer {
        @Override
        public void transform(IntRectangle region, int[] buffer, Dimensions dimension, Dimensions targetDimension) {
            int width = getBufferWidth();
            int regWidth = region.getWidth();
            int regHeight = region.getHeight();
            int idx1 = 0;
            int regTop = region.getTop();
            int regLeft = region.getLeft();
            if (getColors() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = y1 + x1 * width;
                        getColors()[idx2] = buffer[idx1++];
                    }
                }
            }
            else if (getBytes() != null) {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = y1 + x1 * width;
                        // Converted to a byte offset: with width 3, pixel (x1 2, y1 1) is index 7
                        // and byte 28.
                        idx2 *= 4;
                        PixelByteConverter.writeArgb(buffer[idx1++], getBytes(), idx2);
                    }
                }
            }
            else {
                for (int y = 0; y < regHeight; y++) {
                    int y1 = y + regTop;
                    for (int x = 0; x < regWidth; x++) {
                        int x1 = x + regLeft;
                        int idx2 = y1 + x1 * width;
                        idx2 *= 4;
                        getStream().seek(idx2, 0);
                        byte[] bytes = LittleEndianConverter.toBytes(buffer[idx1++]);
                        getStream().write(bytes, 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Writes each block of pixels straight into its target image, and releases that image when it
     * is itself released.
     */
    private static class CachedBitmapWriter extends PixelDataHandlerBase implements IWriteHandler {
        private PixelBufferImage target;

        @Override
        public void writeTo(int[] pixels, IntRectangle region, Dimensions destinationSize, Dimensions originalSize) {
            // A copy of the region is passed, so the caller's rectangle object is not handed to
            // the image.
            target.writePixels(region.copy(), pixels);
        }

        @Override
        protected void releaseManagedResources() {
            // Disposing the target here means the image must not be used after this writer is
            // released.
            if (this.target != null) {
                this.target.dispose();
            }

            super.releaseManagedResources();
        }
    }
}
