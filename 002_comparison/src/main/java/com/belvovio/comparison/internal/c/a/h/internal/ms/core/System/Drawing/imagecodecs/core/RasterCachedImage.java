/*
 * Keeps a raster image's pixels in an in-memory CacheImage and supplies helpers for rotating,
 * flipping and resizing those pixels chunk by chunk. The first pixel save or cacheData call copies
 * every pixel from the current data loader into a new CacheImage, then swaps it in as the loader,
 * which updates the image dimensions and fires onCached. Later saves write straight into that
 * cache. The rotater classes place each incoming source chunk at its transformed position in a
 * shared destination buffer, which is an int array, a big-endian byte array or a stream.
 * PartialRotateSaver then reads rectangles back out of that buffer into a target CacheImage, and
 * ResizeController sends resized chunks into its own CacheImage.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.internal.CacheImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IResizeController;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Abstract base for raster images whose pixel data can be moved into a CacheImage; "cached" means
 * only that the current data loader is a CacheImage, and subclasses must react to dimension
 * changes through updateDimensions.
 */
public abstract class RasterCachedImage extends RasterImage {
    /**
     * Pixel-count ceiling for a single PartialRotateSaver area; at 0 or below, no limit is
     * checked.
     */
    private static int maxAllowedAllocationForPartialRotateSave = 0;

    protected RasterCachedImage() {
    }

    protected RasterCachedImage(IColorPalette palette) {
        super(palette);
    }

    public static int getMaxAllowedAllocationForPartialRotateSave() {
        return maxAllowedAllocationForPartialRotateSave;
    }

    @Override
    public final boolean isCached() {
        // True exactly when the loader has already been replaced by a CacheImage, which happens in
        // savePixelsInternal.
        return Operators.is(getDataLoader(), CacheImage.class);
    }

    @Override
    public final void cacheData() {
        // An empty area with null pixels makes savePixelsInternal copy the current pixels into a
        // cache and write nothing new; if the image is already cached, nothing happens.
        savePixelsInternal(Rectangle.getEmpty().Clone(), null);
    }

    /**
     * Called from replaceDataReader with the new cache's size, so the subclass's stored width and
     * height match the loader.
     */
    protected abstract void updateDimensions(int newWidth, int newHeight);

    /**
     * Hook run after each loader replacement, including a replacement with null; it does nothing
     * here.
     */
    protected void onCached() {
    }

    @Override
    protected final void savePixelsInternal(Rectangle area, int[] pixels) {
        // On the first call, a cache is built from the existing loader. On later calls the
        // existing cache is written to directly.
        if (!Operators.is(getDataLoader(), CacheImage.class)) {
            CacheImage dataReader = null;

            try {
                // The cache is sized from the image's current dimensions, before any new pixels
                // are written.
                dataReader = new CacheImage(this.getWidth(), this.getHeight());
                dataReader.setPalette(this.getPalette());
                // When the caller supplies pixels for the whole image, the old pixels would be
                // overwritten anyway, so the full load through PartialPixelSaver is skipped.
                if (Rectangle.op_Equality(area, this.getBounds()) && pixels != null) {
                    dataReader.saveArgb32Pixels(area.Clone(), pixels);
                } else {
                    PartialPixelSaver saver = new PartialPixelSaver(dataReader);
                    // Copies every existing pixel into the cache first, so a partial write below
                    // lands on top of the old content and not on empty memory.
                    this.loadPixelsInternal(this.getBounds().Clone(), saver);
                    if (pixels != null) {
                        dataReader.saveArgb32Pixels(area.Clone(), pixels);
                    }
                }
            } catch (RuntimeException e) {
                // On failure the half-filled cache is disposed and the exception rethrown, so the
                // original loader stays in place.
                if (dataReader != null) {
                    dataReader.dispose();
                }

                throw e;
            }

            // Reached only when building and filling the cache succeeded.
            this.replaceDataReader(dataReader);
        } else if (pixels != null) {
            // With a cache already in place and pixels supplied, only the given area is written;
            // with null pixels this branch does nothing.
            Operators.as(getDataLoader(), CacheImage.class).saveArgb32Pixels(area.Clone(), pixels);
        }

    }

    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // Updates the cache's palette before the base class handles the change, so the cache and
        // the image use the same palette afterwards.
        if (Operators.is(getDataLoader(), CacheImage.class)) {
            Operators.as(getDataLoader(), CacheImage.class).setPalette(newPalette);
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    protected void replaceDataReader(CacheImage newDataLoader) {
        // The old loader is not disposed here.
        setDataLoader(newDataLoader);
        if (newDataLoader != null) {
            // Only a non-null loader can report a size; with null, the dimensions are left as they
            // are.
            this.updateDimensions(newDataLoader.getWidth(), newDataLoader.getHeight());
        }

        this.onCached();
    }

    /**
     * Rotates by any angle using inverse mapping. Each destination pixel is traced back to a
     * source pixel, and when the traced point falls outside the source the background color is
     * used.
     */
    private static class PartialCustomRotater extends PartialRotater {
        /**
         * Rotation angle, negated and passed straight to sine and cosine.
         */
        private float angle;
        /**
         * ARGB value written wherever a destination pixel traces back outside the source chunk.
         */
        private int backgroundColor;

        /**
         * Start index of each row in a row-major buffer of the given width; for width 4 and height
         * 3 this gives 0, 4, 8.
         */
        private static int[] computeRowOffsets(int width, int height) {
            int[] rowOffsets = new int[height];
            int startOffset = 0;

            for (int row = 0; row < rowOffsets.length; ++row) {
                rowOffsets[row] = startOffset;
                startOffset += width;
            }

            return rowOffsets;
        }

        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int copyWidth = this.getNewWidth();
            int copyHeight = this.getNewHeight();
            int maxWidth = pixelsRectangle.getWidth();
            int maxHeight = pixelsRectangle.getHeight();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int[] rowOffsets = computeRowOffsets(pixelsRectangle.getWidth(), pixelsRectangle.getHeight());
            // Destination center. Each destination offset from it is rotated by -angle and then
            // shifted to the source center (xMin, yMin).
            int xMax = copyWidth / 2;
            int yMax = copyHeight / 2;
            int xMin = maxWidth / 2;
            int yMin = maxHeight / 2;
            // Uses the negative angle because the mapping runs from destination back to source.
            double sinTheta = msMath.sin((double) (-this.angle));
            double cosTheta = msMath.cos((double) (-this.angle));
            int destId;
            int y2;
            int x2;
            int offsetY;
            int offsetX;
            int x;
            int y;
            if (intBuffer != null) {
                destId = 0;

                for (y = 0; y < copyHeight; ++y) {
                    offsetY = y - yMax;

                    for (x = 0; x < copyWidth; ++x) {
                        offsetX = x - xMax;
                        // With angle 0, copyWidth 4 and maxWidth 6, x2 = (x - 2) + 3 = x + 1, so
                        // the destination is the source cropped around its center; rounding picks
                        // the nearest source pixel.
                        x2 = Operators.castToInt32(msMath.round(cosTheta * (double) offsetX - sinTheta * (double) offsetY + (double) xMin), 14);
                        y2 = Operators.castToInt32(msMath.round(sinTheta * (double) offsetX + cosTheta * (double) offsetY + (double) yMin), 14);
                        // The bounds check keeps pixels and rowOffsets from being indexed outside
                        // the chunk.
                        if (x2 >= 0 && x2 < maxWidth && y2 >= 0 && y2 < maxHeight) {
                            intBuffer[destId++] = pixels[rowOffsets[y2] + x2];
                        } else {
                            intBuffer[destId++] = this.backgroundColor;
                        }
                    }
                }
            } else if (byteBuffer != null) {
                destId = 0;
                // The background is turned into bytes once, in the same big-endian order used for
                // pixels in the byte array.
                byte[] backgroundColorBytes = ByteConverter.getBigEndianBytesInt32(this.backgroundColor);

                for (y = 0; y < copyHeight; ++y) {
                    offsetY = y - yMax;

                    for (x = 0; x < copyWidth; ++x) {
                        offsetX = x - xMax;
                        x2 = Operators.castToInt32(msMath.round(cosTheta * (double) offsetX - sinTheta * (double) offsetY + (double) xMin), 14);
                        y2 = Operators.castToInt32(msMath.round(sinTheta * (double) offsetX + cosTheta * (double) offsetY + (double) yMin), 14);
                        if (x2 >= 0 && x2 < maxWidth && y2 >= 0 && y2 < maxHeight) {
                            // destId << 2 is the byte offset of the pixel, 4 bytes per ARGB value.
                            ByteConverter.writeBigEndianBytesInt32(pixels[rowOffsets[y2] + x2], byteBuffer, destId << 2);
                        } else {
                            Buffer.blockCopy(Array.boxing(backgroundColorBytes), 0, Array.boxing(byteBuffer), destId << 2, 4);
                        }

                        ++destId;
                    }
                }
            } else {
                destId = 0;
                // The stream form stores each value in BitConverter byte order, which is the order
                // PartialRotateSaver uses to decode it.
                byte[] backgroundColorBytes = BitConverter.getBytesInt32(this.backgroundColor);

                for (y = 0; y < copyHeight; ++y) {
                    offsetY = y - yMax;

                    for (x = 0; x < copyWidth; ++x) {
                        offsetX = x - xMax;
                        x2 = Operators.castToInt32(msMath.round(cosTheta * (double) offsetX - sinTheta * (double) offsetY + (double) xMin), 14);
                        y2 = Operators.castToInt32(msMath.round(sinTheta * (double) offsetX + cosTheta * (double) offsetY + (double) yMin), 14);
                        byte[] buffer;
                        if (x2 >= 0 && x2 < maxWidth && y2 >= 0 && y2 < maxHeight) {
                            buffer = BitConverter.getBytesInt32(pixels[rowOffsets[y2] + x2]);
                        } else {
                            buffer = backgroundColorBytes;
                        }

                        // Seeks before every pixel so that each write lands at the pixel's own
                        // slot in the stream.
                        this.getStreamContainer().seek(destId << 2, 0);
                        this.getStreamContainer().write(buffer, 0, 4);
                        ++destId;
                    }
                }
            }

        }
    }

    /**
     * Rotates by 180 degrees, which is a horizontal plus a vertical mirror. Source point (X, Y) =
     * (x + left, y + top) goes to column destWidth - X - 1 and row destHeight - Y - 1.
     */
    private static class PartialRotateNoneFlipXY extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destHeight = this.getNewHeight();
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // In a 4 by 3 destination, source (0, 0) goes to 3 + 2 * 4 = 11, the last
                        // pixel, and source (3, 2) goes to 0.
                        intBuffer[destWidth - (x + left) - 1 + (destHeight - (y + top) - 1) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // Same destination index as the int form, multiplied by 4 to get a byte
                        // offset.
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (destWidth - (x + left) - 1 + (destHeight - (y + top) - 1) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // The seek position is the destination index times 4, so the chunks can
                        // arrive in any order.
                        this.getStreamContainer().seek((destWidth - (x + left) - 1 + (destHeight - (y + top) - 1) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Mirrors vertically. The column is kept and row Y goes to destHeight - Y - 1.
     */
    private static class PartialRotateNoneFlipY extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destHeight = this.getNewHeight();
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // In a 4 by 3 destination, source (1, 0) goes to 1 + 2 * 4 = 9, the same
                        // column in the bottom row.
                        intBuffer[x + left + (destHeight - (y + top) - 1) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (x + left + (destHeight - (y + top) - 1) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((x + left + (destHeight - (y + top) - 1) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Mirrors horizontally. The row is kept and column X goes to destWidth - X - 1.
     */
    private static class PartialRotateNoneFlipX extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            // The height is fetched but not needed, since rows are unchanged.
            this.getNewHeight();
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // In a 4-wide destination, source (0, 1) goes to 3 + 1 * 4 = 7, the right
                        // end of the same row.
                        intBuffer[destWidth - (x + left) - 1 + (y + top) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (destWidth - (x + left) - 1 + (y + top) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((destWidth - (x + left) - 1 + (y + top) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Transposes and then reverses the rows. Source (X, Y) goes to column Y and row destHeight - X
     * - 1, so the destination width should equal the source height.
     */
    private static class PartialRotate90FlipXY extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destHeight = this.getNewHeight();
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // With a 4 by 3 source and a 3 by 4 destination, source (0, 0) goes to 0 +
                        // 3 * 3 = 9, the start of the bottom row.
                        intBuffer[y + top + (destHeight - (x + left) - 1) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (y + top + (destHeight - (x + left) - 1) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((y + top + (destHeight - (x + left) - 1) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Source (X, Y) goes to column destWidth - Y - 1 and row destHeight - X - 1, which is a
     * transpose followed by mirroring on both axes.
     */
    private static class PartialRotate90FlipY extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destHeight = this.getNewHeight();
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // With a 3 by 4 destination, source (0, 0) goes to 2 + 3 * 3 = 11, the
                        // last pixel.
                        intBuffer[destWidth - (y + top) - 1 + (destHeight - (x + left) - 1) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (destWidth - (y + top) - 1 + (destHeight - (x + left) - 1) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((destWidth - (y + top) - 1 + (destHeight - (x + left) - 1) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Rotates a quarter turn clockwise. Source (X, Y) goes to column destWidth - Y - 1 and row X,
     * so the top source row becomes the rightmost destination column.
     */
    private static class PartialRotate90FlipNone extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        // With a 3-wide destination, source (0, 0) goes to 2 + 0 * 3 = 2, the
                        // top-right corner, and source (1, 0) goes to 2 + 1 * 3 = 5, just below
                        // it.
                        intBuffer[destWidth - (y + top) - 1 + (x + left) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (destWidth - (y + top) - 1 + (x + left) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((destWidth - (y + top) - 1 + (x + left) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Pure transpose. Source (X, Y) goes to column Y and row X.
     */
    private static class PartialRotate90FlipX extends PartialRotater {
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            int destWidth = this.getNewWidth();
            int copyWidth = pixelsRectangle.getWidth();
            int copyHeight = pixelsRectangle.getHeight();
            int index = 0;
            int top = pixelsRectangle.getTop();
            int left = pixelsRectangle.getLeft();
            int[] intBuffer = this.getColors();
            byte[] byteBuffer = this.getBytes();
            int y;
            if (intBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    // The destination column depends only on the source row, so it is computed
                    // once per row.
                    int destX = y + top;

                    for (int x = 0; x < copyWidth; ++x) {
                        // Consecutive source pixels in a row land destWidth apart, going down one
                        // destination column.
                        intBuffer[destX + (x + left) * destWidth] = pixels[index++];
                    }
                }
            } else if (byteBuffer != null) {
                for (y = 0; y < copyHeight; ++y) {
                    int destX = y + top;

                    for (int x = 0; x < copyWidth; ++x) {
                        ByteConverter.writeBigEndianBytesInt32(pixels[index++], byteBuffer, (destX + (x + left) * destWidth) * 4);
                    }
                }
            } else {
                for (y = 0; y < copyHeight; ++y) {
                    int destX = y + top;

                    for (int x = 0; x < copyWidth; ++x) {
                        this.getStreamContainer().seek((destX + (x + left) * destWidth) * 4, 0);
                        this.getStreamContainer().write(BitConverter.getBytesInt32(pixels[index++]), 0, 4);
                    }
                }
            }

        }
    }

    /**
     * Base for the rotate and flip loaders. The subclasses use the first non-null buffer in the
     * order colors, bytes, streamContainer as the destination, and PartialRotateSaver checks them
     * in the same order when reading back.
     */
    private abstract static class PartialRotater extends DisposableObject implements IPartialArgb32PixelLoader {
        private int[] colors;
        private byte[] bytes;
        private StreamContainer streamContainer;
        /**
         * Destination width and height. Every index the subclasses compute is row-major with
         * newWidth as the stride.
         */
        private int newWidth;
        private int newHeight;

        public int[] getColors() {
            return this.colors;
        }

        public byte[] getBytes() {
            return this.bytes;
        }

        public StreamContainer getStreamContainer() {
            return this.streamContainer;
        }

        public int getNewWidth() {
            return this.newWidth;
        }

        public int getNewHeight() {
            return this.newHeight;
        }

        @Override
        protected void releaseManagedResources() {
            if (this.streamContainer != null) {
                // The stream is owned by the rotater and closed with it. The arrays need no
                // release.
                this.streamContainer.dispose();
            }

            super.releaseManagedResources();
        }
    }

    /**
     * Receives resized pixel chunks and writes each one at its area in cacheImage; disposing the
     * controller also disposes that cache.
     */
    private static class ResizeController extends DisposableObject implements IResizeController {
        private CacheImage cacheImage;

        @Override
        public void resizePartialPixels(int[] pixels, Rectangle area, Point start, Point end) {
            this.cacheImage.saveArgb32Pixels(area.Clone(), pixels);
        }

        @Override
        protected void releaseManagedResources() {
            if (this.cacheImage != null) {
                this.cacheImage.dispose();
            }

            super.releaseManagedResources();
        }
    }

    /**
     * Copies rectangles out of a rotater's finished destination buffer into a target cache. It
     * uses the same buffer form the rotater wrote into and the cache's width as the row stride.
     */
    private static class PartialRotateSaver implements IPartialProcessor {
        private PartialRotater rotater;
        private CacheImage cacheImage;

        @Override
        public void process(Rectangle areaToProcess) {
            // Refuses areas whose pixel count exceeds a positive limit before any buffer is
            // allocated; a limit of 0 or below skips the check.
            if (RasterCachedImage.getMaxAllowedAllocationForPartialRotateSave() > 0 && areaToProcess.getWidth() * areaToProcess.getHeight() > RasterCachedImage.getMaxAllowedAllocationForPartialRotateSave()) {
                throw new OutOfMemoryException();
            } else {
                int width = areaToProcess.getWidth();
                int height = areaToProcess.getHeight();
                int left = areaToProcess.getLeft();
                int top = areaToProcess.getTop();
                int biggerWidth = this.cacheImage.getWidth();
                int biggerHeight = this.cacheImage.getHeight();
                int[] pixels;
                int[] pixelColors;
                if (this.rotater.getColors() != null) {
                    // When the area is the whole cache, the rotater's int array already has the
                    // right layout and is saved without copying.
                    if (left == 0 && top == 0 && width == biggerWidth && height == biggerHeight) {
                        this.cacheImage.saveArgb32Pixels(areaToProcess.Clone(), this.rotater.getColors());
                        return;
                    }

                    pixels = new int[width * height];
                    pixelColors = this.rotater.getColors();

                    for (int y = 0; y < height; ++y) {
                        int offsetY = y * width;
                        // Row start in the full destination buffer. For example, with biggerWidth
                        // 10, top 3 and left 2, row 0 of a 4-wide area reads indices 32 to 35.
                        int biggerOffsetY = (y + top) * biggerWidth;

                        for (int x = 0; x < width; ++x) {
                            pixels[x + offsetY] = pixelColors[x + left + biggerOffsetY];
                        }
                    }

                    this.cacheImage.saveArgb32Pixels(areaToProcess.Clone(), pixels);
                } else if (this.rotater.getBytes() != null) {
                    pixels = new int[width * height];
                    byte[] bytes = this.rotater.getBytes();

                    for (int y = 0; y < height; ++y) {
                        int offsetY = y * width;
                        int biggerOffsetY = (y + top) * biggerWidth;

                        for (int x = 0; x < width; ++x) {
                            // Same sub-rectangle copy, decoding 4 big-endian bytes per pixel at
                            // the pixel index times 4.
                            pixels[x + offsetY] = ByteConverter.fromBigEndianToInt32(bytes, (x + left + biggerOffsetY) * 4);
                        }
                    }

                    this.cacheImage.saveArgb32Pixels(areaToProcess.Clone(), pixels);
                } else {
                    byte[] buffer = new byte[4];
                    pixels = new int[width * height];
                    // Reads from a new stream over a byte snapshot of the rotater's stream, so the
                    // rotater's own stream position is not changed.
                    StreamContainer streamContainer = new StreamContainer(new MemoryStream(this.rotater.getStreamContainer().toBytes()));

                    try {
                        for (int y = 0; y < height; ++y) {
                            int offsetY = y * width;
                            int biggerOffsetY = (y + top) * biggerWidth;

                            for (int x = 0; x < width; ++x) {
                                streamContainer.seek((x + left + biggerOffsetY) * 4, 0);
                                // A short read means the stream ends before this pixel, so the
                                // method stops with an error and does not save a partial row.
                                if (streamContainer.read(buffer) != buffer.length) {
                                    throw new ImageException("Cannot read color data. Unable to continue execution.");
                                }

                                pixels[x + offsetY] = BitConverter.toInt32(buffer, 0);
                            }
                        }
                    } finally {
                        // The snapshot stream is disposed even when a read fails.
                        if (streamContainer != null) {
                            streamContainer.dispose();
                        }

                    }

                    this.cacheImage.saveArgb32Pixels(areaToProcess.Clone(), pixels);
                }
            }

        }
    }

    /**
     * Enum-style type with a private constructor. Its three named values, 0 to 2, are registered
     * with the Enum registry in a static initializer.
     */
    public static final class RotateTestMode extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
        private RotateTestMode() {
        }

        static {
            com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(RotateTestMode.class, Integer.class) {
                {
                    this.addConstant("RegularMode", (long) 0L);
                    this.addConstant("ByteArrayMode", (long) 1L);
                    this.addConstant("StreamMode", (long) 2L);
                }
            });
        }
    }
}
